/*
 * Sends three lists of channel records, grouped as left, removed and deported, to the
 * LeftChannelsAPI endpoint and hands the server's answer to a Handler. SendListLeft first copies
 * each BaseChannel list into the matching ChannelLeft, ChannelRemove or ChannelDeport list through
 * three helper methods. It then wraps those lists with the phone number and channel id in a
 * SendLeftChannels body and posts it asynchronously. The reply is decrypted and parsed, and its
 * outcome is written into one Bundle under "stringresult" plus either "coins" or "result".
 */
package gram.members.android.tele;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import gram.members.android.R;
import gram.members.android.obj.BaseChannel;
import gram.members.android.obj.postObj.left.ChannelDeport;
import gram.members.android.obj.postObj.left.ChannelLeft;
import gram.members.android.obj.postObj.left.ChannelRemove;
import gram.members.android.obj.postObj.left.SendLeftChannels;
import gram.members.android.services.NoConnectivityException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.ApplicationLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiClient;
import unnamed.ApiConfig;
import unnamed.ResponseCrypto;
import unnamed.UrlHelper;

public class ASPLeftChannelWS {


    private static String TAG = "ASPLeftChannelWS";

    /**
     * Absolute URL for the POST, passed to ApiClient's post together with a form-urlencoded
     * content type string.
     */
    private final String urlLeftChannelsArrayGetInfo = UrlHelper.buildUrl(new StringBuilder(), ApiConfig.baseUrl, "LeftChannelsAPI/PostLeftChannelAcceptArray");



    // fixed sample body; SendListLeft only checks it for null
    private SendLeftChannels getBodySend(){
        SendLeftChannels sendLeftChannels = new SendLeftChannels();
        sendLeftChannels.setPhonenumber("dd");
        sendLeftChannels.setTgChannelID(10);
        ArrayList<ChannelLeft> channelLeftList = new ArrayList<>();
        ArrayList<ChannelRemove> channelRemoveList = new ArrayList<>();
        ArrayList<ChannelDeport> channelDeportList = new ArrayList<>();

        for (int i = 0; i < 2; i++) {
            channelLeftList.add(getChannelLeft(1,2));
        }
        for (int i = 0; i < 2; i++) {
            channelRemoveList.add(getChannelRemove(1,2));
        }
        for (int i = 0; i < 2; i++) {
            channelDeportList.add(getChannelDeport(1,2));
        }
        sendLeftChannels.setChannelLeft(channelLeftList);
        sendLeftChannels.setChannelDeport(channelDeportList);
        sendLeftChannels.setChannelRemove(channelRemoveList);
        return sendLeftChannels;

    }

    private ChannelDeport getChannelDeport(int Mohasebeshodeh, int TgChannelId){
       ChannelDeport channelDeport = new ChannelDeport();
        channelDeport.setMohasebeshodeh(85925);
        channelDeport.setTgChannelId(225);
        return channelDeport;
    }
    private ChannelLeft getChannelLeft(int Mohasebeshodeh, int TgChannelId){
        ChannelLeft channelLeft = new ChannelLeft();
        channelLeft.setMohasebeshodeh(85925);
        channelLeft.setTgChannelId(225);
        return channelLeft;
    }
    private ChannelRemove getChannelRemove(int Mohasebeshodeh, int TgChannelId){
        ChannelRemove channelRemove = new ChannelRemove();
        channelRemove.setMohasebeshodeh(85925);
        channelRemove.setTgChannelId(225);
        return channelRemove;
    }







