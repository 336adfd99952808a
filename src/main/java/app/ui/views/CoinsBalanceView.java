/*
 * Builds a coin balance screen in code: a 56dp header strip holding a title, a coin icon, a
 * progress spinner and a balance label, then a tab row, a thin ColorView, a ViewPager2 filling the
 * rest, and a FireworksOverlay stretched over everything. All children are created and added once
 * in the constructor, and callers reach the interactive ones through the getters to fill in text,
 * tabs, pages and animations. The class has no onMeasure of its own, so onLayout measures each
 * child itself and uses each child's bottom as the next child's top. Header items mirror their
 * gravity and margins according to the locale direction read at construction.
 */
package app.ui.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.LocaleUtils;
import app.locale.MeasureSpecs;
import app.ui.ColorView;

import gram.members.android.R;

import ralrira.utilities.Metrics;

import org.telegram.ui.Components.FireworksOverlay;

public final class CoinsBalanceView extends ViewGroup {

    /**
     * Header strip whose four children are placed by FrameLayout gravity and margins, not by this
     * class's onLayout.
     */
    private final FrameLayout container;
    private final MaterialTextView tvCoin;
    private final MaterialTextView tvCoinsNumber;
    private final AppCompatImageView ivCoin;
    private final AppCompatImageView joinProgress;
    private final TabLayout tlCoin;
    private final ColorView footerPicker;
    private final ViewPager2 vpCoin;
    private final FireworksOverlay firework;

    public final FireworksOverlay getFirework() {
        return firework;
    }

    public final AppCompatImageView getIvCoin() {
        return ivCoin;
    }

    public final AppCompatImageView getJoinProgress() {
        return joinProgress;
    }

    public final TabLayout getTlCoin() {
        return tlCoin;
    }

    public final MaterialTextView getTvCoinsNumber() {
        return tvCoinsNumber;
    }

    public final ViewPager2 getVpCoin() {
        return vpCoin;
    }

