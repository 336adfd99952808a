package ralrira.ui.dialogs

import androidx.fragment.app.DialogFragment

/** The dialog every centred dialog of the app extends; the subclass builds it in onCreateDialog or onCreateView. */
open class BaseDialog : DialogFragment()
