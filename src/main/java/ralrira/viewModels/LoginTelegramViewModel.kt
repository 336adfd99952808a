package ralrira.viewModels

import androidx.lifecycle.viewModelScope
import app.model2.CodeResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.telegram.messenger.ApplicationLoader
import org.telegram.messenger.MessagesController
import org.telegram.messenger.SRPHelper
import org.telegram.messenger.UserConfig
import org.telegram.tgnet.ConnectionsManager
import org.telegram.tgnet.TLRPC
import ralrira.UserSpecificViewModel
import ralrira.data.local.PreferencesRepo
import ralrira.data.models.Country
import ralrira.data.remote.ApiCallState
import telegram.user.TelegramUser
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.jvm.internal.Ref

/**
 * The loginTelegram graph's model: adds a Telegram account by phone number, the code Telegram
 * sends, and the two-step password where the account has one. Each step posts its result to its
 * own state flow (phone, code, password) and runs a timer whose expiry posts a RETRY failure.
 * Requests go through the Telegram client of the free account slot picked on the phone step.
 */
class LoginTelegramViewModel : UserSpecificViewModel() {

    /** Country code and country name as the phone screen last submitted them. */
    var apiId: String = "1"
    var apiHash: String = "USA"

    /** The number in international form. */
    var phoneNumber: String = ""

    /** The account slot the new account logs in to. */
    var accountIndex: Int = UserConfig.selectedAccount
        private set

    /** The TDLib client is not part of this build; every request goes through ConnectionsManager. */
    val useTdLib: Boolean = false

    private var phoneCodeHash: String = ""
    private var phoneCode: String = ""
    private var passwordText: String = ""

    val phoneChannel = MutableStateFlow<ApiCallState<CodeResponse>>(ApiCallState.Success(null))
    val codeChannel = MutableStateFlow<ApiCallState<CodeResponse>>(ApiCallState.Success(null))
    val passwordChannel = MutableStateFlow<ApiCallState<CodeResponse>>(ApiCallState.Success(null))

    /** The code screen's name for [codeChannel]. */
    val loginEvents get() = codeChannel

    val phoneNumberTimer = PhoneCountDownTimer(STEP_TIMEOUT, 1000, this)
    val codeTimer = CodeCountDownTimer(STEP_TIMEOUT, 1000, this)
    val passwordTimer = PasswordCountDownTimer(STEP_TIMEOUT, 1000, this)

    private val countries: List<Country> by lazy { loadCountries() }

    fun findCountry(code: String): Country? = countries.firstOrNull { it.code == code }

    fun setPhoneCodeHash(hash: String) {
        phoneCodeHash = hash
    }

    fun setPhoneCode(code: String) {
        phoneCode = code
    }

    fun setPassword(password: String) {
        passwordText = password
    }

    /** Picks the first slot with no logged-in user and asks Telegram to send a code to [phoneNumber]. */
    fun sendPhoneNumber() {
        accountIndex = (0 until MAX_ACCOUNTS).firstOrNull {
            UserConfig.getInstance(it).currentUser == null
        } ?: run {
            viewModelScope.launch { phoneChannel.emit(ApiCallState.Failed(message = "ACCOUNTS_TOO_MUCH")) }
            return
        }
        viewModelScope.launch { phoneChannel.emit(ApiCallState.Loading()) }
        phoneNumberTimer.start()
        val settings = TLRPC.TL_codeSettings()
        val request = TLRPC.TL_auth_sendCode()
        request.phone_number = phoneNumber
        request.api_id = globalPreferences.appIdTdLib
        request.api_hash = globalPreferences.appHashTdLib
        request.settings = settings
        ConnectionsManager.getInstance(accountIndex).sendRequest(request) { response, error ->
            viewModelScope.launch {
                phoneNumberTimer.cancel()
                handlePhoneNumberResult(error, response)
            }
        }
    }

