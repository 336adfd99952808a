/*
 * Produces one display string of recent changes in textFlow. loadRecentChanges first awaits the
 * remote fetch, which stores its result in recentChanges, and only then checks that field. If it
 * is null, the asset file is read and its markers are stripped. Otherwise the current locale's
 * added and fixed lists are joined into text.
 */
package ralrira.viewModels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.locale.LocaleUtils
import ralrira.UserSpecificViewModel
import org.telegram.messenger.ApplicationLoader
import app.model2.RecentChangesData
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

class RecentChangesViewModel : UserSpecificViewModel() {

    var recentChanges: RecentChangesData? = null

    val textFlow = MutableStateFlow("")

    fun loadRecentChanges(): Job = viewModelScope.launch {
        // get data from api
        getRecentChangesFromApi()

        // api response is null, load from asset file
        if (recentChanges == null) {
            loadRecentChangesText()
        } else {
            // change data type
            updateChangesText(recentChanges!!)
        }
    }

    /**
     * counter belongs to this call and is shared by the recursive send, giving one attempt plus at
     * most two retries; a non-200 response sets null without retrying.
     */
    private suspend fun getRecentChangesFromApi() {
        var counter = 0

        // retries up to two more times on failure
        suspend fun send() {
            try {
                val configResponse = remoteRepo.getRecentChanges()
                recentChanges = if (configResponse.code == 200) {
                    configResponse.data.data
                } else {
                    null
                }
            } catch (e: Exception) {
                if (counter < 2) {
                    counter++
                    send()
                } else {
                    recentChanges = null
                }
            }
        }

        // The fallback clears recentChanges, so loadRecentChanges then takes the asset path.
        runWithTimeoutOrFallback(
            timeout = 3000,
            block = { send() },
            fallback = {
                recentChanges = null
            },
        )
    }

    private suspend fun loadRecentChangesText() {
        // asset file handling
        val assetFile =
            if (LocaleUtils.getLanguageCode() == "fa") {
                "recent-changes-farsi.txt"
            } else {
                "recent-changes-english.txt"
            }


        // read file
        val inputStream: InputStream = ApplicationLoader.applicationContext.resources.assets.open(assetFile)

        BufferedReader(InputStreamReader(inputStream)).run {
            // replace removes these words everywhere, not just at the start; "* added A * fixed B"
            // becomes "A  B".
            val text = readText().replace("*", "").replace("added ", "").replace("fixed ", "").trim()
            close()
            textFlow.emit(text)
        }

    }

    private suspend fun updateChangesText(remoteData: RecentChangesData) {
        var updatedText = ""
        if (LocaleUtils.isPersianLocale()) {
            // The separator is always appended after the added part, so added [a, b] with fixed
            // [c] gives "a \n\nb \n\nc", and an empty added list still leaves a leading " \n\n".
            updatedText += remoteData.addedMessageFa.joinToString(" \n\n") + " \n\n"
            updatedText += remoteData.fixedMessageFa.joinToString(" \n\n")
        } else {
            updatedText += remoteData.addedMessageEn.joinToString(" \n\n") + " \n\n"
            updatedText += remoteData.fixMessageEn.joinToString(" \n\n")
        }
        textFlow.emit(updatedText)
    }

}
