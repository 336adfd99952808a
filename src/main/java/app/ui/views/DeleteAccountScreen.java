/*
 * Builds a full-screen account-deletion page by hand. The constructor creates and styles a
 * toolbar, an icon, an explanation text and two buttons, then adds them in that order. onMeasure
 * gives each child a fixed size or one derived from the width. onLayout stacks the toolbar, icon
 * and text from the top and pins the two buttons side by side near the bottom. Layout reads only
 * measured sizes, so it depends on onMeasure having run for the same width first.
 */
package app.ui.views;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.FilledBigButton;
import ralrira.utilities.Metrics;

public final class DeleteAccountScreen extends ViewGroup {
    private final FilledBigButton deleteButton;
    private final MaterialButton cancelButton;
    private final AppCompatImageView iconImage;
    private final MaterialTextView descriptionText;
    private final MaterialToolbar toolbar;

    public DeleteAccountScreen(Context context) {
        super(context);
        MaterialToolbar materialToolbar = new MaterialToolbar(context);
        // Zero inset keeps the title right next to the navigation icon instead of leaving the
        // toolbar's default start gap.
        materialToolbar.setContentInsetStartWithNavigation(0);
        materialToolbar.setTitleTextAppearance(context, R.style.TitleTextAppearance);
        this.toolbar = materialToolbar;

        AppCompatImageView imageView = new AppCompatImageView(context);
        imageView.setImageResource(R.drawable.ic_delete_account);
        this.iconImage = imageView;

        MaterialTextView textView = new MaterialTextView(context);
        textView.setText(R.string.delete_acount_exp);
        TextViewKt.setFont(textView, R.font.font_regular);
        TextViewKt.setTextColorRes(textView, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(textView, 14);
        this.descriptionText = textView;

        // The third argument is a theme attribute that supplies the outlined style's defaults
        // before the settings below override them.
        MaterialButton materialButton = new MaterialButton(context, null, R.attr.outlinedButtonBig);
        Metrics metrics = Metrics.INSTANCE;
        materialButton.setCornerRadius(metrics.dpToPxInt(24));
        materialButton.setText(R.string.cancel);
        TextViewKt.setFont(materialButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(materialButton, 16);
        this.cancelButton = materialButton;

        FilledBigButton filledBigButton = new FilledBigButton(context);
        filledBigButton.setText(R.string.delete_account);
        TextViewKt.setFont(filledBigButton, R.font.font_medium);
        TextViewKt.setTextSizeSp(filledBigButton, 16);
        filledBigButton.setCornerRadius(metrics.dpToPxInt(24));
        filledBigButton.setTextColor(ContextExtensions.getThemeColor(context, R.attr.appBackground));
        this.deleteButton = filledBigButton;

        addView(materialToolbar);
        addView(imageView);
        addView(textView);
        addView(materialButton);
        addView(filledBigButton);
    }

    public final MaterialButton getBCancel() {
        return cancelButton;
    }

    public final FilledBigButton getBDeleteAcount() {
        return deleteButton;
    }

    public final MaterialTextView getTextView() {
        return descriptionText;
    }

    public final MaterialToolbar getToolbarDeleteAccount() {
        return toolbar;
    }

    @Override
    protected void onLayout(boolean z, int i2, int i3, int i4, int i5) {
        // i6 is this view's width; every horizontal position below is relative to it, since
        // children are laid out in this view's own coordinates.
        int i6 = i4 - i2;
        // The 56dp band matches the exact height the toolbar was given in onMeasure.
        toolbar.layout(0, 0, i6, Metrics.INSTANCE.dpToPxInt(56));
        int measuredWidth = iconImage.getMeasuredWidth();
        int measuredHeight = iconImage.getMeasuredHeight();
        // Centres the icon horizontally: with a width of 360 and an icon 120 wide, its left edge
        // is (360 - 120) / 2 = 120.
        int dpToPxInt = (i6 - measuredWidth) / 2;
        int dpToPxInt2 = Metrics.INSTANCE.dpToPxInt(102);
        iconImage.layout(dpToPxInt, dpToPxInt2, dpToPxInt + measuredWidth, dpToPxInt2 + measuredHeight);
        // The text starts 56dp below the icon's bottom and is inset 24dp on each side, the same
        // 48dp removed from its measured width.
        int dpToPxInt3 = dpToPxInt2 + measuredHeight + Metrics.INSTANCE.dpToPxInt(56);
        int measuredHeight2 = descriptionText.getMeasuredHeight() + dpToPxInt3;
        descriptionText.layout(Metrics.INSTANCE.dpToPxInt(24), dpToPxInt3, i6 - Metrics.INSTANCE.dpToPxInt(24), measuredHeight2);
        // The buttons sit 8dp apart around the centre. Taking dpToPxInt(n) as n and a width of
        // 360, each is 360 / 2 - 28 = 152 wide, so cancel spans 24 to 176 and delete spans 184 to
        // 336, leaving 24 at each outer edge.
        int cancelRight = (i6 / 2) - Metrics.INSTANCE.dpToPxInt(4);
        // The bottom edge comes from this view's height, not from the content above, so the
        // buttons stay 23dp above the bottom however tall the text is.
        int cancelBottom = (i5 - i3) - Metrics.INSTANCE.dpToPxInt(23);
        cancelButton.layout(cancelRight - cancelButton.getMeasuredWidth(), cancelBottom - cancelButton.getMeasuredHeight(), cancelRight, cancelBottom);
        int deleteLeft = (i6 / 2) + Metrics.INSTANCE.dpToPxInt(4);
        int deleteBottom = (i5 - i3) - Metrics.INSTANCE.dpToPxInt(23);
        deleteButton.layout(deleteLeft, deleteBottom - deleteButton.getMeasuredHeight(), deleteButton.getMeasuredWidth() + deleteLeft, deleteBottom);
    }

    @Override
    protected void onMeasure(int i2, int i3) {
        int size = MeasureSpec.getSize(i2);
        int size2 = MeasureSpec.getSize(i3);
        // The toolbar keeps the parent's width spec unchanged and gets an exact 56dp height.
        toolbar.measure(i2, MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(56)));
        // Unspecified specs let the icon report its drawable's natural size, which onLayout then
        // centres.
        iconImage.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // A fixed width makes the text wrap inside the 24dp margins, and the unspecified height
        // lets it take as many lines as it needs.
        descriptionText.measure(MeasureSpecs.exactlySpec((size - Metrics.INSTANCE.dpToPxInt(48))), MeasureSpecs.unspecifiedSpec());
        // Each button gets half the width less 28dp: a 24dp outer margin plus half of the 8dp gap
        // between them.
        cancelButton.measure(MeasureSpecs.exactlySpec((size / 2) - Metrics.INSTANCE.dpToPxInt(28)), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        deleteButton.measure(MeasureSpecs.exactlySpec((size / 2) - Metrics.INSTANCE.dpToPxInt(28)), MeasureSpecs.exactlySpec(Metrics.INSTANCE.dpToPxInt(48)));
        // super.onMeasure only records this view's own size from the two incoming specs and
        // measures no children, which is why each child is measured explicitly above.
        super.onMeasure(i2, i3);
    }
}
