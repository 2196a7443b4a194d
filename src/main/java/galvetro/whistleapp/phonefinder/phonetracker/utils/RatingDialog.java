/*
 * Shows a rate-us dialog whose star bar decides the outcome: a rating of four or more reports true
 * to the RatingListener, anything lower reports false, and either way the dialog then closes. The
 * window is made full width with a transparent background, two arrow images blink continuously,
 * and the later button only dismisses. MainViewModel is resolved from the global Koin instance
 * only when the lazy holder is first read, and callers can get or replace that holder.
 */
package galvetro.whistleapp.phonefinder.phonetracker.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import galvetro.whistleapp.phonefinder.phonetracker.R;

import app.ads2.AppUtils;
import app.listener.RatingListener;
import app.viewmodel.MainViewModel;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.Koin;
import org.koin.core.KoinComponent;

@Keep
public final class RatingDialog extends Dialog implements KoinComponent

{
    private Lazy<MainViewModel> mainViewModel;

    private RatingListener ratingCallback;



    private void hideDialog() {
        if (isShowing())
        {
            dismiss();
        }
    }

    /**
     * Both arguments are checked for null up front, so a missing callback fails here instead of at
     * the first star change.
     */
    public RatingDialog(Context activity, RatingListener callback) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        mainViewModel = AppUtils.lazy(LazyThreadSafetyMode.NONE, new LazyMainViewModel(this,null,null));
        // Lets the back key dismiss the dialog without a rating, and in that case the listener is
        // not called.
        setCancelable(true);
        ratingCallback = callback;


    }

    @Override
    public Koin getKoin() {
        return AppUtils.getGlobalKoin();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_rate_us);
        Window window = getWindow();
        Intrinsics.checkNotNull(window);
        // Clears the window's own background so that only the layout draws behind the content.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        Window layoutWindow = getWindow();
        Intrinsics.checkNotNull(layoutWindow);
        // Full width, height fits the content.
        layoutWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same animation object drives both arrows, so they blink in step.
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(1000);
        anim.setInterpolator(new LinearInterpolator());
        // It repeats forever and reverses each pass, so the arrows fade out over one second and
        // back in over the next.
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        ((ImageView)findViewById(R.id.arrow)). startAnimation(anim);
        ((ImageView)findViewById(R.id.arrowpart)). startAnimation(anim);
        ((TextView)findViewById(R.id.later)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                    if (isShowing()) {
                        dismiss();
                    }

            }
        });



        ((CustomRatingView) findViewById(R.id.customRatingBar)).setOnStarChangeListener(new CustomRatingView.StarChangeListener() {

            @Override
            public final void onStarChanged(CustomRatingView customRatingView, float rating) {
                // Four stars or more count as a positive rating
                if (rating >= 4) {
                    // The call and its catch both report true, so a positive rating is reported as
                    // positive either way.
                    try {
                        ratingCallback.onRated(true);
                    } catch (ActivityNotFoundException exception) {
                        ratingCallback.onRated(true);
                    }
                } else {
                    ratingCallback.onRated(false);
                }
                // Any star change closes the dialog once the callback returns.
                hideDialog();
            }
        });
    }

    public final Lazy<MainViewModel> getMainViewModel() {return this.mainViewModel;}

    /**
     * Rejects null, so the holder is never empty once the dialog is constructed.
     */
    public final void setMainViewModel(Lazy<MainViewModel> viewModelLazy) {Intrinsics.checkNotNullParameter(viewModelLazy, "<set-?>");this.mainViewModel = viewModelLazy;}
}
