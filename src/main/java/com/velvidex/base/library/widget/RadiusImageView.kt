/*
 * An ImageView whose init calls clipToRoundedCorners, so its content is clipped to an 8dp rounded
 * outline.
 */
package com.velvidex.base.library.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/** An ImageView with rounded corners. */
class RadiusImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ImageView(context, attrs) {
    init {
        clipToRoundedCorners()
    }
}
