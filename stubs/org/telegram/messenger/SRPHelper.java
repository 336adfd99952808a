// Stand-in for the Telegram client library (org.telegram.messenger.SRPHelper): builds the proof for
// auth.checkPassword from the password and the account_Password reply. The stand-in's proof is
// SHA-256(salt | password | salt) in M1, which the in-memory Telegram checks (no SRP exchange).
package org.telegram.messenger;

import org.telegram.tgnet.InMemoryTelegram;
import org.telegram.tgnet.TLRPC;

public class SRPHelper {

    public static TLRPC.TL_inputCheckPasswordSRP startCheck(String password, TLRPC.account_Password currentPassword) {
        TLRPC.TL_inputCheckPasswordSRP check = new TLRPC.TL_inputCheckPasswordSRP();
        byte[] salt = currentPassword.current_salt != null ? currentPassword.current_salt : new byte[0];
        check.M1 = InMemoryTelegram.passwordHash(salt, password);
        return check;
    }
}
