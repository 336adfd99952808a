@file:JvmName("MeasureSpecs")

package app.locale

import android.view.View
import android.view.View.MeasureSpec

// MeasureSpec and layout helpers for the hand-laid-out views. Java views call them as
// MeasureSpecs.x(...); Kotlin views use the extension forms.

fun Int.exactlySpec(): Int = MeasureSpec.makeMeasureSpec(this, MeasureSpec.EXACTLY)

fun Int.atMostSpec(): Int = MeasureSpec.makeMeasureSpec(this, MeasureSpec.AT_MOST)

fun unspecifiedSpec(): Int = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

val Int.exactlySpec: Int
    @JvmName("exactlySpecOf") get() = exactlySpec()

val unspecifiedSpec: Int
    @JvmName("unspecifiedSpecValue") get() = unspecifiedSpec()

/** Measures a child to its own size. */
val wrapSpec: Int
    get() = unspecifiedSpec()

fun exactly(size: Int): Int = size.exactlySpec()

fun atMost(size: Int): Int = size.atMostSpec()

fun unspecified(): Int = unspecifiedSpec()

/**
 * Lays the view out between [top] and [bottom] with its right edge at [rtlRight] in an RTL locale
 * and at [ltrRight] otherwise; its left edge is the right edge minus its measured width.
 */
fun View.layoutRtlAware(rtlRight: Int, ltrRight: Int, top: Int, bottom: Int) {
    val right = if (LocaleUtils.isRtlLocale()) rtlRight else ltrRight
    layout(right - measuredWidth, top, right, bottom)
}

fun layoutChild(view: View, rtlRight: Int, ltrRight: Int, top: Int, bottom: Int) =
    view.layoutRtlAware(rtlRight, ltrRight, top, bottom)

fun setViewPosition(view: View, rtlRight: Int, ltrRight: Int, top: Int, bottom: Int) =
    view.layoutRtlAware(rtlRight, ltrRight, top, bottom)
