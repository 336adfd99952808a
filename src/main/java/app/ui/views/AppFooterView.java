/*
 * Builds a footer that stacks a logo image above a small version text, both centered horizontally
 * and anchored near the bottom edge. The constructor picks the logo drawable from the payment
 * gateway value. onMeasure sizes both children without limits and fixes this view's height from
 * their heights. onLayout places the text 16dp above the bottom and the logo 4dp above the text.
 * Callers fill in the version text through getTvVersion.
 */
package app.ui.views;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.analytics.PaymentGateway;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;

import kotlin.jvm.internal.Intrinsics;

import ralrira.utilities.Metrics;

public final class AppFooterView extends ViewGroup {
    private final AppCompatImageView ivLogo;
    private final MaterialTextView tvVersion;

    public AppFooterView(Context context) {
        super(context);
        AppCompatImageView logoView = new AppCompatImageView(context);
        // Gateway values "direct" and "myket" get the direct variant of the logo. Any other value
        // falls back to the default drawable, including null, because Intrinsics.areEqual is
        // null-tolerant.
        if (Intrinsics.areEqual(PaymentGateway.INSTANCE.getPaymentGateway(), "direct") || Intrinsics.areEqual(PaymentGateway.INSTANCE.getPaymentGateway(), "myket")) {
            logoView.setImageResource(R.drawable.ic_ralrira_name_with_icon_direct);
        } else {
            logoView.setImageResource(R.drawable.ic_ralrira_name_with_icon);
        }
        this.ivLogo = logoView;
        MaterialTextView versionView = new MaterialTextView(context);
        versionView.setTypeface(ResourcesCompat.getFont(context, R.font.product_sans_regular));
        TextViewKt.setTextSizeSp(versionView, 10);
        TextViewKt.setTextColorRes(versionView, 16842808);
        this.tvVersion = versionView;
        addView(this.ivLogo);
        addView(this.tvVersion);
    }

    public final MaterialTextView getTvVersion() {
        return this.tvVersion;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int containerHeight = b - t;
        // Example: if 16dp is 32px and the text measures 30px, a 200px-high footer puts the text
        // between 138 and 168.
        int top = (containerHeight - Metrics.instance.dpToPxInt(16)) - this.tvVersion.getMeasuredHeight();
        int bottom = (containerHeight - Metrics.instance.dpToPxInt(16));
        MaterialTextView materialTextView = this.tvVersion;
        int centerX = (r - l) / 2;
        materialTextView.layout(centerX - (materialTextView.getMeasuredWidth() / 2), top, centerX + (this.tvVersion.getMeasuredWidth() / 2), bottom);
        AppCompatImageView appCompatImageView = this.ivLogo;
        // The logo's bottom sits 4dp above the text's top, so the pair grows upward from the
        // bottom margin as one block.
        appCompatImageView.layout(centerX - (appCompatImageView.getMeasuredWidth() / 2), (top - Metrics.instance.dpToPxInt(4)) - this.ivLogo.getMeasuredHeight(), centerX + (this.ivLogo.getMeasuredWidth() / 2), top - Metrics.instance.dpToPxInt(4));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.ivLogo.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        this.tvVersion.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // The parent's height spec is ignored. Height is logo plus text plus 36dp, which covers
        // the 16dp bottom margin, the 4dp gap and 16dp left above the logo. The children are
        // measured first because their heights feed this sum.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(this.ivLogo.getMeasuredHeight() + this.tvVersion.getMeasuredHeight() + Metrics.instance.dpToPxInt(36)));
    }
}
