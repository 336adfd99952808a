/*
 * The second delayed step of language selection. It applies the chosen language code to the
 * application-wide context through LocaleManager, then dismisses the SelectLanguageDialog that
 * started the chain.
 */
package ralrira.ui.dialogs;

import android.content.Context;

import app.locale.LocaleManager;

import kotlin.jvm.internal.Intrinsics;

import org.telegram.messenger.ApplicationLoader;

public final class SaveLanguageRunnable implements Runnable {

    final String language;
    final SelectLanguageDialog dialog;

    @Override
    public final void run() {
        LocaleManager localeManager = LocaleManager.INSTANCE;
        Context applicationContext = ApplicationLoader.applicationContext;
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        // The application context is used instead of the dialog's own context, so the change is
        // not tied to this fragment's lifecycle.
        localeManager.applyLanguage(applicationContext, language, true);

        // The dismissal comes after the language is applied, so the dialog stays visible until the
        // switch has been made.
        dialog.dismiss();
    }

    public SaveLanguageRunnable(String str, SelectLanguageDialog this_) {
        this.language = str;
        this.dialog = this_;
    }
}
