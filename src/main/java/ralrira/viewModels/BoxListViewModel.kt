/*
 * Builds the option list for a box-style picker and tracks which option is selected. The list's
 * contents are chosen once, when the view model is created, from the key SettingFragment reports:
 * night-mode choices, two language choices, or two launch-tab choices. Screens observe the items
 * flow. Calling selectItem replaces the list with copies in which only the matching id is marked
 * selected.
 */
package ralrira.viewModels

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.viewModelScope
import gram.members.android.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.locale.isPersianLocale
import ralrira.UserSpecificViewModel
import ralrira.data.models.BoxListItem
import ralrira.ui.fragments.SettingFragment

class BoxListViewModel : UserSpecificViewModel() {

    /**
     * The branch is picked only at construction, so a later change of the selected key does not
     * rebuild the list. In the night-mode branch the ids are AppCompatDelegate mode constants, so
     * selectItem(AppCompatDelegate.MODE_NIGHT_YES) marks the "enabled" row.
     */
    val items = MutableStateFlow(
        when {
            SettingFragment.getSelectedKey() == "night_mode" -> listOf(
                BoxListItem(
                    id = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
                    title = R.string.system_default,
                    icon = 0,
                    isSelected = getNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                ),
                BoxListItem(
                    id = AppCompatDelegate.MODE_NIGHT_YES,
                    title = R.string.enabled,
                    icon = 0,
                    isSelected = getNightMode() == AppCompatDelegate.MODE_NIGHT_YES
                ),
                BoxListItem(
                    id = AppCompatDelegate.MODE_NIGHT_NO,
                    title = R.string.disabled,
                    icon = 0,
                    isSelected = getNightMode() == AppCompatDelegate.MODE_NIGHT_NO
                )
            )

            // Language ids are plain indexes 0 and 1. Because both flags derive from
            // isPersianLocale, exactly one of the two starts selected.
            SettingFragment.getSelectedKey() == "choose_language" -> listOf(
                BoxListItem(
                    id = 0,
                    title = R.string.farsi,
                    icon = 0,
                    isSelected = isPersianLocale()
                ),
                BoxListItem(
                    id = 1,
                    title = R.string.english,
                    icon = 0,
                    isSelected = !isPersianLocale()
                )
            )

            else -> listOf(
                BoxListItem(
                    id = 0,
                    title = R.string.home,
                    icon = R.drawable.ic_home_fill_blue_20,
                    isSelected = getSelectedTab() == 0
                ),
                BoxListItem(
                    id = 1,
                    title = R.string.coin,
                    icon = R.drawable.ic_coin_fill_blue_20,
                    isSelected = getSelectedTab() == 1
                )
            )
        }
    )

    private fun getNightMode(): Int {
        return AppCompatDelegate.getDefaultNightMode()
    }

    /**
     * The tab branch compares this stored launch screen with ids 0 and 1, so any other stored
     * value leaves both tabs unselected.
     */
    fun getSelectedTab(): Int {
        return accountPreferences.launchScreen
    }

    /**
     * Reads the current list and emits copies with isSelected true only where the id equals
     * selectedId. An id that matches nothing clears every selection. Nothing is persisted here.
     */
    fun selectItem(selectedId: Int) = viewModelScope.launch {
        items.first().map {
            it.copy(
                isSelected = selectedId == it.id
            )
        }.also { items.emit(it) }
    }


    /** The forms the screens call. */
    @JvmName("getItemsValue")
    fun getItems() = items
}