    public CoinsBalanceView(Context context) {
        super(context);
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_background2));
        this.container = frameLayout;

        MaterialTextView coinTitle = new MaterialTextView(context);
        coinTitle.setText(R.string.coin);
        TextViewKt.setTextColorRes(coinTitle, android.R.attr.textColorPrimary);
        TextViewKt.setFont(coinTitle, R.font.font_bold);
        TextViewKt.setTextSizeSp(coinTitle, 24);
        coinTitle.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams coinTitleParams = new FrameLayout.LayoutParams(-2, -1);
        // Direction is read once here, so the title's side is fixed for the life of the view. In
        // RTL the 24dp margin goes on the right and in LTR on the left, with the gravity value
        // swapped between the branches to match.
        if (LocaleUtils.isRtlLocale()) {
            coinTitleParams.gravity = 21;
            coinTitleParams.rightMargin = Metrics.INSTANCE.dpToPxInt(24);
        } else {
            coinTitleParams.gravity = 19;
            coinTitleParams.leftMargin = Metrics.INSTANCE.dpToPxInt(24);
        }
        coinTitle.setLayoutParams(coinTitleParams);
        coinTitle.setImportantForAccessibility(2);
        this.tvCoin = coinTitle;

        MaterialTextView coinsNumber = new MaterialTextView(context);
        coinsNumber.setId(R.id.tvCoinsNumber);
        Metrics instance = Metrics.INSTANCE;
        coinsNumber.setCompoundDrawablePadding(instance.dpToPxInt(8));
        coinsNumber.setGravity(Gravity.CENTER);
        TextViewKt.setTextColorRes(coinsNumber, android.R.attr.textColorPrimary);
        TextViewKt.setFont(coinsNumber, R.font.font_medium);
        TextViewKt.setTextSizeSp(coinsNumber, 14);
        FrameLayout.LayoutParams coinsNumberParams = new FrameLayout.LayoutParams(-2, -2);
        // The balance label, coin icon and progress view sit on the side opposite the title, each
        // 4dp below center, at end margins of 44dp, 16dp and 10dp, so the label stays clear of the
        // icon slot the other two share.
        if (LocaleUtils.isRtlLocale()) {
            coinsNumberParams.gravity = 19;
            coinsNumberParams.leftMargin = instance.dpToPxInt(44);
        } else {
            coinsNumberParams.gravity = 21;
            coinsNumberParams.rightMargin = instance.dpToPxInt(44);
        }
        coinsNumberParams.topMargin = instance.dpToPxInt(4);
        coinsNumber.setLayoutParams(coinsNumberParams);
        this.tvCoinsNumber = coinsNumber;

        AppCompatImageView coinIcon = new AppCompatImageView(context);
        coinIcon.setImageResource(R.drawable.ic_coin_20);
        FrameLayout.LayoutParams coinIconParams = new FrameLayout.LayoutParams(-2, -2);
        if (LocaleUtils.isRtlLocale()) {
            coinIconParams.gravity = 19;
            coinIconParams.leftMargin = instance.dpToPxInt(16);
        } else {
            coinIconParams.gravity = 21;
            coinIconParams.rightMargin = instance.dpToPxInt(16);
        }
        coinIconParams.topMargin = instance.dpToPxInt(4);
        coinIcon.setLayoutParams(coinIconParams);
        this.ivCoin = coinIcon;

        AppCompatImageView progressView = new AppCompatImageView(context);
        // The animated spinner is tinted yellow with SRC_ATOP, which keeps the drawable's shape
        // and replaces its color; if the helper returns null the image view is left with no
        // drawable.
        AnimatedVectorDrawableCompat vectorDrawable = ContextExtensions.getVectorDrawable(context, R.drawable.avd_progress_bar_32dp);
        if (vectorDrawable != null) {
            vectorDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.yellow),
                    PorterDuff.Mode.SRC_ATOP));
        } else {
            vectorDrawable = null;
        }
        progressView.setImageDrawable(vectorDrawable);
        if (vectorDrawable != null) {
            // The animation starts right away even though the view is added with visibility 8;
            // callers change its visibility through getJoinProgress().
            vectorDrawable.start();
        }
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(-2, -2);
        if (LocaleUtils.isRtlLocale()) {
            progressParams.gravity = 19;
            progressParams.leftMargin = instance.dpToPxInt(10);
        } else {
            progressParams.gravity = 21;
            progressParams.rightMargin = instance.dpToPxInt(10);
        }
        progressParams.topMargin = instance.dpToPxInt(4);
        progressView.setLayoutParams(progressParams);
        progressView.setVisibility(8);
        this.joinProgress = progressView;

        TabLayout tabLayout = new TabLayout(context);
        tabLayout.setId(R.id.tlCoin);
        tabLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_background2));
        // Unselected tabs use the theme's secondary text color, while the selected tab and the
        // indicator share the same blue text color.
        tabLayout.setTabTextColors(ContextExtensions.getThemeColor(context, android.R.attr.textColorSecondary),
                ContextCompat.getColor(context, R.color.blue_text_on_background2));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.blue_text_on_background2));
        this.tlCoin = tabLayout;

        this.footerPicker = new ColorView(context, 0, 2, null);

        ViewPager2 pager = new ViewPager2(context);
        pager.setId(R.id.vpCoin);
        this.vpCoin = pager;

        this.firework = new FireworksOverlay(context);

        // Add order sets draw order, so the firework, added last, draws over the header, tabs and
        // pager.
        this.container.addView(this.tvCoin);
        this.container.addView(this.ivCoin);
        this.container.addView(this.joinProgress);
        this.container.addView(this.tvCoinsNumber);
        addView(this.container);
        addView(this.tlCoin);
        addView(this.footerPicker);
        addView(this.vpCoin);
        addView(this.firework);
    }

    // Children are measured here as well, stacked top to bottom; the firework covers the whole view.
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Converts to this view's own coordinates, since children are laid out relative to their
        // parent; after this r and b are the width and height.
        r -= l; b -= t; l = 0; t = 0;
        int widthSpec = MeasureSpecs.exactlySpec(r);
        Metrics instance = Metrics.INSTANCE;
        this.container.measure(widthSpec, MeasureSpecs.exactlySpec(instance.dpToPxInt(56)));
        // Example at density 2 with a height of 1000px: the header spans 0 to 112, the tabs are
        // forced to 112px and span 112 to 224, the ColorView takes its natural height h below
        // that, and the pager gets exactly 1000 - 224 - h.
        int offset = instance.dpToPxInt(56);
        this.container.layout(l, t, r, offset);
        this.tlCoin.measure(MeasureSpecs.exactlySpec(r), MeasureSpecs.exactlySpec(instance.dpToPxInt(56)));
        int offset2 = this.tlCoin.getMeasuredHeight() + offset;
        this.tlCoin.layout(l, offset, r, offset2);
        // The ColorView is unconstrained vertically, so its own measurement decides how much
        // height it takes away from the pager.
        this.footerPicker.measure(MeasureSpecs.exactlySpec(r), MeasureSpecs.unspecifiedSpec());
        int offset3 = this.footerPicker.getMeasuredHeight() + offset2;
        this.footerPicker.layout(l, offset2, r, offset3);
        this.vpCoin.measure(MeasureSpecs.exactlySpec(r), MeasureSpecs.exactlySpec(b - offset3));
        this.vpCoin.layout(l, offset3, r, b);
        // The overlay is measured and laid out over the full width and height, independent of the
        // stacked children.
        this.firework.measure(MeasureSpecs.exactlySpec(r), MeasureSpecs.exactlySpec(b));
        this.firework.layout(l, t, r, b);
    }

}
