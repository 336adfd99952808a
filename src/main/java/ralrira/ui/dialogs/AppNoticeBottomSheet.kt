/*
 * Shows the stored previous app notice title and message from PreferencesRepo when the view is
 * created; confirming saves whether the notice should appear again and closes the sheet.
 */
package ralrira.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ralrira.ui.dialogs.BaseBottomSheet
import app.extensions.setOnClickAction
import ralrira.data.local.PreferencesRepo
import app.ui.views.ConfirmNoticeView as AppNoticeBottomSheetLayout

class AppNoticeBottomSheet : BaseBottomSheet() {

    /**
     * Usable only while the view exists, because requireView throws otherwise.
     */
    private val layout get() = requireView() as AppNoticeBottomSheetLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return AppNoticeBottomSheetLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val preferencesRepo = PreferencesRepo.getInstance(-1)

        layout.tvTitle.text = preferencesRepo.previousAppNoticeTitle
        layout.tvMessage.text = preferencesRepo.previousAppNoticeExp

        layout.bConfirm.setOnClickAction {
            // A checked box turns the flag off, so the notice stops appearing.
            preferencesRepo.showPreviousAppNotice = !layout.cb.isChecked
            dismiss()
        }
    }
}
