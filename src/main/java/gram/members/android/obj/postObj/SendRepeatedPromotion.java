/*
 * Pairs a phone number with a sku string for a request.
 */
package gram.members.android.obj.postObj;

public class SendRepeatedPromotion {
    public String phonenumber;
    public String sku;
}
