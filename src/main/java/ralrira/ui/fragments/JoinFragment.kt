/*
 * Shows one channel at a time for the selected Telegram account and lets the user join it, skip
 * it, or start and stop automatic joining. The fragment builds a JoinChannelView in code and
 * registers with that account's NotificationCenter in onCreate. In onViewCreated it wires button
 * actions to JoinViewModel calls and launches one coroutine per view-model flow, several of them
 * handed to helper objects that receive the fragment and the view. The account is chosen by
 * reading TelegramAccountsFragment.selectedIndex at each call, and viewModel.isTypeAllowed()
 * decides whether the photo shows an animated coin and whether the Next and Auto join buttons act
 * as stop and speed controls.
 */
package ralrira.ui.fragments

import app.analytics.AnalyticsEvents
import app.analytics.JoinStatus
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import app.ui.args.JoinFragmentArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.extensions.getThemeColor
import app.extensions.addItem
import app.extensions.setOnClickAction
import app.extensions.setPlaceholder
import app.extensions.setUserPhoto
import gram.members.android.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import app.locale.LocaleUtils
import ralrira.data.local.PreferencesRepo
import ralrira.data.remote.responses.Channel
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.LogUtil
import ralrira.utilities.Metrics
import ralrira.utilities.PhoneNumberUtil
import ralrira.utilities.extensions.launchInFragment
import ralrira.utilities.extensions.showSnackbar
import androidx.fragment.app.viewModels
import ralrira.viewModels.JoinViewModel
import org.telegram.messenger.NotificationCenter
import app.ui.views.JoinChannelView
import org.telegram.ui.Components.RoundedChatPhotoView
import ralrira.viewModels.IdleOrDefaultFlow

class JoinFragment : Fragment(), NotificationCenter.NotificationCenterDelegate {

    /**
     * Public so code holding the fragment can assign it; onPause dismisses it and onResume shows
     * it again only while isTypeAllowed() is true, so whatever was assigned last is what reappears
     * after a pause.
     */
    var snackbar: Snackbar? = null
    private var joinState: JoinStatus = JoinStatus.IdleState

    private val decelerateInterpolator = DecelerateInterpolator()
    /**
     * One instance is reused for every viewModel.animateCoin call made while binding the coin
     * photo.
     */
    val linearInterpolator = LinearInterpolator()
    /**
     * Scoped to this fragment by viewModels(), so it and its flows outlive a view rebuild within
     * the same fragment.
     */
    val viewModel: JoinViewModel by viewModels()
    /**
     * Supplies the header's title, phone, country flag, id, username and profile colour; nothing
     * here writes back to it.
     */
    private val navArgs: JoinFragmentArgs by navArgs()
    /**
     * The placeholder letter's colour; 0 keeps the placeholder's own.
     */
    private val avatarSize
        get() = 0

    /** The placeholder colour of the account's photo: the colour the accounts list gave it. */
    private val JoinFragmentArgs.avatarSize get() = profileColor

    /**
     * Public accessors expose the view model, the private interpolator, the join state and the
     * photo binding to code that is given this fragment, as the collectors and loaders built below
     * are.
     */
    fun getViewModelOf() = viewModel
    fun getDecelerateInterpolator() = decelerateInterpolator
    fun setJoinState(state: JoinStatus) { joinState = state }
    fun updateChannelPhoto(channel: Channel?, state: JoinStatus, v: JoinChannelView) = bindChannelPhoto(channel, state, v)
    /** The "+N" coin over the join button flies up and fades after a join. */
    fun onAnimatedClick(view: View) = animateFadeOut(view)

    /** A state's icon on the round photo, over the divider colour. */
    private fun RoundedChatPhotoView.x(iconRes: Int, backgroundColor: Int) {
        // The image is set first, then the background behind it; the caller passes the theme's
        // dividerColor, so every state icon sits on the same backdrop.
        setImageResource(iconRes)
        setBackgroundColor(backgroundColor)
    }

