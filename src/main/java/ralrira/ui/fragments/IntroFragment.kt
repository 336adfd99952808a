/*
 * Shows the intro screen, a pager of intro pages with language, Google, login and register
 * buttons, or skips it entirely by navigating away when a token is already stored or a shared
 * intro flag is set. Google sign-in results arrive as NotificationCenter events, which are
 * registered in onCreate, removed in onDestroy and forwarded to the view model's gmailLogin. The
 * view model's state, progress and loading flows drive navigation after login, the Google button's
 * appearance and the pager adapter. Button clicks and page scrolls report analytics events tagged
 * with the current page.
 */
package ralrira.ui.fragments

import app.orders.IntroAdapter
import app.analytics.AnalyticsEvents
import app.analytics.PaymentGateway
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import ralrira.data.remote.ApiCallState
import com.google.android.material.button.MaterialButton
import app.extensions.setOnClickAction
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import app.ui.views.IntroView
import ralrira.data.remote.ApiInterceptor
import ralrira.ui.MainActivity
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.launchWhenReady
import ralrira.utilities.extensions.showMessage
import ralrira.viewModels.IntroViewModel
import org.telegram.messenger.NotificationCenter

class IntroFragment : Fragment(),
    NotificationCenter.NotificationCenterDelegate {

    /**
     * The cast holds only once onCreateView has returned an IntroView; requireView throws if this
     * is read before the view exists or after it is destroyed.
     */
    private val layout: IntroView
        get() = requireView() as IntroView
    private val viewModel by viewModels<IntroViewModel>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return IntroView(requireContext())
    }

    /**
     * Chooses the message by current connectivity: the internet error when disconnected, otherwise
     * a generic try-later message.
     */
    private fun showConnectionError() {
        if (ConnectionUtil.isNetworkDisconnected)
            showMessage(getString(R.string.internet_error))
        else showMessage(getString(R.string.something_went_wrong_try_later))
    }

    override fun onDestroy() {
        NotificationCenter.getInstance(0)
            .removeObserver(this, NotificationCenter.onGmailLoginSucceed)
        NotificationCenter.getInstance(0)
            .removeObserver(this, NotificationCenter.onGmailLoginFailed)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With a stored token the intro is never set up: a logged-in user goes home, anyone else
        // goes to the main fragment and the companion flag is set.
        if (viewModel.storedToken != null) {
            if (viewModel.isLoggedIn)
                findNavController().navigate(RegistrationDirections.actionToHome())
            else {
                navigatedToMain = true
                findNavController().navigate(R.id.actionGoToMainFragment)
            }
            return
        }
        // The flag is consumed here, reset to false before redirecting to splash, so the next time
        // this view is created the intro is built instead of redirecting again.
        if (ApiInterceptor.introShown) {
            ApiInterceptor.introShown = false
            findNavController().navigate(RegistrationDirections.actionToSplash())
            return
        }

        layout.vpIntro.registerOnPageChangeCallback(PageChangeListener())
        layout.piIntro.setViewPager(layout.vpIntro)
        layout.bChangeLanguage.setOnClickAction {
            // Only pages 0 to 3 log an event; any other index logs nothing, but the dialog still
            // opens.
            when (layout.vpIntro.currentItem) {
                0 -> AnalyticsEvents.changeLanguageClickedOnPage0()
                1 -> AnalyticsEvents.changeLanguageClickedOnPage1()
                2 -> AnalyticsEvents.changeLanguageClickedOnPage2()
                3 -> AnalyticsEvents.changeLanguageClickedOnPage3()
            }

            findNavController().navigate(R.id.selectLanguageDialog)
        }
        layout.bGoogle.button.setOnClickAction {
            // An empty code starts the activity's Google sign-in and puts the button into progress
            // state 1, and the result returns through didReceivedNotification; a non-empty code
            // skips that flow and logs in directly.
            val code = viewModel.getCode()
            if (code.isEmpty()) {
                launchWhenReady {
                    viewModel.progress.emit(1)
                }
                (requireActivity() as MainActivity).startGoogleSignIn()
            } else viewModel.gmailLogin(code, requireContext())
        }
        layout.bLogin.setOnClickAction {
            when (layout.vpIntro.currentItem) {
                0 -> AnalyticsEvents.loginClickedOnPage0()
                1 -> AnalyticsEvents.loginClickedOnPage1()
                2 -> AnalyticsEvents.loginClickedOnPage2()
                3 -> AnalyticsEvents.loginClickedOnPage3()
            }
            // Any exception thrown by navigate is dropped, so a failed navigation just leaves the
            // user on this screen.
            try {
                findNavController().navigate(RegistrationDirections.actionToLogin())
            } catch (ignored: Exception) {
            }
        }
        layout.bRegister.setOnClickAction {
            try {
                findNavController().navigate(RegistrationDirections.actionToRegister())
            } catch (ignored: Exception) {
            }
        }
        // Hidden for these two store names; the loading collector below also sets this visibility,
        // and whichever runs last decides it.
        layout.bChangeLanguage.isGone =
            PaymentGateway.storeName() == "cafebazaar" || PaymentGateway.storeName() == "myket"

        launchWhenReady {
            viewModel.state.collectLatest {
                when (it) {
                    is ApiCallState.Success -> {
                        // A success with null data is ignored; an active account goes to main, an
                        // inactive one to the phone verification graph.
                        if (it.data != null) {
                            if (it.data.data.data.active)
                                findNavController().navigate(R.id.actionGoToMainFragment)
                            else
                                findNavController().navigate(R.id.goToRegisterPhoneVerificationGraph)
                        }
                    }

                    is ApiCallState.Failed ->
                        if (it.error?.message?.contains("") == true)
                            showMessage(getString(R.string.internet_error))
                        else showConnectionError()

                    else -> Unit
                }
            }
        }

        // progress: 0 = idle Google button, 1 = sign-in in progress
        launchWhenReady {
            viewModel.progress.collectLatest {
                when (it) {
                    // State 0 restores the text, icon, clickability and focus that state 1
                    // removed.
                    0 -> {
                        layout.bGoogle.pb.isGone = true
                        layout.bGoogle.button.isEnabled = true
                        layout.bGoogle.button.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
                        layout.bGoogle.button.setText(R.string.continue_with_google)
                        layout.bGoogle.button.setIconResource(R.drawable.ic_google_24)
                        layout.bGoogle.button.isClickable = true
                        layout.bGoogle.button.isFocusable = true

                    }

                    // The button stays enabled but stops taking clicks and focus, and its text and
                    // icon are cleared so only the progress bar shows; values other than 0 and 1
                    // change nothing.
                    1 -> {
                        layout.bGoogle.pb.isVisible = true
                        layout.bGoogle.button.isEnabled = true
                        layout.bGoogle.button.text = null
                        layout.bGoogle.button.icon = null
                        layout.bGoogle.button.isClickable = false
                        layout.bGoogle.button.isFocusable = false
                    }

                    else -> Unit
                }
            }
        }
        launchWhenReady {
            // Each loading value installs a fresh IntroAdapter, so the pages are rebuilt; while
            // loading is true the login and language buttons are hidden.
            viewModel.loading.collectLatest {
                layout.bLogin.isVisible = !it
                layout.bChangeLanguage.isGone = it
                layout.vpIntro.adapter = IntroAdapter(it)
            }
        }

    }

    /**
     * onPageScrolled fires repeatedly during a drag, so one swipe can log the same page event many
     * times; position 0 logs nothing.
     */
    class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            when (position) {
                1 -> AnalyticsEvents.introPage1Scrolled()
                2 -> AnalyticsEvents.introPage2Scrolled()
                3 -> AnalyticsEvents.introPage3Scrolled()
            }
        }
    }

    override fun didReceivedNotification(id: Int, account: Int, vararg args: Any) {
        // A failure first resets the button to state 0, then chooses by the error text in args[0]:
        // a missing credential shows a no-account message, a temporary block opens an error
        // dialog, a cancelled result shows nothing, and anything else shows the connection error.
        if (id == NotificationCenter.onGmailLoginFailed) {
            launchWhenReady {
                viewModel.progress.emit(0)
            }
            val error = args[0] as String
            if (error.contains("Cannot find a matching credential"))
                showMessage(getString(R.string.no_google_account))
            else if (error.contains("temporarily blocked"))
                findNavController().navigate(
                    ErrorDialogs.errorDialog(
                        getString(R.string.google_limitation),
                        getString(R.string.google_limitation_exp)
                    )
                )
            else
                if (!error.contains("RESULT_CANCELED"))
                    showConnectionError()
        } else if (id == NotificationCenter.onGmailLoginSucceed) {
            // On success the code in args[0] goes to gmailLogin, whose result reaches the state
            // collector in onViewCreated.
            val code = args[0] as String
            viewModel.gmailLogin(code, requireContext())
        }
    }

    /**
     * Observers are added here and removed in onDestroy, so events keep arriving while the
     * fragment exists even when its view does not.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NotificationCenter.getInstance(0).addObserver(this, NotificationCenter.onGmailLoginSucceed)
        NotificationCenter.getInstance(0).addObserver(this, NotificationCenter.onGmailLoginFailed)

    }

    companion object {
        /**
         * Static, so once set it stays true for the life of the process; isNavigatedToMain exposes
         * it to other code.
         */
        private var navigatedToMain = false
        fun isNavigatedToMain() = navigatedToMain


    }
}
