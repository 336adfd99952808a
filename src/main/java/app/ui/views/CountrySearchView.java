/*
 * Lays out a country picker card in code: a search field on top, a ColorView divider below it and
 * a vertical RecyclerView list under that. onMeasure sizes the field and the divider first and
 * gives the list whatever height remains. onLayout then stacks the three children using those
 * measured heights. Callers reach the field and the list through the getters.
 */
package app.ui.views;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.extensions.TextViewKt;
import app.locale.MeasureSpecs;
import app.ui.ColorView;

import gram.members.android.R;

import ralrira.utilities.Metrics;

public final class CountrySearchView extends RoundedCardLayout {

    private final AppCompatEditText etSearchCountry;
    private final ColorView dividerView;
    private final RecyclerView rvSelectCountryCode;

    public final AppCompatEditText getEtSearchCountry() {
        return etSearchCountry;
    }

    public final RecyclerView getRvSelectCountryCode() {
        return rvSelectCountryCode;
    }

    public CountrySearchView(Context context) {
        super(context);
        AppCompatEditText searchField = new AppCompatEditText(context);
        searchField.setId(R.id.etSearchCountry);
        searchField.setHint(R.string.search_country);
        TextViewKt.setFont(searchField, R.font.font_regular);
        TextViewKt.setTextColorRes(searchField, android.R.attr.textColorPrimary);
        TextViewKt.setTextSizeSp(searchField, 14);
        searchField.setInputType(1);
        searchField.setBackground(null);
        searchField.setTextDirection(6);
        // setTypeface runs after the font helper, so any typeface that helper set is replaced by
        // this one.
        searchField.setTypeface(ResourcesCompat.getFont(context, R.font.product_sans_regular));
        this.etSearchCountry = searchField;

        this.dividerView = new ColorView(context, 0, 2, null);

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setId(R.id.rvSelectCountryCode);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Fixed size tells RecyclerView that adapter changes won't alter its own size, which
        // matches onMeasure giving it an exact height.
        recyclerView.setHasFixedSize(true);
        this.rvSelectCountryCode = recyclerView;

        addView(this.etSearchCountry);
        addView(this.dividerView);
        addView(this.rvSelectCountryCode);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        Metrics instance = Metrics.INSTANCE;
        int currentY = instance.dpToPxInt(0);
        int searchBottom = this.etSearchCountry.getMeasuredHeight() + currentY;
        // The field is inset 16dp on both sides, matching the 32dp subtracted from its width in
        // onMeasure.
        this.etSearchCountry.layout(instance.dpToPxInt(16), currentY, width - instance.dpToPxInt(16), searchBottom);
        int dividerBottom = this.dividerView.getMeasuredHeight() + searchBottom;
        this.dividerView.layout(0, searchBottom, width, dividerBottom);
        int listBottom = this.rvSelectCountryCode.getMeasuredHeight() + dividerBottom;
        // The list ends 8dp above the card's measured height, because onMeasure adds that 8dp to
        // the total but no child occupies it.
        this.rvSelectCountryCode.layout(0, dividerBottom, width, listBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        Metrics instance = Metrics.INSTANCE;
        // Example at density 2 with an 800px tall, 720px wide parent: the field is at most 656px
        // wide and exactly 96px tall; with a 2px divider the list gets 800 - (96 + 2 + 16) =
        // 686px, and the card asks for 96 + 686 + 2 + 16 = 800px.
        this.etSearchCountry.measure(MeasureSpecs.atMostSpec(parentWidth - instance.dpToPxInt(32)), MeasureSpecs.exactlySpec(instance.dpToPxInt(48)));
        this.dividerView.measure(MeasureSpecs.unspecifiedSpec(), MeasureSpecs.unspecifiedSpec());
        // The list receives the parent's width spec unchanged, so it spans the full width while
        // the field stays inset.
        this.rvSelectCountryCode.measure(widthMeasureSpec, MeasureSpecs.exactlySpec(parentHeight - (this.etSearchCountry.getMeasuredHeight() + this.dividerView.getMeasuredHeight() + instance.dpToPxInt(8))));
        super.onMeasure(widthMeasureSpec, MeasureSpecs.exactlySpec(this.etSearchCountry.getMeasuredHeight() + this.rvSelectCountryCode.getMeasuredHeight() + this.dividerView.getMeasuredHeight() + instance.dpToPxInt(8)));
    }

}
