package keyboard

import android.view.View
import app.locale.hideKeyboard
import app.locale.showKeyboard

/** The soft keyboard of a field, in the object form the account sheets call. */
object KeyboardUtils {
    fun showKeyboard(view: View) = view.showKeyboard()

    fun hideKeyboard(view: View) = view.hideKeyboard()
}
