/*
 * Builds a fixed-height list row for a member bundle: an avatar, the member count with an optional
 * struck-through old count, a small bundle icon, a discount badge with a description, and two
 * order buttons, filled and outlined, with a struck-through old price under them. onMeasure sizes
 * each child at a fixed or natural size and pins the row to 72 dp. Both buttons are sized from the
 * width of maxPrice, so that value has to be set before the measure pass that should use it.
 * onLayout then places the children from the start edge inward and the buttons at the end edge,
 * mirroring the horizontal positions when LocaleUtils reports a right-to-left locale. The order of
 * the steps matters, because the text beside the buttons reads the shown button's laid-out edges.
 */
package app.ui.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import ralrira.utilities.Metrics;

import app.extensions.ContextExtensions;
import app.extensions.ImageViewKt;
import app.extensions.TextViewKt;
import app.locale.LocaleUtils;
import app.locale.MeasureSpecs;
import app.ui.ProgressButton;

public final class MemberBundleItemView extends ViewGroup {

    @NonNull
    private final AppCompatImageView ivAvatar;

    @NonNull
    private final AppCompatImageView ivDiscount;

    @NonNull
    private final MaterialTextView tvMemberBundleCount;

    @NonNull
    private final MaterialTextView tvMemberBundleCountWithoutDiscount;

    @NonNull
    private final AppCompatImageView ivMemberBundle;

    @NonNull
    private final MaterialTextView tvMemberBundleDiscount;

    @NonNull
    private final MaterialTextView tvMemberBundleDescription;

    @NonNull
    private final ProgressButton bOrderOutlined;

    @NonNull
    private final ProgressButton bOrderFilled;

    @NonNull
    private final MaterialTextView tvPriceWithoutDiscount;

    /**
     * The string whose rendered width, measured with the filled button's paint, sets the width of
     * both order buttons. It starts empty and is changed only through setMaxPrice.
     */
    @NonNull
    private String maxPrice = "";

