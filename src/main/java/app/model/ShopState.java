/*
 * Gives the shop four kinds of state: a loading placeholder, a token error, or a coin bundle in
 * one of two shapes built from the same CoinBundle record. BundleState and ItemState each copy
 * their fields from a CoinBundle through a convenience constructor. That constructor calls a full
 * constructor, which null-checks only the sku, type, market and extraId strings. No subclass
 * overrides equals or hashCode, so states compare by identity. LoadingState has a single shared
 * instance, so a loading state can be tested with == against LoadingState.instance.
 */
package app.model;

import ralrira.data.tokenerror.TokenError;
import app.model2.CoinBundle;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ShopState {
    /**
     * Subclasses pass null; the marker is ignored and only forwards to the private constructor.
     */
    public ShopState(DefaultConstructorMarker marker) {
        this();
    }

    private ShopState() {
    }

    /**
     * An immutable snapshot of one bundle; nullable fields are kept as given and are never
     * replaced with defaults.
     */
    public static final class BundleState extends app.model.ShopState {
        @Nullable
        private final String background;
        /**
         * The number of coins, read from the bundle's getCoincount.
         */
        private final int coinCount;
        @Nullable
        private final String title;
        @Nullable
        private final String image;
        private final boolean isActive;
        /**
         * The primitive floats price and discount are stored exactly as read; no rounding or
         * discount arithmetic is applied here.
         */
        private final float price;
        private final float discount;
        @NotNull
        private final String type;
        /**
         * Copied from the bundle's remain_time value and final, so it stays as it was when the
         * state was built and is never counted down here.
         */
        private final long remainTime;
        @Nullable
        private final String priceAndCurrency;
        @NotNull
        private final String sku;
        @Nullable
        private final String textColor;
        @NotNull
        private final String market;
        /**
         * Boxed so it can be null, unlike the primitive float price field.
         */
        @Nullable
        private final Float googlePrice;
        /**
         * Nullable and stored alongside googlePrice; either one can be absent independently of the
         * other.
         */
        @Nullable
        private final String googleCurrency;
        /**
         * Held as a string, unlike price, so it is passed on unparsed.
         */
        @Nullable
        private final String maxPrice;
        private final int animationMode;
        @NotNull
        private final String extraId;
        /**
         * Taken from the bundle's getId, while extraId comes from getId_2, so the two ids are
         * separate fields.
         */
        @Nullable
        private final Integer itemId;

        public BundleState(@NotNull CoinBundle bundle) {
            // Passes the bundle's values in the full constructor's order: getId becomes itemId,
            // getOnvan becomes title and getId_2 becomes extraId. A CoinBundle whose sku, type,
            // market or id_2 is null makes the full constructor throw.
            this(
                    bundle.getId(),
                    bundle.getBackground(),
                    bundle.getCoincount(),
                    bundle.getOnvan(),
                    bundle.getImage(),
                    bundle.is_active(),
                    bundle.getPrice(),
                    bundle.getDiscount(),
                    bundle.getRemain_time(),
                    bundle.getSku(),
                    bundle.getType(),
                    bundle.getPriceAndCurrency(),
                    bundle.getMarket(),
                    bundle.getGooglePrice(),
                    bundle.getGoogleCurrency(),
                    bundle.getTextColor(),
                    bundle.getMaxPrice(),
                    bundle.getAnimationMode(),
                    bundle.getId_2()
            );
            Intrinsics.checkNotNullParameter(bundle, "bundle");
        }

        /**
         * The full constructor, taking every field; the CoinBundle constructor above is a thin
         * adapter over it.
         */
        public BundleState(@Nullable Integer itemId, @Nullable String background, int coinCount, @Nullable String title, @Nullable String image, boolean isActive, float price, float discount, long remainTime, @NotNull String sku, @NotNull String type, @Nullable String priceAndCurrency, @NotNull String market, @Nullable Float googlePrice, @Nullable String googleCurrency, @Nullable String textColor, @Nullable String maxPrice, int animationMode, @NotNull String extraId) {
            super(null);
            // Only these four strings are checked; every other reference parameter may be null.
            Intrinsics.checkNotNullParameter(sku, "sku");
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(market, "market");
            // A null extraId is reported under the parameter name id, not extraId.
            Intrinsics.checkNotNullParameter(extraId, "id");
            this.itemId = itemId;
            this.background = background;
            this.coinCount = coinCount;
            this.title = title;
            this.image = image;
            this.isActive = isActive;
            this.price = price;
            this.discount = discount;
            this.remainTime = remainTime;
            this.sku = sku;
            this.type = type;
            this.priceAndCurrency = priceAndCurrency;
            this.market = market;
            this.googlePrice = googlePrice;
            this.googleCurrency = googleCurrency;
            this.textColor = textColor;
            this.maxPrice = maxPrice;
            this.animationMode = animationMode;
            this.extraId = extraId;
        }

        /**
         * Getters return stored values directly; nothing is computed or formatted on access.
         */
        @Nullable
        public final String getBackground() {
            return this.background;
        }

        public final int getCoinCount() {
            return this.coinCount;
        }

        @Nullable
        public final String getTitle() {
            return this.title;
        }

        @Nullable
        public final String getImage() {
            return this.image;
        }

        public final float getPrice() {
            return this.price;
        }

        public final float getDiscount() {
            return this.discount;
        }

        @NotNull
        public final String getSku() {
            return this.sku;
        }

        @Nullable
        public final String getTextColor() {
            return this.textColor;
        }

        @Nullable
        public final String getPriceAndCurrency() {
            return this.priceAndCurrency;
        }

        @NotNull
        public final String getMarket() {
            return this.market;
        }

        @Nullable
        public final Float getGooglePrice() {
            return this.googlePrice;
        }

        @Nullable
        public final String getMaxPrice() {
            return this.maxPrice;
        }

        public final int getAnimationMode() {
            return this.animationMode;
        }

        @NotNull
        public final String getExtraId() {
            return this.extraId;
        }

        @Nullable
        public final Integer getItemId() {
            return this.itemId;
        }
    }

    /**
     * Holds the same data as BundleState, minus the text colour and remaining time, plus a
     * discountCoin count.
     */
    public static final class ItemState extends app.model.ShopState {
        @Nullable
        private final String background;
        private final int coinCount;
        @Nullable
        private final String title;
        @Nullable
        private final String image;
        private final boolean isActive;
        private final float price;
        private final float discount;
        @NotNull
        private final String type;
        /**
         * Filled from the bundle's discount_coin value in the CoinBundle constructor.
         */
        private final int discountCoin;
        @Nullable
        private final String priceAndCurrency;
        @NotNull
        private final String sku;
        @NotNull
        private final String market;
        @Nullable
        private final Float googlePrice;
        @Nullable
        private final String googleCurrency;
        @Nullable
        private final String maxPrice;
        private final int animationMode;
        @NotNull
        private final String extraId;
        @Nullable
        private final Integer itemId;

        /**
         * Despite the parameter name list, this takes a single CoinBundle and reads it the same
         * way as BundleState does.
         */
        public ItemState(@NotNull CoinBundle list) {
            // The argument order differs from BundleState's: discountCoin follows coinCount, and
            // neither remain time nor text colour is read. The same four strings must be non-null
            // for the full constructor to succeed.
            this(
                    list.getId(),
                    list.getBackground(),
                    list.getCoincount(),
                    list.getDiscount_coin(),
                    list.getOnvan(),
                    list.getImage(),
                    list.is_active(),
                    list.getPrice(),
                    list.getDiscount(),
                    list.getSku(),
                    list.getType(),
                    list.getPriceAndCurrency(),
                    list.getMarket(),
                    list.getGooglePrice(),
                    list.getGoogleCurrency(),
                    list.getMaxPrice(),
                    list.getAnimationMode(),
                    list.getId_2()
            );
            Intrinsics.checkNotNullParameter(list, "list");
        }

        /**
         * Fields are assigned in a fixed order, but none reads another, so the order has no
         * effect.
         */
        public ItemState(@Nullable Integer itemId, @Nullable String background, int coinCount, int discountCoin, @Nullable String title, @Nullable String image, boolean isActive, float price, float discount, @NotNull String sku, @NotNull String type, @Nullable String priceAndCurrency, @NotNull String market, @Nullable Float googlePrice, @Nullable String googleCurrency, @Nullable String maxPrice, int animationMode, @NotNull String extraId) {
            super(null);
            Intrinsics.checkNotNullParameter(sku, "sku");
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(market, "market");
            // As in BundleState, a null extraId is reported as id.
            Intrinsics.checkNotNullParameter(extraId, "id");
            this.itemId = itemId;
            this.background = background;
            this.coinCount = coinCount;
            this.discountCoin = discountCoin;
            this.title = title;
            this.image = image;
            this.isActive = isActive;
            this.price = price;
            this.discount = discount;
            this.sku = sku;
            this.type = type;
            this.priceAndCurrency = priceAndCurrency;
            this.market = market;
            this.googlePrice = googlePrice;
            this.googleCurrency = googleCurrency;
            this.maxPrice = maxPrice;
            this.animationMode = animationMode;
            this.extraId = extraId;
        }

        public final int getCoinCount() {
            return this.coinCount;
        }

        @Nullable
        public final String getTitle() {
            return this.title;
        }

        public final float getPrice() {
            return this.price;
        }

        public final float getDiscount() {
            return this.discount;
        }

        public final int getDiscountCoin() {
            return this.discountCoin;
        }

        @Nullable
        public final String getImage() {
            return this.image;
        }

        @NotNull
        public final String getSku() {
            return this.sku;
        }

        @Nullable
        public final String getPriceAndCurrency() {
            return this.priceAndCurrency;
        }

        @NotNull
        public final String getMarket() {
            return this.market;
        }

        @Nullable
        public final Float getGooglePrice() {
            return this.googlePrice;
        }

        @Nullable
        public final String getMaxPrice() {
            return this.maxPrice;
        }

        public final int getAnimationMode() {
            return this.animationMode;
        }

        @NotNull
        public final String getExtraId() {
            return this.extraId;
        }

        @Nullable
        public final Integer getItemId() {
            return this.itemId;
        }
    }

    /**
     * A stateless marker state with one shared instance.
     */
    public static final class LoadingState extends app.model.ShopState {
        public static final app.model.ShopState.LoadingState instance;

        static {
            app.model.ShopState.LoadingState loadingState = new app.model.ShopState.LoadingState();
            instance = loadingState;
        }

        private LoadingState() {
            super(null);
        }
    }

    /**
     * A failure state for a token, carrying the token, an optional message, the sku and an int
     * code.
     */
    public static final class TokenErrorState extends app.model.ShopState {
        @NotNull
        private final String token;
        @Nullable
        private final String message;
        @NotNull
        private final String sku;
        private final int code;

        public TokenErrorState(@NotNull String token, @Nullable String message, @NotNull String sku, int code) {
            super(null);
            // message is the only nullable reference here; token and sku must be present.
            Intrinsics.checkNotNullParameter(token, "token");
            Intrinsics.checkNotNullParameter(sku, "sku");
            this.token = token;
            this.message = message;
            this.sku = sku;
            this.code = code;
        }

        /**
         * Maps a TokenError onto the fields: token and sku copy across, message is taken from
         * getOrderId, and code is taken from getBundleCount. A null token or sku from the
         * TokenError throws in the main constructor.
         */
        public TokenErrorState(@NotNull TokenError tokenError) {
            this(tokenError.getToken(), tokenError.getOrderId(), tokenError.getSku(), tokenError.getBundleCount());
            Intrinsics.checkNotNullParameter(tokenError, "tokenError");
        }

        @NotNull
        public final String getToken() {
            return this.token;
        }

        @Nullable
        public final String getMessage() {
            return this.message;
        }

        @NotNull
        public final String getSku() {
            return this.sku;
        }

        public final int getCode() {
            return this.code;
        }
    }
}
