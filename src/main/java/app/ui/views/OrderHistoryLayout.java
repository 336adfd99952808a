/*
 * Builds an order-list screen: a colored header bar, a divider, a RecyclerView filling the rest, a
 * centered progress bar and an error view. The header is a FrameLayout holding a title, a cancel
 * icon, a search field and a search icon. Their placement comes from FrameLayout gravity and
 * margins chosen by a right-to-left locale check. The cancel icon, search field, divider and
 * progress bar start hidden, so at first the header shows only the title and search icon; other
 * code switches them through the getters. Children are measured inside onLayout, immediately
 * before each is placed, rather than in onMeasure.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import org.jetbrains.annotations.NotNull;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.LocaleUtils;
import app.locale.MeasureSpecs;
import app.ui.ColorView;

import gram.members.android.R;

import ralrira.ui.customViews.ErrorView;
import ralrira.utilities.Metrics;

public final class OrderHistoryLayout extends ViewGroup {
    private final ErrorView errorView;
    private final ColorView divider;
    private final AppCompatEditText searchInput;
    private final AppCompatImageView searchIcon;
    private final ProgressBar progressBar;
    private final MaterialTextView title;
    private final AppCompatImageView cancelIcon;
    private final FrameLayout container;
    private final RecyclerView recyclerView;

    public OrderHistoryLayout(@NotNull Context context) {
        super(context);


        container = new FrameLayout(context);
        // Another name for the same FrameLayout held in container; the background color applies to
        // the header bar returned by getToolbar.
        FrameLayout toolbar = container;
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_background2));

        title = new MaterialTextView(context);
        title.setText(R.string.orders);
        TextViewKt.setTextColorRes(title, android.R.attr.textColorPrimary);
        TextViewKt.setFont(title, R.font.font_bold);
        TextViewKt.setTextSizeSp(title, 24);

        title.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams layoutParams;
        // Absolute LEFT/RIGHT gravity is used rather than start/end, so mirroring for
        // right-to-left locales is done by this branch. The title goes to the right edge with a
        // right margin in RTL, and to the left edge with a left margin otherwise.
        if(LocaleUtils.isRtlLocale()) {
            layoutParams = new FrameLayout.LayoutParams(
                            -2, -1);
            layoutParams.gravity = (Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            layoutParams.setMargins(0, 0, Metrics.INSTANCE.dpToPxInt(24), 0);
            title.setLayoutParams(layoutParams);
        } else {
            layoutParams = new FrameLayout.LayoutParams(
                            -2, -1);
            layoutParams.gravity = (Gravity.LEFT | Gravity.CENTER_VERTICAL);
            layoutParams.setMargins(Metrics.INSTANCE.dpToPxInt(24), 0, 0, 0);
            title.setLayoutParams(layoutParams);
        }
        // The title is excluded from accessibility services.
        title.setImportantForAccessibility(AppCompatEditText.IMPORTANT_FOR_ACCESSIBILITY_NO);

        cancelIcon = new AppCompatImageView(context);

        cancelIcon.setImageResource(R.drawable.ic_cancel_48);

        // The cancel icon takes the same edge as the title, dpToPxInt(8) in from it, and starts
        // hidden.
        if(LocaleUtils.isRtlLocale()) {
            layoutParams = new FrameLayout.LayoutParams(
                            -2, -2);
            layoutParams.gravity = (Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            layoutParams.setMargins(0, 0, Metrics.INSTANCE.dpToPxInt(8), 0);
            cancelIcon.setLayoutParams(layoutParams);
        } else {
            layoutParams = new FrameLayout.LayoutParams(
                            -2, -2);
            layoutParams.gravity = (Gravity.LEFT | Gravity.CENTER_VERTICAL);
            layoutParams.setMargins(Metrics.INSTANCE.dpToPxInt(8), 0, 0, 0);
            cancelIcon.setLayoutParams(layoutParams);
        }

        cancelIcon.setBackground(ContextExtensions.getThemeDrawable(context,
            android.R.attr.selectableItemBackgroundBorderless));
        cancelIcon.setVisibility(View.GONE);

        searchInput = new AppCompatEditText(context);
        searchInput.setHint(R.string.search);
        TextViewKt.setTextColorRes(searchInput, android.R.attr.textColorPrimary);
        TextViewKt.setFont(searchInput, R.font.font_regular);
        TextViewKt.setTextSizeSp(searchInput, 16);
        searchInput.setSingleLine(true);
        if(LocaleUtils.isRtlLocale()) {
            // The field width is taken from the screen width minus dpToPxInt(24) and
            // dpToPxInt(48), not from this view's width. Its dpToPxInt(56) margin is measured from
            // the same edge the cancel icon uses.
            layoutParams = new FrameLayout.LayoutParams(
                    Metrics.INSTANCE.getScreenWidth()
                            - Metrics.INSTANCE.dpToPxInt(24)
                            - Metrics.INSTANCE.dpToPxInt(48),
                    -1);
            layoutParams.gravity = (Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            layoutParams.setMargins(0, 0, Metrics.INSTANCE.dpToPxInt(56), 0);
            searchInput.setLayoutParams(layoutParams);
        } else {
            layoutParams = new FrameLayout.LayoutParams(
                    Metrics.INSTANCE.getScreenWidth()
                            - Metrics.INSTANCE.dpToPxInt(24)
                            - Metrics.INSTANCE.dpToPxInt(48),
                    -1);

            layoutParams.gravity = (Gravity.LEFT | Gravity.CENTER_VERTICAL);
            layoutParams.setMargins(Metrics.INSTANCE.dpToPxInt(56), 0, 0, 0);
            searchInput.setLayoutParams(layoutParams);
        }

        searchInput.setImportantForAccessibility(AppCompatEditText.IMPORTANT_FOR_ACCESSIBILITY_NO);
        searchInput.setVisibility(View.GONE);
        // Clearing the background removes the EditText's default background drawable inside the
        // header.
        searchInput.setBackground(null);

        searchIcon = new AppCompatImageView(context);
        searchIcon.setImageResource(R.drawable.ic_search_48);
        // The search icon goes to the edge opposite the title: the left in right-to-left locales
        // and the right otherwise.
        if(LocaleUtils.isRtlLocale()) {
            layoutParams = new FrameLayout.LayoutParams(
                            -2, -2);
            layoutParams.gravity = (Gravity.LEFT | Gravity.CENTER_VERTICAL);
            layoutParams.setMargins(Metrics.INSTANCE.dpToPxInt(8), 0, 0, 0);
            searchIcon.setLayoutParams(layoutParams);
        } else {
            layoutParams = new FrameLayout.LayoutParams(
                    -2, -2);

            layoutParams.gravity = (Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            layoutParams.setMargins(0, 0, Metrics.INSTANCE.dpToPxInt(8), 0);
            searchIcon.setLayoutParams(layoutParams);
        }

        searchIcon.setBackground(ContextExtensions.getThemeDrawable(context,
            android.R.attr.selectableItemBackgroundBorderless));

        // Although it starts hidden, the divider is still measured in onLayout, and its measured
        // height pushes the list's top down whether or not it is visible.
        divider = new ColorView(context);
        divider.setVisibility(View.GONE);

        recyclerView = new RecyclerView(context);
        recyclerView.setId(R.id.rvOrderHistory);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);


        errorView = new ErrorView(context);

        // Within the FrameLayout, later children draw over earlier ones, so the search icon is on
        // top of the search field where they overlap.
        container.addView(this.title);
        container.addView(this.cancelIcon);
        container.addView(this.searchInput);
        container.addView(this.searchIcon);



        // Children draw in this order, so the error view, added last, draws over the list and the
        // progress bar.
        addView(container);
        addView(divider);
        addView(recyclerView);
        addView(progressBar);
        addView(errorView);
    }

    public final ColorView getDivider() {
        return divider;
    }

    public final ErrorView getErrorView() {
        return errorView;
    }

    public final AppCompatEditText getEtSearch() {
        return searchInput;
    }

    public final AppCompatImageView getIvCancel() {
        return cancelIcon;
    }

    public final AppCompatImageView getIvSearch() {
        return searchIcon;
    }

    public final MaterialTextView getIvTitle() {
        return title;
    }

    public final ProgressBar getPbSearching() {
        return progressBar;
    }

    public final RecyclerView getRv() {
        return recyclerView;
    }

    public final FrameLayout getToolbar() {
        return container;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The bounds are shifted to this view's own coordinates, so children are placed from a 0,0
        // origin whatever this view's position in its parent.
        right -= left; bottom -= top; left = 0; top = 0;
        int h = bottom - top, w = right - left;
        // The header is measured and placed with an exact width and height here because there is
        // no separate measure pass for children in this class.
        container.measure(MeasureSpecs.exactlySpec(w), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(56)));
        container.layout(left, top, w, Metrics.INSTANCE.dpToPxInt(56));
        divider.measure(MeasureSpecs.exactlySpec(w), MeasureSpecs.unspecifiedSpec());
        divider.layout(left, Metrics.INSTANCE.dpToPxInt(56), w, Metrics.INSTANCE.dpToPxInt(56)
                + divider.getMeasuredHeight());
        // The list fills what is left below the header and divider. For example, with h = 1000, a
        // header of 112 and a divider of 2, it spans 114 to 1000 and is 886 tall.
        recyclerView.measure(MeasureSpecs.exactlySpec(w), MeasureSpecs.exactlySpec(h - (Metrics.INSTANCE.dpToPxInt(56) +  divider.getMeasuredHeight())));
        recyclerView.layout(left, (Metrics.INSTANCE.dpToPxInt(56) +  divider.getMeasuredHeight()), w, h);

        errorView.measure(MeasureSpecs.exactlySpec(w), MeasureSpecs.unspecifiedSpec());

        // The error view is centered on half the total height, then shifted down by the header
        // height. With h = 1000, an error view 200 tall and a header of 112, it spans 512 to 712.
        int top2 =  (h / 2 - errorView.getMeasuredHeight() / 2) + Metrics.INSTANCE.dpToPxInt(56);
        int bottom2 =  top2 + errorView.getMeasuredHeight();
        errorView.layout(0, top2, w, bottom2);

        // The progress bar is centered on the whole view, including the header area, unlike the
        // error view, which is shifted down by the header height.
        progressBar.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        progressBar.layout(
                w / 2 - progressBar.getMeasuredWidth() / 2,
                h / 2 - progressBar.getMeasuredHeight() / 2,
                w / 2 + progressBar.getMeasuredWidth() / 2,
                h / 2 + progressBar.getMeasuredHeight() / 2
        );
    }
}
