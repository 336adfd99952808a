/*
 * Shows a bottom sheet with two buttons. Cancel logs an analytics event and closes the sheet.
 * Download logs a different event, opens the app's market page through openAppInMarket, and then
 * closes. The layout is created in code, and the handlers are attached once the view exists.
 */
package ralrira.ui.dialogs

import app.analytics.AnalyticsEvents
import app.analytics.openAppInMarket
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ralrira.ui.dialogs.BaseBottomSheet
import app.extensions.setOnClickAction
import app.ui.views.CloneErrorView as CloneMembersgramErrorLayout

class CloneRalriraErrorBottomSheet: BaseBottomSheet() {
    
    /**
     * This cast is valid only while the view created in onCreateView exists.
     */
    private val errorLayout: CloneMembersgramErrorLayout
        get() = requireView() as CloneMembersgramErrorLayout
    
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = CloneMembersgramErrorLayout(requireContext())
    
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        errorLayout.bCancel.setOnClickAction {
            AnalyticsEvents.logEvent136()
            dismiss()
        }
        
        errorLayout.bDownLoad.setOnClickAction {
            AnalyticsEvents.logEvent135()
            openAppInMarket(requireContext())
            // The sheet closes right after the market page is requested, so it does not stay
            // behind on return.
            dismiss()
        }
    }
}
