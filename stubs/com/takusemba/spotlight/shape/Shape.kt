// Stand-in for Spotlight 2.x's com.takusemba.spotlight.shape.Shape (Spotlight is not served): the form of the
// hole a target cuts into the dimmed background.
package com.takusemba.spotlight.shape

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

interface Shape {
    val duration: Long
    val interpolator: TimeInterpolator

    /** Draws the shape centred on [point], scaled by [value] (0 to 1), with [paint]. */
    fun draw(canvas: Canvas, point: PointF, value: Float, paint: Paint)
}
