/*
 * Follows the animator frame by frame, placing the SwipeableButton's slidingButtonIv image at the
 * x position the animator currently holds.
 */
package app.slider

import android.animation.ValueAnimator
import android.widget.ImageView

import galvetro.whistleapp.phonefinder.phonetracker.R
import galvetro.whistleapp.phonefinder.phonetracker.sliderbutton.SwipeableButton

class SlideButtonUpdaterThird(button: SwipeableButton, animator: ValueAnimator) :
    ValueAnimator.AnimatorUpdateListener {
    val button: SwipeableButton
    val animator: ValueAnimator
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val foregroundImage = button.findViewById<ImageView>(R.id.slidingButtonIv)
        // Uses the animator stored at construction rather than the callback's argument; non-Float
        // values make the cast throw.
        foregroundImage.x = animator.animatedValue as Float
    }

    init {
        this.button = button
        this.animator = animator
    }
}
