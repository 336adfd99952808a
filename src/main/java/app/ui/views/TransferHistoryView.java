/*
 * Lays out a transfer history screen. It has a 56dp toolbar on top, a list filling the rest, and a
 * progress spinner and an error view drawn over the list. The constructor creates the children,
 * with the spinner hidden, and the getters hand them to the caller to fill the list and toggle the
 * overlays. onMeasure sizes the children, and onLayout places them from those sizes.
 */
package app.ui.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import gram.members.android.R;

import ralrira.ui.customViews.ErrorView;
import ralrira.utilities.Metrics;

import app.locale.MeasureSpecs;

public final class TransferHistoryView extends ViewGroup {
    private final MaterialToolbar toolbar;
    private final RecyclerView rv;
    private final ProgressBar pbSearching;
    private final ErrorView errorView;
    public TransferHistoryView(Context context) {
        super(context);

        MaterialToolbar templateToolbar = new MaterialToolbar(context);
        templateToolbar.setContentInsetStartWithNavigation(0);
        templateToolbar.setTitleTextAppearance(context, R.style.TitleTextAppearance);
        toolbar = templateToolbar;

        RecyclerView templateRv = new RecyclerView(context);
        templateRv.setId(R.id.rvTransferHistory);
        templateRv.setLayoutManager(new LinearLayoutManager(context));
        // Fixed size tells the list that adapter changes never alter its own bounds, which matches
        // onLayout always giving it the whole area below the toolbar.
        templateRv.setHasFixedSize(true);
        rv = templateRv;

        ProgressBar templatePb = new ProgressBar(context);
        // The spinner starts hidden but is still measured and laid out, so showing it later needs
        // no extra layout setup here.
        templatePb.setVisibility(GONE);
        pbSearching = templatePb;

        errorView = new ErrorView(context);

        addView(toolbar);
        addView(rv);
        addView(pbSearching);
        addView(errorView);
    }

    public ErrorView getErrorView() {
        return errorView;
    }

    public ProgressBar getPbSearching() {
        return pbSearching;
    }

    public RecyclerView getRv() {
        return rv;
    }

    public MaterialToolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        int width = r - l;

        toolbar.layout(0, 0, width, Metrics.INSTANCE.dpToPxInt(56));
        // The list gets all the space from the toolbar's bottom to the view's bottom, whatever
        // height it reported in onMeasure.
        rv.layout(0, Metrics.INSTANCE.dpToPxInt(56), width, height);
        // The progress indicator is centred between 56dp and height. For height = 1800 and 56dp = 168:
        // (1800 + 168) / 2 = 984 = 168 + 816.
        pbSearching.layout(width / 2 - pbSearching.getMeasuredWidth() / 2,
                (height + Metrics.INSTANCE.dpToPxInt(56)) / 2 - pbSearching.getMeasuredHeight() / 2,
                width / 2 + pbSearching.getMeasuredWidth() / 2,
                (height + Metrics.INSTANCE.dpToPxInt(56)) / 2 + pbSearching.getMeasuredHeight() / 2);
        // The error view spans the full width and is centred on the whole height, not on the area
        // below the toolbar as the spinner is.
        errorView.layout(0, (height / 2) - (errorView.getMeasuredHeight() / 2), width, ((height / 2) - (errorView.getMeasuredHeight() / 2)) + errorView.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        toolbar.measure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(56)));
        rv.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
        errorView.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
        pbSearching.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // The view's own size comes from the incoming specs through the default measurement, never
        // from the children's sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
