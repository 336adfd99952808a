/*
 * Builds the profile screen's list and publishes it through itemsFlow: a title row (email, phone
 * with country flag, photo) followed by six fixed menu entries. The list is rebuilt whenever
 * changesFlow emits, whenever telegramTerminated emits true, and 100 ms after NotificationCenter
 * account 0 reports a phone change. The observer added in init is removed in onCleared. Flag
 * lookup reads a country asset once and keeps it cached in countries.
 */
package ralrira.viewModels

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.locale.LocaleManager as FlagUtil
import gram.members.android.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ralrira.UserSpecificViewModel
import ralrira.data.models.Country
import ralrira.utilities.PhoneNumberUtil
import app.model.ClickModel
import app.model.ClickModel.ClickItemModel
import app.model.ClickModel.TitleModel
import app.model.SimpleClickableItem
import org.telegram.messenger.ApplicationLoader
import org.telegram.messenger.NotificationCenter
import java.io.BufferedReader
import java.io.InputStreamReader

class ProfileViewModel : UserSpecificViewModel(),
    NotificationCenter.NotificationCenterDelegate {

    /**
     * Used twice: its emissions trigger rebuilds, and buildList reads its current value to choose
     * the notification icon.
     */
    private val changesFlow = globalDataStoreRepo.hasNewNotification

    /**
     * Holds an empty list until the first rebuild. Each rebuild emits a whole new list rather than
     * editing the old one.
     */
    val itemsFlow: MutableStateFlow<List<ClickModel>> = MutableStateFlow(emptyList())
    /**
     * Filled on the first lookup whose dialing code is not "1", then reused for the ViewModel's
     * lifetime.
     */
    private val countries = ArrayList<Country>()

    init {
        NotificationCenter.getInstance(0)
            .addObserver(this, NotificationCenter.onUserPhoneChanged)

        viewModelScope.launch {
            // buildList starts its own coroutine and returns at once, so collectLatest cannot
            // cancel a rebuild that is already running.
            changesFlow.collectLatest {
                buildList()
            }
        }

        viewModelScope.launch {
            dataStoreRepo.telegramTerminated.collectLatest { b ->
                if (b) buildList()
            }
        }

    }

    /**
     * Returns the launched Job, which every caller ignores. Overlapping rebuilds can run together,
     * and the last one to emit wins.
     */
    private fun buildList() =
        viewModelScope.launch {
            val list = arrayListOf<ClickModel>()
            val phoneNumber = globalPreferences.userNumber
            list.add(
                TitleModel(
                    globalPreferences.userEmail,
                    if (phoneNumber.isNotEmpty()) "${findCountryFlag(phoneNumber)} ${PhoneNumberUtil.formatInternational(phoneNumber)}" else "",
                    globalPreferences.userEmailPhoto
                )
            )
            // Suspends until changesFlow yields a value, so the list is never emitted before that.
            val hasNewNotif = changesFlow.first()
            val notificationIcon =
                if (hasNewNotif) R.drawable.ic_blue_notification_with_dot else R.drawable.ic_blue_notification_without_dot
            // Resolves to the standard library list builder, not this class's method, because the
            // no-argument member cannot take a lambda.
            val options = buildList {
                add(
                    ClickItemModel(
                        SimpleClickableItem(
                            R.string.account_info,
                            R.drawable.ic_user_account_24, divider = false, arrow = false
                        )
                    )
                )
                add(ClickItemModel(SimpleClickableItem(R.string.payments, R.drawable.ic_my_transactions, arrow = false)))
                add(
                    ClickItemModel(
                        SimpleClickableItem(
                            R.string.notifications, notificationIcon, arrow = false
                        )
                    )
                )
                add(ClickItemModel(SimpleClickableItem(R.string.support, R.drawable.ic_support, arrow = false)))
                add(
                    ClickItemModel(
                        SimpleClickableItem(
                            R.string.settings,
                            R.drawable.ic_setting_blue, arrow = false, divider = true
                        )
                    )
                )
                add(ClickItemModel(SimpleClickableItem(R.string.logout, R.drawable.ic_logout_blue, arrow = false)))
            }
            list.addAll(options)
            itemsFlow.emit(list)
        }

    private fun findCountryFlag(userPhone: String): String {
        var flag: String
        val code = PhoneNumberUtil.getCountryCode(userPhone)
        // Dialing code 1 is mapped straight to US, so the asset is never read for it.
        if (code == "1") {
            flag = FlagUtil.getLanguageFlag("US")
        } else {
            if (countries.isEmpty()) {
                val bf = ApplicationLoader.applicationContext.resources.assets.open(
                    "countries.txt"
                )
                val reader = BufferedReader(InputStreamReader(bf))
                reader.useLines { lines ->
                    lines.forEach {
                        // Digits form the dialing code; the rest is split on ';' into letter code and name
                        val countryCode = it.filter { char -> char.isDigit() }
                        val countryName = it.filterNot { char -> char.isDigit() }

                        // For a line "7;AA;Name", removing the digits leaves ";AA;Name", which
                        // splits into ["", "AA", "Name"]. Any line with fewer than two ';' makes
                        // the indexing throw.
                        val list = countryName.trim().split(";")
                        countries.add(Country(countryName = list[2], countryCode, countryLetterCode = list[1]))
                    }
                }
            }

            var found: Country? = null

            // The first country in file order with a matching code is used. With no match, the
            // flag is an empty string.
            loop@ for (m in countries) {
                if (m.countryCode == code) {
                    found = m
                    break@loop
                }
            }

            flag = if (found == null) "" else FlagUtil.getLanguageFlag(
                found.countryLetterCode
            )
        }
        return flag
    }

    override fun didReceivedNotification(id: Int, account: Int, vararg args: Any?) {
        if (id == NotificationCenter.onUserPhoneChanged) {
            // Rebuilds on the main looper after a 100 ms delay. Every other notification id is
            // ignored.
            Handler(
                Looper.getMainLooper()
            ).postDelayed(
                { buildList() },
                100L
            )
        }
    }

    /**
     * Unregisters from the same account 0 instance that init registered with.
     */
    override fun onCleared() {
        NotificationCenter.getInstance(0).removeObserver(
            this, NotificationCenter.onUserPhoneChanged
        )
        super.onCleared()
    }
}
