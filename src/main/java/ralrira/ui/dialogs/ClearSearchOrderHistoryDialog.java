/*
 * A confirmation dialog that asks whether to remove the order selected in the
 * SearchOrdersViewModel of the searchOrderNavGraph from the search history. populateView reads
 * that selected order and builds a message with the order title in bold. If no order is selected,
 * it dismisses at once. onConfirmed reads the selection again and passes it to deleteFromHistory.
 * Confirm and cancel each log an analytics event first. A selected order must still be present
 * when confirm is pressed.
 */
package ralrira.ui.dialogs;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.widget.TextView;

import app.analytics.AnalyticsEvents;
import app.locale.FontCache;
import app.model2.SearchedOrder;
import app.ui.views.ConfirmationView;

import gram.members.android.R;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import ralrira.utilities.extensions.FragmentExtensionsKt;
import ralrira.viewModels.SearchOrdersViewModel;

public final class ClearSearchOrderHistoryDialog extends ConfirmationDialog {

    /**
     * Kotlin Lazy, so the view model is resolved on the first getValue call, through the
     * navGraphViewModelLazy helper with the searchOrderNavGraph id.
     */
    private final Lazy viewModel;

    public ClearSearchOrderHistoryDialog() {
        this.viewModel = FragmentExtensionsKt.navGraphViewModelLazy(
                this, R.id.searchOrderNavGraph, SearchOrdersViewModel.class);
    }

    private final SearchOrdersViewModel getSearchOrdersViewModel() {
        return (SearchOrdersViewModel) viewModel.getValue();
    }

    @Override
    public void onConfirmed() {
        AnalyticsEvents.logClearSearchHistoryConfirmed();
        SearchOrdersViewModel searchOrdersViewModel = getSearchOrdersViewModel();
        // The selection is read again rather than kept from populateView. checkNotNull throws if
        // it has been cleared since the dialog was shown.
        SearchedOrder selectedOrder = getSearchOrdersViewModel().getSelectedOrder();
        Intrinsics.checkNotNull(selectedOrder);
        searchOrdersViewModel.deleteFromHistory(selectedOrder);
    }

    @Override
    public void onCancelled() {
        AnalyticsEvents.logClearSearchHistoryCancelled();
    }

    @Override
    public void populateView(ConfirmationView view) {
        Intrinsics.checkNotNullParameter(view, "view");

        SearchedOrder searchedOrder = getSearchOrdersViewModel().getSelectedOrder();
        // With no selected order there is nothing to name or delete, so the dialog closes before
        // touching the view.
        if (searchedOrder == null) {
            dismiss();
            return;
        }

        view.getIvConfirmation().setImageResource(R.drawable.ic_warning_24);
        view.getTvConfirmationTitle().setText(R.string.clear_search_history_title);

        // The title is formatted into the message resource. The search below checks that it really
        // appears before any styling is attempted.
        String message = getString(R.string.clear_search_history_message, searchedOrder.getTitle());
        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");

        final TextView textView = view.getTvConfirmationMessage();

        // A one-item array of terms to bold. The loop stops at the first term found,
        // case-insensitively, in the message.
        String[] items = new String[]{searchedOrder.getTitle()};
        boolean isEmpty = true;
        for (String item : items) {
            if (StringsKt.contains((CharSequence) message, (CharSequence) item, true)) {
                isEmpty = false;
                break;
            }
        }

        // When the title is not found, the message is shown without a span.
        if (isEmpty) {
            textView.setText(message);
        } else {
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(message);

            String item = items[0];
            // start is the first case-insensitive match of the title. For example, the message
            // "Delete Shoes from history?" with the title "shoes" gives start 7 and end 12, so
            // "Shoes" is drawn bold.
            int start = StringsKt.indexOf((CharSequence) message, item, 0, true);
            int end = item.length() + start;
            // The bold typeface is looked up through FontCache each time the text is drawn. It
            // uses requireContext, which throws if the fragment is no longer attached at draw
            // time.
            CharacterStyle spanStyle = new CharacterStyle() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    Intrinsics.checkNotNullParameter(ds, "ds");

                    FontCache fontCache = FontCache.INSTANCE;
                    Context requireContext = requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                    ds.setTypeface(fontCache.getTypeface(requireContext, R.font.font_bold));
                }
            };
            spannableBuilder.setSpan(spanStyle, start, end, 33); // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            // The builder is wrapped in a SpannedString before being handed to the TextView.
            textView.setText(new SpannedString(spannableBuilder));
        }

        // Button labels are set only on the path that found a selected order. The early return
        // above leaves them as they were.
        view.getBConfirm().setText(R.string.delete);
        view.getBCancel().setText(R.string.cancel);
    }
}
