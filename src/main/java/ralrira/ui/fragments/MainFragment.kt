/*
 * Hosts a bottom navigation bar tied to a nested navigation host, and opens one-off screens from
 * outside events and stored state. Five broadcast receivers are registered on the activity in
 * onCreate and unregistered in onDestroy, so they outlive the view. Most of them open a bottom
 * sheet or dialog through the outer navigation controller. onViewCreated wires the tabs, collects
 * the view model's flows, and picks at most one startup screen from flags in ApplicationLoader,
 * VerificationViewModel and the view model. onViewStateRestored then picks the selected tab from
 * the navigation arguments or the launch intent.
 */
package ralrira.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.ui.args.MainFragmentArgs
import app.settings.FeatureFlags
import app.locale.fixLayoutDirection
import gram.members.android.R
import app.extensions.getThemeColor
import ralrira.data.local.PreferencesRepo
import ralrira.utilities.extensions.launchInFragment
import ralrira.utilities.extensions.showSnackbar
import androidx.fragment.app.viewModels
import ralrira.viewModels.LaunchViewModel
import ralrira.viewModels.MainViewModel
import ralrira.viewModels.VerificationViewModel
import org.telegram.messenger.ApplicationLoader
import gram.members.android.databinding.MainFragmentBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

/**
 * Host fragment holding the bottom navigation bar and the nested nav host.
 * Listens for broadcasts that ask it to show install prompts, the feedback
 * snackbar and the add-account dialog.
 */
class MainFragment : Fragment() {

    private var _binding: MainFragmentBinding? = null

    val viewModel: MainViewModel by viewModels()
    val args: MainFragmentArgs by navArgs()

    /**
     * Throws if read before onCreateView or after onDestroy, because _binding is only cleared in
     * onDestroy and not in onDestroyView.
     */
    val binding get() = _binding!!

    private var startDestinationId = R.id.orderFragment1
    /**
     * Controller of the nested navHostMain, used only by the bottom bar; every findNavController()
     * call here walks up to the controller that contains this fragment instead.
     */
    private lateinit var navController: NavController
    private var snackbar: Snackbar? = null
    private var introCompleted = false

