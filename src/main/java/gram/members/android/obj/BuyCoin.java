/*
 * Holds one coin-package offer: counts, prices, discounts, display texts, image fields, timing
 * values and market price data. fiilFromJSON copies whichever keys a server JSON object carries
 * into the fields. Each key is read on its own, so one bad value is reported and skipped while the
 * other keys still load. The object can be passed between Android components as a Parcelable.
 * writeToParcel flattens every field, and CREATOR, through BuyCoinCreator, rebuilds it with the
 * Parcel constructor, which must read the same fields in the same order.
 */
package gram.members.android.obj;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ExceptionLogger;

public class BuyCoin implements Parcelable {

    /**
     * Filled from the capitalised "Id" key, the one read in fiilFromJSON that has no try of its
     * own.
     */
    public int id;
    public String sku = "";
    /**
     * Read as JSON doubles and narrowed to float, so a value such as 1.99 is stored as the nearest
     * float rather than exactly.
     */
    public float price, disprice;
    public float discount;
    public String darsad = "";
    public int coincount = 0;
    public String onvan = "";
    /**
     * When the JSON has no "type" key the field keeps "normal"; the string defaults are empty
     * strings rather than null.
     */
    public String type = "normal";
    public String description = "";
    public String date = "";
    public String background = "";
    public String image = "";
    public String title_image = "";
    public String discount_img = "";
    public int remaintime;
    /**
     * Unlike the other fields, fiilFromJSON sets this to 0 whenever its key is absent instead of
     * leaving it unchanged.
     */
    public int promotion_counter = 0;
    
    // price text as read from "googlePrice"
    public String marketPrice = "";
    public String marketCountryCode = "";
    public String currencySymbol = "";
    /**
     * Stays a double throughout, read with getDouble and parcelled with writeDouble, unlike the
     * price fields, which are floats.
     */
    public double changeRate;
    
    public int hour = 0;
    /**
     * An explicit JSON null for "day_of_week" ends up as 0, the same as this default.
     */
    public int day_of_week = 0;

    public BuyCoin() {
    }

