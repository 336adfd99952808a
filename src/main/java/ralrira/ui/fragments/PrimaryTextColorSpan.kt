/*
 * Character span that paints its text in the theme's textColorPrimary, read from the fragment's
 * context each time it draws.
 */
package ralrira.ui.fragments

import android.text.TextPaint
import android.text.style.CharacterStyle
import app.extensions.getThemeColor

class PrimaryTextColorSpan(val fragment: JoinFragment) : CharacterStyle() {
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.color = fragment.requireContext().getThemeColor(android.R.attr.textColorPrimary)
    }
}
