/*
 * Lays out one chat row of fixed 72dp height: a 56dp round photo with a placeholder and an error
 * badge over it, a title and subtitle beside it, a loading indicator after the subtitle, and
 * trailing history, order, pin and options controls. The constructor builds and styles each child
 * and starts the order button, error badge, options button and pin as GONE. Callers reach the
 * children through the getters and set text, images and visibility themselves. onMeasure fixes
 * only the row's own size, while onLayout measures and places every child, picking sides from
 * LocaleUtils.isRtlLocale(). The space given to the text depends on which trailing views are
 * visible when onLayout runs.
 */
package app.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.extensions.ImageViewKt;
import app.extensions.TextViewKt;
import app.locale.LocaleUtils;
import app.locale.MeasureSpecs;
import app.ui.LoadingMembersCountView;

import ralrira.utilities.Metrics;

import org.telegram.ui.Components.RoundedChatPhotoView;

public final class ChatItemView extends ViewGroup {

    private final RoundedChatPhotoView ivChatPhoto;
    private final AppCompatImageView ivChatPhotoEmpty;
    private final MaterialTextView tvChatTitle, tvSubtitle;
    private final LoadingMembersCountView ldvLoadingChatMembersCount;
    private final AppCompatImageView ivSearchHistory;
    private final MaterialButton btnOrder;
    private final AppCompatImageView ivError;
    private final AppCompatImageButton btnOptions;
    private final AppCompatImageView ivPin;

    public ChatItemView(Context context) {
        super(context);
        RoundedChatPhotoView ivChatPhoto = new RoundedChatPhotoView(context);
        ivChatPhoto.setRoundRadius(Metrics.instance.dpToPxInt(100));
        this.ivChatPhoto = ivChatPhoto;
        this.ivChatPhotoEmpty = new AppCompatImageView(context);
        MaterialTextView tvChatTitle = new MaterialTextView(context);
        tvChatTitle.setSingleLine(true);
        tvChatTitle.setEllipsize(TextUtils.TruncateAt.END);
        TextViewKt.setFont(tvChatTitle, R.font.font_medium);
        TextViewKt.setTextSizeSp(tvChatTitle, 16);
        TextViewKt.setTextColorRes(tvChatTitle, android.R.attr.textColorPrimary);
        this.tvChatTitle = tvChatTitle;
        MaterialTextView tvSubtitle = new MaterialTextView(context);
        tvSubtitle.setSingleLine(true);
        tvSubtitle.setEllipsize(TextUtils.TruncateAt.END);
        TextViewKt.setFont(tvSubtitle, R.font.font_regular);
        TextViewKt.setTextColorRes(tvSubtitle, android.R.attr.textColorSecondary);
        this.tvSubtitle = tvSubtitle;
        LoadingMembersCountView ldvLoadingChatMembersCount = new LoadingMembersCountView(
                context,
                ContextExtensions.getThemeColor(context, android.R.attr.textColorSecondary)
        );
        this.ldvLoadingChatMembersCount = ldvLoadingChatMembersCount;
        AppCompatImageView ivSearchHistory = new AppCompatImageView(context);
        ivSearchHistory.setImageResource(R.drawable.ic_history_24);
        ImageViewKt.setTint(ivSearchHistory, android.R.attr.textColorSecondary);
        this.ivSearchHistory = ivSearchHistory;
        // Hidden at first, but still measured and laid out in every onLayout, so its width is
        // always known. When the pin is visible, that width is still reserved as trailing room.
        MaterialButton btnOrder = new MaterialButton(context, null, R.attr.outlinedButton);
        btnOrder.setCornerRadius(Metrics.instance.dpToPxInt(24));
        btnOrder.setVisibility(View.GONE);
        btnOrder.setText(R.string.order);
        TextViewKt.setFont(btnOrder, R.font.font_medium);
        this.btnOrder = btnOrder;
        AppCompatImageView ivError = new AppCompatImageView(context);
        ivError.setVisibility(View.GONE);
        ivError.setImageResource(R.drawable.ic_error_round_20);
        this.ivError = ivError;
        AppCompatImageButton btnOptions = new AppCompatImageButton(context);
        btnOptions.setBackground(
                ContextExtensions.getThemeDrawable(context, R.attr.actionBarItemBackground)
        );
        btnOptions.setVisibility(View.GONE);
        btnOptions.setImageResource(R.drawable.ic_more_24);
        ImageViewKt.setTint(btnOptions, android.R.attr.textColorSecondary);
        this.btnOptions = btnOptions;
        AppCompatImageView ivPin = new AppCompatImageView(context);
        ivPin.setVisibility(View.GONE);
        ivPin.setImageResource(R.drawable.ic_pin_12);
        ImageViewKt.setTint(ivPin, android.R.attr.textColorSecondary);
        this.ivPin = ivPin;

        // Makes the whole row take touches and keyboard focus, not only its inner buttons.
        setClickable(true);
        setFocusable(true);

        // addView order is also drawing order. ivChatPhotoEmpty and ivError get bounds on the
        // photo's square and, being added after it, are drawn over it.
        addView(this.ivChatPhoto);
        addView(this.ivChatPhotoEmpty);
        addView(this.tvChatTitle);
        addView(this.tvSubtitle);
        addView(this.ldvLoadingChatMembersCount);
        addView(this.ivSearchHistory);
        addView(this.btnOrder);
        addView(this.ivError);
        addView(this.btnOptions);
        addView(this.ivPin);
    }