    /**
     * Walks the deport input in order. For each channel it appends the fillJSON form to
     * channelDeportJsonArr, and a ChannelDeport with the same id, phone number, channel id,
     * username, date, channelincreamentalid and Mohasebeshodeh to channelDeportList. Both outputs
     * grow by one per input item. A null input list throws NullPointerException, and an empty one
     * leaves both outputs unchanged.
     */
    private void getDeportList(ArrayList<BaseChannel> arrayListDeport, JSONArray channelDeportJsonArr, List<ChannelDeport> channelDeportList) {
        for (BaseChannel channel : arrayListDeport) {
            channelDeportJsonArr.put(BaseChannel.fillJSON(channel));
            ChannelDeport channelDeport = new ChannelDeport();
            channelDeport.setId(channel.getId());
            channelDeport.setPhonenumber(channel.getPhonenumber());
            channelDeport.setTgChannelId(channel.getTgChannelId());
            channelDeport.setUsername(channel.getUsername());
            channelDeport.setDate(channel.getDate());
            channelDeport.setChannelincreamentalid(channel.getChannelincreamentalid());
            channelDeport.setMohasebeshodeh(channel.getMohasebeshodeh());
            channelDeportList.add(channelDeport);
        }
    }

    /**
     * Same copy as getDeportList, producing ChannelLeft entries whose order matches arrayListLeft.
     */
    private void getLeftList(ArrayList<BaseChannel> arrayListLeft, JSONArray channelLeftJsonArr, List<ChannelLeft> channelLeftList) {
        for (BaseChannel channel : arrayListLeft) {
            channelLeftJsonArr.put(BaseChannel.fillJSON(channel));
            ChannelLeft channelLeft = new ChannelLeft();
            channelLeft.setId(channel.getId());
            channelLeft.setPhonenumber(channel.getPhonenumber());
            channelLeft.setTgChannelId(channel.getTgChannelId());
            channelLeft.setUsername(channel.getUsername());
            channelLeft.setDate(channel.getDate());
            channelLeft.setChannelincreamentalid(channel.getChannelincreamentalid());
            channelLeft.setMohasebeshodeh(channel.getMohasebeshodeh());
            channelLeftList.add(channelLeft);
        }
    }

    /**
     * Same copy again for the removed list, producing ChannelRemove entries.
     */
    private void getRemoveList(ArrayList<BaseChannel> arrayListRemove, JSONArray channelRemoveJsonArr, List<ChannelRemove> channelRemoveList) {
        for (BaseChannel channel : arrayListRemove) {
            channelRemoveJsonArr.put(BaseChannel.fillJSON(channel));
            ChannelRemove channelRemove = new ChannelRemove();
            channelRemove.setId(channel.getId());
            channelRemove.setPhonenumber(channel.getPhonenumber());
            channelRemove.setTgChannelId(channel.getTgChannelId());
            channelRemove.setUsername(channel.getUsername());
            channelRemove.setDate(channel.getDate());
            channelRemove.setChannelincreamentalid(channel.getChannelincreamentalid());
            channelRemove.setMohasebeshodeh(channel.getMohasebeshodeh());
            channelRemoveList.add(channelRemove);
        }
    }

