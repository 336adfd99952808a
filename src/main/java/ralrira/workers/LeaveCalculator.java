/*
 * A WorkManager coroutine worker scoped to one account, chosen by the account_index input with a
 * default of 0. The constructor looks up that account's preferences, remote repository and
 * Telegram repository, plus the preferences shared by all accounts, and starts an empty cache.
 * doWork resets the attempt counter and reports success.
 */
package ralrira.workers;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.util.HashMap;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ralrira.data.TelegramRepo;
import ralrira.data.local.PreferencesRepo;
import ralrira.data.remote.RemoteRepo;

public final class LeaveCalculator extends CoroutineWorker {
    public static final Companion Companion = new Companion(null);
    private int attempts;
    /**
     * The field initializer runs after super and before the constructor body, so the index is
     * already set when the repositories are looked up with it.
     */
    private final int accountIndex = getInputData().getInt("account_index", 0);
    private final PreferencesRepo accountPrefs;
    private final RemoteRepo remoteRepo;
    private final TelegramRepo telegramRepo;
    private final PreferencesRepo globalPrefs;
    /**
     * Created empty for each worker instance, so nothing in it survives between runs.
     */
    private HashMap cache;

    public LeaveCalculator(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
        PreferencesRepo.Companion preferencesCompanion = PreferencesRepo.Companion;
        accountPrefs = preferencesCompanion.getInstance(accountIndex);
        remoteRepo = RemoteRepo.Companion.getInstance(accountIndex);
        telegramRepo = TelegramRepo.Companion.getInstance(accountIndex);
        // Index -1 selects the preferences shared by all accounts
        globalPrefs = preferencesCompanion.getInstance(-1);
        cache = new HashMap<>();
    }

    @Override
    public Object doWork(Continuation continuation) {
        // Each run starts with the counter back at zero.
        this.attempts = 0;
        // Reports success to WorkManager, so this run is not retried.
        return ListenableWorker.Result.success();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The only constructor the Companion field above calls; it passes null for the marker.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
