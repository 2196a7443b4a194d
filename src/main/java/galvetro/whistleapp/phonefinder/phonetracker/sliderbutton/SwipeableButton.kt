package galvetro.whistleapp.phonefinder.phonetracker.sliderbutton

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import app.slider.SlideButtonUpdater
import app.slider.SwipeClickListener
import app.slider.SwipeTouchListener

import galvetro.whistleapp.phonefinder.phonetracker.R

/**
 * The home screen's swipe button (after stfalcon-studio's SwipeableButton): a thumb
 * (slidingButtonIv) on a track (buttonSwipeableView). Dragging it past the threshold to the right
 * switches it on and fires the on listener, dragging it back switches it off and fires the off
 * listener. setChecked moves the thumb without firing either.
 */
class SwipeableButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /** A tap gives the bounce hint only while true (SwipeClickListener reads it). */
    @JvmField
    var enabled = true

    /** The current state; write it through setChecked so the thumb follows. */
    @JvmField
    var isChecked = false

    /** An unchecked thumb released right of this share of the track switches on. */
    @JvmField
    var startRatio = 0.5

    /** A checked thumb released left of this share of the track switches off. */
    @JvmField
    var endRatio = 0.5

    /** Length of the slide animations, in ms. */
    @JvmField
    var duration = 200L

    private var onSwipedOnListener: (() -> Unit)? = null
    private var onSwipedOffListener: (() -> Unit)? = null

    init {
        inflate(context, R.layout.button_swipe, this)
        findChild(R.id.slidingButtonIv).setOnTouchListener(SwipeTouchListener(this))
        findChild(R.id.slidingButtonIv).setOnClickListener(SwipeClickListener(this))
        findChild(R.id.buttonSwipeableView).setOnClickListener(SwipeClickListener(this))
    }

    fun findChild(id: Int): View = findViewById(id)

    fun setOnSwipedOnListener(listener: (() -> Unit)?) {
        onSwipedOnListener = listener
    }

    fun setOnSwipedOffListener(listener: (() -> Unit)?) {
        onSwipedOffListener = listener
    }

    /**
     * Sets the state without calling the listeners. The thumb is placed once the button is laid
     * out, since this is called from onCreate before measurement.
     */
    fun setChecked(checked: Boolean) {
        isChecked = checked
        post { updateState() }
    }

    /** Slides the thumb to the right end, then switches on and calls the on listener. */
    fun slideRight() {
        slideTo((findChild(R.id.buttonSwipeableView).width - findChild(R.id.slidingButtonIv).width).toFloat(), true)
    }

    /** Slides the thumb to the left end, then switches off and calls the off listener. */
    fun slideLeft() {
        slideTo(0f, false)
    }

    private fun slideTo(target: Float, checked: Boolean) {
        val positionAnimator = ValueAnimator.ofFloat(findChild(R.id.slidingButtonIv).x, target)
        positionAnimator.duration = duration
        positionAnimator.addUpdateListener(SlideButtonUpdater(this, positionAnimator))
        positionAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The state is set before the listener runs, so a listener that unchecks the
                // button again keeps the last word.
                isChecked = checked
                findChild(R.id.buttonSwipeableView).isActivated = checked
                if (checked) onSwipedOnListener?.invoke() else onSwipedOffListener?.invoke()
            }
        })
        positionAnimator.start()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The children are laid out after this call, so the thumb is placed afterwards.
        post { updateState() }
    }

    private fun updateState() {
        val thumb = findChild(R.id.slidingButtonIv)
        thumb.x = if (isChecked) (findChild(R.id.buttonSwipeableView).width - thumb.width).toFloat() else 0f
        findChild(R.id.buttonSwipeableView).isActivated = isChecked
    }
}
