// Stand-in for the Telegram client library (org.telegram.messenger.SendMessagesHelper): sends a
// text message, or a user's contact card when params.user is set, to a peer through
// ConnectionsManager.
package org.telegram.messenger;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;

public class SendMessagesHelper {

    private static final SendMessagesHelper[] Instance = new SendMessagesHelper[UserConfig.MAX_ACCOUNT_COUNT];

    public final int currentAccount;

    private SendMessagesHelper(int account) {
        currentAccount = account;
    }

    public static SendMessagesHelper getInstance(int num) {
        synchronized (SendMessagesHelper.class) {
            if (Instance[num] == null) {
                Instance[num] = new SendMessagesHelper(num);
            }
            return Instance[num];
        }
    }

    public static class SendMessageParams {
        public String message;
        public long peer;
        public TLRPC.User user;

        /**
         * Keeps only the text and peer and drops every other argument, which the library's factory
         * stores.
         */
        public static SendMessageParams of(String string, long dialogId, Object replyToMsg,
                                           Object replyToTopMsg, Object webPage, boolean searchLinks,
                                           Object entities, Object replyMarkup, Object params,
                                           boolean notify, int scheduleDate, Object sendAnimationData,
                                           boolean updateStickersOrder) {
            SendMessageParams p = new SendMessageParams();
            p.message = string;
            p.peer = dialogId;
            return p;
        }
    }

    /**
     * Always addresses the peer as a user; the library also sends to chats and channels and adds
     * the message locally before the request.
     */
    public void sendMessage(SendMessageParams params) {
        TLRPC.User peerUser = MessagesController.getInstance(currentAccount).getUser(params.peer);
        TLRPC.TL_inputPeerUser peer = new TLRPC.TL_inputPeerUser();
        peer.user_id = params.peer;
        peer.access_hash = peerUser != null ? peerUser.access_hash : 0;
        if (params.user != null) {
            TLRPC.TL_messages_sendMedia req = new TLRPC.TL_messages_sendMedia();
            TLRPC.TL_inputMediaContact contact = new TLRPC.TL_inputMediaContact();
            contact.phone_number = params.user.phone;
            req.peer = peer;
            req.media = contact;
            req.message = "";
            ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> {
            });
        } else {
            TLRPC.TL_messages_sendMessage req = new TLRPC.TL_messages_sendMessage();
            req.peer = peer;
            req.message = params.message;
            ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> {
            });
        }
    }
}
