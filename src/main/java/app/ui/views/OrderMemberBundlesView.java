/*
 * Assembles an order screen inside a CoordinatorLayout, entirely in code. An app bar holds a
 * tutorial banner and a horizontal country list, a full-size vertical bundle list sits below it,
 * and three centered overlays sit on top: an error view, a progress spinner and an apply-to-join
 * error view. The constructor creates every child and gives it layout params for the parent it
 * will join. It then nests them: the banner row and country list into a vertical column, the
 * column into the app bar, and the app bar, list and overlays into this layout. Getters expose the
 * children callers work with; the app bar, content column and tutorial text have none.
 */
package app.ui.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

import java.util.Objects;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.extensions.ImageViewKt;
import app.extensions.TextViewKt;
import app.analytics.PaymentGateway;
import app.locale.LocaleUtils;
import app.locale.MeasureSpecs;
import app.ui.decorations.SpacingItemDecoration;

import ralrira.ui.customViews.ErrorView;
import ralrira.utilities.Metrics;

public final class OrderMemberBundlesView extends CoordinatorLayout {

    private final AppBarLayout appBar;

    private final ApplyToJoinErrorView applyToJoinErrorView;

    private final LinearLayout contentLayout;

    private final ErrorView errorView;

    private final AppCompatImageButton ibCloseTutorial;

    private final LinearLayout linearLayoutTutorial;

    private final ProgressBar pbLoadingOrderMemberBundles;

    private final RecyclerView rvCountryList;

    private final RecyclerView rvOrderMemberBundles;

    private final MaterialTextView tvTutorial;

