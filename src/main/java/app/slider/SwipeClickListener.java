/*
 * Gives click feedback on an enabled SwipeableButton by bouncing its knob half a knob width inward
 * from its resting end and back. A checked button bounces from the right end, which is the track
 * width minus the knob width. An unchecked button bounces from 0. For example, a 300 px track with
 * a 60 px knob animates 240, 210, 240 when checked and 0, 30, 0 when not.
 */
package app.slider;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

import galvetro.whistleapp.phonefinder.phonetracker.R;
import galvetro.whistleapp.phonefinder.phonetracker.sliderbutton.SwipeableButton;

public final class SwipeClickListener implements View.OnClickListener {
    public final SwipeableButton button;

    public SwipeClickListener(SwipeableButton swipeableButton) {
        this.button = swipeableButton;
    }

    @Override
    public final void onClick(View it) {
        if (this.button.enabled) {
            if (this.button.isChecked) {
                AnimatorSet animatorSet = new AnimatorSet();
                // Half the knob width is computed with integer division before the float cast, so
                // a 61 px knob moves 30 px. No duration is set, so ValueAnimator's default
                // applies.
                ValueAnimator bounceAnimator = ValueAnimator.ofFloat(new float[]{(float) (this.button.findChild(R.id.buttonSwipeableView).getWidth() - this.button.findChild(R.id.slidingButtonIv).getWidth()), (float) (((this.button.findChild(R.id.buttonSwipeableView).getWidth() - this.button.findChild(R.id.slidingButtonIv).getWidth()) - (this.button.findChild(R.id.slidingButtonIv).getWidth() / 2))), (float) (this.button.findChild(R.id.buttonSwipeableView).getWidth() - this.button.findChild(R.id.slidingButtonIv).getWidth())});
                bounceAnimator.addUpdateListener(new SlideButtonUpdater(this.button, bounceAnimator));
                animatorSet.play(bounceAnimator);
                animatorSet.start();
                return;
            }
            AnimatorSet animatorSet = new AnimatorSet();
            // Unchecked buttons start and end at x 0, the left end of the track.
            ValueAnimator bounceAnimator = ValueAnimator.ofFloat(new float[]{0.0f, (float) (this.button.findChild(R.id.slidingButtonIv).getWidth() / 2), 0.0f});
            bounceAnimator.addUpdateListener(new SlideButtonUpdaterAlt(this.button, bounceAnimator));
            animatorSet.play(bounceAnimator);
            animatorSet.start();
        }
    }
}
