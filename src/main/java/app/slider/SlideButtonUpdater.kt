/*
 * On each animation frame, moves the slidingButtonIv image inside a SwipeableButton by setting its
 * x to the stored animator's current value.
 */
package app.slider

import android.animation.ValueAnimator
import android.widget.ImageView

import galvetro.whistleapp.phonefinder.phonetracker.R
import galvetro.whistleapp.phonefinder.phonetracker.sliderbutton.SwipeableButton

class SlideButtonUpdater(button: SwipeableButton, animator: ValueAnimator) : ValueAnimator.AnimatorUpdateListener {
    val button: SwipeableButton
    val animator: ValueAnimator
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val foregroundImage = button.findViewById<ImageView>(R.id.slidingButtonIv)
        // The view is looked up again on every frame, and the cast throws if the animator does not
        // produce Float values.
        foregroundImage.x = animator.animatedValue as Float
    }

    init {
        this.button = button
        this.animator = animator
    }
}
