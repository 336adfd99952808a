/*
 * Builds a bottom sheet that asks the user to join a channel. It holds a drag knob, a centred
 * title, an explanation text with an icon above it, and a row with join and cancel buttons. The
 * constructor creates and styles every child once and adds them in drawing order. onMeasure sizes
 * each child and derives the sheet's own exact height from them. onLayout then stacks the children
 * from the top using those measured sizes, so it relies on onMeasure having run first. Callers
 * reach the buttons and the explanation text through the getters.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.LocaleUtils;
import app.locale.MeasureSpecs;
import app.ui.FilledBigButton;

import ralrira.ui.customViews.BottomSheetKnob;
import ralrira.utilities.Metrics;

public final class JoinChannelSheetView extends ViewGroup {
    private final BottomSheetKnob knob;
    private final MaterialTextView titleText;
    private final MaterialTextView expText;
    private final FilledBigButton joinButton;
    private final MaterialButton cancelButton;

    public JoinChannelSheetView(Context context) {
        super(context);

        knob = new BottomSheetKnob(context);

        MaterialTextView templateTitle = new MaterialTextView(context);
        TextViewKt.setTextSizeSp(templateTitle, 20);
        TextViewKt.setFont(templateTitle, R.font.font_medium);
        TextViewKt.setTextColorAttr(templateTitle, android.R.attr.textColorPrimary);
        templateTitle.setGravity(Gravity.CENTER);
        templateTitle.setText(context.getString(R.string.join_to_ralrira_channel));
        titleText = templateTitle;

        MaterialTextView templateExp = new MaterialTextView(context);
        TextViewKt.setTextSizeSp(templateExp, 14);
        TextViewKt.setFont(templateExp, R.font.font_regular);
        TextViewKt.setTextColorAttr(templateExp, android.R.attr.textColorPrimary);
        // mask 13: start, end and bottom keep their defaults
        TextViewKt.setDrawables(templateExp, 0, R.drawable.ic_join_ralrira_channel, 0, 0, 13, null);
        // The 24dp padding separates the icon set above the text from the text itself.
        templateExp.setCompoundDrawablePadding(Metrics.INSTANCE.dpToPxInt(24));
        templateExp.setGravity(Gravity.CENTER);
        expText = templateExp;

        FilledBigButton templateJoinButton = new FilledBigButton(context);
        templateJoinButton.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        templateJoinButton.setText(context.getString(R.string.join));
        TextViewKt.setTextSizeSp(templateJoinButton, 16);
        TextViewKt.setFont(templateJoinButton, R.font.font_medium);
        templateJoinButton.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        templateJoinButton.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));
        joinButton = templateJoinButton;

        // The three-argument constructor takes its look from the theme's outlinedButtonBig style
        // attribute, while the join button is a FilledBigButton styled in code.
        MaterialButton templateCancelButton = new MaterialButton(context, null, R.attr.outlinedButtonBig);
        templateCancelButton.setCornerRadius(Metrics.INSTANCE.dpToPxInt(24));
        templateCancelButton.setText(R.string.cancel);
        TextViewKt.setFont(templateCancelButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(templateCancelButton, 16);
        cancelButton = templateCancelButton;

        addView(knob);
        addView(titleText);
        addView(expText);
        addView(joinButton);
        addView(cancelButton);
    }

    public MaterialButton getBCancel() {
        return cancelButton;
    }

    public FilledBigButton getBJoin() {
        return joinButton;
    }

    public MaterialTextView getTvExp() {
        return expText;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Converts the parent-relative bounds into this view's own frame: r becomes the width, b
        // becomes the height, and l and t become zero, because children are placed in local
        // coordinates.
        r -= l; b -= t; l = 0; t = 0;
        int top = Metrics.INSTANCE.dpToPxInt(14);
        // Centres the knob by taking the right edge as half the width plus half the knob, and the
        // left edge as that right edge minus the full knob width, so an odd width keeps its exact
        // size. For width 1080 and knob 97 the left edge is 540 + 48 - 97 = 491 and the right edge
        // is 588.
        knob.layout((r - l) / 2 + knob.getMeasuredWidth() / 2 - knob.getMeasuredWidth(), top, (r - l) / 2 + knob.getMeasuredWidth() / 2, top + knob.getMeasuredHeight());

        // Each following block starts below the previous measured height plus a fixed gap: 28dp
        // before the title, 35dp before the text and 32dp before the buttons.
        top += knob.getMeasuredHeight() + Metrics.INSTANCE.dpToPxInt(28);
        titleText.layout((r - l) / 2 + titleText.getMeasuredWidth() / 2 - titleText.getMeasuredWidth(), top, (r - l) / 2 + titleText.getMeasuredWidth() / 2, top + titleText.getMeasuredHeight());

        top += titleText.getMeasuredHeight() + Metrics.INSTANCE.dpToPxInt(35);
        expText.layout((r - l) / 2 + expText.getMeasuredWidth() / 2 - expText.getMeasuredWidth(), top, (r - l) / 2 + expText.getMeasuredWidth() / 2, top + expText.getMeasuredHeight());

        top += expText.getMeasuredHeight() + Metrics.INSTANCE.dpToPxInt(32);
        int left, right;
        // In a right-to-left locale the join button sits 24dp from the left edge and cancel
        // follows to its right. Otherwise join sits 24dp from the right edge and cancel comes
        // before it, so join takes the end side in reading order.
        if (LocaleUtils.isRtlLocale()) {
            left = Metrics.INSTANCE.dpToPxInt(24);
            right = left + joinButton.getMeasuredWidth();
        } else {
            right = r - Metrics.INSTANCE.dpToPxInt(24);
            left = right - joinButton.getMeasuredWidth();
        }
        joinButton.layout(left, top, right, top + joinButton.getMeasuredHeight());

        // Cancel is placed 8dp beyond the join button, on the side away from the join button's
        // margin. At 3 px per dp and width 1080 each button is 456 px wide. Left to right, join
        // spans 552 to 1008 and cancel spans 72 to 528.
        if (LocaleUtils.isRtlLocale()) {
            left = right + Metrics.INSTANCE.dpToPxInt(8);
            right = left + cancelButton.getMeasuredWidth();
        } else {
            right = left - Metrics.INSTANCE.dpToPxInt(8);
            left = right - cancelButton.getMeasuredWidth();
        }
        cancelButton.layout(left, top, right, top + joinButton.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        knob.measure(MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(32)), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(4)));
        // The title and the text may take up to the width minus 32dp and any height, while the
        // knob is fixed at 32 by 4 dp.
        titleText.measure(MeasureSpecs.atMostSpec(width - Metrics.INSTANCE.dpToPxInt(32)), MeasureSpecs.unspecifiedSpec());
        expText.measure(MeasureSpecs.atMostSpec(width - Metrics.INSTANCE.dpToPxInt(32)), MeasureSpecs.unspecifiedSpec());
        // Each button gets exactly half of the width left after 56dp, which is the two 24dp side
        // margins plus the 8dp gap, and a fixed 48dp height.
        joinButton.measure(MeasureSpecs.exactlySpec((width - Metrics.INSTANCE.dpToPxInt(56)) / 2), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        cancelButton.measure(MeasureSpecs.exactlySpec((width - Metrics.INSTANCE.dpToPxInt(56)) / 2), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));

        // The sheet's height is exact: 125dp of fixed space plus the title, text and button
        // heights. The gaps and knob used in onLayout add up to 14 + 4 + 28 + 35 + 32 = 113 dp,
        // which leaves 12dp below the buttons.
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(
                Metrics.INSTANCE.dpToPxInt(125)
                +titleText.getMeasuredHeight()
                +expText.getMeasuredHeight()
                +joinButton.getMeasuredHeight()));
    }
}
