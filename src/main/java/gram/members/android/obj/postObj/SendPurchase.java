/*
 * Purchase request fields, all strings, including the price, sku and token.
 */
package gram.members.android.obj.postObj;

public class SendPurchase {
    public String phonenumber;
    public String token;
    public String sku;
    public String authority;
    public String price;
}
