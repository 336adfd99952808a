/*
 * Shows a scrolling privacy-policy page above a fixed footer. A scroll view holds a vertical
 * container with an icon-topped title and the policy text; below it come a spacer, a small caption
 * and a full-width accept button. With no onMeasure override, the view takes its size from the
 * parent's specs through default measuring, and onLayout both measures and places the children.
 * Layout runs bottom-up: the button first, then the caption and the spacer, and last the scroll
 * view, which fills whatever height remains above the spacer. Fonts, text sizes and line spacing
 * change when LocaleUtils reports a Persian locale.
 */
package app.ui.views;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.material.textview.MaterialTextView;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.LocaleUtils;
import app.locale.MeasureSpecs;
import app.ui.ColorView;
import app.ui.FilledBigButton;

import gram.members.android.R;

import ralrira.utilities.Metrics;

/**
 * Privacy policy view.
 * <p>
 * Features:
 * - Scrollable content
 * - Privacy policy text
 * - Title
 * - Accept button
 */
public final class PrivacyPolicyView extends ViewGroup {

    private final ScrollView scrollView;
    private final LinearLayout container;
    private final MaterialTextView tvPrivacyTitle;
    private final MaterialTextView tvPrivacy;
    private final ColorView spacer;
    private final MaterialTextView tvAcceptPrivacy;
    private final FilledBigButton bAcceptPrivacy;

    public PrivacyPolicyView(Context context) {
        super(context);

        // Initialize scrollable container
        scrollView = new ScrollView(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);

        // Initialize privacy policy title
        tvPrivacyTitle = new MaterialTextView(context);
        // The ic_privacy_policy drawable sits above the title text with 32dp between them.
        tvPrivacyTitle.setCompoundDrawablePadding(Metrics.instance.dpToPxInt(32));
        tvPrivacyTitle.setGravity(Gravity.CENTER);
        tvPrivacyTitle.setText(R.string.privacy_policy_title);
        TextViewKt.setCompoundDrawablesRes(tvPrivacyTitle, 0, R.drawable.ic_privacy_policy, 0, 0);
        TextViewKt.setTextColorRes(tvPrivacyTitle, android.R.attr.textColorPrimary);
        TextViewKt.setFont(tvPrivacyTitle, LocaleUtils.isPersianLocale() ? R.font.font_medium : R.font.font_bold);
        TextViewKt.setTextSizeSp(tvPrivacyTitle, LocaleUtils.isPersianLocale() ? 18 : 20);

        // Initialize privacy policy text
        tvPrivacy = new MaterialTextView(context);
        // LinkMovementMethod makes links in the policy text respond to taps; callers set that text
        // through getTvPrivacy.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        // The line-spacing multiplier is 1.2 for Persian and 1.4 otherwise, with no extra added
        // spacing.
        tvPrivacy.setLineSpacing(0f, LocaleUtils.isPersianLocale() ? 1.2f : 1.4f);
        TextViewKt.setTextColorRes(tvPrivacy, android.R.attr.textColorPrimary);
        TextViewKt.setFont(tvPrivacy, R.font.font_regular);
        tvPrivacy.setPadding(Metrics.instance.dpToPxInt(24), Metrics.instance.dpToPxInt(32), Metrics.instance.dpToPxInt(24), Metrics.instance.dpToPxInt(32));
        TextViewKt.setTextSizeSp(tvPrivacy, LocaleUtils.isPersianLocale() ? 12 : 14);

        // Initialize spacer
        spacer = new ColorView(context);

        // Initialize privacy text
        tvAcceptPrivacy = new MaterialTextView(context);
        tvAcceptPrivacy.setGravity(Gravity.CENTER);
        TextViewKt.setTextSizeSp(tvAcceptPrivacy, 10);
        TextViewKt.setFont(tvAcceptPrivacy, R.font.font_regular);
        // Hidden from accessibility services; callers set its text through the getter.
        tvAcceptPrivacy.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        // Initialize action button
        bAcceptPrivacy = new FilledBigButton(context);
        bAcceptPrivacy.setCornerRadius(Metrics.instance.dpToPxInt(24));
        bAcceptPrivacy.setText(R.string.agree_and_continue);
        TextViewKt.setTextSizeSp(bAcceptPrivacy, 16);
        TextViewKt.setFont(bAcceptPrivacy, R.font.font_medium);
        bAcceptPrivacy.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));

        // Add views to container
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = Metrics.instance.dpToPxInt(32);
        container.addView(tvPrivacyTitle, lp);
        container.addView(tvPrivacy, new LinearLayout.LayoutParams(-1, -2));
        // Inside the scroll view the container is full width and wrap_content tall, so it can grow
        // taller than the viewport and scroll.
        scrollView.addView(container, new FrameLayout.LayoutParams(-1, -2));

        // Add views to layout
        addView(scrollView);
        addView(spacer);
        addView(tvAcceptPrivacy);
        addView(bAcceptPrivacy);
    }

    public final FilledBigButton getBAcceptPrivacy() {
        return bAcceptPrivacy;
    }

    public final MaterialTextView getTvAcceptPrivacy() {
        return tvAcceptPrivacy;
    }

    public final MaterialTextView getTvPrivacy() {
        return tvPrivacy;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // Measure button
        bAcceptPrivacy.measure(MeasureSpecs.exactlySpec(width - Metrics.instance.dpToPxInt(24) * 2), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));

        // Layout button
        int top2 = height - Metrics.instance.dpToPxInt(24) - bAcceptPrivacy.getMeasuredHeight();
        int bottom2 = height - Metrics.instance.dpToPxInt(24);
        bAcceptPrivacy.layout(Metrics.instance.dpToPxInt(24), top2, width - Metrics.instance.dpToPxInt(24), bottom2);

        // Width minus 100dp matches the caption's 50dp side insets below.
        tvAcceptPrivacy.measure(MeasureSpecs.exactlySpec(width - Metrics.instance.dpToPxInt(50) * 2), MeasureSpecs.unspecifiedSpec());

        // The caption ends 12dp above the button, at 716dp in the 800dp example.
        int bottom1 = top2 - Metrics.instance.dpToPxInt(12);
        int top1 = bottom1 - tvAcceptPrivacy.getMeasuredHeight();
        int left1 = Metrics.instance.dpToPxInt(50);
        int right1 = width - Metrics.instance.dpToPxInt(50);
        tvAcceptPrivacy.layout(left1, top1, right1, bottom1);

        // Measure spacer
        spacer.measure(MeasureSpecs.exactlySpec(width), MeasureSpecs.unspecifiedSpec());
        // Despite its name, this 12dp is the gap between the spacer and the caption; the spacer's
        // own height is what it measures to under an unspecified height spec.
        int spacerHeight = Metrics.instance.dpToPxInt(12);
        int spacerBottom = top1 - spacerHeight;
        int spacerTop = spacerBottom - spacer.getMeasuredHeight();
        spacer.layout(0, spacerTop, width, spacerBottom);


        // Layout scroll view
        scrollView.measure(MeasureSpecs.exactlySpec(width), MeasureSpecs.exactlySpec(spacerTop));
        scrollView.layout(0, 0, width, spacerTop);
    }
}
