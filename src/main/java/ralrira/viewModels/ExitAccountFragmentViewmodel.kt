/*
 * Asks the server whether the account may be deleted as soon as the view model is created, and
 * turns the answer into the rows of an exit-account menu. checkResponseDeleteAccount calls
 * remoteRepo.checkDeleteAccount and retries only when the call throws. buildItems then publishes
 * the rows to itemsFlow, and the status goes to resultFlow. Codes 200 and 301 both count as
 * Success, and 301 also makes the delete-account row not clickable.
 */
package ralrira.viewModels

import androidx.lifecycle.viewModelScope
import gram.members.android.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ralrira.UserSpecificViewModel
import org.telegram.messenger.LocaleController
import app.model2.DeleteAccountResponse
import app.model.ListRowModel
import ralrira.data.remote.ApiCallState

class ExitAccountFragmentViewmodel : UserSpecificViewModel() {

    /**
     * Starts as Loading, so observers see a pending state before the request launched from init
     * returns.
     */
    val resultFlow = MutableStateFlow<ApiCallState<*>>(ApiCallState.Loading<Nothing>())
    val itemsFlow = MutableStateFlow<List<ListRowModel>>(emptyList())

    init {
        checkResponseDeleteAccount()
    }

    /**
     * Rows always come in this order: email, common questions, delete account, logout. Only the
     * delete row's clickable flag depends on the response.
     */
    private suspend fun buildItems(response: DeleteAccountResponse) {
        val items = mutableListOf<ListRowModel>()

        val sendEmailTextTitle = LocaleController.getString(R.string.send_email_to_us)
        val sendEmailTextSubtitle = LocaleController.getString(R.string.mail_if_upset)
        items.add(
            ListRowModel.NormalModel(
                sendEmailTextTitle,
                sendEmailTextSubtitle,
                R.drawable.ic_simple_email_24,
                false
            )
        )

        val commonQuestionsTitle = LocaleController.getString(R.string.common_questions)
        val commonQuestionsSubtitle = LocaleController.getString(R.string.common_questions_info)
        items.add(
            ListRowModel.NormalModel(
                commonQuestionsTitle,
                commonQuestionsSubtitle,
                R.drawable.ic_question_24,
                true
            )
        )

        val deleteAccountTitle = LocaleController.getString(R.string.delete_account)
        // For example, code 301 gives false, while 200 or any failure code gives true.
        val deleteAccountClickable = response.code != 301
        items.add(ListRowModel.RedModel(deleteAccountTitle, R.drawable.ic_delete_account_24, deleteAccountClickable))

        val logoutTitle = LocaleController.getString(R.string.logout)
        items.add(ListRowModel.RedModel(logoutTitle, R.drawable.ic_logout_24, true))

        itemsFlow.value = items
    }


    fun checkResponseDeleteAccount(): Job {
        return viewModelScope.launch {
            var retryCount = 0
            while (true) {
                resultFlow.value = ApiCallState.Loading<Nothing>()
                try {
                    val response = remoteRepo.checkDeleteAccount()
                    // Items are built for every response that arrives, including one that ends as
                    // Failed, so the menu appears whatever code comes back.
                    buildItems(response)
                    if (response.code == 200 || response.code == 301)
                        resultFlow.value = ApiCallState.Success(response)
                    else
                        resultFlow.value = ApiCallState.Failed(body = response)
                    // Any response, whatever its code, ends the loop; only exceptions lead to
                    // another attempt.
                    break
                } catch (e: Exception) {
                    // give up after the third failed attempt, otherwise retry after a pause
                    if (retryCount >= 2) {
                        resultFlow.value = ApiCallState.Failed<Nothing>(e)
                        break
                    }
                    // With retryCount at 0 and then 1, two 3000 ms pauses occur, so there are at
                    // most three calls and at least six seconds of waiting before Failed is set.
                    delay(3000)
                    retryCount++
                }
            }
        }
    }

    companion object
}
