/*
 * Asks a server whether the running app version has an update, caches the answer in a Room
 * database, and then opens an update activity, shows an optional dialog, or goes back to the
 * calling activity. The public checkUpdate registers a lifecycle listener once, opens the database
 * and preferences on first use, cancels any earlier job and launches a coroutine on the main
 * scope. That coroutine calls the server, falls back to the cached row when the call fails, passes
 * the result to handleUpdateInfo, and may run again as the RepeatRequestPolicy says. The listener
 * records the simple name of the resumed activity, which handleUpdateInfo and returnToMainActivity
 * compare with the configured update activity classes. Setters must run before checkUpdate for
 * their values to take effect.
 */
package team.pnx.updatehandler

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.room.Room
import remote.UpdateRequest
import retrofit2.HttpException
import retrofit2.Retrofit
import team.pnx.updatehandler.models.UpdateInfo
import update.RepeatRequestPolicy
import update.UpdateApi
import retrofit2.converter.gson.GsonConverterFactory
import ralrira.data.remote.ServerConfig
import update.UpdateInfoDao
import java.util.Random
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object UpdateHelper {

    /**
     * Built once, when the object is first accessed; Gson converts the response bodies.
     */
    private val apiService: UpdateApi = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(ServerConfig.url("https://server.example/api/v2/checkforce/"))
            .build()
            .create(UpdateApi::class.java)

    /**
     * Both lateinit fields are set by the first checkUpdate call, so any reader such as
     * getCachedUpdateInfo must not run before that call.
     */
    private lateinit var updateInfoDatabase: UpdateInfoDatabase
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * The two activity classes are matched by simple name against currentActivityName, so two
     * classes with the same simple name would be treated as the same screen.
     */
    private var standardUpdateActivityClass: Class<*>? = null
    private var alternateUpdateActivityClass: Class<*>? = null
    /**
     * One dialog instance is reused; its arguments are replaced each time it is shown.
     */
    private var optionalUpdateDialog: DialogFragment? = null
    private var loggingEnabled: Boolean = false
    /**
     * At 0 or below, the interval check in handleUpdateInfo is skipped and the dialog is not
     * throttled.
     */
    private var optionalUpdateIntervalMs: Long = 0L
    private var lifecycleCallbacksRegistered = false
    private var currentActivityName: String? = null

    /**
     * Set by returnToMainActivity so that the next checkUpdate may replace a job that is still
     * running; cleared again at the start of that call.
     */
    private var returningToMain: Boolean = false
    /**
     * Once true, the optional update path in handleUpdateInfo is skipped for the rest of the
     * process.
     */
    private var optionalDialogShown = false

    private var checkUpdateJob: Job? = null

    /**
     * Each setter returns the object itself so that calls can be chained.
     */
    fun setStandardUpdateActivityClass(activityClass: Class<*>): UpdateHelper {
        this.standardUpdateActivityClass = activityClass
        return this
    }

    fun setAlternateUpdateActivityClass(activityClass: Class<*>): UpdateHelper {
        this.alternateUpdateActivityClass = activityClass
        return this
    }

    fun setOptionalUpdateDialog(optionalUpdateDialog: DialogFragment): UpdateHelper {
        this.optionalUpdateDialog = optionalUpdateDialog
        return this
    }

    fun setLoggingEnabled(enabled: Boolean): UpdateHelper {
        loggingEnabled = enabled
        return this
    }

    /**
     * Returns false without doing anything when a check is still active and neither returnToMain
     * nor returningToMain is set; otherwise starts a new check and returns true.
     */
    fun checkUpdate(
            activity: FragmentActivity,
            packageName: String,
            versionCode: Int,
            url: String,
            returnToMain: Boolean,
            repeatRequestPolicy: RepeatRequestPolicy,
            cacheOnly: Boolean
    ): Boolean {
        // The callbacks are registered on the Application, and the flag makes sure they are
        // registered only once per process.
        if (lifecycleCallbacksRegistered.not()) {
            log("Registering activity lifecycle callbacks.")
            (activity.applicationContext as Application).registerActivityLifecycleCallbacks(ActivityLifecycleListener())
            lifecycleCallbacksRegistered = true
        }
        // A running check is only replaced when forced or after returning to the main activity.
        if (checkUpdateJob?.isActive == true && !returnToMain && !returningToMain) {
            log("Checking update process has already begun.")
            return false
        }
        returningToMain = false
        if (!this::updateInfoDatabase.isInitialized) {
            log("Initializing Room database for caching purposes.")
            updateInfoDatabase = Room
                    .databaseBuilder(
                            activity.applicationContext,
                            UpdateInfoDatabase::class.java,
                            "update_info_database.db"
                    )
                    .build()
        }
        if (!this::sharedPreferences.isInitialized) {
            sharedPreferences = activity
                    .applicationContext
                    .getSharedPreferences(
                            "update_handler_preferences",
                            Context.MODE_PRIVATE
                    )
        }
        log("Canceling last check update process if any.")
        // Cancelling before launching keeps a single check loop alive; MainScope runs the
        // coroutine on the main thread, so the UI calls in handleUpdateInfo run there too.
        checkUpdateJob?.cancel()
        checkUpdateJob = MainScope().launch {
            checkUpdate(activity, packageName, versionCode, url, repeatRequestPolicy, cacheOnly)
        }
        return true
    }

    private suspend fun checkUpdate(
            activity: FragmentActivity,
            packageName: String,
            versionCode: Int,
            url: String,
            repeatRequestPolicy: RepeatRequestPolicy,
            cacheOnly: Boolean
    ) {
        log("Starting check update process.")
        var updateInfo: UpdateInfo? = null
        var exception: Exception? = null
        // Each branch yields the policy entry for its outcome, which is split into whether to
        // repeat and the base delay.
        val (shouldRetry, retryDelay) = try {
            val response = apiService.fetchUpdateInfo(
                    ServerConfig.url(url),
                    UpdateRequest(
                            appId = packageName,
                            versionCode = versionCode
                    )
            )
            updateInfo = response.data
            log("There is an update: $updateInfo")
            // If the response has no data, the null assertion throws, and the general catch below
            // treats that as a failed request.
            cacheUpdateInfo(updateInfo!!, versionCode)
            repeatRequestPolicy.repeatIfUpdateIsAvailable
        } catch (exc: HttpException) {
            // The server answers 404 when there is no update for this version.
            if (exc.code() == 404) {
                log("No update is available.")
                // Removing the cached row for this version stops a later network failure from
                // bringing back an update the server no longer reports.
                clearCachedUpdateInfo(versionCode)
                repeatRequestPolicy.repeatIfUpdateIsNotAvailable
            } else {
                log("Failed to reach the server.", exc)
                exception = exc
                repeatRequestPolicy.repeatIfFailed
            }
        } catch (exc: Exception) {
            log("Failed to reach the server.", exc)
            exception = exc
            repeatRequestPolicy.repeatIfFailed
        }
        // Fall back to the cached update when the server could not be reached.
        if (exception != null) {
            // The cache is read only after a failure; after a 404, updateInfo stays null, and
            // handleUpdateInfo goes back to the main activity.
            updateInfo = getCachedUpdateInfo(versionCode)
            if (updateInfo != null) {
                log("There is a cached update: $updateInfo")
            }
        }
        handleUpdateInfo(updateInfo, activity)
        if (shouldRetry && retryDelay > 0) {
            // Random jitter spreads the repeated requests of many clients.
            val delay = retryDelay + (Random().nextInt(60000) + 1000)
            log("Waiting for $delay milli seconds to check update again.")
            delay(delay)
            // The next attempt runs inside the same coroutine, so cancelling checkUpdateJob during
            // the delay ends the whole chain.
            checkUpdate(
                    activity = activity,
                    packageName = packageName,
                    versionCode = versionCode,
                    url = url,
                    repeatRequestPolicy = repeatRequestPolicy,
                    cacheOnly = cacheOnly
            )
        }
    }

    /**
     * A null result leaves any update screen and dismisses the dialog; type 0 opens the standard
     * activity, type 2 opens the alternate one, and any other type goes to the optional dialog
     * path.
     */
    private fun handleUpdateInfo(
            updateInfo: UpdateInfo?,
            activity: FragmentActivity
    ) {
        if (updateInfo == null) {
            returnToMainActivity(activity)
            if (optionalUpdateDialog != null && optionalUpdateDialog!!.isVisible) {
                log("Dismissing optional update dialog.")
                optionalUpdateDialog!!.dismiss()
            }
        } else if (updateInfo.type == 0 || updateInfo.type == 2) {
            val updateActivityClass = if (updateInfo.type == 0) {
                standardUpdateActivityClass
            } else {
                alternateUpdateActivityClass
            }
            if (updateActivityClass == null) {
                log("No update activity class is defined for this type of update.")
                return
            }
            // Skips the launch when that update activity is already resumed; the clear-task flags
            // remove the rest of the task's back stack.
            if (currentActivityName != updateActivityClass.simpleName) {
                log("Starting update activity.")
                activity.startActivity(
                        Intent(
                                activity,
                                updateActivityClass
                        ).apply {
                            putExtra("update_info", updateInfo)
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        }
                )
            } else {
                log("Update activity is already started.")
            }
        } else if (optionalDialogShown.not()) {
            // When an update activity is on screen, the helper only leaves it here, and the dialog
            // can be shown on a later check.
            if (returnToMainActivity(activity)) {
                return
            }
            if (optionalUpdateIntervalMs > 0) {
                // For example, with an interval of 86400000 and a last showing 3600000 ms ago, the
                // difference is below the interval and nothing is shown.
                val lastTimeOptionalUpdateShown = sharedPreferences.getLong("optional_update_last_time", 0L)
                if (System.currentTimeMillis() - lastTimeOptionalUpdateShown < optionalUpdateIntervalMs) {
                    log("We're in the middle of the interval. Not showing optional update dialog.")
                    return
                }
            }
            if (optionalUpdateDialog == null) {
                log("No dialog is defined for optional update.")
                return
            }
            if (optionalUpdateDialog!!.isVisible) {
                log("Optional update dialog is already shown.")
            } else {
                log("Showing optional update dialog.")
                optionalUpdateDialog!!.arguments = bundleOf(
                        "update_info" to updateInfo
                )
                optionalUpdateDialog!!.show(
                        activity.supportFragmentManager,
                        "optional_update_dialog"
                )
                // The timestamp is stored only when the dialog is actually shown, so skipped
                // checks do not restart the interval.
                sharedPreferences
                        .edit()
                        .run {
                            putLong("optional_update_last_time", System.currentTimeMillis())
                            apply()
                        }
                optionalDialogShown = true
            }
        }
    }

    /**
     * The copy stamps the requested version code onto the row, which is the key that
     * getByRequestCode and deleteByRequestCode use.
     */
    private suspend fun cacheUpdateInfo(
            updateInfo: UpdateInfo,
            versionCode: Int
    ) {
        log("Caching update info.")
        updateInfoDatabase
                .updateInfoDao()
                .insert(
                        updateInfo
                                .copy(
                                        versionCodeToUpdate = versionCode
                                )
                )
    }

    /**
     * Reads the row stored for this version code; the database must already have been opened by
     * checkUpdate.
     */
    suspend fun getCachedUpdateInfo(versionCode: Int): UpdateInfo? {
        return updateInfoDatabase
                .updateInfoDao()
                .getByRequestCode(versionCode)
    }

    private suspend fun clearCachedUpdateInfo(versionCode: Int) {
        log("Clearing update info cache.")
        updateInfoDatabase
                .updateInfoDao()
                .deleteByRequestCode(versionCode)
    }

    /**
     * Acts only when the resumed activity is one of the update classes: it restarts the passed
     * activity's own class in a cleared task and returns true, and otherwise returns false.
     */
    private fun returnToMainActivity(activity: Activity): Boolean {
        if (currentActivityName == standardUpdateActivityClass?.simpleName ||
                currentActivityName == alternateUpdateActivityClass?.simpleName
        ) {
            log("Returning to main activity.")
            returningToMain = true
            activity.startActivity(
                    Intent(
                            activity,
                            activity.javaClass
                    ).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }
            )
            return true
        }
        return false
    }

    /**
     * Writes nothing unless logging was enabled; messages with an exception go to the error level
     * and others to the debug level.
     */
    private fun log(message: String, throwable: Exception? = null) {
        if (loggingEnabled.not())
            return
        if (null == throwable)
            Log.d("update_helper", message)
        else
            Log.e("update_helper", message, throwable)
    }

    /**
     * Only onActivityResumed does anything; it keeps currentActivityName pointing at the activity
     * in the foreground.
     */
    class ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityDestroyed(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

        override fun onActivityResumed(activity: Activity) {
            currentActivityName = activity.javaClass.simpleName
        }
    }
}
