/*
 * Bottom sheet that lets the user type a bug description and send it by email together with the
 * app log of the selected account. The view is built in code. onViewCreated expands the sheet,
 * keeps the send button enabled only while the text field is non-empty, and wires the send and
 * cancel buttons.
 */
package ralrira.ui.dialogs

import app.analytics.AnalyticsEvents
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ralrira.ui.dialogs.BaseBottomSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.extensions.sendEmail
import app.extensions.setOnClickAction
import gram.members.android.R
import app.ui.views.ReportBugView as SendLogBottomSheetLayout
import ralrira.utilities.LogUtil
import org.telegram.messenger.UserConfig

class SendLogBottomSheet : BaseBottomSheet() {
    /**
     * Casts the root view, so it is only usable between onCreateView and the view's destruction.
     */
    private val sheetView get() = requireView() as SendLogBottomSheetLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return SendLogBottomSheetLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        sheetView.tiet.requestFocus()

        // design_bottom_sheet is the Material container holding this content; setting its behavior
        // to expanded opens the sheet at full height instead of peeking.
        val bottomSheet = requireDialog().findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

        // Sets the button's initial state from any text already present; both branches keep the
        // same label and no icon, differing only in enabled, clickable and focusable.
        if (sheetView.tiet.text.isNullOrEmpty()) {
            with(sheetView.bEnter) {
                setText(R.string.send_email)
                isEnabled = false
                icon = null
                this.isClickable = false
                this.isFocusable = false
            }
        } else {
            with(sheetView.bEnter) {
                isEnabled = true
                setText(R.string.send_email)
                icon = null
                this.isClickable = true
                this.isFocusable = true
            }
        }
        sheetView.tiet.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Applies the same rule on each edit; any character, including a space, counts as
            // non-empty and enables sending.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (p0.isNullOrEmpty()) {
                    with(sheetView.bEnter) {
                        setText(R.string.send_email)
                        isEnabled = false
                        icon = null
                        this.isClickable = false
                        this.isFocusable = false
                    }
                } else {
                    with(sheetView.bEnter) {
                        isEnabled = true
                        setText(R.string.send_email)
                        icon = null
                        this.isClickable = true
                        this.isFocusable = true
                    }
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })

        // Logs the analytics event, then passes the typed text and the log Uri from LogUtil for
        // UserConfig.selectedAccount to sendEmail.
        sheetView.bEnter.setOnClickAction {
            AnalyticsEvents.logEvent209()
            sendEmail(requireContext(), sheetView.tiet.text.toString(), LogUtil.getInstance(UserConfig.selectedAccount)
                .getLogUri(requireContext()))
        }
        // Cancel closes the sheet without sending anything.
        sheetView.bCancel.setOnClickAction {
            dismiss()
        }
    }
}
