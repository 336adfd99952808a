/*
 * Clears the username field's error row on any text change, so a message left by a failed submit
 * goes away once the user edits.
 */
package ralrira.ui.fragments

import android.text.Editable
import android.text.TextWatcher
import app.ui.views.EnterIdLayout

class UsernameTextWatcher(private val layout: EnterIdLayout) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // No action needed here
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        layout.tilUserName.isErrorEnabled = false
    }

    override fun afterTextChanged(s: Editable?) {
        // No action needed here
    }
}