    /** Signs in with the code from [setPhoneCode]. */
    fun sendCode() {
        viewModelScope.launch { codeChannel.emit(ApiCallState.Loading()) }
        codeTimer.start()
        val request = TLRPC.TL_auth_signIn()
        request.phone_number = phoneNumber
        request.phone_code_hash = phoneCodeHash
        request.phone_code = phoneCode
        ConnectionsManager.getInstance(accountIndex).sendRequest(request) { response, error ->
            viewModelScope.launch {
                codeTimer.cancel()
                handleSendCodeResult(error, response)
            }
        }
    }

    /** Fetches the account's password settings, then checks the password from [setPassword]. */
    fun requestPassword() {
        viewModelScope.launch { passwordChannel.emit(ApiCallState.Loading()) }
        passwordTimer.start()
        sendPasswordRequest(TLRPC.TL_account_getPassword(), Ref.IntRef())
    }

    fun sendPasswordRequest(request: TLRPC.TL_account_getPassword, countError: Ref.IntRef) {
        ConnectionsManager.getInstance(accountIndex).sendRequest(request) { response, error ->
            viewModelScope.launch {
                PasswordSendAttempt(error, response, this@LoginTelegramViewModel, countError, request)()
            }
        }
    }

    fun checkPassword(password: TLRPC.account_Password) {
        val request = TLRPC.TL_auth_checkPassword()
        request.password = SRPHelper.startCheck(passwordText, password)
        ConnectionsManager.getInstance(accountIndex).sendRequest(request) { response, error ->
            viewModelScope.launch {
                passwordTimer.cancel()
                handleSendPasswordResult(error, response)
            }
        }
    }

    /**
     * Stores the signed-in user in its slot and marks the slot as waiting for the verification
     * bot, which the phone screen and VerificationViewModel read.
     */
    suspend fun loginUser(user: TLRPC.User, index: Int) {
        ConnectionsManager.getInstance(index).setUserId(user.id)
        val userConfig = UserConfig.getInstance(index)
        userConfig.setCurrentUser(user)
        userConfig.saveConfig(true)
        MessagesController.getInstance(index).putUser(user, false)
        val preferences = PreferencesRepo.getInstance(index)
        preferences.isNeedVerifyBot = true
        preferences.needVerifyBotPhone = user.phone ?: phoneNumber
        // The accounts list and the verification screen read the account from here. Saved before
        // the login reports success, which closes the graph (and the scope) of this model.
        globalRoomRepo.saveUser(
            TelegramUser(user.username ?: "", user.phone ?: phoneNumber, user.first_name ?: "", user.id,
                user.access_hash, System.currentTimeMillis(), 0, index, 0)
        )
        globalRoomRepo.deleteDeletedUserById(user.id) // its own logged-out row, if it had one
        viewModelScope.launch { sendLoginLog(0, useTdLib, 0) }
    }

    fun sendErrorLog(message: String, appId: Int, useTdLib: Boolean) {
        viewModelScope.launch { sendLoginError(message, appId, useTdLib) }
    }

    fun logError(message: String, appId: Int, useTdLib: Boolean) = sendErrorLog(message, appId, useTdLib)

    override fun onCleared() {
        phoneNumberTimer.cancel()
        codeTimer.cancel()
        passwordTimer.cancel()
        super.onCleared()
    }

    /** Lines of countries.txt: the digits are the code, the third ';' field the name. */
    private fun loadCountries(): List<Country> = try {
        val input = ApplicationLoader.applicationContext.assets.open("countries.txt")
        BufferedReader(InputStreamReader(input)).use { reader ->
            reader.lineSequence().mapNotNull { line ->
                val name = line.filter { !it.isDigit() }.trim().split(";").getOrNull(2)
                name?.let { Country(it, line.filter { c -> c.isDigit() }) }
            }.toList()
        }
    } catch (e: Exception) {
        emptyList()
    }

    companion object {
        const val STEP_TIMEOUT = 60_000L
        const val MAX_ACCOUNTS = 20
    }
}

/** The login helpers post to the state flows under a Channel's name (`send`). */
internal suspend fun <T> MutableStateFlow<T>.send(value: T) = emit(value)
