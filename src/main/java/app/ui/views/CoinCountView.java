/*
 * Shows an image and a coin count text in one row, with a coin drawable attached to the text. The
 * constructor builds and styles both children. onMeasure measures them at their natural size
 * before sizing the row. onLayout then centres each child vertically and places it horizontally
 * through layoutRtlAware, using fixed 16dp and 8dp insets. Other code reaches both children only
 * through the getters.
 */
package app.ui.views;

import static app.locale.MeasureSpecs.exactlySpec;
import static app.locale.MeasureSpecs.layoutRtlAware;
import static app.locale.MeasureSpecs.unspecifiedSpec;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import app.extensions.ImageViewKt;
import app.extensions.TextViewKt;

import gram.members.android.R;

import ralrira.utilities.Metrics;

public final class CoinCountView extends ViewGroup {
    private final AppCompatImageView iv;
    private final MaterialTextView tvCoinsNumber;

    public CoinCountView(Context context) {
        super(context);
        iv = new AppCompatImageView(context);
        iv.setImageResource(R.drawable.ic_ralrira_name);
        // The image is tinted from the theme's textColorPrimary attribute, so it follows the
        // theme's primary text colour.
        ImageViewKt.setTint(iv, android.R.attr.textColorPrimary);
        tvCoinsNumber = new MaterialTextView(context);
        // This sets an 8dp gap between the number and the coin drawable that is attached a few
        // lines below.
        tvCoinsNumber.setCompoundDrawablePadding(Metrics.INSTANCE.dpToPxInt(8));
        tvCoinsNumber.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        TextViewKt.setTextColorRes(tvCoinsNumber, android.R.attr.textColorPrimary);
        TextViewKt.setCompoundDrawablesRes(tvCoinsNumber, 0, 0, R.drawable.ic_coin_20, 0);
        TextViewKt.setFont(tvCoinsNumber, R.font.font_medium);
        addView(iv);
        addView(tvCoinsNumber);
    }

    public final AppCompatImageView getIv() {
        return iv;
    }

    public final MaterialTextView getTvCoinsNumber() {
        return tvCoinsNumber;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // centerY is in local coordinates, and each child spans half its measured height above and
        // below it. For example, a 40px-high text in a 100px row gets 30 to 70.
        final int centerY = (b - t) / 2;
        layoutRtlAware(
                tvCoinsNumber,
                Metrics.INSTANCE.dpToPxInt(16) + tvCoinsNumber.getMeasuredWidth(),
                r - l - Metrics.INSTANCE.dpToPxInt(16),
                centerY - tvCoinsNumber.getMeasuredHeight() / 2,
                centerY + tvCoinsNumber.getMeasuredHeight() / 2
        );
        layoutRtlAware(
                iv,
                r - l - Metrics.INSTANCE.dpToPxInt(8),
                Metrics.INSTANCE.dpToPxInt(8) + iv.getMeasuredWidth(),
                centerY - iv.getMeasuredHeight() / 2,
                centerY + iv.getMeasuredHeight() / 2
        );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MeasureSpec.getSize(widthMeasureSpec);
        // Both children are measured with no constraint. Their measured sizes are therefore their
        // natural sizes, and onLayout reads them directly.
        iv.measure(unspecifiedSpec(), unspecifiedSpec());
        tvCoinsNumber.measure(unspecifiedSpec(), unspecifiedSpec());
        // Height is the text height plus 36dp of vertical room
        super.onMeasure(
                widthMeasureSpec,
                exactlySpec(Metrics.INSTANCE.dpToPxInt(36)) + tvCoinsNumber.getMeasuredHeight()
        );
    }
}
