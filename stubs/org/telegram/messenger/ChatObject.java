// Stand-in for the Telegram client library (org.telegram.messenger.ChatObject): the membership and
// rights checks the app makes on a chat.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class ChatObject {

    public static boolean isChannel(TLRPC.Chat chat) {
        return chat instanceof TLRPC.TL_channel || chat instanceof TLRPC.TL_channelForbidden;
    }

    public static boolean isNotInChat(TLRPC.Chat chat) {
        return chat == null || chat.left || chat.kicked || chat.deactivated;
    }

    public static boolean isKickedFromChat(TLRPC.Chat chat) {
        return chat == null || chat instanceof TLRPC.TL_channelForbidden || chat.kicked || chat.deactivated
                || chat.banned_rights != null && chat.banned_rights.view_messages;
    }

    public static boolean hasAdminRights(TLRPC.Chat chat) {
        return chat != null && (chat.creator || chat.admin_rights != null);
    }
}
