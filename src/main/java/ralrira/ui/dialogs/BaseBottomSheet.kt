package ralrira.ui.dialogs

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The bottom sheet every sheet of the app extends; its own view comes from the subclass's onCreateView. */
open class BaseBottomSheet : BottomSheetDialogFragment() {

    /** Closes the sheet (the sheets call this from their buttons). */
    fun dismissSheet() {
        dismiss()
    }
}
