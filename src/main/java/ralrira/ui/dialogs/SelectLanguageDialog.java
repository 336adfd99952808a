/*
 * A dialog fragment that shows a LanguageSelectionView with Farsi and English radio buttons.
 * onCreateDialog builds the view and wraps it in an AlertDialog. onStart sizes the window, checks
 * the button that matches the current locale, and only then attaches the change listener, so on
 * the first start presetting the buttons does not start a switch. A user's pick starts a chain:
 * 500 ms later ApplyLanguageRunnable stores the choice, and 500 ms after that SaveLanguageRunnable
 * applies it and dismisses this dialog.
 */
package ralrira.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.extensions.ContextExtensions;
import app.locale.LocaleUtils;
import app.ui.views.LanguageSelectionView;

import kotlin.jvm.internal.Intrinsics;

import ralrira.utilities.Metrics;

public final class SelectLanguageDialog extends DialogFragment {

    /**
     * Assigned in onCreateDialog and read in onStart. If onStart ever ran first, the null checks
     * would throw an uninitialized-property error.
     */
    private LanguageSelectionView layout;

    /**
     * The listener body: it waits 500 ms on the main looper before ApplyLanguageRunnable acts on
     * the checked id.
     */
    private static final void onLanguageChecked(SelectLanguageDialog this_, RadioGroup $noName_0, int checkedId) {
        Intrinsics.checkNotNullParameter(this_, "this$0");

        // A new Handler is made on each check and no earlier post is removed, so every check posts
        // its own ApplyLanguageRunnable.
        new Handler(Looper.getMainLooper()).postDelayed(new ApplyLanguageRunnable(checkedId, this_), 500);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = requireDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        boolean isPortrait = ContextExtensions.isPortrait(requireContext);
        // The window width is based on the screen width in portrait and the screen height
        // otherwise. For example, if dpToPxInt(32) gives 96 px, a 1080-px side yields a
        // 984-px-wide window.
        int width = isPortrait ? Metrics.INSTANCE.getScreenWidth() : Metrics.INSTANCE.getScreenHeight();

        Window window2 = requireDialog().getWindow();
        if (window2 != null) {
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content.
            window2.setLayout(width - Metrics.INSTANCE.dpToPxInt(32), -2);
        }

        LanguageSelectionView languageSelectionView_ = this.layout;
        LanguageSelectionView languageSelectionView = null;
        // Each access repeats the lateinit check. throwUninitializedPropertyAccessException always
        // throws, so the null assignment after it is never reached.
        if (languageSelectionView_ == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            languageSelectionView_ = null;
        }
        // Farsi is checked when the current locale is Persian and English is checked otherwise, so
        // the two buttons start in opposite states.
        languageSelectionView_.getFarsiButton().setChecked(LocaleUtils.isPersianLocale());

        LanguageSelectionView languageSelectionView_2 = this.layout;
        if (languageSelectionView_2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            languageSelectionView_2 = null;
        }
        languageSelectionView_2.getEnglishButton().setChecked(!LocaleUtils.isPersianLocale());

        LanguageSelectionView languageSelectionView_3 = this.layout;
        if (languageSelectionView_3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
        } else {
            languageSelectionView = languageSelectionView_3;
        }

        // The lambda forwards the group's checked id unchanged to onLanguageChecked.
        languageSelectionView.getLanguageRadioGroup().setOnCheckedChangeListener(
                (radioGroup, checkedId) -> onLanguageChecked(SelectLanguageDialog.this, radioGroup, checkedId));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        // The view is built with the fragment's context and kept in the field so onStart can
        // configure it later.
        this.layout = new LanguageSelectionView(requireContext);

        Context requireContext2 = requireContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext2);
        LanguageSelectionView languageSelectionView = this.layout;
        if (languageSelectionView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            languageSelectionView = null;
        }

        // Only a custom view is given to the builder, with no title or buttons, so the radio group
        // is the only way to choose.
        AlertDialog create = builder.setView(languageSelectionView).create();
        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        return create;
    }
}
