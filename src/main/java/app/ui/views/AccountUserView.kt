/*
 * Builds the whole account row in code: each child is created in its own property initializer with
 * its font, size and starting visibility, and init then places them in one horizontal row. The
 * children are public, so whoever binds the row fills in the photo, texts and status and wires the
 * clicks; the class itself handles only layout and the swap between radio button and switch.
 * Property initializers run before init, in declaration order, so every child exists by the time
 * init adds it.
 */
package app.ui.views

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView
import gram.members.android.R
import org.telegram.ui.Components.RoundedChatPhotoView

/**
 * One Telegram account in the account sheets: photo, name, phone, a restriction label with its
 * icon, and at the end either the radio button [b] (switching accounts) or the [switch] (choosing
 * the accounts of an auto-join run, see [setAutoJoinSelection]); [bDelete] removes the account.
 */
class AccountUserView(context: Context) : LinearLayout(context) {

    /**
     * Converts dp to px by the screen density and truncates toward zero; for example, 20dp at
     * density 2.75 gives 55px.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    val ivProf = RoundedChatPhotoView(context).apply {
        setRoundRadius(dp(20))
    }

    val tvTitle = MaterialTextView(context).apply {
        typeface = ResourcesCompat.getFont(context, R.font.font_medium)
        textSize = 15f
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }

    val tvSubtitle = MaterialTextView(context).apply {
        typeface = ResourcesCompat.getFont(context, R.font.font_regular)
        textSize = 13f
        maxLines = 1
    }

    /**
     * This icon and the restriction time below start hidden, so the third line stays empty until
     * whoever binds the row makes them visible.
     */
    val ivStatus = AppCompatImageView(context).apply {
        visibility = View.GONE
    }

    val tvRestrictionTime = MaterialTextView(context).apply {
        typeface = ResourcesCompat.getFont(context, R.font.font_regular)
        textSize = 12f
        visibility = View.GONE
    }

    val b = MaterialRadioButton(context).apply {
        // The row forwards its taps here; the button itself is not a separate target.
        isClickable = false
    }

    val switch = SwitchMaterial(context).apply {
        visibility = View.GONE
    }

    val bDelete = AppCompatImageButton(context).apply {
        setImageResource(R.drawable.ic_cancel_circle_24)
        setBackgroundResource(android.R.color.transparent)
        contentDescription = context.getString(R.string.delete)
        visibility = View.GONE
    }

    /**
     * The minimum height is 64dp, and the 8dp top and bottom padding comes on top of that; centre
     * gravity keeps the 40dp photo and the controls level with the text column.
     */
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = dp(64)
        setPadding(dp(16), dp(8), dp(16), dp(8))
        addView(ivProf, LayoutParams(dp(40), dp(40)))
        val texts = LinearLayout(context).apply {
            orientation = VERTICAL
            addView(tvTitle)
            addView(tvSubtitle)
            addView(LinearLayout(context).apply {
                orientation = HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                addView(ivStatus, LayoutParams(dp(16), dp(16)))
                addView(tvRestrictionTime, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    marginStart = dp(4)
                })
            })
        }
        // Zero width with weight 1 gives the text column all the space left after the photo, the
        // delete button and the trailing control. Long titles are then cut off with an ellipsis
        // rather than pushing those controls off the row.
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply {
            marginStart = dp(12)
            marginEnd = dp(8)
        })
        // The delete button, radio button and switch follow the texts in this order. Because one
        // of b and switch is always gone, a single control sits at the end.
        addView(bDelete, LayoutParams(dp(40), dp(40)))
        addView(b)
        addView(switch)
    }

    /** In auto-join selection the switch replaces the radio button. */
    fun setAutoJoinSelection(selection: Boolean) {
        // Until this is called, the radio button shows and the switch stays hidden, as their
        // initializers set them.
        switch.visibility = if (selection) View.VISIBLE else View.GONE
        b.visibility = if (selection) View.GONE else View.VISIBLE
    }
}
