/*
 * Hosts a list screen under a toolbar, with a loading spinner and an error panel that overlay it.
 * The toolbar takes a fixed 56 dp strip at the top and the list fills the rest, while the spinner
 * and the error view are centred in the whole view; all four are positioned on every layout pass
 * whatever their visibility. Callers show and hide the spinner and error view through the getters,
 * and the spinner starts hidden.
 */
package app.ui.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import app.locale.MeasureSpecs;
import gram.members.android.R;
import ralrira.ui.customViews.ErrorView;
import ralrira.utilities.Metrics;

public final class ExitAccountView extends ViewGroup {
    private final ErrorView errorView;
    private final ProgressBar progressBar;
    private final RecyclerView rvExitAccount;
    private final MaterialToolbar toolbar;

    public ExitAccountView(Context context) {
        super(context);
        MaterialToolbar materialToolbar = new MaterialToolbar(context);
        materialToolbar.setContentInsetStartWithNavigation(0);
        materialToolbar.setTitleTextAppearance(context, R.style.TitleTextAppearance);
        this.toolbar = materialToolbar;
        ProgressBar progressBar = new ProgressBar(context);
        // 8 is View.GONE, so the spinner takes no space and draws nothing until a caller shows it.
        progressBar.setVisibility(8);
        this.progressBar = progressBar;
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setId(R.id.rvExitAccount);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        this.rvExitAccount = recyclerView;
        this.errorView = new ErrorView(context);
        // Later children draw on top, so the spinner and error view appear over the list when
        // visible.
        addView(this.toolbar);
        addView(this.rvExitAccount);
        addView(this.progressBar);
        addView(this.errorView);
    }

    public final ErrorView getErrorView() {
        return this.errorView;
    }

    public final ProgressBar getProgressBar() {
        return this.progressBar;
    }

    public final RecyclerView getRvExitAccount() {
        return this.rvExitAccount;
    }

    public final MaterialToolbar getToolbarExitAccount() {
        return this.toolbar;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        int width = right - left;
        this.progressBar.getMeasuredWidth();
        this.progressBar.getMeasuredHeight();
        // Centres the spinner in the whole view rather than below the toolbar; a 1000 px tall view
        // with a 144 px spinner puts its top at (1000 - 144) / 2 = 428 px.
        int progressLeft = (width - this.progressBar.getMeasuredWidth()) / 2;
        int progressTop = (height - this.progressBar.getMeasuredHeight()) / 2;
        ProgressBar progressBar = this.progressBar;
        progressBar.layout(progressLeft, progressTop, progressBar.getMeasuredWidth() + progressLeft, this.progressBar.getMeasuredHeight() + progressTop);
        this.toolbar.layout(0, 0, width, Metrics.INSTANCE.dpToPxInt(56));
        this.rvExitAccount.layout(0, Metrics.INSTANCE.dpToPxInt(56), width, height);
        // The error view spans the full width and is centred on the view's vertical midpoint using
        // its measured height.
        int errorTop = (height / 2) - (this.errorView.getMeasuredHeight() / 2);
        ErrorView errorView = this.errorView;
        errorView.layout(0, errorTop, width, errorView.getMeasuredHeight() + errorTop);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.toolbar.measure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(56)));
        this.rvExitAccount.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
        // The spinner is forced to a 48 dp square regardless of the parent's specs.
        this.progressBar.measure(MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        // The error view takes the parent's width spec and an open height so it reports its
        // natural height for centring.
        this.errorView.measure(widthMeasureSpec, MeasureSpecs.unspecifiedSpec());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
