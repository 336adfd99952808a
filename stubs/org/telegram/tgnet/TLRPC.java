// Stand-in for the Telegram client library (org.telegram.tgnet.TLRPC): the request and reply
// classes the app builds and reads, with the fields it uses. No wire format; the in-memory
// Telegram (InMemoryTelegram) reads and fills these objects directly.
package org.telegram.tgnet;

import java.util.ArrayList;

public class TLRPC {

    public static class TL_error extends TLObject {
        public int code;
        public String text;

        public TL_error() {
        }

        public TL_error(int code, String text) {
            this.code = code;
            this.text = text;
        }
    }

    // ---- peers ----

    public static class Peer extends TLObject {
        public long user_id;
        public long chat_id;
        public long channel_id;
    }

    public static class TL_peerUser extends Peer {
    }

    public static class TL_peerChannel extends Peer {
    }

    public static class InputPeer extends TLObject {
        public long user_id;
        public long chat_id;
        public long channel_id;
        public long access_hash;
    }

    public static class TL_inputPeerEmpty extends InputPeer {
    }

    public static class TL_inputPeerUser extends InputPeer {
    }

    public static class TL_inputPeerChat extends InputPeer {
    }

    public static class TL_inputPeerChannel extends InputPeer {
    }

    public static class InputUser extends TLObject {
        public long user_id;
        public long access_hash;
    }

    public static class TL_inputUser extends InputUser {
    }

    public static class InputChannel extends TLObject {
        public long channel_id;
        public long access_hash;
    }

    public static class TL_inputChannel extends InputChannel {
    }

    // ---- users and chats ----

    public static class UserProfilePhoto extends TLObject {
    }

    public static class User extends TLObject {
        public long id;
        public String first_name;
        public String last_name;
        public String username;
        public String phone;
        public long access_hash;
        public boolean bot;
        public UserProfilePhoto photo;
    }

    public static class TL_user extends User {
    }

    public static class TL_chatAdminRights extends TLObject {
    }

    public static class TL_chatBannedRights extends TLObject {
        public boolean view_messages;
    }

    public static class Chat extends TLObject {
        public long id;
        public String title;
        public String username;
        public long access_hash;
        public int date;
        public boolean creator;
        public boolean left;
        public boolean kicked;
        public boolean deactivated;
        public boolean megagroup;
        public TL_chatAdminRights admin_rights;
        public TL_chatBannedRights banned_rights;
    }

    /** A channel or supergroup. */
    public static class TL_channel extends Chat {
    }

    public static class TL_channelForbidden extends Chat {
    }

    // ---- messages and dialogs ----

    public static class Message extends TLObject {
        public int id;
        public int date;
        public String message;
        public Peer peer_id;
        public long dialog_id;
    }

    public static class TL_message extends Message {
    }

    public static class Dialog extends TLObject {
    }

    /**
     * Empty in this stub, while the library's TL_dialog holds peer, top_message and unread counts;
     * a dialog here points to nothing, so only its place in the messages list ties it to a chat.
     */
    public static class TL_dialog extends Dialog {
    }

    public static class messages_Dialogs extends TLObject {
        public ArrayList<Dialog> dialogs = new ArrayList<>();
        public ArrayList<Message> messages = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_messages_dialogsSlice extends messages_Dialogs {
    }

    public static class TL_messages_getDialogs extends TLObject {
        public int offset_date;
        public int offset_id;
        public InputPeer offset_peer;
        public int limit;
    }

    /**
     * Lacks the updates list and seq of the library's Updates, so a reply of this type carries
     * only users, chats and date.
     */
    public static class Updates extends TLObject {
        public ArrayList<User> users = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
        public int date;
    }

    public static class TL_updates extends Updates {
    }

    public static class TL_boolTrue extends TLObject {
    }

    public static class TL_account_updateStatus extends TLObject {
    }

    public static class TL_messages_startBot extends TLObject {
        public InputUser bot;
        public InputPeer peer;
        public String start_param;
    }

    public static class TL_messages_sendMessage extends TLObject {
        public InputPeer peer;
        public String message;
    }

    public static class TL_inputMediaContact extends TLObject {
        public String phone_number;
    }

    public static class TL_messages_sendMedia extends TLObject {
        public InputPeer peer;
        public TLObject media;
        public String message;
    }

    public static class TL_contacts_unblock extends TLObject {
        public InputPeer id;
    }

    // ---- contacts ----

    public static class TL_contacts_search extends TLObject {
        public String q;
        public int limit;
    }

    public static class TL_contacts_found extends TLObject {
        public ArrayList<Peer> results = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_contacts_resolveUsername extends TLObject {
        public String username;
    }

    public static class TL_contacts_resolvePhone extends TLObject {
        public String phone;
    }

    public static class TL_contacts_resolvedPeer extends TLObject {
        public Peer peer;
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
    }

    // ---- channels ----

    public static class TL_channels_joinChannel extends TLObject {
        public InputChannel channel;
    }

    public static class TL_channels_leaveChannel extends TLObject {
        public InputChannel channel;
    }

    // ---- sign-in ----

    public static class TL_codeSettings extends TLObject {
    }

    public static class TL_auth_sendCode extends TLObject {
        public String phone_number;
        public int api_id;
        public String api_hash;
        public TL_codeSettings settings;
    }

    public static class auth_SentCode extends TLObject {
        public String phone_code_hash;
    }

    public static class TL_auth_sentCode extends auth_SentCode {
    }

    public static class TL_auth_signIn extends TLObject {
        public String phone_number;
        public String phone_code_hash;
        public String phone_code;
    }

    public static class auth_Authorization extends TLObject {
        public User user;
    }

    public static class TL_auth_authorization extends auth_Authorization {
    }

    /** The phone has no Telegram account yet. */
    public static class TL_auth_authorizationSignUpRequired extends auth_Authorization {
    }

    public static class TL_account_getPassword extends TLObject {
    }

    /**
     * The library's account_Password has has_password and the SRP fields current_algo, srp_B and
     * srp_id; here a null current_salt is the only sign that there is no password.
     */
    public static class account_Password extends TLObject {
        /** Salt of the stand-in check (see SRPHelper). */
        public byte[] current_salt;
    }

    public static class TL_account_password extends account_Password {
    }

    /**
     * Only M1 is kept; the library's class also has srp_id and A, and here M1 must equal
     * InMemoryTelegram.passwordHash of salt and password rather than an SRP proof.
     */
    public static class InputCheckPasswordSRP extends TLObject {
        public byte[] M1;
    }

    public static class TL_inputCheckPasswordSRP extends InputCheckPasswordSRP {
    }

    public static class TL_auth_checkPassword extends TLObject {
        public InputCheckPasswordSRP password;
    }

    public static class TL_auth_logOut extends TLObject {
    }

    public static class TL_auth_loggedOut extends TLObject {
    }
}
