/*
 * Groups a sender phone number, receiver, coin amount and type, all held as strings.
 */
package gram.members.android.obj.postObj;

public class SendSendCoins {

    public String SenderPhoneNumber;
    public String reciever;
    public String requestcoin;
    public String type;

}
