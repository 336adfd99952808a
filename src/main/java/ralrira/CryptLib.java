/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, returning or reading
 * Base64 text. Each call builds a 32-byte key and 16-byte IV from the UTF-8 bytes of the given
 * strings. A single crypt method serves both directions. One cipher and one pair of key and IV
 * buffers belong to the instance, and each call overwrites them. The Companion adds a truncated
 * SHA-256 hex digest.
 */
package ralrira;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptLib {

    private Cipher cipher;

    private byte[] key=new byte[32];
    private byte[] iv=new byte[16];

    private enum EncryptMode {

        ENCRYPT,
        DECRYPT
    }

    private String crypt(String text, String theKey, EncryptMode mode, String theIv) {
        try {

            String result = "";
            // A shorter key or IV than the last one must not keep the last one's bytes.
            Arrays.fill(key, (byte) 0);
            Arrays.fill(iv, (byte) 0);

            int keyLen = theKey.getBytes(Charset.forName("UTF-8")).length;
            int keyLenArray = theKey.getBytes(Charset.forName("UTF-8")).length;
            // Key bytes beyond 32 are dropped, and a shorter key leaves zero bytes at the end. The
            // key is therefore always 32 bytes.
            if (keyLen > key.length) {
                keyLenArray = key.length;
            }

            int ivLen = theIv.getBytes(Charset.forName("UTF-8")).length;
            int ivLenArray = theIv.getBytes(Charset.forName("UTF-8")).length;
            // IV bytes are cut or zero-padded to exactly 16 in the same way.
            if (ivLen > iv.length) {
                ivLenArray = iv.length;
            }
            System.arraycopy(theKey.getBytes(Charset.forName("UTF-8")), 0, key, 0, keyLenArray);
            System.arraycopy(theIv.getBytes(Charset.forName("UTF-8")), 0, iv, 0, ivLenArray);


            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");


            IvParameterSpec ivSpec = new IvParameterSpec(iv);

            // Encryption

            if (mode == EncryptMode.ENCRYPT) {

                cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);

                byte[] results=cipher.doFinal(text.getBytes(Charset.forName("UTF-8")));

                // Base64.DEFAULT inserts line breaks into long output, and decrypt accepts the
                // same form.
                String encodedValue= Base64.encodeToString(results, Base64.DEFAULT);

                result = encodedValue;
            }

            // Decryption

            if (mode == EncryptMode.DECRYPT) {

                cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

                Charset utf8 = Charset.forName("UTF-8");

                // Decryption reverses encrypt's steps in the opposite order: Base64 decode, then
                // decrypt, then read the bytes as UTF-8.
                byte[] decodedValue = Base64.decode(text.getBytes(utf8), Base64.DEFAULT);

                byte[] decryptedVal = cipher.doFinal(decodedValue);

                String result1=new String(decryptedVal,utf8);
                result = result1;
            }

            return result;
        } catch (Throwable thrown) {
            // Any failure, such as a wrong key or malformed Base64, reaches the caller as the
            // original exception, unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    public final String decrypt(String _encryptedText, String _key, String _iv) {
        return crypt(_encryptedText, _key, EncryptMode.DECRYPT, _iv);
    }

    public final String encrypt(String _plainText, String _key, String _iv) {
        return crypt(_plainText, _key, EncryptMode.ENCRYPT, _iv);
    }

    public CryptLib() {
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchecked, so callers need not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {

        public final String sha256Prefix(String text, int len) {
            try {

                MessageDigest digest;

                digest = MessageDigest.getInstance("SHA-256");

                digest.update(text.getBytes(Charset.forName("UTF-8")));

                byte[] byteData = digest.digest();

                StringBuffer sb = new StringBuffer();

                for (byte bytes : byteData) {
                    // A Byte formatted with %x is read as unsigned, so each byte gives exactly two
                    // lowercase hex characters, and the 32 digest bytes give 64 characters.
                    String format = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(bytes)}, 1));
                    sb.append(format);
                }

                String result1;

                // A len above 64 returns the whole digest. Otherwise the first len characters are
                // returned, so 8 gives the first four bytes. A negative len makes substring throw.
                if (len > sb.toString().length()) {

                    String result = sb.toString();
                    result1 = result;
                } else {

                    String stringBuffer = sb.toString();

                    String result = stringBuffer.substring(0, len);
                    result1 = result;
                }

                return result1;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();
}
