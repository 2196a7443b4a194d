package app.detection;

import android.app.NotificationManager;
import android.widget.RemoteViews;

import galvetro.whistleapp.phonefinder.phonetracker.R;
import galvetro.whistleapp.phonefinder.phonetracker.service.FindMyDeviceService;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.Observer;

/**
 * Each emitted value must be a String, or the cast throws.
 */
public final class NotificationObserver<T> implements Observer<T> {
    public final FindMyDeviceService this$0;
    public final NotificationManager $this_apply;
    public final NotificationCompat.Builder $this_with;

    public NotificationObserver(FindMyDeviceService service, NotificationManager manager, NotificationCompat.Builder builder) {
        this.this$0 = service;
        this.$this_apply = manager;
        this.$this_with = builder;
    }

    @Override
    public final void onChanged(T it) {
        String title = (String) it;
        // The title is skipped when the service has no notificationViews, but the notification is
        // still reposted.
        RemoteViews remoteViews = this.this$0.notificationViews;
        if (remoteViews != null) {
            remoteViews.setTextViewText(R.id.tv_title, title);
        }
        // Reposting under the same notificationId replaces the shown notification instead of
        // adding another.
        this.$this_apply.notify(this.this$0.notificationId, this.$this_with.build());
    }
}
