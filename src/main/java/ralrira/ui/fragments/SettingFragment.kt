/*
 * Builds a settings screen from a custom layout that holds a toolbar and a RecyclerView, and fills
 * the list from the view model's item flow. Row clicks are told apart by their displayed text and
 * lead to navigation, external links, analytics events or view model calls. A choice made in the
 * box list screen comes back as the "on_box_item_selected" fragment result and is applied
 * according to its "key". Before the language, dark mode or launch screen box list opens, the
 * companion's selectedKey is set to that list's key.
 */
package ralrira.ui.fragments

import app.analytics.AnalyticsEvents
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.settings.PreferenceAccessor
import gram.members.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.locale.LocaleManager
import app.locale.LocaleUtils
import ralrira.data.local.PreferencesRepo
import ralrira.ui.adapters.SettingAdapter
import app.ui.views.SettingsView as SettingLayout
import androidx.fragment.app.viewModels
import ralrira.viewModels.SettingsViewModel
import androidx.navigation.ui.setupWithNavController
import app.locale.openUri

class SettingFragment : Fragment() {

    private val adapter = SettingAdapter()
    private val viewModel : SettingsViewModel by viewModels()
    /**
     * The cast holds because onCreateView returns a SettingLayout, and it is usable only while the
     * fragment has a view.
     */
    private val settingLayout get() = requireView() as SettingLayout

    companion object{
        /**
         * Shared by every instance of this fragment, and nothing resets it, so it keeps the last
         * list key that was opened.
         */
        var selectedKey = "night_mode"

        /** The form the list sheet's view model reads. */
        @JvmName("selectedKeyValue")
        fun getSelectedKey() = selectedKey
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The listener is registered in onCreate, so it is tied to the fragment and not to any one
        // of its views.
        super.onCreate(savedInstanceState)
        // Applies the choice made in the box list opened from this screen
        setFragmentResultListener("on_box_item_selected") { _, bundle ->
            val selectedId = bundle.getInt("selected_id")
            // A missing key is null, and null falls through to the else branch.
            val key = bundle.getString("key")

            when(key) {
                "choose_language" -> {
                    try {
                        // Id 0 maps to "fa" and any other id to "en", so 1 gives "en". Because
                        // getInt returns 0 when the entry is absent, a missing id also gives "fa".
                        val selectedLanguage = if (selectedId == 0) "fa" else "en"

                        PreferencesRepo.get(-1).setSelectedLanguage(selectedLanguage)

                        // The application context is taken now, so the delayed task does not need
                        // the fragment to still be attached.
                        val appContext = requireContext().applicationContext
                        // The language is saved first and then applied 200 ms later on the main
                        // thread.
                        Handler(Looper.getMainLooper()).postDelayed({
                            LocaleManager.applyLanguage(appContext, selectedLanguage, true)
                        }, 200)
                    }catch (e:Exception){

                    }
                }

                "night_mode" -> {
                    viewModel.setDarkMode(selectedId)
                }

                else -> {
                    // Every other key lands here, including "launch_screen" and a null key.
                    viewModel.setLaunchScreen(selectedId)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
       return SettingLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Called each time a view is created, including after returning from another screen.
        viewModel.initList()

        val toolbarSetting = settingLayout.toolbarSetting
        toolbarSetting.setupWithNavController(findNavController())
        toolbarSetting.setTitle(getString(R.string.settings))


        val rvSetting = settingLayout.rvSetting

        // With no item animator, list updates show without change animations.
        rvSetting.setItemAnimator(null)

        // The row text is compared with strings resolved in the current locale, so the adapter
        // must show exactly these strings.
        adapter.onClickableItemClickedListener = {

            if (it == getString(R.string.recent_changes)) {
                AnalyticsEvents.logRecentChangesClicked()

                try{
                    findNavController().navigate(R.id.actionSettingsFragmentToRecent)
                }catch (e:Exception){

                }
            } else if (it == getString(R.string.language)) {
                selectedKey = "choose_language"
                AnalyticsEvents.logLanguageClicked()

                try{
                    findNavController().navigate(BoxListNavDirections.create(viewModel.getLanguageItems(), "choose_language"))
                }catch (e:Exception){

                }
            } else if (it == getString(R.string.terms_of_services)) {
                AnalyticsEvents.logTermsOfServicesClicked()
                openUri(requireContext(), PreferenceAccessor.termsOfServicesUrl())

            } else if (it == getString(R.string.privacy_policy)) {
                AnalyticsEvents.logPrivacyPolicyClicked()
                openUri(requireContext(), PreferenceAccessor.privacyPolicyUrl())

            } else if (it == getString(R.string.about_ralrira , getString(R.string.market_name) ,"10.2.1")) {
                AnalyticsEvents.logAboutClicked()

                openUri(requireContext(), if (LocaleUtils.isPersianLocale())
                    PreferenceAccessor.persianAboutUrl()
                else
                    PreferenceAccessor.defaultAboutUrl())
            }else if (it == getString(R.string.dark_mode)){
                selectedKey = "night_mode"

                try{
                    findNavController().navigate(BoxListNavDirections.create(viewModel.getDarkModeItems(), "night_mode"))
                }catch (e:Exception){

                }

            }else if (it == getString(R.string.launch_screen)){
                selectedKey = "launch_screen"

                try{
                    findNavController().navigate(BoxListNavDirections.create(viewModel.getLaunchScreenItems(), "launch_screen"))
                }catch (e:Exception){

                }

            }else if (it == getString(R.string.set_password)){

                try{
                    findNavController().navigate(R.id.setPasswordFragment)
                }catch (e:Exception){

                }

            }else if (it == getString(R.string.change_password)){

                try{
                    findNavController().navigate(R.id.change_password_profile_nav_graph)
                }catch (e:Exception){

                }

            }else if (it == "Clear preference"){
                viewModel.resetSettings()
            }
        }

        // The two checks are separate ifs, and each call sends only its own setting, with null for
        // the other.
        adapter.onSwitchableItemClickedListener = { s, b ->
            if (s == getString(R.string.order_notification)) {
                AnalyticsEvents.logOrderNotificationToggled()

                viewModel.sendOrderNotificationSetting(orderSetting = b, compensatorySetting = null)
            }
            if (s == getString(R.string.compensatory_notification)) {
                AnalyticsEvents.logCompensatoryNotificationToggled()
                viewModel.sendOrderNotificationSetting(orderSetting = null, compensatorySetting = b)
            }
        }

        rvSetting.setAdapter(adapter)

        // Scoped to the view lifecycle, so collection stops when the view is destroyed, and
        // collectLatest drops a list that is superseded before it is handled.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getItemsFlow().collectLatest { items ->
                   adapter.submitList(items)
            }
        }
    }
}
