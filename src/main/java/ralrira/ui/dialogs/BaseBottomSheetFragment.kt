package ralrira.ui.dialogs

/** The base of the account-choosing sheets; a bottom sheet like the others. */
open class BaseBottomSheetFragment : BaseBottomSheet()
