package app.slider;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

import galvetro.whistleapp.phonefinder.phonetracker.R;
import galvetro.whistleapp.phonefinder.phonetracker.sliderbutton.SwipeableButton;

/**
 * A tap only plays a bounce hint, and does nothing while the button is disabled.
 */
public final class SwipeClickListener implements View.OnClickListener {
    public final SwipeableButton this$0;

    public SwipeClickListener(SwipeableButton swipeableButton) {
        this.this$0 = swipeableButton;
    }

    @Override
    public final void onClick(View it) {
        if (this.this$0.enabled) {
            if (this.this$0.isChecked) {
                AnimatorSet animatorSet = new AnimatorSet();
                // When checked, the thumb moves inward from the right end by half its width and
                // back. With a 400 px track and an 80 px thumb: 320 → 280 → 320.
                ValueAnimator bounceAnimator = ValueAnimator.ofFloat(new float[]{(float) (this.this$0.findChild(R.id.buttonSwipeableView).getWidth() - this.this$0.findChild(R.id.slidingButtonIv).getWidth()), (float) (((this.this$0.findChild(R.id.buttonSwipeableView).getWidth() - this.this$0.findChild(R.id.slidingButtonIv).getWidth()) - (this.this$0.findChild(R.id.slidingButtonIv).getWidth() / 2))), (float) (this.this$0.findChild(R.id.buttonSwipeableView).getWidth() - this.this$0.findChild(R.id.slidingButtonIv).getWidth())});
                bounceAnimator.addUpdateListener(new SlideButtonUpdater(this.this$0, bounceAnimator));
                animatorSet.play(bounceAnimator);
                animatorSet.start();
                return;
            }
            AnimatorSet animatorSet = new AnimatorSet();
            // When unchecked, the thumb bounces from the left edge by half its width: with an 80
            // px thumb, 0 → 40 → 0.
            ValueAnimator bounceAnimator = ValueAnimator.ofFloat(new float[]{0.0f, (float) (this.this$0.findChild(R.id.slidingButtonIv).getWidth() / 2), 0.0f});
            bounceAnimator.addUpdateListener(new SlideButtonUpdaterAlt(this.this$0, bounceAnimator));
            animatorSet.play(bounceAnimator);
            animatorSet.start();
        }
    }
}