    /**
     * The view is built in code rather than inflated, and onViewCreated casts it back to
     * JoinChannelView, so changing the returned type breaks that cast.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return JoinChannelView(requireContext())
    }

    override fun onDestroyView() {
        // Undoes the keep-screen-on flag that onViewCreated adds, so the screen can sleep again
        // once this view is gone.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroyView()
    }

    override fun onDestroy() {
        try {
            // Removes the same three notifications that onCreate added, from the
            // NotificationCenter of the account selected now; a failure is sent to Crashlytics and
            // still lets super.onDestroy run.
            NotificationCenter.getInstance(TelegramAccountsFragment.selectedIndex).removeObserver(this, NotificationCenter.startAutoJoin)
            NotificationCenter.getInstance(TelegramAccountsFragment.selectedIndex).removeObserver(this, NotificationCenter.reportCurrentChannel)
            NotificationCenter.getInstance(TelegramAccountsFragment.selectedIndex).removeObserver(this, NotificationCenter.onTelegramAccountLogout)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Registering in onCreate rather than onViewCreated keeps notifications arriving for
            // the fragment's whole life. All three calls share one try, so if an earlier one
            // throws, the later ones are skipped.
            NotificationCenter.getInstance(TelegramAccountsFragment.selectedIndex).addObserver(this, NotificationCenter.startAutoJoin)
            NotificationCenter.getInstance(TelegramAccountsFragment.selectedIndex).addObserver(this, NotificationCenter.reportCurrentChannel)
            NotificationCenter.getInstance(TelegramAccountsFragment.selectedIndex).addObserver(this, NotificationCenter.onTelegramAccountLogout)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun animateFadeOut(view: View) {
        // The end value is -(screenHeight / 2 / 2f): with a screen height of 2000 px the view
        // rises 500 px, a quarter of the screen.
        val moveUpAnimator = ObjectAnimator.ofFloat(
            view, "translationY", 0f, -Metrics.screenHeight / 2 / 2f
        )
        // The sideways move is 48 dp, negative (leftward) for the Persian locale and positive
        // otherwise.
        val moveLeftAnimator = ObjectAnimator.ofFloat(
            view, "translationX", 0f, (if (LocaleUtils.isPersianLocale()) Metrics.dpToPx(
                48f
            ) * -1 else Metrics.dpToPx(48f))
        )

        // Each animator states its start value, so every run starts at full opacity and at the
        // origin, even though the previous run left alpha at 0 and translationY raised.
        val fadeOutAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)

        val animatorSet = AnimatorSet().apply {
            playTogether(
                moveLeftAnimator,
                moveUpAnimator,
                fadeOutAnimator
            )
            // Duration and interpolator set on the AnimatorSet apply to all three children, so
            // they start and finish together after 1.5 s.
            duration = 1500
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // Made visible only once the set starts, since the end callback of the
                    // previous run leaves it invisible.
                    view.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Only translationX is animated back to 0; translationY and alpha keep their
                    // end values until the next run resets them through its explicit start values.
                    view.visibility = View.INVISIBLE
                    view.clearAnimation()

                    view.animate().translationX(0f).start()
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    // On cancel, only the horizontal offset is reset, and only while the fragment
                    // is not detached.
                    if (!isDetached) view.animate().translationX(0f).start()
                }
            })
        }

        animatorSet.start()
    }

    private fun bindChannelPhoto(channelData: Channel?, state: JoinStatus, v: JoinChannelView) {
        // The coin branch takes priority: neither state nor channelData is looked at while the
        // type is allowed.
        if (viewModel.isTypeAllowed()) {
            v.ivChatPhoto.setImageResource(R.drawable.ic_coin_128)
            viewModel.animateCoin(v.ivChatPhoto, linearInterpolator)
        } else {
            when (state) {
                JoinStatus.IdleState -> {
                    // Stops any coin animation left from an earlier coin binding before a channel
                    // image is shown.
                    v.ivChatPhoto.clearAnimation()
                    // A null channel, as sent by the stateChannel2 collector, stops here, so that
                    // path only clears the animation.
                    channelData?.let { channel ->
                        when {
                            // Hidden channels are checked before the bot-session case and get a
                            // fixed icon with no fetch.
                            channel.hidden -> {
                                v.ivChatPhoto.setImageResource(R.drawable.ic_hidden_channel)
                            }
                            // In a bot session only the letter placeholder is shown; no chat is
                            // fetched.
                            viewModel.isBotSession() -> {
                                v.ivChatPhotoEmpty.visibility = View.VISIBLE
                                v.ivChatPhoto.visibility = View.GONE

                                // The placeholder is the title's first character in upper case,
                                // e.g. "news" gives "N".
                                v.ivChatPhotoEmpty.setPlaceholder(
                                    channel.title.first().toString().uppercase(),
                                    avatarSize
                                )
                            }
                            else -> {
                                // The placeholder is shown first, so something is visible while
                                // the chat is fetched in the background.
                                v.ivChatPhotoEmpty.visibility = View.VISIBLE
                                v.ivChatPhoto.visibility = View.GONE

                                try {
                                    v.ivChatPhotoEmpty.setPlaceholder(
                                        channel.title.first().toString().uppercase(),
                                        avatarSize
                                    )
                                    // The fetch suspends inside a fragment coroutine; a null
                                    // result leaves the placeholder in place.
                                    launchInFragment {
                                        viewModel.fetchChat(channel.tgChannelId, channelData.username, TelegramAccountsFragment.selectedIndex)
                                            ?.let {
                                                // Checked again after the suspension, because the
                                                // coin may have been bound in the meantime and
                                                // swapping views now would hide it.
                                                if (!viewModel.isTypeAllowed()) {
                                                    v.ivChatPhotoEmpty.visibility = View.GONE
                                                    v.ivChatPhoto.visibility = View.VISIBLE
                                                    // Loads the fetched chat's photo into the round
                                                    // view, passing 16 dp converted to pixels and the
                                                    // selected account index.
                                                    v.ivChatPhoto.addItem(
                                                        it,
                                                        Metrics.dpToPxInt(16),
                                                        TelegramAccountsFragment.selectedIndex
                                                    )
                                                }
                                            }
                                    }
                                } catch (ignore: Exception) {

                                }
                            }
                        }
                    }
                }
                else -> {
                    // For every non-idle state the coin animation is stopped; a state whose
                    // iconRes is 0 leaves the current image unchanged.
                    v.ivChatPhoto.clearAnimation()
                    if (state.iconRes != 0) {
                        v.ivChatPhoto.x(
                            state.iconRes,
                            getThemeColor(requireContext(), R.attr.dividerColor)
                        )
                    }
                }
            }
        }
    }

    private fun startAutoJoinWithRetry() {
        // A fresh counter starting at 0 for each startAutoJoin notification, so retries never
        // carry over from an earlier request.
        val retryCount = Ref.IntRef()
        autoJoinWithRetry(retryCount)
    }

    /**
     * Retries by calling itself right away, with no delay. The counter is shared by the failure
     * path and the not-added path, and retrying continues while it is at most 15: starting at 0,
     * runAutoJoin can be tried up to 17 times before the counter reaches 16 and recursion stops.
     */
    private fun autoJoinWithRetry(retryCount: Ref.IntRef) {
        if (isAdded) {
            try {
                viewModel.runAutoJoin()
            } catch (ignore: Exception) {
                if (retryCount.element <= 15) {
                    retryCount.element = retryCount.element + 1
                    autoJoinWithRetry(retryCount)
                }
            }
        } else {
            if (retryCount.element <= 15) {
                retryCount.element = retryCount.element + 1
                autoJoinWithRetry(retryCount)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Relies on onCreateView having returned a JoinChannelView.
        val v = view as JoinChannelView
        v.toolbar.setupWithNavController(findNavController())
        // The flag is set on the activity window, not on this fragment's view, and is cleared when
        // the view is destroyed.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Fills the account header asynchronously; the bot-session check and fetchUser may
        // suspend.
        launchInFragment {
            // In a bot session the header always uses the empty-photo view, filled either with a
            // saved image or with a letter placeholder.
            if (viewModel.isBotSession()) {
                v.userInfo.ivChannelPhoto.visibility = View.GONE
                v.userInfo.ivChannelPhotoEmpty.visibility = View.VISIBLE
                val userPhotoTd =
                    PreferencesRepo.getInstance(TelegramAccountsFragment.selectedIndex).userProfTdLib
                // An empty saved value falls through to the letter placeholder.
                if (userPhotoTd.isNotEmpty()) {
                    val transition = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
                    // The image is centre-cropped and then clipped to a circle, cross-faded over
                    // what was shown before, and cached on disk with DiskCacheStrategy.ALL.
                    Glide.with(requireContext()).load(userPhotoTd)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.withCrossFade(transition))
                        .circleCrop()
                        .into(v.userInfo.ivChannelPhotoEmpty)
                } else v.userInfo.ivChannelPhotoEmpty.setPlaceholder(
                    navArgs.title.first().toString().uppercase(),
                    navArgs.avatarSize
                )
            } else {
                // The fetched user is stored on the view model, so it is also held there beyond
                // this coroutine.
                viewModel.user = viewModel.fetchUser(navArgs.id, navArgs.username, navArgs.phone, TelegramAccountsFragment.selectedIndex)

                // The real photo view is used only when both the user and its photo exist;
                // otherwise the letter placeholder is used.
                if (viewModel.user != null && viewModel.user?.photo != null) {
                    v.userInfo.ivChannelPhoto.visibility = View.VISIBLE
                    v.userInfo.ivChannelPhotoEmpty.visibility = View.GONE
                    v.userInfo.ivChannelPhoto.setUserPhoto(viewModel.user)
                } else {
                    v.userInfo.ivChannelPhoto.visibility = View.GONE
                    v.userInfo.ivChannelPhotoEmpty.visibility = View.VISIBLE
                    v.userInfo.ivChannelPhotoEmpty.setPlaceholder(
                        navArgs.title.first().toString().uppercase(),
                        navArgs.avatarSize
                    )
                }
            }
        }

        launchInFragment {
            // Always passes a null channel, so only the coin, state-icon and clear-animation paths
            // of bindChannelPhoto run from here.
            viewModel.stateChannel2.collectLatest { state ->
                bindChannelPhoto(null, state, v)
            }
        }

        launchInFragment {
            viewModel.pendingFlow.collectLatest {

            }
        }

        // Title and subtitle are set straight away from navArgs, before the header coroutine
        // finishes.
        v.userInfo.tvChannelTitle.text = navArgs.title
        // The Persian locale puts the flag after the formatted number; other locales put it
        // before.
        v.userInfo.tvSubtitle.text = if (LocaleUtils.isPersianLocale()) {
            PhoneNumberUtil.formatInternational(navArgs.phone) + " " + navArgs.countryFlag
        } else {
            navArgs.countryFlag + " " + PhoneNumberUtil.formatInternational(navArgs.phone)
        }

        // Logout passes the selected account index to the navigation action.
        v.bLogout.setOnClickAction {
            findNavController().navigate(MainNavDirections.actionLogout(TelegramAccountsFragment.selectedIndex))
        }

        // Logs whether the retry happened offline or online, then reloads through ChannelsLoader
        // in a new coroutine.
        v.errorView.btnErrorAction.setOnClickAction {
            if (ConnectionUtil.isNetworkDisconnected()) {
                AnalyticsEvents.logRetryOffline()
            } else AnalyticsEvents.logRetryOnline()
            launchInFragment {
                ChannelsLoader(this@JoinFragment)(this)
            }
        }

        v.btnNext.setOnClickAction {
            // While the type is allowed, Next acts as a stop button for auto join; otherwise it
            // moves to the next channel.
            if (viewModel.isTypeAllowed()) {
                v.ivChatPhoto.clearAnimation()
                // Read before stopping, so both the analytics branch and JoinRetry use the state
                // as it was when the button was tapped.
                val value = viewModel.joinFlow.value
                when (value) {
                    JoinStatus.AutoJoining -> {
                        AnalyticsEvents.logStopAutoJoinWhileJoining()
                    }
                    JoinStatus.AutoJoinInternetError -> {
                        AnalyticsEvents.logStopAutoJoinInternetError()
                    }
                    JoinStatus.AutoJoinVpnError -> {
                        AnalyticsEvents.logStopAutoJoinVpnError()
                    }
                    JoinStatus.AutoJoinRestriction -> {
                        AnalyticsEvents.logStopAutoJoinRestriction()
                    }
                    else -> {
                        AnalyticsEvents.logStopAutoJoin()
                    }
                }
                LogUtil.getInstance(TelegramAccountsFragment.selectedIndex).log("User stopped auto join")
                // The controller is stopped first, then the disabled setting is stored, and only
                // then does JoinRetry run.
                viewModel.autoJoinController.stopAutoJoin()
                viewModel.setAutoJoinEnabled(false)
                launchInFragment {
                    JoinRetry(value, this@JoinFragment)()
                }
            } else {
                AnalyticsEvents.logNextChannel()
                viewModel.nextChannel()
            }
        }

        v.btnJoin.setOnClickAction {
            // Taps are ignored while auto joining or in any of the three restriction states.
            if (viewModel.joinFlow.value != JoinStatus.AutoJoining && viewModel.joinFlow.value != JoinStatus.TooManyChannels && viewModel.joinFlow.value != JoinStatus.TooManyLeftRestriction && viewModel.joinFlow.value != JoinStatus.JoinRestriction) {
                // The offline check comes before the VPN check, so an offline device always sees
                // the internet message.
                if (ConnectionUtil.isNetworkDisconnected()) {
                    showSnackbar(
                        requireContext().getString(R.string.internet_error)
                    )
                } else {
                    if (ConnectionUtil.isIranWithoutTunnel()) {
                        showSnackbar(
                            requireContext().getString(R.string.connect_vpn)
                        )
                    } else {
                        // The join starts before the warning sheet opens, and the flag is cleared
                        // before navigating, so the warning appears once.
                        AnalyticsEvents.logJoin()
                        viewModel.joinChannel()
                        if (viewModel.shouldShowJoinWarning()) {
                            viewModel.setShowJoinWarning(false)
                            findNavController().navigate(R.id.joinWarningBottomSheet)
                        }
                    }
                }
            }
        }

        v.btnAutoJoin.setOnClickAction {
            // While the type is allowed, this button opens the speed sheet instead of starting
            // auto join.
            if (viewModel.isTypeAllowed()) {
                when (viewModel.joinFlow.value) {
                    JoinStatus.AutoJoining -> {
                        AnalyticsEvents.logAutoJoinSpeedWhileJoining()
                    }
                    JoinStatus.AutoJoinInternetError -> {
                        AnalyticsEvents.logAutoJoinSpeedInternetError()
                    }
                    JoinStatus.AutoJoinVpnError -> {
                        AnalyticsEvents.logAutoJoinSpeedVpnError()
                    }
                    JoinStatus.AutoJoinRestriction -> {
                        AnalyticsEvents.logAutoJoinSpeedRestriction()
                    }
                    else -> {
                        AnalyticsEvents.logAutoJoinSpeed()
                    }
                }
                findNavController().navigate(R.id.autoJoinSpeedBottomSheet)
            } else {
                // Uses the same two connection checks as the join button, in the same order.
                if (ConnectionUtil.isNetworkDisconnected()) {
                    showSnackbar(
                        requireContext().getString(R.string.internet_error)
                    )
                } else {
                    if (ConnectionUtil.isIranWithoutTunnel()) {
                        showSnackbar(
                            requireContext().getString(R.string.connect_vpn)
                        )
                    } else {
                        when (viewModel.joinFlow.value) {
                            JoinStatus.Restricted -> {
                                AnalyticsEvents.logStartAutoJoinRestricted()
                            }
                            JoinStatus.EndOfList -> {
                                AnalyticsEvents.logStartAutoJoinEndOfList()
                            }
                            else -> {
                                AnalyticsEvents.logStartAutoJoin()
                            }
                        }
                        // Starting follows the same order as stopping: controller first, then the
                        // stored setting. The warning uses its own flag but the same bottom sheet
                        // as a manual join.
                        viewModel.autoJoinController.startAutoJoin()
                        viewModel.setAutoJoinEnabled(true)
                        if (viewModel.shouldShowAutoJoinWarning()) {
                            viewModel.setShowAutoJoinWarning(false)
                            findNavController().navigate(R.id.joinWarningBottomSheet)
                        }
                    }
                }
            }
        }

        v.tvLearnMore.setOnClickAction {
            AnalyticsEvents.logLearnMore()
            // Learn more logs analytics before navigating.
            findNavController().navigate(MainNavDirections.actionLearnMore())
        }

        v.ibOptions.setOnClickAction {
            // The options action is logged, then openChannel runs in a coroutine with this
            // fragment.
            AnalyticsEvents.logOptions()
            launchInFragment {
                openChannel(this@JoinFragment)
            }
        }

        launchInFragment {
            viewModel.nextChatChannel.collectLatest { data ->

            }
        }

        launchInFragment {
            viewModel.loadingFlow.collectLatest {

            }
        }

        launchInFragment {
            // errorFlow and stateChannel both feed a new ErrorMessageCollector created for each
            // emission.
            viewModel.errorFlow.collectLatest { error ->
                ErrorMessageCollector(this@JoinFragment).emit(error)
            }
        }

        launchInFragment {
            // Each progress value is paired with joinFlow's value at the moment of emission, not
            // with the state that produced the progress.
            viewModel.progressFlow.collectLatest { progress ->
                JoinTimerCollector(this@JoinFragment, v).emit(viewModel.joinFlow.value to progress)
            }
        }

        launchInFragment {
            viewModel.stateChannel.collectLatest { state ->
                ErrorMessageCollector(this@JoinFragment).emit(state)
            }
        }

        launchInFragment {
            viewModel.visibilityState.collectLatest { visibility ->

            }
        }

        launchInFragment {
            viewModel.errorChannel.collectLatest { errorMessage ->

            }
        }

        launchInFragment {
            viewModel.joinResults.collectLatest { joinResult ->

            }
        }

        launchInFragment {
            // Each animationFlow value goes to a new CoinIconCollector bound to this view.
            viewModel.animationFlow.collectLatest { shouldAnimate ->
                CoinIconCollector(v, this@JoinFragment).emit(shouldAnimate)
            }
        }

        launchInFragment {
            // combine emits only after both flows have produced a value, then on every change of
            // either; collectLatest cancels an unfinished bind when a newer pair arrives.
            combine(viewModel.nextChatChannel, viewModel.joinFlow) { channel, state -> channel to state }
                .collectLatest { bind(this@JoinFragment, it, v) }
        }

        launchInFragment {
            // Uses collect rather than collectLatest, so each state's handling runs to the end
            // before the next state is handled.
            IdleOrDefaultFlow(viewModel.joinFlow).collect { invokeForState(v, this@JoinFragment, it) }
        }

        launchInFragment {
            // This collector object, and those in the next two blocks, are created once per view
            // and receive every value in order.
            viewModel.restrictionSnackbarFlow.collect(RestrictionSnackbarCollector(this@JoinFragment))
        }

        launchInFragment {
            viewModel.dataStore.autoJoinSpeed.collect(SpeedLabelCollector(this@JoinFragment, v))
        }

        launchInFragment {
            viewModel.autoJoinRepo.getJoinCountFlow().collect(GainedCoinsCollector(v, this@JoinFragment))
        }

        launchInFragment {
            viewModel.eventsFlow.collectLatest { event ->

            }
        }
    }

    override fun onPause() {
        // Hides the snackbar while the fragment is not in the foreground; the reference is kept
        // for onResume.
        snackbar?.dismiss()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // With the type not allowed, the stored snackbar stays hidden after a resume.
        if (!viewModel.isTypeAllowed()) return
        snackbar?.show()
    }

    override fun didReceivedNotification(id: Int, account: Int, vararg args: Any?) {
        // These three ids are the ones registered in onCreate; any other id is ignored.
        if (id == NotificationCenter.startAutoJoin) {
            startAutoJoinWithRetry()
        } else if (id == NotificationCenter.reportCurrentChannel) {
            // Requires a String as the first argument; any other value or a missing argument makes
            // this line throw.
            val s = args[0] as String
            viewModel.reportChannel(s)
        } else if (id == NotificationCenter.onTelegramAccountLogout) {
            // The view model's logout handling runs at once, before the fragment is popped.
            viewModel.onAccountLogout()
            // Popping is delayed by 200 ms after onAccountLogout and is skipped if the fragment
            // is no longer added by then.
            Handler(Looper.getMainLooper()).postDelayed({
                if (isAdded) findNavController().popBackStack()
            }, 200)
        }
    }
}
