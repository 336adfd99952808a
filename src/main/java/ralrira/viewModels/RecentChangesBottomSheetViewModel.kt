/*
 * Builds the list of message models shown in a recent-changes bottom sheet and publishes it
 * through changesFlow. getRecentChangesList runs in viewModelScope and starts the list with a
 * version entry. If MainViewModel.remoteRecentChangesData is set, it adds an "added" and a "fixed"
 * section from the remote lists in the current locale's language and emits. Otherwise it reads a
 * locale-specific asset text file, splits it on "*", and files each piece under a header that is
 * added once per section. The two header flags are shared object state, so each parse resets them
 * first.
 */
package ralrira.viewModels

import android.content.Context
import androidx.lifecycle.viewModelScope
import gram.members.android.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.locale.LocaleUtils
import ralrira.UserSpecificViewModel
import app.model.MessageModel
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

class RecentChangesBottomSheetViewModel : UserSpecificViewModel() {

    /**
     * Starts empty and is replaced with a whole new list on each emit, so collectors always see a
     * complete list.
     */
    val changesFlow = MutableStateFlow<List<MessageModel>>(emptyList())

    // section headers from the asset file are added only once
    private var showAddedHeader = true

    private var showFixedHeader = true

    /**
     * The Context supplies both the header strings and the asset manager; each call builds a fresh
     * list from scratch.
     */
    fun getRecentChangesList(context: Context): Job = viewModelScope.launch {
        val messageModelArrayList = arrayListOf<MessageModel>()
        // add version message
        messageModelArrayList.add(MessageModel.VersionMessage("10.2.1"))

        // remote data
        MainViewModel.remoteRecentChangesData?.let {

            // added changes
            if (it.addedMessageEn.isNotEmpty() || it.addedMessageFa.isNotEmpty()) {
                // added message title
                messageModelArrayList.add(
                    MessageModel.TitleIconMessage(
                        context.getString(R.string.added),
                        R.color.green_main,
                    )
                )

                // The remote path picks its language with isPersianLocale, while the asset path
                // below compares getLanguageCode() to "fa".
                if (LocaleUtils.isPersianLocale()) {
                    it.addedMessageFa.forEach { itemText ->
                        messageModelArrayList.add(MessageModel.ExpiryMessage(itemText))
                    }

                } else {
                    it.addedMessageEn.forEach { itemText ->
                        messageModelArrayList.add(MessageModel.ExpiryMessage(itemText))
                    }
                }

            }

            // fixed changes
            if (it.fixMessageEn.isNotEmpty() || it.fixedMessageFa.isNotEmpty()) {
                // fixed message title
                messageModelArrayList.add(
                    MessageModel.TitleIconMessage(
                        context.getString(R.string.fixed),
                        R.color.yellow_2
                    )
                )

                if (LocaleUtils.isPersianLocale()) {
                    it.fixedMessageFa.forEach { itemText ->
                        messageModelArrayList.add(MessageModel.ExpiryMessage(itemText))
                    }

                } else {
                    it.fixMessageEn.forEach { itemText ->
                        messageModelArrayList.add(MessageModel.ExpiryMessage(itemText))
                    }
                }

            }

            // return@launch ends the coroutine here, so the asset file is read only when no remote
            // data is present.
            changesFlow.emit(messageModelArrayList)
            return@launch
        }

        // asset file handling
        val assetFile =
            if (LocaleUtils.getLanguageCode() == "fa") {
                "recent-changes-farsi.txt"
            } else {
                "recent-changes-english.txt"
            }


        // read file
        val inputStream: InputStream = context.resources.assets.open(assetFile)
        // readText consumes the whole file at once, and the reader is closed right after.
        val bufferedReader = BufferedReader(InputStreamReader(inputStream))

        bufferedReader.readText().run {
            // read text data
            bufferedReader.close()
            // These flags outlive a call, so without this reset a second call would add items with
            // no section headers.
            showAddedHeader = true
            showFixedHeader = true
            // Splits on a literal asterisk; for "* added A * fixed B" the pieces are "", " added A
            // " and " fixed B ", and the empty first piece matches neither branch, so it is
            // dropped.
            split(Regex("\\*")).forEach {
                val itemText = it.trim()
                // contains matches the word anywhere in the piece, and "added" is tested first, so
                // a piece holding both words lands in the added section; removePrefix strips the
                // word only when the trimmed piece starts with it.
                if (itemText.contains("added")) {
                    // added message title
                    if (showAddedHeader) {
                        messageModelArrayList.add(
                            MessageModel.TitleIconMessage(
                                context.getString(R.string.added),
                                R.color.green_main,
                            )
                        )
                        showAddedHeader = false
                    }

                    // added message item
                    messageModelArrayList.add(MessageModel.ExpiryMessage(itemText.removePrefix("added")))
                } else if (itemText.contains("fixed")) {
                    if (showFixedHeader) {
                        // fixed message title
                        messageModelArrayList.add(
                            MessageModel.TitleIconMessage(
                                context.getString(R.string.fixed),
                                R.color.yellow_2
                            )
                        )
                        showFixedHeader = false
                    }

                    messageModelArrayList.add(MessageModel.ExpiryMessage(itemText.removePrefix("fixed")))
                }
            }

            changesFlow.emit(messageModelArrayList)
        }

    }

}
