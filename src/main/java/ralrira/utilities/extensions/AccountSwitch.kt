package ralrira.utilities.extensions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.locale.hideKeyboard
import gram.members.android.R

/** Before another account is picked: the sheet's search keyboard goes away. */
fun prepareAccountSwitch(fragment: Fragment) {
    fragment.view?.hideKeyboard()
}

/** Opens the Telegram login (phone, code, password) that adds an account. */
fun openAddAccount(fragment: Fragment) {
    fragment.findNavController().navigate(R.id.goToLoginTelegram)
}
