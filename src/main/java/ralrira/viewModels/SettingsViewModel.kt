/*
 * Builds the settings screen's rows, publishes them through a state flow, and applies the user's
 * choices for night mode and launch screen. initList reads the current preferences and string
 * resources, assembles titled sections in display order and emits the whole list. setDarkMode and
 * setLaunchScreen store a new value and then rebuild the list, so the shown values follow the
 * change. The get…Items methods build the option sheets and mark the current value as selected.
 * Notification switch changes go to the server through a retrying send, and resetSettings clears
 * both preference stores while keeping the API token.
 */
package ralrira.viewModels

import app.analytics.PaymentGateway
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.viewModelScope
import api.model.OrderNotificationSettingBody
import api.model.OrderNotificationSettingBodyData
import gram.members.android.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.locale.isPersianLocale
import ralrira.UserSpecificViewModel
import ralrira.viewModels.settingsBoxListItem as BoxListItem
import app.model.ActionModel
import org.telegram.messenger.ApplicationLoader

class SettingsViewModel : UserSpecificViewModel() {
    /**
     * Stays empty until initList first emits, and each emit replaces the whole list.
     */
    val itemsFlow = MutableStateFlow<List<ActionModel>>(emptyList())

    private val appContext
        get() = ApplicationLoader.applicationContext

    /**
     * Read on every access, so after setDarkMode it reports the newly applied mode.
     */
    private val nightMode
        get() = AppCompatDelegate.getDefaultNightMode()

    /**
     * Read live from account preferences; 0 is the home screen and 1 is the coin screen, matching
     * the ids in getLaunchScreenItems.
     */
    val launchScreen
        get() = accountPreferences.launchScreen

    /**
     * Each call launches a new coroutine that builds a fresh list, and the order of the `items +=`
     * steps is the order of the rows on screen.
     */
    fun initList() =
        viewModelScope.launch {
            val items = arrayListOf<ActionModel>()

            items += ActionModel.TitleDividerModel(
                title = appContext.getString(R.string.general),
                showDivider = false
            )

            // The language option is hidden on these markets
            if (PaymentGateway.paymentGateway != "cafebazaar" && PaymentGateway.paymentGateway != "myket") {
                items += ActionModel.ClickableModel(
                    title = appContext.getString(R.string.language),
                    value = null
                )
            }

            // A night mode outside the three ids (the unset default) shows as the system default.
            items += ActionModel.ClickableModel(
                title = appContext.getString(R.string.dark_mode),
                value = appContext.getString((getDarkModeItems().firstOrNull { it.id == nightMode } ?: getDarkModeItems().first()).titleRes)
            )

            // Any value other than 0 is labelled as coin; for example, 1 shows the coin string.
            items += ActionModel.ClickableModel(
                title = appContext.getString(R.string.launch_screen),
                value = appContext.getString(if (launchScreen == 0) R.string.home else R.string.coin)
            )

            items += ActionModel.TitleDividerModel(
                title = appContext.getString(R.string.notification)
            )

            // Both notification switches start checked here rather than from a stored state.
            items += ActionModel.SwitchableModel(
                key = "ORDER_NOTIFICATION_SETTING",
                checked = true,
                title = appContext.getString(R.string.order_notification),
                desc = appContext.getString(R.string.order_notification_exp)
            )

            items += ActionModel.SwitchableModel(
                key = "LEFT_NOTIFICATION_SETTING",
                checked = true,
                title = appContext.getString(R.string.compensatory_notification),
                desc = appContext.getString(R.string.compensatory_notification_exp)
            )

            items += ActionModel.TitleDividerModel(
                title = appContext.getString(R.string.privacy_and_security)
            )

            // The one flag picks both the title and the subtitle, so the row reads either "set" or
            // "change" wording throughout.
            val hasSetPassword = globalPreferences.hasSetPassword
            items += ActionModel.ClickableModel(
                title = appContext.getString(if (hasSetPassword) R.string.change_password else R.string.set_password),
                value = appContext.getString(if (hasSetPassword) R.string.change_password_exp else R.string.set_password_exp)
            )

            items += ActionModel.TitleDividerModel(
                title = appContext.getString(R.string.other)
            )

            items += ActionModel.ClickableModel(
                title = appContext.getString(R.string.terms_of_services),
                value = null
            )

            items += ActionModel.ClickableModel(
                title = appContext.getString(R.string.privacy_policy),
                value = null
            )

            items += ActionModel.ClickableModel(
                title = appContext.getString(R.string.recent_changes),
                value = null
            )

            // The about text is formatted with the market name and a fixed version string as its
            // two arguments.
            items += ActionModel.ClickableModel(
                title = appContext.getString(
                    R.string.about_ralrira,
                    appContext.getString(R.string.market_name),
                    "10.2.1"
                ),
                value = null
            )

            // A StateFlow drops a value equal to its current one, so rebuilding an unchanged list
            // does not notify collectors.
            itemsFlow.emit(items)
        }

