/*
 * Holds a single phone number string for a discount request.
 */
package gram.members.android.obj.postObj;

public class SendDiscount {
    public String phonenumber;

}
