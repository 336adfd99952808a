/*
 * Shows a bottom sheet built from a layout created in code, wiring its cancel and download buttons
 * once the view exists. Cancel logs an analytics event and closes. Download logs an event, then
 * checks the payment gateway value. For either of the two handled values, it tries the
 * store-opening extension, falls back to a delayed broadcast if that throws, and closes. For any
 * other value, nothing happens and the sheet stays open.
 */
package ralrira.ui.dialogs

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsEvents
import app.analytics.PaymentGateway
import app.analytics.openPlayStoreHome
import app.extensions.setOnClickAction
import ralrira.ui.dialogs.BaseBottomSheet
import app.ui.views.DownloadDialogView as NoMarketErrorLayout
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class NoMarketErrorBottomSheet : BaseBottomSheet() {
    /**
     * Action of the fallback broadcast sent when opening the store throws; the getter returns the
     * same constant on every read.
     */
    private val chromeInstallAction: String
        get() = "action_request_chrome_installation"
    
    /**
     * The cast holds only between onCreateView, which returns this type, and the view's
     * destruction; requireView throws outside that window.
     */
    private val layout: NoMarketErrorLayout
        get() = requireView() as NoMarketErrorLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = NoMarketErrorLayout(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        layout.bCancel.setOnClickAction {
            AnalyticsEvents.logCancelClicked()
            dismiss()
        }
        layout.bDownLoad.setOnClickAction {
            AnalyticsEvents.logDownloadClicked()
            when(PaymentGateway.getPaymentGateway()){
                "cafebazaar" -> {
                    try {
                        requireContext().openPlayStoreHome()
                    } catch (e: Exception){
                        // The application context is captured now because dismiss runs next and
                        // requireContext would throw once the sheet is detached; the broadcast is
                        // sent about one second later on the main looper.
                        val appContext = requireContext().applicationContext
                        MainScope().launch {
                            Handler(Looper.getMainLooper())
                                .postDelayed({
                                    appContext.sendBroadcast(Intent(chromeInstallAction))
                                }, 1000L)
                        }
                    }
                    dismiss()
                }
                "myket" -> {
                    try {
                        requireContext().openPlayStoreHome()
                    } catch (e: Exception){
                        val appContext = requireContext().applicationContext
                        MainScope().launch {
                            Handler(Looper.getMainLooper())
                                .postDelayed({
                                    appContext.sendBroadcast(Intent(chromeInstallAction))
                                }, 1000L)
                        }
                    }
                    dismiss()
                }
            }

        }
    }
}
