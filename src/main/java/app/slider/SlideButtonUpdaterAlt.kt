/*
 * Each frame positions the SwipeableButton's slidingButtonIv image horizontally, using the current
 * value of the animator given at construction.
 */
package app.slider

import android.animation.ValueAnimator
import android.widget.ImageView

import galvetro.whistleapp.phonefinder.phonetracker.R
import galvetro.whistleapp.phonefinder.phonetracker.sliderbutton.SwipeableButton

class SlideButtonUpdaterAlt(button: SwipeableButton, animator: ValueAnimator) :
    ValueAnimator.AnimatorUpdateListener {
    val button: SwipeableButton
    val animator: ValueAnimator
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val foregroundImage = button.findViewById<ImageView>(R.id.slidingButtonIv)
        // Reads the stored animator, not the callback argument; the value must be a Float, or the
        // cast throws.
        foregroundImage.x = animator.animatedValue as Float
    }

    init {
        this.button = button
        this.animator = animator
    }
}
