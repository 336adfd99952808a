/*
 * Shows one phone-number row: the number as text filling the whole row, with a delete icon button
 * laid over its right end and a selectable ripple background on the row. The row's own size comes
 * from ViewGroup's default measuring. Both children are measured and positioned only in onLayout,
 * once the row's bounds are known.
 */
package app.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.textview.MaterialTextView;

import gram.members.android.R;

import app.extensions.ContextExtensions;
import app.extensions.ImageViewKt;
import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import ralrira.utilities.Metrics;

public final class PhoneNumberRow extends ViewGroup {

    private final MaterialTextView phoneNumber;

    private final AppCompatImageButton deleteButton;

    public PhoneNumberRow(final Context context) {
        super(context);

        phoneNumber = new MaterialTextView(context);
        // LEFT is an absolute gravity, so the number stays left-aligned in right-to-left locales
        // as well.
        phoneNumber.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        TextViewKt.setTextColorRes(phoneNumber, android.R.attr.textColorPrimary);
        TextViewKt.setFont(phoneNumber, R.font.font_regular);
        phoneNumber.setPadding(
            Metrics.INSTANCE.dpToPxInt(16),
            phoneNumber.getPaddingTop(),
            Metrics.INSTANCE.dpToPxInt(16),
            phoneNumber.getPaddingBottom()
        );

        deleteButton = new AppCompatImageButton(context);
        deleteButton.setBackground(ContextExtensions.getThemeDrawable(context, R.attr.actionBarItemBackground));
        deleteButton.setImageResource(R.drawable.ic_close_48);
        ImageViewKt.setTint(deleteButton, android.R.attr.textColorSecondary);
        final int padding = Metrics.INSTANCE.dpToPxInt(8);
        // The 8dp padding on every side enlarges the button's touch area around the icon.
        deleteButton.setPadding(padding, padding, padding, padding);

        setBackground(ContextExtensions.getThemeDrawable(context, R.attr.selectableItemBackground));

        addView(phoneNumber);
        addView(deleteButton);
    }

    public final AppCompatImageButton getBtnDelete() {
        return deleteButton;
    }

    public final MaterialTextView getTvPhoneNumber() {
        return phoneNumber;
    }

    @Override protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final int width = r - l;
        final int height = b - t;

        // Measuring here with the final bounds makes the text span the whole row, and its 16dp
        // side padding keeps the number off the edges.
        phoneNumber.measure(MeasureSpecs.exactlySpec(width), MeasureSpecs.exactlySpec(height));
        phoneNumber.layout(0, 0, width, height);

        // Unspecified specs give the button its natural size, icon plus padding. It sits flush
        // with the right edge and is centered vertically; for example, a 40px button in a 100px
        // row spans 30–70px.
        deleteButton.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        int descLeft = width - deleteButton.getMeasuredWidth();
        int descTop = height / 2 - deleteButton.getMeasuredHeight() / 2;
        int descRight = width;
        int descBottom = height / 2 + deleteButton.getMeasuredHeight() / 2;
        deleteButton.layout(descLeft, descTop, descRight, descBottom);
    }
}
