/*
 * Slides the slidingButtonIv image of a SwipeableButton by copying the animator's current value
 * into the image's x on every update.
 */
package app.slider

import android.animation.ValueAnimator
import android.widget.ImageView

import galvetro.whistleapp.phonefinder.phonetracker.R
import galvetro.whistleapp.phonefinder.phonetracker.sliderbutton.SwipeableButton

class SlideButtonUpdaterSecond(
    button: SwipeableButton,
    animator: ValueAnimator
) : ValueAnimator.AnimatorUpdateListener {
    val button: SwipeableButton
    val animator: ValueAnimator
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val foregroundImage = button.findViewById<ImageView>(R.id.slidingButtonIv)
        // The image is found again on every frame, and the animator must supply Float values for
        // this cast to succeed.
        foregroundImage.x = animator.animatedValue as Float
    }

    init {
        this.button = button
        this.animator = animator
    }
}
