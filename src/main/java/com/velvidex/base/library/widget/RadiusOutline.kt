/*
 * Sets a rounded-rectangle outline provider and turns on outline clipping; both Radius views call
 * it.
 */
package com.velvidex.base.library.widget

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

private const val RADIUS_DP = 8f

/** Clips the view to a rounded rectangle of [RADIUS_DP]. */
internal fun View.clipToRoundedCorners() {
    // Converted to pixels once: 8dp at density 2.0 gives 16px.
    val radius = RADIUS_DP * resources.displayMetrics.density
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Uses the view's size at each outline query, so the rounding follows resizes.
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    clipToOutline = true
}