    /**
     * Builds the request body from the arguments, posts it and reports back through handlerUI
     * using one Bundle shared by all callback paths. The three input lists must be non-null,
     * because the helpers iterate them before any network call is made.
     */
    public void SendListLeft( Context context,int TgChannelID, ArrayList<BaseChannel> arrayListLeft, ArrayList<BaseChannel> arrayListRemove,
                             ArrayList<BaseChannel> arrayListDeport, String phoneNumber,Handler handlerUI) {
        final Bundle dataBndl = new Bundle();
        final Message msg = new Message();
        msg.setData(dataBndl);
        JSONArray channelLeftJsonArr = new JSONArray();
        JSONArray channelRemoveJsonArr = new JSONArray();
        JSONArray channelDeportJsonArr = new JSONArray();
        ArrayList<ChannelLeft> channelLeftList = new ArrayList<>();
        ArrayList<ChannelRemove> channelRemoveList = new ArrayList<>();
        ArrayList<ChannelDeport> channelDeportList = new ArrayList<>();

        // The order of these three calls does not matter; each fills only its own array and list.
        getLeftList(arrayListLeft, channelLeftJsonArr, channelLeftList);
        getRemoveList(arrayListRemove, channelRemoveJsonArr, channelRemoveList);
        getDeportList(arrayListDeport, channelDeportJsonArr, channelDeportList);

        // This body carries the caller's phone number, channel id and the three converted lists,
        // and it is the object the POST below sends.
        SendLeftChannels SendLeftChannels = new SendLeftChannels();
        SendLeftChannels.setPhonenumber(phoneNumber);
        SendLeftChannels.setTgChannelID(TgChannelID);
        SendLeftChannels.setChannelLeft(channelLeftList);
        SendLeftChannels.setChannelDeport(channelDeportList);
        SendLeftChannels.setChannelRemove(channelRemoveList);

            SendLeftChannels sendLeftChannels = getBodySend();
            if(sendLeftChannels!=null){
                Call<String> call =  ApiClient.getApiClient().post(urlLeftChannelsArrayGetInfo,"application/x-www-form-urlencoded",SendLeftChannels);
                call.enqueue(new Callback<String>() {

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A throwable without a message leaves the Bundle empty, yet the Message is
                    // still sent, so the receiver sees neither "stringresult" nor "result".
                    if (t.getMessage() != null) {
                        if (t instanceof NoConnectivityException) {
                            dataBndl.putString("result", t.getMessage());
                        } else {
                            dataBndl.putString("result", ApplicationLoader.applicationContext.getString(R.string.server_ErrorNetwork));
                        }
                    }
                    if (handlerUI != null)
                        handlerUI.sendMessage(msg);
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        String decResult = null;
                        // responses are encrypted except for these two endpoints
                        if ((!TextUtils.isEmpty(response.body())) && !call.request().url().toString().contains("a1b110796cb1f096555a0ac2dcec33a68/Getb479a36e1290f1edce98ce77dfa8e247") && !call.request().url().toString().contains("AppSettingsAPI/GetAppSettings"))
                            decResult = ResponseCrypto.decrypt(response.body(), ApplicationLoader.applicationContext);
                        else decResult = response.body();
                        if (response.isSuccessful()) {

                            if (!TextUtils.isEmpty(decResult))
                            {
                                JSONObject jsonObject = new JSONObject(decResult);
                                try {
                                    // Outcome keys: "OK" sets stringresult to OK and coins to the
                                    // data field as text; "message" sets stringresult to the
                                    // message text; "server" sends nothing; any other value sets
                                    // stringresult to "error" and result to the error text. A body
                                    // without "result" sends nothing.
                                    if (jsonObject.has("result")) {

                                        String result = jsonObject.getString("result");
                                        if (result.equals("OK")) {
                                            dataBndl.putString("stringresult", "OK");
                                            dataBndl.putString("coins", jsonObject.getString("data").toString());
                                            if (handlerUI != null) {
                                                handlerUI.sendMessage(msg);
                                            }
                                        } else if (result.equals("message")) {
                                            dataBndl.putString("stringresult", jsonObject.get("message").toString());
                                            if (handlerUI != null) {
                                                handlerUI.sendMessage(msg);
                                            }
                                        }else if (!result.equals("server")) {
                                            dataBndl.putString("stringresult", "error");
                                            // If "error" is missing, stringresult is already
                                            // "error" when getString throws, and the catch below
                                            // handles it without sending the Message.
                                            dataBndl.putString("result", jsonObject.getString("error").toString());
                                            if (handlerUI != null)
                                                handlerUI.sendMessage(msg);
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A JSONException in this block is only recorded and printed;
                                    // the handler gets no message.
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // A non-2xx response sends the Message with an empty Bundle, so a
                            // missing "stringresult" marks this case.
                            if (handlerUI != null)
                                handlerUI.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        // Decrypt or JSON-parse failures land here and send the Message with
                        // whatever keys were set so far, often none.
                        FirebaseCrashlytics.getInstance().recordException(e);
                        if (handlerUI != null)
                            handlerUI.sendMessage(msg);
                    }
                }

            });
        }
    }
}
