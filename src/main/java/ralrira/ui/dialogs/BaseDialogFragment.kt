package ralrira.ui.dialogs

/** The base of the chat-options dialog; a dialog like the others. */
open class BaseDialogFragment : BaseDialog()