    private val emailAppReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val errorTitle = this@MainFragment.getString(R.string.error)
            val errorMessage = this@MainFragment.getString(R.string.install_email_app)
            // Opens the error sheet on the outer graph, with both texts taken from this fragment's
            // string resources.
            findNavController().navigate(
                MainFragmentDirections.actionGlobalSimpleErrorBottomSheet(errorTitle, errorMessage)
            )
        }
    }

    private val chromeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            findNavController().navigate(R.id.noBrowserErrorBottomSheet)
        }
    }

    private val marketReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            findNavController().navigate(R.id.noMarketErrorBottomSheet)
        }
    }

    private val feedbackReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The snackbar shows 300 ms after the broadcast, if the view still exists by then (a
            // screen over this one, such as the full-screen offer, takes it).
            Handler(Looper.getMainLooper()).postDelayed(
                FeedbackRunnable(this@MainFragment),
                /* delayMillis = */ 300
            )
        }
    }

    private val addAccountReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val fragment = this@MainFragment
            // The 500 ms wait comes from a main-looper post, not from the coroutine, so leaving
            // the coroutine's scope does not cancel the pending navigation.
            fragment.launchInFragment {
                Handler(Looper.getMainLooper()).postDelayed(
                    { findNavController().navigate(R.id.addAccountStopAutoJoinDialog) },
                    /* delayMillis = */ 500
                )
            }
        }
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = MainFragmentBinding.inflate(
                inflater,
                container,
                false
        )

        return binding.root
    }

    override fun onDestroy() {
        try {
            // Pairs with the five registrations in onCreate; an exception here is recorded to
            // Crashlytics instead of being thrown.
            requireActivity().unregisterReceiver(emailAppReceiver)
            requireActivity().unregisterReceiver(chromeReceiver)
            requireActivity().unregisterReceiver(marketReceiver)
            requireActivity().unregisterReceiver(feedbackReceiver)
            requireActivity().unregisterReceiver(addAccountReceiver)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        super.onDestroy()
        _binding = null
    }

    override fun onDestroyView() {
        // The snackbar is anchored to bnvMain, so it is dismissed before that view goes away.
        snackbar?.dismiss()
        super.onDestroyView()
    }

    /**
     * Puts both system bars back to the theme background so that the screen shown next is not left
     * with this fragment's blue bars.
     */
    override fun onPause() {
        val window = requireActivity().window
        val context = requireContext()

        window.navigationBarColor = context.getThemeColor(android.R.attr.colorBackground)
        window.statusBarColor = context.getThemeColor(android.R.attr.colorBackground)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        val window = requireActivity().window
        val context = requireContext()

        // Tints both system bars blue only while this fragment is resumed; onPause undoes it.
        window.navigationBarColor = ContextCompat.getColor(context, R.color.blue_background2)
        window.statusBarColor = ContextCompat.getColor(context, R.color.blue_background2)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.bnvMain.fixLayoutDirection()

        val navHostFragment =
                childFragmentManager.findFragmentById(R.id.navHostMain) as NavHostFragment
        // The cast fails if navHostMain is missing from the layout or is not a NavHostFragment.
        navController = navHostFragment.navController

        binding.bnvMain.setupWithNavController(navController)
        // Material 1.4 (the version served here) draws no active indicator behind the selected
        // item, so its blue_background3 colour has nothing to apply to.
        binding.bnvMain.itemRippleColor = null
        // A null tint list draws each item's icon in its own colours, so the profile bitmap set on
        // the fourth item below keeps its colours.
        binding.bnvMain.itemIconTintList = null

        launchInFragment {
            viewModel.feedbackChannel.collectLatest { shouldShow ->
                if (shouldShow) {
                    // Uses a Handler rather than delay, so a new emission does not cancel a
                    // rate-us navigation that is already posted.
                    Handler(Looper.getMainLooper()).postDelayed(
                        { findNavController().navigate(R.id.rateUsBottomSheet) },
                        /* delayMillis = */ 300
                    )
                }
            }
        }

        launchInFragment {
            viewModel.accountsChannel.collectLatest { shouldShow ->
                if (shouldShow && viewModel.isAccountLinked()) {
                    // Inside collectLatest, a new emission within these 300 ms cancels this wait,
                    // so only the last true value that settles navigates.
                    delay(300)
                    findNavController().navigate(R.id.goToAccountsTransferResultFragment)
                }
            }
        }

        // Only one branch of this chain runs per view creation, and the notification flags take
        // precedence over every startup screen. Each flag is cleared before the post, so a
        // recreated view does not act on it a second time.
        if (ApplicationLoader.shouldGoToNotificationReorder) {
            ApplicationLoader.shouldGoToNotificationReorder = false
            Handler(Looper.getMainLooper()).postDelayed(
                { _binding?.bnvMain?.setSelectedItemId(R.id.home_nav_graph) },
                /* delayMillis = */ 500
            )
        } else if (ApplicationLoader.shouldGoToNotificationHistory) {
            ApplicationLoader.shouldGoToNotificationHistory = false
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    findNavController().navigate(
                        MainFragmentDirections.actionGlobalChannelOrder(
                            ApplicationLoader.title,
                            ApplicationLoader.username,
                            ApplicationLoader.tgChannelId
                        )
                    )
                },
                /* delayMillis = */ 500
            )
        } else {
            // The first-gift screen opens only when the shared counter is positive and no account
            // is linked. Resetting the counter to 0 afterwards makes it a one-time screen until
            // something raises the counter again.
            if (VerificationViewModel.sharedCounter > 0 && !viewModel.isAccountLinked()) {
                findNavController().navigate(
                    MainFragmentDirections.actionGlobalFirstGift(
                        PreferencesRepo.getInstance(-1).addTelegramAccountReward
                    )
                )
                VerificationViewModel.sharedCounter = 0
            } else if (viewModel.storedIndex < 31195 && !viewModel.isAccountLinked()) {
                // Recent changes are shown once, then the stored index is raised to 31195
                launchInFragment {
                    viewModel.setStoredCount(0)
                    viewModel.fetchRecentChangesSuspend()
                    // The index is raised before the code check, so a 201 response still consumes
                    // the one-time showing.
                    viewModel.storedIndex = 31195

                    if (viewModel.lastApiCode == 201) return@launchInFragment

                    findNavController().navigate(R.id.recentChangesBottomSheet)
                }
            } else if (viewModel.canRetry && viewModel.storedVersion < 3) {
                launchInFragment {
                    // An existing Telegram account sets the count straight to 3, which fails the
                    // storedVersion < 3 test and closes this branch for good.
                    if (viewModel.hasTelegramAccount()) {
                        viewModel.canRetry = false
                        viewModel.setStoredCount(3)
                        return@launchInFragment
                    }

                    delay(1_500)
                    viewModel.canRetry = false
                    // Each showing adds one: starting from 0, the full-screen add-account screen
                    // can open at most three times before storedVersion reaches 3. canRetry limits
                    // it to one showing per view model.
                    viewModel.setStoredCount(viewModel.storedVersion + 1)
                    findNavController().navigate(R.id.fullScreenAddAccountFragment)
                }
            } else if (IntroFragment.isNavigatedToMain()) {
                // Read by the coroutine launched next, which only offers the full-screen coin
                // screen after the intro.
                introCompleted = true
            }
        }

        launchInFragment {
            if (!introCompleted) return@launchInFragment
            if (viewModel.shouldShowFeedback || viewModel.isAccountLinked()) return@launchInFragment

            // Set before the bundle is fetched, so a null bundle still counts as done. Only a
            // failed navigation resets it to allow another try.
            viewModel.shouldShowFeedback = true

            val fullScreenBundle = viewModel.getFullScreenBundle() ?: return@launchInFragment

            try {
                findNavController().navigate(
                    MainFragmentDirections.actionGlobalFullCoin(fullScreenBundle)
                )
            } catch (e: Exception) {
                viewModel.shouldShowFeedback = false
            }
        }

        launchInFragment {
            LaunchViewModel.refreshChannel.collectLatest { shouldRefresh ->
                if (viewModel.shouldShowFeedback && shouldRefresh) {
                    FeatureFlags.setFlag(true)
                    findNavController().navigate(R.id.appNoticeBottomSheet)
                }
            }
        }

        launchInFragment {
            viewModel.coinsFlow.collectLatest {

            }
        }

        launchInFragment {
            viewModel.loadingState.collectLatest { messageRes ->
                snackbar?.dismiss()
                // A value of 0 means no message: the old snackbar is dismissed and none replaces
                // it. Any other value is a string resource shown above the bottom bar.
                snackbar = if (messageRes == 0) null
                else showSnackbar(getString(messageRes), anchorView = binding.bnvMain)
            }
        }

        // Loads the profile photo into the fourth tab, with a letter placeholder
        try {
            // A new random colour is picked on every view creation. An empty userEmail makes
            // first() throw, which skips the Glide load through the catch below.
            val color = ColorGenerator.MATERIAL.randomColor
            val initial = PreferencesRepo.getInstance(-1).userEmail.first().toString().uppercase()
            val placeholder = TextDrawable.builder().buildRound(initial, color)

            Glide.with(this)
                    .asBitmap()
                    .load(PreferencesRepo.getInstance(-1).userEmailPhoto)
                    .circleCrop()
                    .placeholder(placeholder)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                        ) {
                            val drawable = BitmapDrawable(resources, resource)

                            // Replaces the fourth menu item's icon once the circular bitmap is
                            // ready, while the placeholder is used during loading.
                            binding.bnvMain.menu.getItem(3).icon = drawable
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {

                        }
                    })
        } catch (ignored: Exception) {}
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Runs after onViewCreated, so a tab chosen here replaces the nested graph's default
        // selection. The arguments are checked in order, and home wins over coin and profile.
        if (args.shouldGoToHome) {
            binding.bnvMain.setSelectedItemId(R.id.home_nav_graph)
        } else if (args.shouldGoCoin) {
            binding.bnvMain.setSelectedItemId(R.id.coin_nav_graph)
        } else if (args.shouldGoProfile) {
            binding.bnvMain.setSelectedItemId(R.id.my_ralrira_nav_graph)
        } else if (requireActivity().intent.data != null) {
            // For a launch intent with data, the coin tab is chosen when no accounts are stored,
            // otherwise home. With neither arguments nor intent data, the selection is left as it
            // is.
            if (viewModel.getStoredAccountCount() == 0) {
                binding.bnvMain.setSelectedItemId(R.id.coin_nav_graph)
            } else {
                binding.bnvMain.setSelectedItemId(R.id.home_nav_graph)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On API 33 and later, registerReceiver is given an explicit flags value. The three
        // install-prompt receivers and the two UI receivers get different values.
        if (Build.VERSION.SDK_INT >= 33) {
            requireActivity().registerReceiver(
                emailAppReceiver,
                IntentFilter("action_request_email_app_installation"),
                2
            )
            requireActivity().registerReceiver(
                chromeReceiver,
                IntentFilter("action_request_chrome_installation"),
                2
            )
            requireActivity().registerReceiver(
                marketReceiver,
                IntentFilter("action_request_market_installation"),
                2
            )
            requireActivity().registerReceiver(
                feedbackReceiver,
                IntentFilter("action_show_feedback_snackbar"),
                4
            )
            requireActivity().registerReceiver(
                addAccountReceiver,
                IntentFilter("action_show_add_account_stop_auto_join_dialog"),
                4
            )

            // Returning here keeps the receivers from being registered a second time by the calls
            // below.
            return
        }


        requireActivity().registerReceiver(
            emailAppReceiver,
            IntentFilter("action_request_email_app_installation")
        )
        requireActivity().registerReceiver(
            chromeReceiver,
            IntentFilter("action_request_chrome_installation")
        )
        requireActivity().registerReceiver(
            marketReceiver,
            IntentFilter("action_request_market_installation")
        )
        requireActivity().registerReceiver(
            feedbackReceiver,
            IntentFilter("action_show_feedback_snackbar")
        )
        requireActivity().registerReceiver(
            addAccountReceiver,
            IntentFilter("action_show_add_account_stop_auto_join_dialog")
        )
    }

    /**
     * Holds the fragment itself rather than its view, so the posted runnable can check whether a
     * view still exists when it runs.
     */
    class FeedbackRunnable(private val fragment: MainFragment) : Runnable {
        override fun run() {
            // view is null before onCreateView and after onDestroyView; returning then avoids
            // anchoring a snackbar to a bottom bar that is no longer shown.
            if (fragment.view == null) return
            val message = fragment.getString(R.string.thanks_for_your_feedback)
            fragment.showSnackbar(message, anchorView = fragment.binding.bnvMain)
        }
    }
}
