/*
 * Pairs a view bundle with its price, given both as a float and as a preformatted display string,
 * plus an optional currency symbol. The constructor requires the bundle and the formatted string
 * but allows the symbol to be null. equals and hashCode cover all four fields and follow
 * Float.compare semantics for the numeric price, so the two methods agree with each other.
 */
package app.model;

import app.model2.ViewBundle;
import kotlin.jvm.internal.Intrinsics;

public final class ViewBundlePriceDetails {

    private final ViewBundle viewBundle;
    private final float priceInNumber;
    private final String formattedPrice;
    private final String currencySymbol;


    /**
     * currencySymbol is not checked and may be null; priceInNumber is stored as given, with no
     * range check.
     */
    public ViewBundlePriceDetails(ViewBundle viewBundle, float priceInNumber, String formattedPrice, String currencySymbol) {
        Intrinsics.checkNotNullParameter(viewBundle, "viewBundle");
        Intrinsics.checkNotNullParameter(formattedPrice, "formattedPrice");
        this.viewBundle = viewBundle;
        this.priceInNumber = priceInNumber;
        this.formattedPrice = formattedPrice;
        this.currencySymbol = currencySymbol;
    }

    public final String getFormattedPrice() {
        return formattedPrice;
    }

    public final float getPriceInNumber() {
        return priceInNumber;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("ViewBundlePriceDetails(viewBundle=");
        sb.append(viewBundle);
        sb.append(", priceInNumber=");
        sb.append(priceInNumber);
        sb.append(", formattedPrice=");
        sb.append(formattedPrice);
        sb.append(", currencySymbol=");
        sb.append(currencySymbol);
        sb.append(")");
        return sb.toString();
    }

    public int hashCode() {
        // Folds viewBundle, priceInNumber and formattedPrice with multiplier 31; a null
        // currencySymbol adds 0 in the final step.
        int hashCode = (formattedPrice.hashCode() + (this.viewBundle.hashCode() * 31 + Float.hashCode(this.priceInNumber)) * 31) * 31;
        String str = currencySymbol;
        return hashCode + (str == null ? 0 : str.hashCode());
    }


    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ViewBundlePriceDetails)) {
            return false;
        }
        ViewBundlePriceDetails viewBundlePriceDetails = (ViewBundlePriceDetails) obj;
        // Float.compare makes NaN equal to NaN and 0.0f differ from -0.0f, which matches
        // Float.hashCode, unlike the == operator.
        return Intrinsics.areEqual(this.viewBundle, viewBundlePriceDetails.viewBundle) && Float.compare(this.priceInNumber, viewBundlePriceDetails.priceInNumber) == 0 && Intrinsics.areEqual(this.formattedPrice, viewBundlePriceDetails.formattedPrice) && Intrinsics.areEqual(this.currencySymbol, viewBundlePriceDetails.currencySymbol);
    }
}
