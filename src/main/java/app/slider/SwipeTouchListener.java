/*
 * Turns touches on a SwipeableButton into a drag of its knob along the track. Moves put the knob's
 * centre under the finger, within bounds, and stop the parent from taking over the gesture. On
 * release, the knob either completes the swipe through slideLeft or slideRight, or animates back
 * to its resting end over button.duration. The resting end follows isChecked: the right end when
 * checked and x 0 when not.
 */
package app.slider;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import galvetro.whistleapp.phonefinder.phonetracker.R;
import galvetro.whistleapp.phonefinder.phonetracker.sliderbutton.SwipeableButton;

import kotlin.jvm.internal.Intrinsics;

public final class SwipeTouchListener implements View.OnTouchListener {
    public final SwipeableButton button;

    public SwipeTouchListener(SwipeableButton swipeableButton) {
        this.button = swipeableButton;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        SwipeableButton swipeableButton;
        Intrinsics.checkNotNullExpressionValue(event, "event");
        // Down and up fall through to the final return true. Consuming ACTION_DOWN is what makes
        // Android deliver the later move and up events to this listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                swipeableButton = this.button;
                ValueAnimator positionAnimator;
                if (swipeableButton.isChecked) {
                    // The release threshold is the track width times endRatio. For example, with a
                    // 300 px track and an endRatio of 0.8 the threshold is 240, so a knob released
                    // at 200 triggers slideLeft.
                    if (((double) this.button.findChild(R.id.slidingButtonIv).getX()) < ((double) this.button.findChild(R.id.buttonSwipeableView).getWidth()) * this.button.endRatio) {
                        this.button.slideLeft();
                        break;
                    }
                    AnimatorSet animatorSet = new AnimatorSet();
                    // Otherwise the knob animates back to the right end, the track width minus the
                    // knob width, from the point where it was released.
                    positionAnimator = ValueAnimator.ofFloat(new float[]{this.button.findChild(R.id.slidingButtonIv).getX(), (float) (this.button.findChild(R.id.buttonSwipeableView).getWidth() - this.button.findChild(R.id.slidingButtonIv).getWidth())});
                    Intrinsics.checkNotNullExpressionValue(positionAnimator, "positionAnimator");
                    positionAnimator.setDuration(this.button.duration);
                    positionAnimator.addUpdateListener(new SlideButtonUpdaterSecond(this.button, positionAnimator));
                    animatorSet.play(positionAnimator);
                    animatorSet.start();
                    break;
                } else if (((double) this.button.findChild(R.id.slidingButtonIv).getX()) > ((double) this.button.findChild(R.id.buttonSwipeableView).getWidth()) * swipeableButton.startRatio) {
                    this.button.slideRight();
                    break;
                } else {
                    AnimatorSet animatorSet = new AnimatorSet();
                    // Otherwise the knob animates from its release point back to x 0.
                    positionAnimator = ValueAnimator.ofFloat(new float[]{this.button.findChild(R.id.slidingButtonIv).getX(), 0.0f});
                    Intrinsics.checkNotNullExpressionValue(positionAnimator, "positionAnimator");
                    positionAnimator.setDuration(this.button.duration);
                    positionAnimator.addUpdateListener(new SlideButtonUpdaterThird(this.button, positionAnimator));
                    animatorSet.play(positionAnimator);
                    animatorSet.start();
                    break;
                }
            case MotionEvent.ACTION_MOVE:
                swipeableButton = this.button;
                boolean canSlide = false;
                // Touch position in the parent's coordinates
                float touchX = event.getX() + swipeableButton.findChild(R.id.slidingButtonIv).getX();
                // The knob moves only if its current x is at least 0, its right half at touchX
                // still fits within the button's width, and either the touch is right of the
                // knob's centre or the new left edge would lie past the track's x. For example,
                // with a 300 px button and a 60 px knob, a touch at 280 gives 310, so the knob
                // stays put.
                if (swipeableButton.findChild(R.id.slidingButtonIv).getX() >= ((float) 0)
                        && ((float) (swipeableButton.findChild(R.id.slidingButtonIv).getWidth() / 2)) + touchX < ((float) swipeableButton.getWidth())
                        && (swipeableButton.findChild(R.id.slidingButtonIv).getX() + ((float) (swipeableButton.findChild(R.id.slidingButtonIv).getWidth() / 2)) < touchX
                        || touchX - ((float) (swipeableButton.findChild(R.id.slidingButtonIv).getWidth() / 2)) > swipeableButton.findChild(R.id.buttonSwipeableView).getX())) {
                    canSlide = true;
                }
                if (canSlide) {
                    // The new x centres the knob on the touch point by subtracting half its width.
                    swipeableButton.findChild(R.id.slidingButtonIv).setX(touchX - ((float) (swipeableButton.findChild(R.id.slidingButtonIv).getWidth() / 2)));
                }
                // This stops the parent from intercepting the rest of the gesture, for example to
                // scroll, while the knob is being dragged.
                this.button.getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            default:
                // Other actions, such as cancel, go to the view's own onTouchEvent. When no view
                // is given, the event is simply reported as handled.
                return view != null ? view.onTouchEvent(event) : true;
        }
        return true;
    }
}