    /**
     * The getters hand out the child views themselves. Callers change their content and visibility
     * directly, and onLayout reads that visibility on its next pass.
     */
    public final MaterialTextView getTvChatTitle() {
        return tvChatTitle;
    }

    public final MaterialTextView getTvSubtitle() {
        return tvSubtitle;
    }

    public final RoundedChatPhotoView getIvChatPhoto() {
        return ivChatPhoto;
    }

    public final AppCompatImageView getIvChatPhotoEmpty() {
        return ivChatPhotoEmpty;
    }

    public final LoadingMembersCountView getLdvLoadingChatMembersCount() {
        return ldvLoadingChatMembersCount;
    }

    public final AppCompatImageView getIvSearchHistory() {
        return ivSearchHistory;
    }

    public final MaterialButton getBtnOrder() {
        return btnOrder;
    }

    public final AppCompatImageView getIvError() {
        return ivError;
    }

    public final AppCompatImageButton getBtnOptions() {
        return btnOptions;
    }

    public final AppCompatImageView getIvPin() {
        return ivPin;
    }

    /**
     * Height is always forced to exactly 72dp whatever the parent asks, while width follows the
     * parent's spec through View's default sizing. Children are not measured here but in onLayout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(
                widthMeasureSpec,
                MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(72))
        );
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child positions are relative to this view, so r is turned into the row's width first.
        r -= l;
        int height = b - t;

        // The photo is a 56dp square, 16dp in from the start edge and centred vertically: in the
        // 72dp row its top is 36 - 28 = 8dp and its bottom 64dp.
        ivChatPhoto.measure(
                MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(56)),
                MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(56))
        );
        int ivLeft;
        if (LocaleUtils.isRtlLocale()) {
            ivLeft = r - Metrics.instance.dpToPxInt(16) - ivChatPhoto.getMeasuredWidth();
        } else {
            ivLeft = Metrics.instance.dpToPxInt(16);
        }
        int ivRight = ivLeft + ivChatPhoto.getMeasuredWidth();
        int ivTop = height / 2 - ivChatPhoto.getMeasuredHeight() / 2;
        int ivBottom = height / 2 + ivChatPhoto.getMeasuredHeight() / 2;
        ivChatPhoto.layout(ivLeft, ivTop, ivRight, ivBottom);

        // The placeholder gets exactly the photo's box, so it can stand in for the photo.
        ivChatPhotoEmpty.measure(
                MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(56)),
                MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(56))
        );
        int ivEmptyLeft;
        if (LocaleUtils.isRtlLocale()) {
            ivEmptyLeft = r - Metrics.instance.dpToPxInt(16) - ivChatPhotoEmpty.getMeasuredWidth();
        } else {
            ivEmptyLeft = Metrics.instance.dpToPxInt(16);
        }
        int ivEmptyRight = ivEmptyLeft + ivChatPhotoEmpty.getMeasuredWidth();
        int ivEmptyTop = height / 2 - ivChatPhotoEmpty.getMeasuredHeight() / 2;
        int ivEmptyBottom = height / 2 + ivChatPhotoEmpty.getMeasuredHeight() / 2;
        ivChatPhotoEmpty.layout(ivEmptyLeft, ivEmptyTop, ivEmptyRight, ivEmptyBottom);

        // The history icon keeps its natural size and sits 16dp in from the end edge: on the left
        // in RTL, on the right otherwise.
        ivSearchHistory.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        int historyLeft, historyRight;
        if (LocaleUtils.isRtlLocale()) {
            historyLeft = Metrics.instance.dpToPxInt(16);
            historyRight = historyLeft + ivSearchHistory.getMeasuredWidth();
        } else {
            historyRight = r - Metrics.instance.dpToPxInt(16);
            historyLeft = historyRight - ivSearchHistory.getMeasuredWidth();
        }
        ivSearchHistory.layout(
                historyLeft,
                (height / 2) - (ivSearchHistory.getMeasuredHeight() / 2),
                historyRight,
                (height / 2) + (ivSearchHistory.getMeasuredHeight() / 2)
        );

        // Label text width plus 32dp, 16dp per side; e.g. a 50px label at 2px per dp gives 50 + 64
        // = 114px. The value is kept because the pin bounds below subtract it again.
        int btOrderWidth = (int) btnOrder.getPaint()
                .measureText(btnOrder.getText().toString()) + Metrics.instance.dpToPxInt(32);
        btnOrder.measure(
                MeasureSpecs.exactlySpec(btOrderWidth),
                MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48))
        );
        // These order-button bounds go to MeasureSpecs.layoutRtlAware and are reused by the pin
        // further down.
        int btnOrderLeft = Metrics.instance.dpToPxInt(16) + btnOrder.getMeasuredWidth();
        int btnOrderRight = r - Metrics.instance.dpToPxInt(16);
        int btnOrderTop = (height / 2) - (btnOrder.getMeasuredHeight() / 2);
        int btnOrderBottom = btnOrderTop + btnOrder.getMeasuredHeight();
        MeasureSpecs.layoutRtlAware(
                btnOrder,
                btnOrderLeft,
                btnOrderRight,
                btnOrderTop,
                btnOrderBottom
        );

        // Room for the first visible trailing view; the pin also leaves room for the order button.
        View trailingView = ivPin.getVisibility() == View.VISIBLE
                ? ivPin
                : ivSearchHistory.getVisibility() == View.VISIBLE
                ? ivSearchHistory
                : btnOrder.getVisibility() == View.VISIBLE
                ? btnOrder
                : btnOptions.getVisibility() == View.VISIBLE
                ? btnOptions
                : null;
        // Trailing room is the chosen view's width plus a 16dp gap, or 0 when none is visible.
        // btnOptions and ivPin are measured further down in this method, so their widths read here
        // are the ones from the previous onLayout, and 0 before the first.
        int currentTrailingWidth = trailingView == null
                ? 0
                : trailingView.getMeasuredWidth() + Metrics.instance.dpToPxInt(16);
        // Example at 1px per dp: a visible 12px pin and a 114px order button give 12 + 16 + 114 +
        // 16 = 158px of trailing room.
        currentTrailingWidth += trailingView == ivPin
                ? btnOrder.getMeasuredWidth() + Metrics.instance.dpToPxInt(16)
                : 0;

        // Text may use what is left after three 24dp gaps, the photo and the trailing room. A
        // 360px row with a 56px photo and 158px trailing gives 360 - 72 - 56 - 158 = 74px as an
        // AT_MOST limit, so shorter text keeps its own width.
        int maxTextWidth = MeasureSpecs.atMostSpec(
                r
                        - Metrics.instance.dpToPxInt(24) * 3
                        - ivChatPhoto.getMeasuredWidth()
                        - currentTrailingWidth
        );
        tvChatTitle.measure(maxTextWidth, MeasureSpecs.unspecifiedSpec());
        tvSubtitle.measure(maxTextWidth, MeasureSpecs.unspecifiedSpec());
        // Half the stacked height of both lines plus an 8dp gap. With a 20px title and 18px
        // subtitle this is (20 + 18 + 8) / 2 = 23, so in a 72px row the title spans 13 to 33 and
        // the subtitle 41 to 59, with 8px between them.
        int vertPadding = (
                ((tvChatTitle.getMeasuredHeight() + tvSubtitle.getMeasuredHeight())
                        + Metrics.instance.dpToPxInt(8)) / 2
        );
        int tvChatTitleTop = height / 2 - vertPadding;
        int tvSubtitleBottom = height / 2 + vertPadding;
        int tvChatTitleLeft, tvChatTitleRight;
        // Text starts 16dp past the photo on its end side: left of the photo in RTL, right of it
        // otherwise.
        if (LocaleUtils.isRtlLocale()) {
            tvChatTitleRight = ivLeft - Metrics.instance.dpToPxInt(16);
            tvChatTitleLeft = tvChatTitleRight - tvChatTitle.getMeasuredWidth();
        } else {
            tvChatTitleLeft = ivRight + Metrics.instance.dpToPxInt(16);
            tvChatTitleRight = tvChatTitleLeft + tvChatTitle.getMeasuredWidth();
        }
        tvChatTitle.layout(
                tvChatTitleLeft,
                tvChatTitleTop,
                tvChatTitleRight,
                tvChatTitleTop + tvChatTitle.getMeasuredHeight()
        );
        int tvSubtitleLeft, tvSubtitleRight;
        if (LocaleUtils.isRtlLocale()) {
            tvSubtitleRight = ivLeft - Metrics.instance.dpToPxInt(16);
            tvSubtitleLeft = tvChatTitleRight - tvSubtitle.getMeasuredWidth();
        } else {
            tvSubtitleLeft = ivRight + Metrics.instance.dpToPxInt(16);
            tvSubtitleRight = ivRight + Metrics.instance.dpToPxInt(16) + tvSubtitle.getMeasuredWidth();
        }
        tvSubtitle.layout(
                tvSubtitleLeft,
                tvSubtitleBottom - tvSubtitle.getMeasuredHeight(),
                tvSubtitleRight,
                tvSubtitleBottom
        );

        // The loading indicator is a quarter of the subtitle's height, e.g. 5px for a 20px
        // subtitle, and keeps its natural width.
        ldvLoadingChatMembersCount.measure(
                MeasureSpecs.unspecifiedSpec(),
                MeasureSpecs.exactlySpec(tvSubtitle.getMeasuredHeight() / 4)
        );
        int ldvLoadingChatMembersCountLeft, ldvLoadingChatMembersCountRight;
        if (LocaleUtils.isRtlLocale()) {
            ldvLoadingChatMembersCountRight = tvSubtitleLeft - Metrics.instance.dpToPxInt(2);
            ldvLoadingChatMembersCountLeft = ldvLoadingChatMembersCountRight - ldvLoadingChatMembersCount.getMeasuredWidth();
        } else {
            ldvLoadingChatMembersCountLeft = tvSubtitleRight + Metrics.instance.dpToPxInt(2);
            ldvLoadingChatMembersCountRight = ldvLoadingChatMembersCountLeft + ldvLoadingChatMembersCount.getMeasuredWidth();
        }
        // The subtitle's top plus its baseline gives the baseline's position in the row. Using
        // baseline plus half the indicator height as the bottom centres the indicator on that
        // baseline, 2dp past the subtitle's end.
        int ldvLoadingChatMembersCountBottom = tvSubtitleBottom
                - tvSubtitle.getMeasuredHeight()
                + tvSubtitle.getBaseline()
                + ldvLoadingChatMembersCount.getMeasuredHeight() / 2;
        ldvLoadingChatMembersCount.layout(
                ldvLoadingChatMembersCountLeft,
                ldvLoadingChatMembersCountBottom - ldvLoadingChatMembersCount.getMeasuredHeight(),
                ldvLoadingChatMembersCountRight,
                ldvLoadingChatMembersCountBottom
        );

        // The error badge keeps its natural size, and its bottom is the photo's bottom, so it
        // overlaps the lower part of the photo.
        ivError.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        MeasureSpecs.layoutRtlAware(
                ivError,
                ivLeft + ivError.getMeasuredWidth(),
                ivRight,
                ivBottom - ivError.getMeasuredHeight(),
                ivBottom
        );

        // The options button is a fixed 24dp square, centred vertically, and given the same
        // end-edge bounds pattern as the order button.
        btnOptions.measure(
                MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(24)),
                MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(24))
        );
        int btnOptionsTop = height / 2 - btnOptions.getMeasuredHeight() / 2;
        int btnOptionsBottom = btnOptionsTop + btnOptions.getMeasuredHeight();
        int btnOptionsLeft = Metrics.instance.dpToPxInt(16) + btnOptions.getMeasuredWidth();
        int btnOptionsRight = r - Metrics.instance.dpToPxInt(16);
        MeasureSpecs.layoutRtlAware(
                btnOptions,
                btnOptionsLeft,
                btnOptionsRight,
                btnOptionsTop,
                btnOptionsBottom
        );

        // The pin is centred vertically. Its right bound is the order button's right bound minus
        // btOrderWidth and 14dp, matching the extra order-button width the trailing-room sum adds
        // while the pin is visible.
        ivPin.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        int ivPinTop = height / 2 - ivPin.getMeasuredHeight() / 2;
        int ivPinBottom = ivPinTop + ivPin.getMeasuredHeight();
        int ivPinLeft = btnOrderLeft + Metrics.instance.dpToPxInt(14) + ivPin.getMeasuredWidth();
        int ivPinRight = btnOrderRight - btOrderWidth - Metrics.instance.dpToPxInt(14);
        MeasureSpecs.layoutRtlAware(ivPin, ivPinLeft, ivPinRight, ivPinTop, ivPinBottom);
    }
}
