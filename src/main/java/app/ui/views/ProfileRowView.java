/*
 * Lays out a fixed 64dp row: a 48dp avatar and a same-sized placeholder image in the same spot, a
 * title with an optional subtitle beside them, and a coin amount with a coin drawable attached to
 * its text. onMeasure sizes the avatars and the coin text first, because the width caps for the
 * title and subtitle are what remains after them. onLayout then places every child centered on the
 * row's vertical middle through MeasureSpecs.layoutRtlAware. The getters expose the children so
 * they can be filled in.
 */
package app.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.TextViewKt;
import app.locale.LocaleUtils;
import app.locale.MeasureSpecs;

import ralrira.utilities.Metrics;

import org.telegram.ui.Components.RoundedChatPhotoView;

public final class ProfileRowView extends ViewGroup {
    private final RoundedChatPhotoView avatar;
    /**
     * avatarEmpty gets the same bounds as avatar and is added after it, so it draws on top when
     * visible.
     */
    private final AppCompatImageView avatarEmpty;
    private final MaterialTextView tvTitle, tvSubtitle, tvCoin;

    public ProfileRowView(Context context) {
        super(context);
        avatar = new RoundedChatPhotoView(context);
        avatar.setRoundRadius(Metrics.INSTANCE.dpToPxInt(100));
        avatarEmpty = new AppCompatImageView(context);

        tvTitle = new MaterialTextView(context);
        TextViewKt.setFont(tvTitle, R.font.font_regular);
        TextViewKt.setTextColorRes(tvTitle, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(tvTitle, 16);
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);

        tvSubtitle = new MaterialTextView(context);
        TextViewKt.setFont(tvSubtitle, R.font.font_regular);
        TextViewKt.setTextColorRes(tvSubtitle, android.R.attr.textColorSecondary);
        TextViewKt.setTextSizeSp(tvSubtitle, 14);
        tvSubtitle.setSingleLine(true);
        tvSubtitle.setEllipsize(TextUtils.TruncateAt.END);
        // Under a Persian locale, the subtitle and coin texts are kept in left-to-right text
        // direction.
        if (LocaleUtils.isPersianLocale()) tvSubtitle.setTextDirection(View.TEXT_DIRECTION_LTR);

        tvCoin = new MaterialTextView(context);
        TextViewKt.setFont(tvCoin, R.font.font_medium);
        TextViewKt.setTextColorRes(tvCoin, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(tvCoin, 14);
        TextViewKt.setCompoundDrawablesRes(tvCoin, 0, 0, R.drawable.ic_coin_20, 0);
        tvCoin.setCompoundDrawablePadding(Metrics.INSTANCE.dpToPxInt(4));
        tvCoin.setGravity(Gravity.CENTER);
        if (LocaleUtils.isPersianLocale()) tvCoin.setTextDirection(View.TEXT_DIRECTION_LTR);

        addView(avatar);
        addView(avatarEmpty);
        addView(tvTitle);
        addView(tvSubtitle);
        addView(tvCoin);

        setBackgroundColor(ContextCompat.getColor(context, R.color.background));
    }

    public RoundedChatPhotoView getIvProf() {
        return avatar;
    }

    public AppCompatImageView getIvProfEmpty() {
        return avatarEmpty;
    }

    public MaterialTextView getTvCoin() {
        return tvCoin;
    }

    public MaterialTextView getTvSubtitle() {
        return tvSubtitle;
    }

    public MaterialTextView getTvTitle() {
        return tvTitle;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // texts is the height of the title-and-subtitle block, including the 8dp gap; it is used
        // to center the pair as one unit.
        int texts = tvTitle.getMeasuredHeight() + Metrics.INSTANCE.dpToPxInt(8) + tvSubtitle.getMeasuredHeight();
        // Both avatar views get the same edge values, built from a 16dp inset and the view's
        // width. tvCoin below uses a 14dp inset, with its two edge arguments in swapped order.
        MeasureSpecs.layoutRtlAware(
                avatar,
                (r - l) - Metrics.INSTANCE.dpToPxInt(16),
                Metrics.INSTANCE.dpToPxInt(16) + avatar.getMeasuredWidth(),
                ((b - t) / 2) - (avatar.getMeasuredHeight() / 2),
                ((b - t) / 2) + (avatar.getMeasuredHeight() / 2)
        );
        MeasureSpecs.layoutRtlAware(
                avatarEmpty,
                (r - l) - Metrics.INSTANCE.dpToPxInt(16),
                Metrics.INSTANCE.dpToPxInt(16) + avatarEmpty.getMeasuredWidth(),
                ((b - t) / 2) - (avatarEmpty.getMeasuredHeight() / 2),
                ((b - t) / 2) + (avatarEmpty.getMeasuredHeight() / 2)
        );

        // Title and subtitle start 16 + 48 + 16dp from the side. With the subtitle visible, the
        // title's top is center minus texts/2; otherwise the title alone is centered. For example,
        // with a 128px row, a 20px title, an 18px subtitle and a 16px gap, texts is 54, so the
        // title spans 37 to 57.
        MeasureSpecs.layoutRtlAware(
                tvTitle,
                (r - l) - Metrics.INSTANCE.dpToPxInt(16) - avatar.getMeasuredWidth() - Metrics.INSTANCE.dpToPxInt(16),
                Metrics.INSTANCE.dpToPxInt(16) + avatar.getMeasuredWidth() + Metrics.INSTANCE.dpToPxInt(16) + tvTitle.getMeasuredWidth(),
                ((b - t) / 2) - (tvSubtitle.getVisibility() == View.VISIBLE ? texts / 2 : tvTitle.getMeasuredHeight() / 2),
                ((b - t) / 2) - (tvSubtitle.getVisibility() == View.VISIBLE ? texts / 2 : tvTitle.getMeasuredHeight() / 2) + (tvTitle.getMeasuredHeight())
        );
        // The subtitle's bottom is center plus texts/2; in the example above it spans 73 to 91,
        // leaving the 16px gap under the title.
        MeasureSpecs.layoutRtlAware(
                tvSubtitle,
                (r - l) - Metrics.INSTANCE.dpToPxInt(16) - avatar.getMeasuredWidth() - Metrics.INSTANCE.dpToPxInt(16),
                Metrics.INSTANCE.dpToPxInt(16) + avatar.getMeasuredWidth() + Metrics.INSTANCE.dpToPxInt(16) + tvSubtitle.getMeasuredWidth(),
                ((b - t) / 2) + (texts / 2) - tvSubtitle.getMeasuredHeight(),
                ((b - t) / 2) + (texts / 2)
        );

        MeasureSpecs.layoutRtlAware(
                tvCoin,
                Metrics.INSTANCE.dpToPxInt(14) + tvCoin.getMeasuredWidth(),
                (r - l) - Metrics.INSTANCE.dpToPxInt(14),
                ((b - t) / 2) - (tvCoin.getMeasuredHeight() / 2),
                ((b - t) / 2) + (tvCoin.getMeasuredHeight() / 2)
        );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        avatar.measure(MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        avatarEmpty.measure(MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        tvCoin.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // Title and subtitle are capped at the width left after the avatar, the coin text and 54dp
        // of insets and gaps, so long text is cut with an end ellipsis instead of growing past
        // that. avatar and tvCoin must be measured first, because their measured widths are read
        // here.
        tvSubtitle.measure(MeasureSpecs.atMostSpec(w - avatar.getMeasuredWidth() - tvCoin.getMeasuredWidth() - Metrics.INSTANCE.dpToPxInt(54)), MeasureSpecs.unspecifiedSpec());
        tvTitle.measure(MeasureSpecs.atMostSpec(w - avatar.getMeasuredWidth() - tvCoin.getMeasuredWidth() - Metrics.INSTANCE.dpToPxInt(54)), MeasureSpecs.unspecifiedSpec());
        // The height is always an exact 64dp, regardless of the parent's height spec.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(64)));
    }
}
