/*
 * Reads the privacy policy from the app's assets in the current locale's language. It renders the
 * text with Markwon and emits the result once for each collection, with the file work done on the
 * IO dispatcher.
 */
package ralrira.viewModels

import androidx.lifecycle.ViewModel
import io.noties.markwon.Markwon
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.locale.LocaleUtils
import org.telegram.messenger.ApplicationLoader

class PrivacyPolicyViewModel: ViewModel() {

    /**
     * This getter reads the application context again on every access.
     */
    private val context get() = ApplicationLoader.applicationContext;
    val privacyPolicy = flow {
        // Any language code other than "fa" falls back to the English file.
        val filePath = when(LocaleUtils.getLanguageCode()){
            "fa" ->  "privacy-policy-farsi.txt"
            else ->  "privacy-policy-english.txt"
        }
        val inputStream = context.resources.assets.open(filePath)
        val buffer = BufferedReader(InputStreamReader(inputStream))
        val policyText = buffer.readText()
        buffer.close()
        // toMarkdown returns styled text ready for a TextView.
        val htmlText = Markwon.create(context).toMarkdown(policyText)
        emit(htmlText)
    }.flowOn(Dispatchers.IO)


}