    fun sendOrderNotificationSetting(
        orderSetting: Boolean?,
        compensatorySetting: Boolean?,
    ) = viewModelScope.launch {
        // Retries every five seconds until the request succeeds
        suspend fun send(
            orderSetting: Boolean?,
            compensatorySetting: Boolean?,
        ) {
            // Either flag may be null and is sent as given in the request body.
            try {
                val transactionBody = OrderNotificationSettingBody(
                    data = OrderNotificationSettingBodyData(
                        orderNotificationState = orderSetting,
                        leftNotificationState = compensatorySetting,
                    )
                )
                remoteRepo.sendOrderNotificationSetting(transactionBody)
            } catch (e: Exception) {
                // When the view model's scope is cancelled, this delay throws a cancellation
                // exception that escapes the catch block, which ends the retry loop.
                delay(5000)
                send(orderSetting, compensatorySetting)
            }
        }

        send(orderSetting, compensatorySetting)
    }

    /**
     * The ids are the values setLaunchScreen stores, so a chosen id can be passed straight back.
     */
    fun getLaunchScreenItems() =
        arrayOf(
            BoxListItem(
                id = 0,
                titleRes = R.string.order,
                iconRes = R.drawable.ic_home_outline_24,
                selected = launchScreen == 0
            ),
            BoxListItem(
                id = 1,
                titleRes = R.string.coin,
                iconRes = R.drawable.ic_coin_outline_24,
                selected = launchScreen == 1
            )
        )

    /**
     * The ids are the AppCompatDelegate mode constants, so a chosen id can go straight to
     * setDarkMode. The first entry doubles as the fallback that initList uses for unknown modes.
     */
    fun getDarkModeItems() =
        arrayOf(
            BoxListItem(
                id = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
                titleRes = R.string.system_default,
                iconRes = 0,
                selected = nightMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            ),
            BoxListItem(
                id = AppCompatDelegate.MODE_NIGHT_YES,
                titleRes = R.string.enabled,
                iconRes = 0,
                selected = nightMode == AppCompatDelegate.MODE_NIGHT_YES
            ),
            BoxListItem(
                id = AppCompatDelegate.MODE_NIGHT_NO,
                titleRes = R.string.disabled,
                iconRes = 0,
                selected = nightMode == AppCompatDelegate.MODE_NIGHT_NO
            )
        )

    /**
     * Exactly one entry is selected, chosen by whether the current locale is Persian.
     */
    fun getLanguageItems() =
        arrayOf(
            BoxListItem(
                id = 0,
                titleRes = R.string.farsi,
                iconRes = 0,
                selected = isPersianLocale
            ),
            BoxListItem(
                id = 1,
                titleRes = R.string.english,
                iconRes = 0,
                selected = !isPersianLocale
            )
        )

    /**
     * The mode is first persisted, then applied app-wide, and then the list is rebuilt so the dark
     * mode row shows the new value.
     */
    fun setDarkMode(mode: Int) {
        globalPreferences.setNightMode(mode)
        AppCompatDelegate.setDefaultNightMode(mode)
        initList()
    }

    /**
     * The value is written first so that initList reads it back for the launch screen row.
     */
    fun setLaunchScreen(launchScreen: Int) {
        accountPreferences.launchScreen = launchScreen
        initList()
    }

    fun resetSettings() {
        // The token (kept in the global store, where login writes it) is read before the stores
        // are cleared and written back after, so the user stays signed in.
        val savedApiToken = globalPreferences.apiToken
        accountPreferences.clear()
        globalPreferences.clear()
        globalPreferences.apiToken = savedApiToken
    }

    /** The forms the screens call. */
    @JvmName("getItemsFlowValue")
    fun getItemsFlow() = itemsFlow
}

/** The list sheet's rows as this view model builds them. */
internal fun settingsBoxListItem(id: Int, titleRes: Int, iconRes: Int, selected: Boolean) =
    ralrira.data.models.BoxListItem(id, titleRes, iconRes, selected)
