/*
 * Builds a bottom-sheet body for deleting an account. It holds a knob, a centred title with an
 * icon, a centred explanation, and cancel and delete buttons side by side at the bottom. onMeasure
 * computes the sheet's own height from the children's measured heights plus fixed spacing.
 * onLayout places the top items downward and the buttons upward from that height, so the gap
 * between the two groups stays constant. The delete action is a ProgressButton whose inner
 * MaterialButton is styled here, and both buttons are reached through the getters.
 */
package app.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.ProgressButton;
import ralrira.ui.customViews.BottomSheetKnob;
import ralrira.utilities.Metrics;

public final class DeleteAccountSheet extends ViewGroup {
    private final MaterialButton cancelButton;
    private final ProgressButton deleteButton;
    private final MaterialTextView titleText;
    private final MaterialTextView descriptionText;
    private final BottomSheetKnob knob;

    public DeleteAccountSheet(Context context) {
        super(context);
        knob = new BottomSheetKnob(context);

        MaterialTextView view = new MaterialTextView(context);
        // This padding separates the title's compound drawable from its text.
        view.setCompoundDrawablePadding(Metrics.INSTANCE.dpToPxInt(8));
        view.setGravity(Gravity.CENTER);
        view.setText(R.string.delete_account);
        TextViewKt.setFont(view, R.font.font_medium);
        TextViewKt.setTextSizeSp(view, 20);
        TextViewKt.setTextColorRes(view, android.R.attr.textColorPrimary);
        TextViewKt.setCompoundDrawablesRes(view, R.drawable.alert, 0, 0, 0, 14, null);
        // A single-colour ColorStateList gives the icon the same tint in every state.
        TextViewCompat.setCompoundDrawableTintList(view, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_text_color_secondary)));
        titleText = view;

        MaterialTextView view2 = new MaterialTextView(context);
        view2.setText(R.string.delete_account_exp);
        TextViewKt.setFont(view2, R.font.font_regular);
        TextViewKt.setTextSizeSp(view2, 16);
        TextViewKt.setTextColorRes(view2, android.R.attr.textColorPrimary);
        view2.setGravity(Gravity.CENTER);
        descriptionText = view2;

        MaterialButton materialButton = new MaterialButton(context, null, R.attr.outlinedButtonBig);
        Metrics metrics = Metrics.INSTANCE;
        materialButton.setCornerRadius(metrics.dpToPxInt(24));
        materialButton.setText(R.string.cancel);
        TextViewKt.setFont(materialButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(materialButton, 16);
        cancelButton = materialButton;

        // The filled style goes to the ProgressButton, while corner radius, text and font are set
        // on the MaterialButton it exposes through getButton.
        ProgressButton progressButton = new ProgressButton(context, R.attr.filledButtonBig);
        MaterialButton button = progressButton.getButton();
        button.setCornerRadius(metrics.dpToPxInt(24));
        button.setText(R.string.delete_account);
        TextViewKt.setFont(button, R.font.font_medium);
        TextViewKt.setTextSizeSp(button, 16);
        deleteButton = progressButton;

        addView(knob);
        addView(titleText);
        addView(descriptionText);
        addView(deleteButton);
        addView(cancelButton);
    }

    public final MaterialButton getBCancel() {
        return cancelButton;
    }

    public final ProgressButton getBDeleteaccount() {
        return deleteButton;
    }

    @Override
    protected void onLayout(boolean z, int i2, int i3, int i4, int i5) {
        Metrics metrics = Metrics.INSTANCE;
        // The knob sits 16dp below the top, centred on half the width.
        int dpToPxInt = metrics.dpToPxInt(16);
        int measuredHeight = knob.getMeasuredHeight() + dpToPxInt;
        knob.layout(((i4 - i2) / 2) - (knob.getMeasuredWidth() / 2), dpToPxInt, ((i4 - i2) / 2) + (knob.getMeasuredWidth() / 2), measuredHeight);
        // Despite its name, this is the horizontal centre, which every child below is placed
        // around.
        int measuredWidth = (i4 - i2) / 2;
        // The title was measured without a width limit, so it is centred on its full single-line
        // width rather than wrapped.
        int measuredWidth2 = measuredWidth - (titleText.getMeasuredWidth() / 2);
        // The title starts 28dp below the knob's bottom.
        int measuredHeight2 = measuredHeight + metrics.dpToPxInt(28);
        titleText.layout(measuredWidth2, measuredHeight2, titleText.getMeasuredWidth() + measuredWidth2, titleText.getMeasuredHeight() + measuredHeight2);
        int measuredWidth3 = measuredWidth - (descriptionText.getMeasuredWidth() / 2);
        // The description starts 36dp below the title. It is centred on its measured width, which
        // onMeasure caps at the width less 40dp.
        int measuredHeight3 = measuredHeight2 + titleText.getMeasuredHeight() + metrics.dpToPxInt(36);
        descriptionText.layout(measuredWidth3, measuredHeight3, descriptionText.getMeasuredWidth() + measuredWidth3, descriptionText.getMeasuredHeight() + measuredHeight3);
        // The cancel button's right edge is 4dp left of centre and the delete button's left edge
        // is 4dp right of it, giving an 8dp gap. Both bottoms sit 23dp above this view's bottom.
        int dpToPxInt2 = measuredWidth - metrics.dpToPxInt(4);
        int dpToPxInt3 = (i5 - i3) - metrics.dpToPxInt(23);
        cancelButton.layout(dpToPxInt2 - cancelButton.getMeasuredWidth(), dpToPxInt3 - cancelButton.getMeasuredHeight(), dpToPxInt2, dpToPxInt3);
        int dpToPxInt4 = measuredWidth + metrics.dpToPxInt(4);
        int dpToPxInt5 = (i5 - i3) - metrics.dpToPxInt(23);
        deleteButton.layout(dpToPxInt4, dpToPxInt5 - deleteButton.getMeasuredHeight(), deleteButton.getMeasuredWidth() + dpToPxInt4, dpToPxInt5);
    }

    @Override
    protected void onMeasure(int i2, int i3) {
        int size = MeasureSpec.getSize(i2);
        // Unspecified specs let the knob and title report their natural sizes.
        knob.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        titleText.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // An at-most spec lets a short description take only the width it needs, which is why
        // onLayout centres it instead of pinning it to margins.
        descriptionText.measure(MeasureSpecs.atMostSpec(size - Metrics.INSTANCE.dpToPxInt(40)), MeasureSpecs.unspecifiedSpec());
        int i4 = size / 2;
        // This first pair gives each button size / 2 - 28dp. The second pair below gives (size -
        // 56dp) / 2, equal in exact arithmetic; it is the one that counts, because each measure
        // call replaces the previous measured size.
        cancelButton.measure(MeasureSpecs.exactlySpec((i4 - Metrics.INSTANCE.dpToPxInt(28))), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        deleteButton.measure(MeasureSpecs.exactlySpec((i4 - Metrics.INSTANCE.dpToPxInt(28))), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        // Both buttons are measured again to share the width left after the margins and the gap.
        int dpToPxInt = (size - Metrics.INSTANCE.dpToPxInt(56)) / 2;
        deleteButton.measure(MeasureSpecs.exactlySpec(dpToPxInt), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        cancelButton.measure(MeasureSpecs.exactlySpec(dpToPxInt), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        // The exact height is the knob, title, description and button heights plus 140dp. The
        // fixed spacing used in onLayout is 16 + 28 + 36 above and 23 below, 103 in all, so the
        // remaining 37dp is the gap between the description and the buttons.
        super.onMeasure(i2, MeasureSpecs.exactlySpec(knob.getMeasuredHeight() + titleText.getMeasuredHeight() + descriptionText.getMeasuredHeight() + deleteButton.getMeasuredHeight() + Metrics.INSTANCE.dpToPxInt(140)));
    }
}
