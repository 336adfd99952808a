/*
 * Runs once a language radio button has been checked for 500 ms. It maps the checked id to a
 * language code, stores that code in preferences, and then, after another 500 ms on the main
 * thread, hands it to SaveLanguageRunnable, which applies it and closes the dialog.
 */
package ralrira.ui.dialogs;

import android.os.Handler;
import android.os.Looper;

import app.analytics.AnalyticsEvents;

import gram.members.android.R;

import ralrira.data.local.PreferencesRepo;

public final class ApplyLanguageRunnable implements Runnable {

    final int checkedId;
    final SelectLanguageDialog dialog;

    @Override
    public final void run() {
        // Any id other than the Farsi button, the English button included, yields "en".
        String selLang = checkedId == R.id.farsiButton
                ? "fa"
                : "en";

        if (checkedId == R.id.farsiButton) {
            AnalyticsEvents.logFarsiLanguageSelected();
        }

        PreferencesRepo.Companion companion = PreferencesRepo.Companion;
        PreferencesRepo preferencesRepo = companion.getInstance(-1);
        preferencesRepo.setSelectedLanguage(selLang);

        // The code is stored before the delayed apply is posted, so the preference already holds
        // the new choice while the locale change is still pending.
        new Handler(Looper.getMainLooper()).postDelayed(new SaveLanguageRunnable(selLang, dialog), 500);
    }

    public ApplyLanguageRunnable(int i, SelectLanguageDialog this_) {
        this.checkedId = i;
        this.dialog = this_;
    }
}
