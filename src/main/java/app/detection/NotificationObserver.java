package app.detection;

import android.app.NotificationManager;
import android.widget.RemoteViews;

import galvetro.whistleapp.phonefinder.phonetracker.R;
import galvetro.whistleapp.phonefinder.phonetracker.service.FindMyDeviceService;

import m.i.c.j_2;
import m.s.c0;

/**
 * Each emitted value must be a String, or the cast throws.
 */
public final class NotificationObserver<T> implements c0<T> {
    public final FindMyDeviceService this$0;
    public final NotificationManager $this_apply;
    public final j_2 $this_with;

    public NotificationObserver(FindMyDeviceService service, NotificationManager manager, j_2 builder) {
        this.this$0 = service;
        this.$this_apply = manager;
        this.$this_with = builder;
    }

    @Override
    public final void a(T it) {
        String title = (String) it;
        // The title is skipped when the service has no notificationViews, but the notification is
        // still reposted.
        RemoteViews remoteViews = this.this$0.notificationViews;
        if (remoteViews != null) {
            remoteViews.setTextViewText(R.id.tv_title, title);
        }
        // Reposting under the same notificationId replaces the shown notification instead of
        // adding another.
        this.$this_apply.notify(this.this$0.notificationId, this.$this_with.a());
    }
}