    public MemberBundleItemView(@NonNull Context context) {
        super(context);

        ivAvatar = new AppCompatImageView(context);
        ImageViewKt.setTint(ivAvatar, R.attr.colorPrimary);
        ivAvatar.setImageResource(R.drawable.ic_person_filled_24);

        ivDiscount = new AppCompatImageView(context);

        tvMemberBundleCount = new MaterialTextView(context);
        TextViewKt.setTextSizeSp(tvMemberBundleCount, 16);
        TextViewKt.setTextColorRes(tvMemberBundleCount, android.R.attr.textColorPrimary);
        TextViewKt.setFont(tvMemberBundleCount, R.font.font_medium);

        tvMemberBundleCountWithoutDiscount = new MaterialTextView(context);
        TextViewKt.setTextColorRes(tvMemberBundleCountWithoutDiscount, android.R.attr.textColorHint);
        TextViewKt.setFont(tvMemberBundleCountWithoutDiscount, R.font.font_medium);
        tvMemberBundleCountWithoutDiscount.setPaintFlags(tvMemberBundleCountWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        ivMemberBundle = new AppCompatImageView(context);
        ivMemberBundle.setVisibility(View.GONE);

        tvMemberBundleDiscount = new MaterialTextView(context);
        tvMemberBundleDiscount.setGravity(Gravity.CENTER);
        TextViewKt.setTextColorRes(tvMemberBundleDiscount, R.attr.textOnBackgroundRed2);
        TextViewKt.setFont(tvMemberBundleDiscount, R.font.font_regular);
        TextViewKt.setTextSizeSp(tvMemberBundleDiscount, 12);
        int paddingInt = Metrics.INSTANCE.dpToPxInt(5);
        tvMemberBundleDiscount.setPadding(paddingInt, paddingInt, paddingInt, paddingInt);
        GradientDrawable backgroundDiscount = new GradientDrawable();
        backgroundDiscount.setCornerRadius(Metrics.INSTANCE.dpToPx(12.0F));
        int colorDiscount = ContextExtensions.getThemeColor(context, R.attr.redBackground2);
        backgroundDiscount.setColors(new int[]{colorDiscount, colorDiscount});
        tvMemberBundleDiscount.setBackground(backgroundDiscount);

        tvMemberBundleDescription = new MaterialTextView(context);
        TextViewKt.setTextSizeSp(tvMemberBundleDescription, 12);
        TextViewKt.setFont(tvMemberBundleDescription, R.font.font_regular);
        TextViewKt.setTextColorRes(tvMemberBundleDescription, android.R.attr.textColorHint);

        final ProgressButton outlinedButtonView = new ProgressButton(context, R.attr.outlinedButton);
        MaterialButton buttonOutlinedButtonView = outlinedButtonView.getButton();
        buttonOutlinedButtonView.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        buttonOutlinedButtonView.setIconSize(Metrics.INSTANCE.dpToPxInt(24));
        buttonOutlinedButtonView.setCompoundDrawablePadding(Metrics.INSTANCE.dpToPxInt(4));
        buttonOutlinedButtonView.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        buttonOutlinedButtonView.setText(R.string.buy);
        TextViewKt.setFont(buttonOutlinedButtonView, R.font.font_medium);
        bOrderOutlined = outlinedButtonView;

        final ProgressButton filledButtonView = new ProgressButton(context, R.attr.filledButton);
        MaterialButton filledButtonViewTvBorder = filledButtonView.getButton();
        filledButtonViewTvBorder.setCornerRadius(Metrics.INSTANCE.dpToPxInt(18));
        filledButtonViewTvBorder.setCompoundDrawablePadding(Metrics.INSTANCE.dpToPxInt(4));
        filledButtonViewTvBorder.setIconSize(Metrics.INSTANCE.dpToPxInt(24));
        filledButtonViewTvBorder.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        filledButtonViewTvBorder.setText(R.string.buy);
        TextViewKt.setFont(filledButtonViewTvBorder, R.font.font_medium);
        bOrderFilled = filledButtonView;

        tvPriceWithoutDiscount = new MaterialTextView(context);
        tvPriceWithoutDiscount.setPaintFlags(tvPriceWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        TextViewKt.setTextSizeSp(tvPriceWithoutDiscount, 12);
        TextViewKt.setTextColorRes(tvPriceWithoutDiscount, android.R.attr.textColorHint);

        addView(ivAvatar);
        addView(ivDiscount);
        addView(tvMemberBundleCount);
        addView(tvMemberBundleCountWithoutDiscount);
        addView(ivMemberBundle);
        addView(tvMemberBundleDiscount);
        addView(tvMemberBundleDescription);
        addView(bOrderOutlined);
        addView(bOrderFilled);
        addView(tvPriceWithoutDiscount);
    }

    @NonNull
    public final ProgressButton getBOrderFilled() {
        return bOrderFilled;
    }

    @NonNull
    public final ProgressButton getBOrderOutlined() {
        return bOrderOutlined;
    }

    @NonNull
    public final AppCompatImageView getIvDiscount() {
        return ivDiscount;
    }

    @NonNull
    public final AppCompatImageView getIvMemberBundle() {
        return ivMemberBundle;
    }

    @NonNull
    public final String getMaxPrice() {
        return this.maxPrice;
    }

    @NonNull
    public final MaterialTextView getTvMemberBundleCount() {
        return tvMemberBundleCount;
    }

    @NonNull
    public final MaterialTextView getTvMemberBundleCountWithoutDiscount() {
        return tvMemberBundleCountWithoutDiscount;
    }

    @NonNull
    public final MaterialTextView getTvMemberBundleDescription() {
        return tvMemberBundleDescription;
    }

    @NonNull
    public final MaterialTextView getTvMemberBundleDiscount() {
        return tvMemberBundleDiscount;
    }

    @NonNull
    public final MaterialTextView getTvPriceWithoutDiscount() {
        return tvPriceWithoutDiscount;
    }

    @Override
    protected void onLayout(
        boolean changed,
        int l,
        int t,
        int r,
        int b
    ) {
        // Vertical centre of the row; the avatar, the count block, the bundle icon, the button
        // block and the discount block are each centered on it.
        int vCenterY = (b - t) / 2;
        int height;

        // The avatar sits 16 dp in from the start edge. In a right-to-left locale that edge is the
        // right one, so its left is width - 16 dp - avatar width.
        int left = LocaleUtils.isRtlLocale()
            ? ((r - l) - Metrics.INSTANCE.dpToPxInt(16) - ivAvatar.getMeasuredWidth())
            : Metrics.INSTANCE.dpToPxInt(16);
        int right = LocaleUtils.isRtlLocale()
            ? ((r - l) - Metrics.INSTANCE.dpToPxInt(16))
            : (Metrics.INSTANCE.dpToPxInt(16) + ivAvatar.getMeasuredWidth());

        int top = vCenterY - (ivAvatar.getMeasuredHeight() / 2);
        int bottom = vCenterY + (ivAvatar.getMeasuredHeight() / 2);

        ivAvatar.layout(
            left,
            top,
            right,
            bottom
        );

        // The discount icon's top is 36 dp down and its height is the 16 dp set in onMeasure; the
        // horizontal values are handed to layoutRtlAware.
        height = Metrics.INSTANCE.dpToPxInt(30);
        top = Metrics.INSTANCE.dpToPxInt(36);
        bottom = top + ivDiscount.getMeasuredHeight();
        MeasureSpecs.layoutRtlAware(ivDiscount, (r - l) - Metrics.INSTANCE.dpToPxInt(30), height, top, bottom);

        // The count text begins 16 dp past the avatar in reading direction. In a right-to-left
        // locale, left still holds the avatar's left, so the text ends 16 dp before it.
        left = LocaleUtils.isRtlLocale()
            ? (left - Metrics.INSTANCE.dpToPxInt(16) - tvMemberBundleCount.getMeasuredWidth())
            : (right + Metrics.INSTANCE.dpToPxInt(16));
        right = LocaleUtils.isRtlLocale()
            ? (left + tvMemberBundleCount.getMeasuredWidth())
            : (left + tvMemberBundleCount.getMeasuredWidth());

        // When the old count is shown, the count, a 4 dp gap and the old count are stacked and
        // centered as one block. For example, a 144 px row with a count 40 px tall, a gap of 8 px
        // and an old count 30 px tall gives a block of 78 px, a count from 33 to 73, and an old
        // count from 81 to 111. Otherwise only the count is centered.
        height = tvMemberBundleCountWithoutDiscount.getVisibility() == View.VISIBLE
            ? tvMemberBundleCount.getMeasuredHeight() + Metrics.INSTANCE.dpToPxInt(4) + tvMemberBundleCountWithoutDiscount.getMeasuredHeight()
            : tvMemberBundleCount.getMeasuredHeight();

        top = vCenterY - (height / 2);
        bottom = top + tvMemberBundleCount.getMeasuredHeight();
        tvMemberBundleCount.layout(
            left,
            top,
            right,
            bottom
        );
        // The old count lines up with the count's start edge: its left edge in left-to-right
        // locales and its right edge in right-to-left ones.
        int left2 = LocaleUtils.isRtlLocale()
            ? right - tvMemberBundleCountWithoutDiscount.getMeasuredWidth()
            : left;
        int right2 = LocaleUtils.isRtlLocale()
            ? right
            : (left + tvMemberBundleCountWithoutDiscount.getMeasuredWidth());

        int top2 = bottom + Metrics.INSTANCE.dpToPxInt(4);
        int bottom2 = top2 + tvMemberBundleCountWithoutDiscount.getMeasuredHeight();
        tvMemberBundleCountWithoutDiscount.layout(
            left2,
            top2,
            right2,
            bottom2
        );

        // By now left and right hold the count's bounds, so the bundle icon goes 16 dp past the
        // count in reading direction and is centered vertically.
        left = LocaleUtils.isRtlLocale()
            ? (left - Metrics.INSTANCE.dpToPxInt(16) - ivMemberBundle.getMeasuredWidth())
            : (right + Metrics.INSTANCE.dpToPxInt(16));
        right = left + ivMemberBundle.getMeasuredWidth();
        top = vCenterY - (ivMemberBundle.getMeasuredHeight() / 2);
        bottom = ivMemberBundle.getMeasuredHeight() / 2 + vCenterY;
        ivMemberBundle.layout(
            left,
            top,
            right,
            bottom
        );

        int left3;
        int right3;
        // The discount, description and old price are placed relative to whichever order button is shown
        View visibleButton = bOrderFilled.getVisibility() == View.VISIBLE
            ? bOrderFilled
            : bOrderOutlined;

        // The button and the old price under it are centered as one block: 48 dp of button, plus
        // the price's measured height, plus a 4 dp gap only when the price is visible. A hidden
        // price was measured to 0, so in that case the button alone is centered. For example, with
        // a 144 px row, a 96 px button, a 30 px price and an 8 px gap, the block is 134 px, so the
        // button's top is 72 - 67 = 5 and its bottom is 101.
        int top4 = (vCenterY - ((Metrics.INSTANCE.dpToPxInt(48) + tvPriceWithoutDiscount.getMeasuredHeight()
            + (tvPriceWithoutDiscount.getVisibility() == View.VISIBLE
            ? Metrics.INSTANCE.dpToPxInt(4)
            : 0)) / 2));

        int bottom3 = top4 + Metrics.INSTANCE.dpToPxInt(48);

        // Both buttons get the same vertical band and the same horizontal arguments, so whichever
        // one is visible appears in the same spot.
        MeasureSpecs.layoutRtlAware(
            bOrderFilled,
            bOrderFilled.getMeasuredWidth() + Metrics.INSTANCE.dpToPxInt(16),
            ((r - l) - Metrics.INSTANCE.dpToPxInt(16)),
            top4,
            bottom3
        );

        MeasureSpecs.layoutRtlAware(
            bOrderOutlined,
            bOrderOutlined.getMeasuredWidth() + Metrics.INSTANCE.dpToPxInt(16),
            ((r - l) - Metrics.INSTANCE.dpToPxInt(16)),
            top4,
            bottom3
        );

        // The description and the discount badge form one block, with a 4 dp gap only when the
        // description is visible. Hidden parts were measured to 0 and add nothing.
        int height2 = tvMemberBundleDiscount.getMeasuredHeight() + tvMemberBundleDescription.getMeasuredHeight()
            + (tvMemberBundleDescription.getVisibility() == View.VISIBLE
            ? Metrics.INSTANCE.dpToPxInt(4)
            : 0);

        int bottom4 = (vCenterY + (height2 / 2));
        // The badge sits 16 dp inward from the visible button's inner edge. This reads the
        // button's getLeft and getRight, so the buttons must be laid out before this point or the
        // values would be stale.
        if (LocaleUtils.isRtlLocale()) {
            int left4 = visibleButton.getRight() + Metrics.INSTANCE.dpToPxInt(16);
            left3 = left4;
            right3 = left4 + tvMemberBundleDiscount.getMeasuredWidth();
        } else {
            right3 = visibleButton.getLeft() - Metrics.INSTANCE.dpToPxInt(16);
            left3 = right3 - tvMemberBundleDiscount.getMeasuredWidth();
        }

        // The badge's bottom edge is the block's bottom, which puts it under the description.
        tvMemberBundleDiscount.layout(
            left3,
            bottom4 - tvMemberBundleDiscount.getMeasuredHeight(),
            right3,
            bottom4
        );

        // The description starts at the top of the block and lines up with the badge's edge
        // nearest the button: the right edge in left-to-right locales and the left edge in
        // right-to-left ones.
        int top5 = (vCenterY - (height2 / 2));
        int left5 = LocaleUtils.isRtlLocale()
            ? left3
            : right3 - tvMemberBundleDescription.getMeasuredWidth();
        int right4 = LocaleUtils.isRtlLocale()
            ? left3 + tvMemberBundleDescription.getMeasuredWidth()
            : right3;
        int bottom5 = top5 + tvMemberBundleDescription.getMeasuredHeight();
        tvMemberBundleDescription.layout(
            left5,
            top5,
            right4,
            bottom5
        );

        // The old price is centered under the visible button, 4 dp below it. For example, a button
        // spanning 400 to 648 has its centre at 524, so a 100 px price runs from 474 to 574.
        int price_price_center = visibleButton.getRight() - (visibleButton.getMeasuredWidth() / 2);
        int top6 = visibleButton.getBottom() + Metrics.INSTANCE.dpToPxInt(4);
        int left6 = price_price_center - (tvPriceWithoutDiscount.getMeasuredWidth() / 2);
        int bottom6 = top6 + tvPriceWithoutDiscount.getMeasuredHeight();

        tvPriceWithoutDiscount.layout(
            left6,
            top6,
            price_price_center + (tvPriceWithoutDiscount.getMeasuredWidth() / 2),
            bottom6
        );
    }

    @Override
    protected void onMeasure(
        int widthMeasureSpec,
        int heightMeasureSpec
    ) {
        ivAvatar.measure(
            MeasureSpecs.unspecifiedSpec(),
            MeasureSpecs.unspecifiedSpec()
        );

        // The discount icon is always 22 by 16 dp and the bundle icon 16 by 16 dp, whatever their
        // images are.
        ivDiscount.measure(
            MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(22)),
            MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(16))
        );

        tvMemberBundleCount.measure(
            MeasureSpecs.unspecifiedSpec(),
            MeasureSpecs.unspecifiedSpec()
        );

        tvMemberBundleCountWithoutDiscount.measure(
            MeasureSpecs.unspecifiedSpec(),
            MeasureSpecs.unspecifiedSpec()
        );

        ivMemberBundle.measure(
            MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(16)),
            MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(16))
        );

        // A hidden badge, description or old price is measured to exactly 0 by 0. The height sums
        // in onLayout use that, so hidden parts take up no space there.
        tvMemberBundleDiscount.measure(
            tvMemberBundleDiscount.getVisibility() == View.VISIBLE
                ? MeasureSpecs.unspecifiedSpec()
                : MeasureSpecs.exactlySpec(0),
            tvMemberBundleDiscount.getVisibility() == View.VISIBLE
                ? MeasureSpecs.unspecifiedSpec()
                : MeasureSpecs.exactlySpec(0)
        );

        tvMemberBundleDescription.measure(
            tvMemberBundleDescription.getVisibility() == View.VISIBLE
                ? MeasureSpecs.unspecifiedSpec()
                : MeasureSpecs.exactlySpec(0),
            tvMemberBundleDescription.getVisibility() == View.VISIBLE
                ? MeasureSpecs.unspecifiedSpec()
                : MeasureSpecs.exactlySpec(0)
        );

        // Both buttons are as wide as maxPrice rendered in the button's text paint plus 64 dp. For
        // example, a 120 px price with 64 dp = 128 px gives 248 px. Rows that share the same
        // maxPrice therefore get buttons of equal width.
        int maxProductWidth = (int) bOrderFilled.getButton().getPaint().measureText(maxPrice);

        bOrderFilled.measure(
            MeasureSpecs.exactlySpec(maxProductWidth + Metrics.INSTANCE.dpToPxInt(64)),
            MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48))
        );

        bOrderOutlined.measure(
            MeasureSpecs.exactlySpec(maxProductWidth + Metrics.INSTANCE.dpToPxInt(64)),
            MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48))
        );

        tvPriceWithoutDiscount.measure(
            tvPriceWithoutDiscount.getVisibility() == View.VISIBLE
                ? MeasureSpecs.unspecifiedSpec()
                : MeasureSpecs.exactlySpec(0),
            tvPriceWithoutDiscount.getVisibility() == View.VISIBLE
                ? MeasureSpecs.unspecifiedSpec()
                : MeasureSpecs.exactlySpec(0)
        );

        // The row's height is forced to exactly 72 dp whatever the parent asks, while its width
        // follows the parent's width spec.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(72))
        );
    }

    /**
     * Stores the value only and does not request a new layout, so it takes effect at the next
     * measure pass.
     */
    public final void setMaxPrice(@NonNull String maxPrice) {
        this.maxPrice = maxPrice;
    }
}
