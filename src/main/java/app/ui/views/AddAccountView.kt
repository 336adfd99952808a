/*
 * Builds a fixed row once in init: a 24dp plus icon followed by a medium-weight "Add account"
 * label, vertically centred.
 */
package app.ui.views

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textview.MaterialTextView
import gram.members.android.R

/**
 * The last row of the account-switch list: a plus icon and "Add account". Its adapter sets the
 * click listener and the background.
 */
class AddAccountView(context: Context) : LinearLayout(context) {

    /**
     * Converts dp to px by the screen density and truncates the result.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = dp(56)
        // The padding is horizontal only; the 56dp minimum height and centre gravity give the row
        // its vertical spacing.
        setPadding(dp(24), 0, dp(16), 0)
        addView(AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_plus_24)
        }, LayoutParams(dp(24), dp(24)))
        addView(MaterialTextView(context).apply {
            setText(R.string.add_account)
            typeface = ResourcesCompat.getFont(context, R.font.font_medium)
            textSize = 15f
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = dp(20)
        })
    }
}
