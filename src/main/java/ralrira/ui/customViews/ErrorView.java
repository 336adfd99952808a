package ralrira.ui.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;

import app.locale.MeasureSpecs;

import app.ui.FilledButton;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import kotlin.jvm.internal.Intrinsics;

import ralrira.utilities.Metrics;

/**
 * A ViewGroup that stacks a centered title text above an action button, which is created hidden
 * and labeled with the retry string. onMeasure makes the title as wide as the view minus 16dp on
 * each side, and makes the button as wide as its text plus 32dp and 48dp tall. The view's own
 * height is the sum of the two plus a 32dp gap. onLayout uses the same 16dp and 32dp values to
 * place the title at the top and center the button below it. Callers use the getters to set the
 * title text and to show the button and attach its listener.
 */
public final class ErrorView extends ViewGroup {

    private final MaterialTextView tvErrorTitle;
    private final FilledButton btnErrorAction;

    /**
     * The button starts GONE, so callers must make it visible themselves and attach a click
     * handler.
     */
    public final FilledButton getBtnErrorAction() {
        return this.btnErrorAction;
    }

    public final MaterialTextView getTvErrorTitle() {
        return this.tvErrorTitle;
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MaterialTextView materialTextView = new MaterialTextView(getContext());
        Metrics metrics = Metrics.instance;
        materialTextView.setCompoundDrawablePadding(metrics.dpToPxInt(32));
        materialTextView.setGravity(Gravity.CENTER);
        // The text color and the drawable tint use the same resource id, so any compound drawable
        // matches the text.
        TextViewKt.setTextColorRes(materialTextView, 16842904);
        TextViewKt.setDrawableTint(materialTextView, 16842904);
        TextViewKt.setFont(materialTextView, R.font.font_regular);
        this.tvErrorTitle = materialTextView;
        Context viewContext = getContext();
        Intrinsics.checkNotNullExpressionValue(viewContext, "getContext(...)");
        FilledButton filledButton = new FilledButton(viewContext);
        filledButton.setCornerRadius(metrics.dpToPxInt(24));
        filledButton.setText(R.string.log_out_retry);
        TextViewKt.setFont(filledButton, R.font.font_medium);
        // Measuring and layout do not check visibility, so the button's height and the 32dp gap
        // are reserved even while it is hidden.
        filledButton.setVisibility(View.GONE);
        Context buttonContext = filledButton.getContext();
        Intrinsics.checkNotNullExpressionValue(buttonContext, "getContext(...)");
        filledButton.setTextColor(ContextExtensions.getThemeColor(buttonContext, R.attr.appBackground));
        this.btnErrorAction = filledButton;
        addView(this.tvErrorTitle);
        addView(this.btnErrorAction);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Example at density 2: with w = 720px, the title spans from 32px to 688px, matching the
        // width given in onMeasure.
        int w = r - l;
        int titleHeight = this.tvErrorTitle.getMeasuredHeight();
        MaterialTextView materialTextView = this.tvErrorTitle;
        Metrics metrics = Metrics.instance;
        materialTextView.layout(metrics.dpToPxInt(16), 0, w - metrics.dpToPxInt(16), titleHeight);
        // The 32dp gap here must equal the gap added in onMeasure, or the button will overflow the
        // measured height.
        int top = titleHeight + metrics.dpToPxInt(32);
        // The button is centered horizontally: with w = 720 and a measured width of 200, it spans
        // from 260 to 460.
        this.btnErrorAction.layout((w / 2) - (this.btnErrorAction.getMeasuredWidth() / 2), top, (w / 2) + (this.btnErrorAction.getMeasuredWidth() / 2), this.btnErrorAction.getMeasuredHeight() + top);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = View.MeasureSpec.getSize(widthMeasureSpec);
        // Subtracting 32dp matches the two 16dp insets in onLayout. The unspecified height lets
        // the title take its full wrapped text height.
        this.tvErrorTitle.measure(MeasureSpecs.exactlySpec(w - Metrics.instance.dpToPxInt(32)), MeasureSpecs.unspecifiedSpec());
        // The width comes from measuring the label with the button's paint. For example, 120px of
        // text plus 64px of padding at density 2 gives a 184px-wide, 96px-tall button.
        int titleButtonWidth = (int) this.btnErrorAction.getPaint().measureText(this.btnErrorAction.getText().toString());
        this.btnErrorAction.measure(MeasureSpecs.exactlySpec(titleButtonWidth + Metrics.instance.dpToPxInt(32)), MeasureSpecs.exactlySpec(Metrics.instance.dpToPxInt(48)));
        // The parent's height spec is ignored. The height is always title plus button plus the
        // 32dp gap.
        int totalHeight = this.tvErrorTitle.getMeasuredHeight() + this.btnErrorAction.getMeasuredHeight() + Metrics.instance.dpToPxInt(32);
        // The width spec passes through to super unchanged, so an exact or at-most parent width
        // becomes this view's width.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(totalHeight));
    }

    /**
     * This constructor repeats the child setup of the attribute constructor, so any edit must be
     * applied to both.
     */
    public ErrorView(Context context) {
        super(context);
        MaterialTextView materialTextView = new MaterialTextView(getContext());
        Metrics metrics = Metrics.instance;
        materialTextView.setCompoundDrawablePadding(metrics.dpToPxInt(32));
        materialTextView.setGravity(Gravity.CENTER);
        TextViewKt.setTextColorRes(materialTextView, 16842904);
        TextViewKt.setDrawableTint(materialTextView, 16842904);
        TextViewKt.setFont(materialTextView, R.font.font_regular);
        this.tvErrorTitle = materialTextView;
        Context viewContext = getContext();
        Intrinsics.checkNotNullExpressionValue(viewContext, "getContext(...)");
        FilledButton filledButton = new FilledButton(viewContext);
        filledButton.setCornerRadius(metrics.dpToPxInt(24));
        filledButton.setText(R.string.log_out_retry);
        TextViewKt.setFont(filledButton, R.font.font_medium);
        filledButton.setVisibility(View.GONE);
        Context buttonContext = filledButton.getContext();
        Intrinsics.checkNotNullExpressionValue(buttonContext, "getContext(...)");
        filledButton.setTextColor(ContextExtensions.getThemeColor(buttonContext, R.attr.appBackground));
        this.btnErrorAction = filledButton;
        addView(this.tvErrorTitle);
        addView(this.btnErrorAction);
    }
}
