/*
 * Builds a RectF from a View's position, then scales it, grows it around its centre, or trims it
 * to a bitmap or rectangle.
 */
package com.sdk.getidlib.utils

import android.graphics.Bitmap
import android.view.View

fun RectF.getExtendedRect(multiplier: Float): RectF {
    // Each side moves out by half the extra size. For example, width 100 with multiplier 1.2 moves
    // left out by 10. Only left and top are clamped at 0.
    var rectLeft = this.left - (width() * multiplier - width()) / 2
    var rectTop = this.top - (height() * multiplier - height()) / 2
    if (rectLeft < 0f){
        rectLeft = 0f
    }
    if (rectTop < 0f){
        rectTop = 0f
    }
    return RectF(
        left = rectLeft,
        top = rectTop,
        right = this.right + (width() * multiplier - width()) / 2,
        bottom = this.bottom + (height() * multiplier - height()) / 2,
    )
}

/**
 * Each axis is scaled separately, so the aspect ratio can change.
 */
fun RectF.getTransformedRect(ratioX: Float, ratioY: Float): RectF{
    return RectF(
        left = left * ratioX,
        top = top * ratioY,
        right = right * ratioX,
        bottom = bottom * ratioY
    )
}

fun RectF.matchBitmap(target: Bitmap): RectF{
    return  this.matchRect(RectF(
        left = 0f,
        top = 0f,
        right = target.width.toFloat(),
        bottom = target.height.toFloat()
    ))
}

/**
 * Only right and bottom are capped, at the target's width and height, as if the target starts at
 * 0,0.
 */
fun RectF.matchRect(target: RectF): RectF{
    return RectF(
        left = left,
        top = top,
        right = if (right > target.width()) target.width() else right,
        bottom = if (bottom > target.height()) target.height() else bottom
    )
}

/**
 * View.x and y include translation and are relative to the parent, not the screen.
 */
fun getRectFromView(targetFrame: View): RectF{
    val res =  RectF(
        left = targetFrame.x,
        top = targetFrame.y,
        right = targetFrame.x + targetFrame.width,
        bottom = targetFrame.y + targetFrame.height
    )
    return res
}