    public OrderMemberBundlesView(Context context) {
        super(context);
        ErrorView errorView = new ErrorView(context);
        // -2 is WRAP_CONTENT and gravity 17 is Gravity.CENTER, so each overlay keeps its natural
        // size in the middle of the screen.
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 17;
        errorView.setLayoutParams(layoutParams);
        this.errorView = errorView;
        ApplyToJoinErrorView errorView2 = new ApplyToJoinErrorView(context);
        CoordinatorLayout.LayoutParams layoutParams2 = new CoordinatorLayout.LayoutParams(-2, -2);
        layoutParams2.gravity = 17;
        errorView2.setLayoutParams(layoutParams2);
        this.applyToJoinErrorView = errorView2;
        ProgressBar progressBar = new ProgressBar(context);
        CoordinatorLayout.LayoutParams layoutParams3 = new CoordinatorLayout.LayoutParams(-2, -2);
        layoutParams3.gravity = 17;
        progressBar.setLayoutParams(layoutParams3);
        this.pbLoadingOrderMemberBundles = progressBar;
        RecyclerView recyclerView = new RecyclerView(context);
        // The id lets the framework save and restore the list's view state, such as its scroll
        // position.
        recyclerView.setId(R.id.rvOrderMemberBundles);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // MATCH_PARENT both ways. ScrollingViewBehavior positions the list below the AppBarLayout
        // and links its scrolling to the bar. This works because both are direct children of this
        // CoordinatorLayout.
        CoordinatorLayout.LayoutParams layoutParams4 = new CoordinatorLayout.LayoutParams(-1, -1);
        layoutParams4.gravity = 17;
        layoutParams4.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        recyclerView.setLayoutParams(layoutParams4);
        // Mode 2 is OVER_SCROLL_NEVER, which removes the edge glow at the ends of the list.
        recyclerView.setOverScrollMode(2);
        // Tells the RecyclerView that adapter content changes don't change its own size, so it can
        // skip re-measuring for them.
        recyclerView.setHasFixedSize(true);
        recyclerView.setContentDescription(context.getString(R.string.member_bundles_list));
        this.rvOrderMemberBundles = recyclerView;
        RecyclerView recyclerView2 = new RecyclerView(context);
        // Orientation 0 with reverseLayout false makes the country list run horizontally from its
        // first item.
        recyclerView2.setLayoutManager(new LinearLayoutManager(context, 0, false));
        recyclerView2.setOverScrollMode(2);
        recyclerView2.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        Metrics metrics = Metrics.instance;
        // Only the top gets padding: 16dp separates the countries from the banner above.
        recyclerView2.setPadding(0, metrics.dpToPxInt(16), 0, 0);
        recyclerView2.addItemDecoration(new SpacingItemDecoration(metrics.dpToPxInt(12), 0, 0, 0, 0, 0, metrics.dpToPxInt(12), 0, 190, null));
        this.rvCountryList = recyclerView2;
        AppBarLayout appBarLayout = new AppBarLayout(context);
        // MATCH_PARENT width and WRAP_CONTENT height, so the bar is as tall as its banner plus the
        // country list.
        appBarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(-1, -2));
        // With no background and no outline provider, the bar draws nothing of its own and casts
        // no elevation shadow.
        appBarLayout.setBackground(null);
        appBarLayout.setOutlineProvider(null);
        this.appBar = appBarLayout;
        LinearLayout linearLayout = new LinearLayout(context);
        // 1 is VERTICAL, so the banner row stacks above the country list.
        linearLayout.setOrientation(1);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.contentLayout = linearLayout;
        AppCompatImageButton imageButton = new AppCompatImageButton(context);
        imageButton.setBackground(ContextExtensions.getThemeDrawable(context, R.attr.selectableItemBackgroundBorderless));
        imageButton.setImageResource(R.drawable.ic_close_48);
        ImageViewKt.setTint(imageButton, R.attr.tutorialTextColor);
        imageButton.setContentDescription(context.getString(R.string.close));
        ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(MeasureSpecs.exactlySpec(metrics.dpToPxInt(48)), MeasureSpecs.exactlySpec(metrics.dpToPxInt(48)));
        marginLayoutParams.setMarginStart(metrics.dpToPxInt(8));
        imageButton.setLayoutParams(marginLayoutParams);
        this.ibCloseTutorial = imageButton;
        MaterialTextView materialTextView = new MaterialTextView(context);
        TextViewKt.setTextColorRes(materialTextView, R.attr.tutorialTextColor);
        TextViewKt.setFont(materialTextView, R.font.font_regular);
        // Only the exact string "direct" selects the alternate tutorial text. Any other value,
        // including null, falls back to the default text.
        if (Objects.equals(PaymentGateway.INSTANCE.getPaymentGateway(), "direct")) {
            materialTextView.setText(R.string.order_member_tutorial_paypal_crypto);
        } else {
            materialTextView.setText(R.string.order_member_tutorial);
        }
        // The 72dp subtracted equals the text's 16dp outer margin plus the close button's 8dp
        // start margin and 48dp size.
        ViewGroup.MarginLayoutParams marginLayoutParams2 = new LinearLayout.LayoutParams(MeasureSpecs.exactlySpec(metrics.getScreenWidth() - metrics.dpToPxInt(72)), -2);
        // setMargins takes absolute left and right, so the 16dp side margin is flipped by hand:
        // right for the Persian locale, left otherwise. Top and bottom stay 16dp in both cases.
        if (LocaleUtils.isPersianLocale()) {
            marginLayoutParams2.setMargins(0, metrics.dpToPxInt(16), metrics.dpToPxInt(16), metrics.dpToPxInt(16));
        } else {
            marginLayoutParams2.setMargins(metrics.dpToPxInt(16), metrics.dpToPxInt(16), 0, metrics.dpToPxInt(16));
        }
        materialTextView.setLayoutParams(marginLayoutParams2);
        this.tvTutorial = materialTextView;
        LinearLayout linearLayout2 = new LinearLayout(context);
        // 0 is HORIZONTAL, so the text and the close button share one row, with the text first.
        linearLayout2.setOrientation(0);
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        // The theme's primary color gets its alpha replaced by 50 of 255 in dark mode or 30
        // otherwise, about 20% or 12% opacity.
        linearLayout2.setBackgroundColor(ColorUtils.setAlphaComponent(ContextExtensions.getThemeColor(context, R.attr.colorPrimary), ContextExtensions.isDarkMode(context) ? 50 : 30));
        this.linearLayoutTutorial = linearLayout2;
        this.linearLayoutTutorial.addView(this.tvTutorial);
        this.linearLayoutTutorial.addView(this.ibCloseTutorial);
        this.contentLayout.addView(this.linearLayoutTutorial);
        this.contentLayout.addView(this.rvCountryList);
        this.appBar.addView(this.contentLayout);
        // Later children draw on top, so the error views and spinner added after the lists cover
        // them when shown.
        addView(this.appBar);
        addView(this.rvOrderMemberBundles);
        addView(this.errorView);
        addView(this.pbLoadingOrderMemberBundles);
        addView(this.applyToJoinErrorView);
    }

    public final ApplyToJoinErrorView getApplyToJoinErrorView() {
        return this.applyToJoinErrorView;
    }

    public final ErrorView getErrorView() {
        return this.errorView;
    }

    public final AppCompatImageButton getIbCloseTutorial() {
        return this.ibCloseTutorial;
    }

    public final LinearLayout getLinearLayoutTutorial() {
        return this.linearLayoutTutorial;
    }

    public final ProgressBar getPbLoadingOrderMemberBundles() {
        return this.pbLoadingOrderMemberBundles;
    }

    public final RecyclerView getRvCountryList() {
        return this.rvCountryList;
    }

    public final RecyclerView getRvOrderMemberBundles() {
        return this.rvOrderMemberBundles;
    }
}
