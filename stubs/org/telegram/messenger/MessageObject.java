// Stand-in for the Telegram client library (org.telegram.messenger.MessageObject): a received
// message with its dialog and text.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class MessageObject {
    public final TLRPC.Message messageOwner;
    public CharSequence messageText;

    public MessageObject(int account, TLRPC.Message message) {
        messageOwner = message;
        messageText = message.message;
    }

    public long getDialogId() {
        return messageOwner.dialog_id;
    }
}
