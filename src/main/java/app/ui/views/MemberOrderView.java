/*
 * Shows a scrollable notice with an agreement check box and a full-width button pinned below it.
 * The constructor puts the notice heading and explanation into a vertical LinearLayout inside a
 * ScrollView, then adds the scroll view, check box and ProgressButton to this view. This class
 * keeps the default measuring, which sizes only this view itself, so the children get their sizes
 * in onLayout. They are sized upward from the bottom edge: the button first, then the check box
 * above it, and the scroll view takes whatever height is left.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.ProgressButton;
import app.ui.checkbox.AgreementCheckBox;
import ralrira.utilities.Metrics;

public final class MemberOrderView extends ViewGroup {
    private final MaterialTextView noticeText;
    private final MaterialTextView expText;
    private final AgreementCheckBox agreeCheckBox;
    private final ProgressButton gotItButton;
    private final ScrollView scrollView;
    private final LinearLayout contentLayout;

    public MemberOrderView(Context context) {
        super(context);
        scrollView = new ScrollView(context);
        LinearLayout linearLayout = new LinearLayout(context);
        // 1 is LinearLayout.VERTICAL, so the heading stacks above the explanation.
        linearLayout.setOrientation(1);
        contentLayout = linearLayout;

        MaterialTextView view = new MaterialTextView(context);
        Metrics metrics = Metrics.INSTANCE;
        // 40dp separates the heading's compound drawable from its text.
        view.setCompoundDrawablePadding(metrics.dpToPxInt(40));
        view.setGravity(Gravity.CENTER);
        view.setText(R.string.member_order_notice);
        TextViewKt.setCompoundDrawablesRes(view, 0, R.drawable.ic_member_notice, 0, 0, 13, null);
        TextViewKt.setTextColorRes(view, android.R.attr.textColorPrimary);
        TextViewKt.setFont(view, R.font.font_medium);
        TextViewKt.setTextSizeSp(view, 20);
        noticeText = view;

        MaterialTextView view2 = new MaterialTextView(context);
        TextViewKt.setTextColorRes(view2, android.R.attr.textColorPrimary);
        TextViewKt.setFont(view2, R.font.font_regular);
        view2.setText(R.string.member_order_notice_exp);
        TextViewKt.setTextSizeSp(view2, 14);
        expText = view2;

        AgreementCheckBox checkBox = new AgreementCheckBox(context);
        checkBox.setId(R.id.cbMemberNotice);
        checkBox.setText(R.string.i_agree_with_exp);
        TextViewKt.setFont(checkBox, R.font.font_regular);
        TextViewKt.setTextSizeSp(checkBox, 12);
        agreeCheckBox = checkBox;

        ProgressButton progressButton = new ProgressButton(context, R.attr.filledButtonBig);
        MaterialButton button = progressButton.getButton();
        button.setCornerRadius(metrics.dpToPxInt(24));
        button.setText(R.string.got_it);
        TextViewKt.setTextSizeSp(button, 16);
        TextViewKt.setFont(button, R.font.font_medium);
        gotItButton = progressButton;

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: each block takes the full content width and
        // only the height its text needs.
        contentLayout.addView(noticeText, new LinearLayout.LayoutParams(-1, -2));

        // The explanation gets a 16dp gap above it and 24dp margins on both sides.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = Metrics.INSTANCE.dpToPxInt(16);
        params.rightMargin = Metrics.INSTANCE.dpToPxInt(24);
        params.leftMargin = Metrics.INSTANCE.dpToPxInt(24);
        
        contentLayout.addView(expText, params);
        
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(-1, -2);
        // ScrollView lays out its child with FrameLayout rules, so content shorter than the scroll
        // area is centred vertically by this gravity, while longer content scrolls.
        scrollParams.gravity = Gravity.CENTER_VERTICAL;
        scrollView.addView(contentLayout, scrollParams);

        addView(scrollView);
        addView(agreeCheckBox);
        addView(gotItButton);
    }

    public final ProgressButton getB() {
        return gotItButton;
    }

    public final AgreementCheckBox getCb() {
        return agreeCheckBox;
    }

    public final MaterialTextView getTvExp() {
        return expText;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are measured here, bottom up, from the final bounds.
        r -= l;
        b -= t;
        // The button is the width less 24dp on each side, with a fixed 48dp height.
        gotItButton.measure(MeasureSpecs.exactlySpec((r - Metrics.INSTANCE.dpToPxInt(24) * 2)), 
                           MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        // With a height of 800 and dpToPxInt(n) taken as n, the button bottom is 776 and its top
        // is 728.
        int bottom = b - Metrics.INSTANCE.dpToPxInt(24);
        int top = bottom - gotItButton.getMeasuredHeight();
        gotItButton.layout(Metrics.INSTANCE.dpToPxInt(24), top, r - Metrics.INSTANCE.dpToPxInt(24), bottom);

        // The check box gets the same width but an unspecified height, so a long label can wrap to
        // several lines.
        agreeCheckBox.measure(MeasureSpecs.exactlySpec((r - Metrics.INSTANCE.dpToPxInt(24) * 2)), 
                             MeasureSpecs.unspecifiedSpec());
        // It ends 16dp above the button, at 712 in the example, and a 40-tall box would start at
        // 672.
        int bottomCb = top - Metrics.INSTANCE.dpToPxInt(16);
        int topCb = bottomCb - agreeCheckBox.getMeasuredHeight();
        agreeCheckBox.layout(Metrics.INSTANCE.dpToPxInt(24), topCb, r - Metrics.INSTANCE.dpToPxInt(24), bottomCb);

        // The scroll view gets everything from the top to 8dp above the check box, 664 in the
        // example. Its exact height is what lets it scroll content taller than that.
        scrollView.measure(MeasureSpecs.exactlySpec(r), MeasureSpecs.exactlySpec(topCb - Metrics.INSTANCE.dpToPxInt(8)));
        scrollView.layout(0, 0, r, topCb - Metrics.INSTANCE.dpToPxInt(8));
    }
}
