/*
 * Sends user feedback to the remote repository. When the send is not confirmed, it keeps the
 * message in account preferences. It also passes navigation directions to the screen through a
 * channel read as a flow, and it turns the rate prompt off.
 */
package ralrira.viewModels

import android.os.Build
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.util.Locale
import ralrira.UserSpecificViewModel
import androidx.navigation.NavDirections as NavDirection
import api.model.SendFeedbackBody
import api.model.SendFeedbackBodyData

class RateUsViewModel : UserSpecificViewModel() {

    private val navDirectionChannel = Channel<NavDirection?>()
    fun getNavDirectionChannel() = navDirectionChannel.receiveAsFlow()

    /**
     * Runs in a new MainScope, which is not tied to viewModelScope, so clearing the view model
     * does not cancel the send.
     */
    fun sendFeedback(message: String) = MainScope().launch {
        val feedbackBody = buildFeedbackMessage(message)
        try {
            // The third field is true only when the message is exactly "Satisfied feedback".
            val request = remoteRepo.sendFeedback(
                SendFeedbackBody(
                    SendFeedbackBodyData(
                        feedbackBody,
                        message,
                        message == "Satisfied feedback"
                    )
                )
            )
            // Codes 200 and 301 clear the stored feedback. Any other code, or a thrown exception,
            // stores the message.
            when (request.code) {
                200 -> {
                    accountPreferences.setFeedback(null)
                }
                301 -> {
                    accountPreferences.setFeedback(null)
                }
                else -> {
                    accountPreferences.setFeedback(message)
                }
            }
        } catch (ex: Exception) {
            accountPreferences.setFeedback(message)
        }
    }

    private fun buildFeedbackMessage(message: String): String {
        val sdkVersion = Build.VERSION.SDK_INT
        // The phone number comes from the current user, or from the stored user number when there
        // is no user.
        return "message: " + message + "<br><br>Package name:<br>gram.members.android<br><br>SDK:<br>" + sdkVersion + "<br><br>phone number:<br>" + (currentUser?.phone
            ?: accountPreferences.userNumber) + "<br><br>model:<br>" + mobileModel
    }

    private val defaultLocale get() = Locale.getDefault()

    private val mobileModel: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            val modelLower = model.lowercase(defaultLocale)
            val manufacturerLower = manufacturer.lowercase(defaultLocale)
            // If the model name contains the manufacturer, ignoring case, only the model is used:
            // manufacturer "Maker" and model "maker M1" give "Maker M1". Otherwise the result is
            // the manufacturer and the model joined by a space.
            return when {
                modelLower.contains(manufacturerLower) ->
                    model.replaceFirstChar { if (it.isLowerCase()) it.titlecase(defaultLocale) else it.toString() }
                else ->
                    (manufacturer.replaceFirstChar { if (it.isLowerCase()) it.titlecase(defaultLocale) else it.toString() }
                            + " " + model)
            }
        }

    fun setNavDirection(directions: NavDirection?) = viewModelScope.launch {
        navDirectionChannel.send(directions)
    }

    fun resetRatePrompt(){
        accountPreferences.setVersionCheckedFeedback(31195)
        accountPreferences.setShouldShowRateBottomSheet(false)
    }
}
