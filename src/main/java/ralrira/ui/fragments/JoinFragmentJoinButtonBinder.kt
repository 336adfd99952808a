/*
 * Styles the join button as enabled or disabled. Enabled uses the theme's appBackground text color
 * and clears the icon tint. Disabled uses the hint color for both the text and the icon.
 */
package ralrira.ui.fragments

import android.content.res.ColorStateList
import app.extensions.getThemeColor
import app.ui.views.JoinChannelView
import gram.members.android.R

fun invokeForState(view: JoinChannelView, f: JoinFragment, it: Boolean) {
    if (it) view.btnJoin.setTextColor(f.requireContext().getThemeColor(R.attr.appBackground))
    else view.btnJoin.setTextColor(f.requireContext().getThemeColor(android.R.attr.textColorHint))

    view.btnJoin.isEnabled = it

    val iconTint = if (!it) ColorStateList.valueOf(
        f.requireContext().getThemeColor(
            android.R.attr.textColorHint
        )
    ) else null

    view.btnJoin.iconTint = iconTint
}