    /**
     * Every key is optional, and an absent key leaves the field's current value in place. Calling
     * this again on a filled object therefore overlays the new JSON, and fields whose keys are
     * missing keep their old values, except promotion_counter. A failing read inside one of the
     * inner tries is sent to Firebase Crashlytics, and parsing goes on with the next key.
     */
    public void fiilFromJSON(JSONObject item) {
        try {
            // A non-integer Id, such as "Id":"abc", throws a JSONException straight to the outer
            // catch, so none of the later keys are read and those fields keep their earlier
            // values.
            if (item.has("Id")) {
                setId(item.getInt("Id"));
            }
            if (item.has("coincount")) {
                try {
                    setCoin(item.getInt("coincount"));
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }

            if (item.has("price")) {
                try {
                    setPrice((float) item.getDouble("price"));
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }
            
            if (item.has("discount")) {
                try {
                    setDiscount((float) item.getDouble("discount"));
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }
            if (item.has("disprice")) {
                try {
                    setDisprice((float) item.getDouble("disprice"));
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }

            if (item.has("sku")) {
                try {
                    setSku(item.getString("sku"));
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }
            if (item.has("darsad")) {
                try {
                    setDarsad(item.getString("darsad"));
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }

            if (item.has("onvan")) {
                try {
                    setOnvan(item.getString("onvan"));
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }

            if (item.has("type")) {
                try {
                    setType(item.getString("type"));
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }

            // Forcing 0 here means refilling an object from JSON without this key clears any
            // counter set before.
            if (!item.has("promotion_counter")) {
                setPromotion_counter(0);
            } else {
                try {
                    setPromotion_counter(item.getInt("promotion_counter"));
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }
            if (item.has("description")) {
                try {
                    setDescription(item.getString("description"));
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }
            if (item.has("hour")) {
                try {
                    setHour(item.getInt("hour"));
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }
            if (item.has("day_of_week")) {
                try {
                    // The isNull check turns an explicit JSON null into 0, so getInt does not
                    // throw and no report is sent for it.
                    setDay_of_week(
                            !item.isNull("day_of_week")? item.getInt("day_of_week") : 0
                    );
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }

            if (item.has("date")) {
                try {
                    setDate(item.getString("date"));
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }
            if (item.has("background")) {
                try {
                    setBackground(item.getString("background"));
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }
            if (item.has("image")) {
                try {
                    setImage(item.getString("image"));
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }
            if (item.has("title_image")) {
                try {
                    setTitle_image(item.getString("title_image"));
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }
            // The JSON key is "discount_image", while the field is discount_img.
            if (item.has("discount_image")) {
                try {
                    setDiscount_img(item.getString("discount_image"));
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }
            // The JSON key is "remain_time", while the field is remaintime.
            if (item.has("remain_time")) {
                try {
                    setRemaintime(item.getInt("remain_time"));
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }
            // This and the next three market keys are assigned straight to their fields, since
            // they have no setters.
            if (item.has("googlePrice")) {
                try {
                    marketPrice = item.getString("googlePrice");
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }
            if (item.has("googleCountryCode")) {
                try {
                    marketCountryCode = item.getString("googleCountryCode");
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }
            if (item.has("changeRate")) {
                try {
                    changeRate = item.getDouble("changeRate");
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }
            if (item.has("currencySymbol")) {
                try {
                    currencySymbol = item.getString("currencySymbol");
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }
        } catch (JSONException ex) {
            // Only the Id read can land here, because every other read catches Exception itself.
            // This path logs through ExceptionLogger, not Crashlytics.
            ExceptionLogger.log(ex);
        }

    }

    public String getBackground() {
        return background;
    }

    /**
     * getCoin and getCoincount both return coincount.
     */
    public int getCoin() {
        return coincount;
    }

    public int getCoincount() {
        return coincount;
    }

    public String getDarsad() {
        return darsad;
    }

    public String getDate() {
        return date;
    }

    public int getDay_of_week() {
        return day_of_week;
    }

    public String getDescription() {
        return description;
    }

    public float getDiscount() {
        return discount;
    }

    public String getDiscount_img() {
        return discount_img;
    }

    public float getDisprice() {
        return disprice;
    }

    public int getHour() {
        return hour;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getOnvan() {
        return onvan;
    }

    public float getPrice() {
        return price;
    }

    public int getPromotion_counter() {
        return promotion_counter;
    }

    public int getRemaintime() {
        return remaintime;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle_image() {
        return title_image;
    }

    public String getType() {
        return type;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * setCoin and setCoincount both write the same coincount field.
     */
    public void setCoin(int coin) {
        this.coincount = coin;
    }

    public void setCoincount(int coincount) {
        this.coincount = coincount;
    }

    public void setDarsad(String darsad) {
        this.darsad = darsad;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDay_of_week(int day_of_week) {
        this.day_of_week = day_of_week;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setDiscount_img(String discount_img) {
        this.discount_img = discount_img;
    }

    public void setDisprice(float disprice) {
        this.disprice = disprice;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setOnvan(String onvan) {
        this.onvan = onvan;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setPromotion_counter(int promotion_counter) {
        this.promotion_counter = promotion_counter;
    }

    public void setRemaintime(int remaintime) {
        this.remaintime = remaintime;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setTitle_image(String title_image) {
        this.title_image = title_image;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the flattened fields contain no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores values by position with no names, so these 23 writes must match the
        // Parcel constructor's reads one for one. A new field needs a write here and a read there
        // at the same position. Note that discount comes before price here, unlike the declaration
        // order.
        dest.writeInt(this.id);
        dest.writeInt(coincount);
        dest.writeFloat(discount);
        dest.writeFloat(price);
        dest.writeFloat(disprice);
        dest.writeString(sku);
        dest.writeString(darsad);
        dest.writeString(onvan);
        dest.writeString(type);
        dest.writeInt(promotion_counter);
        dest.writeString(description);
        dest.writeInt(hour);
        dest.writeInt(day_of_week);
        dest.writeString(date);
        dest.writeString(background);
        dest.writeString(image);
        dest.writeString(title_image);
        dest.writeString(discount_img);
        // This int sits between two runs of strings, so moving it in only one of the two methods
        // shifts every later read.
        dest.writeInt(remaintime); 
        dest.writeString(marketPrice);
        dest.writeString(marketCountryCode);
        dest.writeString(currencySymbol);
        dest.writeDouble(changeRate); 
    }

    /**
     * Android finds this public static final field by the name CREATOR when unparcelling. It hands
     * the work to BuyCoinCreator, which calls the Parcel constructor.
     */
    public static final Parcelable.Creator<BuyCoin> CREATOR = new BuyCoinCreator();

    // reads in the same order as writeToParcel writes
    public BuyCoin(Parcel in) {
        // Swapped reads of the same type fail silently: if discount and price were read the other
        // way round, a 10.0 discount and a 5.0 price would come back exchanged, with no error.
        id = in.readInt();
        coincount = in.readInt();
        discount = in.readFloat();
        price = in.readFloat();
        disprice = in.readFloat();
        sku = in.readString();
        darsad = in.readString();
        onvan = in.readString();
        type = in.readString();
        promotion_counter = in.readInt();
        description = in.readString();
        hour = in.readInt();
        day_of_week = in.readInt();
        date = in.readString();
        background = in.readString();
        image = in.readString();
        title_image = in.readString();
        discount_img = in.readString();
        remaintime = in.readInt();
        marketPrice = in.readString();
        marketCountryCode = in.readString();
        currencySymbol = in.readString();
        changeRate = in.readDouble(); 
    }

}
