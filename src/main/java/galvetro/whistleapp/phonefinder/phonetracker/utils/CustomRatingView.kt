package galvetro.whistleapp.phonefinder.phonetracker.utils

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * Star bar of the rate-us dialog (`customRatingBar` in `layout_dialog_rate_us`): five star images
 * in a row. A tap on a star sets the rating to that star's number (1 to 5), fills the stars up to
 * it and reports the new rating to the [StarChangeListener].
 */
class CustomRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Told of every star the user taps, with the rating it sets.
     */
    interface StarChangeListener {
        fun onStarChanged(customRatingView: CustomRatingView, rating: Float)
    }

    private var starChangeListener: StarChangeListener? = null
    private val stars = ArrayList<ImageView>()

    /**
     * The current rating, 0 (no star) to 5.
     */
    private var rating: Float = 0f
        set(value) {
            field = value.coerceIn(0f, STAR_COUNT.toFloat())
            updateStars()
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        for (number in 1..STAR_COUNT) {
            val star = ImageView(context)
            star.contentDescription = number.toString()
            star.isClickable = true
            star.setOnClickListener { onStarTapped(number) }
            addView(star, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            stars.add(star)
        }
        updateStars()
    }

    fun setOnStarChangeListener(listener: StarChangeListener?) {
        starChangeListener = listener
    }

    private fun onStarTapped(number: Int) {
        rating = number.toFloat()
        starChangeListener?.onStarChanged(this, rating)
    }

    private fun updateStars() {
        for ((index, star) in stars.withIndex()) {
            star.setImageResource(
                if (index < rating) android.R.drawable.btn_star_big_on
                else android.R.drawable.btn_star_big_off
            )
        }
    }

    companion object {
        const val STAR_COUNT = 5
    }
}
