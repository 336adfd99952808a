/*
 * Tells the user that no browser is available and offers to get one from the store. Each button
 * logs its own analytics event first. Download then tries to open the store page and, if that
 * throws, shows a toast naming the market to install from instead. Both buttons close the sheet
 * afterwards.
 */
package ralrira.ui.dialogs

import app.analytics.logNoBrowserCancelEvent
import app.analytics.logNoBrowserDownloadEvent
import app.analytics.openChromeInPlayStore
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.extensions.setOnClickAction
import app.extensions.showToastMessage
import gram.members.android.R
import app.ui.views.ErrorBottomSheetView as NoBrowserErrorLayout
import ralrira.ui.dialogs.BaseBottomSheet

class NoBrowserErrorBottomSheet : BaseBottomSheet() {

    private val layout: NoBrowserErrorLayout
        get() = view as NoBrowserErrorLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = NoBrowserErrorLayout(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        layout.bCancel.setOnClickAction {
            logNoBrowserCancelEvent()
            dismiss()
        }

        layout.bDownLoad.setOnClickAction {
            logNoBrowserDownloadEvent()
            // Any exception from opening the store is caught and turned into a toast, so the
            // dismiss below still runs.
            try {
                openChromeInPlayStore(requireContext())
            } catch (e: Exception) {
                requireContext().showToastMessage(
                    requireContext().getString(
                        R.string.install_market,
                        requireContext().getString(R.string.market_name)
                    )
                )
            }
            dismiss()
        }
    }

}
