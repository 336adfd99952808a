/*
 * Appends timestamped messages, with optional exception stack traces, to a per-account HTML log
 * file in the app's files directory, and exposes that file through a FileProvider URI. Callers get
 * one instance per account from forAccount; log emits each message into a shared flow from the
 * main scope, and the collector started in init hands each one to logInternal, which writes on the
 * IO dispatcher. Before every entry writeHeader makes sure the directory and file exist, adding
 * account, build and device details only when the file is new. Entries are separated by a ruled
 * line, and line breaks are <br/> tags.
 */
package ralrira.utilities

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.telegram.messenger.ApplicationLoader
import org.telegram.messenger.UserConfig
import app.analytics.PaymentGateway

class LogUtil(private val accountId: Int) {

    /**
     * For account 0 the file is files/log/appLog0.html.
     */
    private val logDir = File(ApplicationLoader.applicationContext.filesDir, "log")

    private val logFile = File(logDir, "appLog${accountId}.html")

    /**
     * No replay and no buffer, so emit suspends until the collector has taken the entry.
     */
    private val logChannel = MutableSharedFlow<Pair<String, Exception?>>()

    companion object {

        // Plain HashMap with no locking; each account id maps to the one instance created on its
        // first request.
        private val instances = HashMap<Int, LogUtil>()

        fun forAccount(accountId: Int): LogUtil {


            var logUtil = instances.get(accountId)

            if (logUtil == null) {

                logUtil = LogUtil(accountId)

                instances.set(accountId, logUtil)
            }

            return logUtil
        }

        fun getInstance(accountId: Int): LogUtil = forAccount(accountId)

        fun logForAccount(accountId: Int): LogUtil = forAccount(accountId)

        fun forTag(accountId: Int): LogUtil = forAccount(accountId)
    }

    /**
     * Pads to at least two digits with US digits, so 7 becomes 07.
     */
    private fun Int.twoDigits(): String {

        return "%02d".format(Locale.US, this)
    }

    private fun buildTimestamp(): String {

        return Calendar.getInstance().run {

            val year = get(Calendar.YEAR)
            val month = get(Calendar.MONTH) + 1
            val day = get(Calendar.DAY_OF_MONTH)
            val hour = get(Calendar.HOUR_OF_DAY)
            val minute = get(Calendar.MINUTE)
            val second = get(Calendar.SECOND)
            val millis = get(Calendar.MILLISECOND)

            // Offset in whole minutes for the current instant, so daylight saving is included; an
            // offset of -300 minutes gives hour -5 and minute 0.
            val zoneOffsetInMinute = timeZone.getOffset(timeInMillis)/1000/60
            val hourOffset = zoneOffsetInMinute / 60
            val minuteOffset = zoneOffsetInMinute % 60

            // Both parts are padded as absolute values and the sign comes from the hour part, so
            // -300 minutes prints as -05:00.
            val zoneMinuteString = "${abs(hourOffset).twoDigits()}:${abs(minuteOffset).twoDigits()}"
            val sign = if (hourOffset < 0) "-" else "+"

            "$year-${month.twoDigits()}-${day.twoDigits()} ${hour.twoDigits()}:${minute.twoDigits()}:${second.twoDigits()}.${"%03d".format(Locale.US, millis)} (UTC$sign$zoneMinuteString)"
        }
    }

    // Creates the log file on first use and writes the account and device header into it.
    private fun writeHeader() {

        if (!logDir.exists()) {

            logDir.mkdirs()
        }

        // The header is written only when the file is created here, so an existing log keeps its
        // first header and gets no second one.
        if (!logFile.exists()) {

            logFile.createNewFile()

            val currentUser = UserConfig.getInstance(accountId).currentUser

            StringBuilder().run {

                // The id and phone lines are skipped when the account has no current user.
                if (currentUser != null) {

                    append("id: ${currentUser.id}<br/>")
                }

                if (currentUser != null) {

                    append("phone number: ${currentUser.phone}<br/>")
                }

                append("market: ${PaymentGateway.paymentGateway}<br/>")

                append("app version: 10.2.1(31195)<br/>")

                append("device manufacturer: ${Build.MANUFACTURER}<br/>")

                append("device model: ${Build.MODEL}<br/>")

                append("android version: ${Build.VERSION.RELEASE}(${Build.VERSION.SDK_INT})<br/>")

                logFile.appendText(toString())
            }
        }
    }

    /**
     * Runs on the IO dispatcher so file writes stay off the main thread.
     */
    private suspend fun logInternal(string: String, exception: Exception?) {

        return withContext(Dispatchers.IO) {

            writeHeader()

            StringBuilder().run {

                append(buildTimestamp())

                append(" - ")

                append(string)

                if (exception != null) {

                    // The full stack trace follows the message in the same entry.
                    append(" -> ${exception.stackTraceToString()}")
                }

                // A failed write is reported and that entry is lost, but the collector goes on
                // with the next one.
                try {

                    // The separator goes before each entry, so the header is also followed by one.
                    logFile.appendText("<br/><br/>-----------------------------------------------------<br/><br/>")

                    logFile.appendText(toString())

                } catch (e: Exception) {

                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    fun getLogUri(context: Context): Uri {

        // The authority must match a FileProvider declared for the app whose paths cover the log
        // directory, or getUriForFile throws.
        return FileProvider.getUriForFile(context, "gram.members.android.provider", logFile)
    }

    /**
     * Returns the launched Job at once; the text reaches the file later, through the collector.
     */
    fun log(message: String, exception: Exception? = null) = MainScope().launch {

        logChannel.emit(message to exception)
    }

    init {

        // Entries are written one after another in the order they were emitted.
        MainScope().launch {

            // A shared flow never completes, so this coroutine stays active for the life of the
            // instance.
            logChannel.collect { (string, exception) ->

                logInternal(string, exception)
            }
        }
    }
}
