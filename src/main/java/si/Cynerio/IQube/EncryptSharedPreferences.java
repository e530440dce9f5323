/*
 * Values go in through Editor, which runs locEncrypt, and come out through the typed getters,
 * which run locDecrypt. Ints and booleans are stored as their text form. The constructor fetches
 * or creates the key, so it needs a Context and may write the key file once. Each encryption draws
 * a fresh random 12-byte IV and puts it in front of the cipher text, and decryption splits that
 * same layout.
 */
package si.Cynerio.IQube;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Wraps a SharedPreferences file so that every value is stored encrypted (AES-GCM, Base64 of IV
 * and cipher text). The AES key is made once per install and kept in the app's private
 * "sp_appkey" preferences. A value that cannot be read back gives the default.
 */
public class EncryptSharedPreferences {

    private static final String KEY_FILE = "sp_appkey";
    private static final String KEY_NAME = "k";
    private final SharedPreferences mPrefs;
    private final SecretKey mKey;

    public EncryptSharedPreferences(Context context, SharedPreferences prefs) {
        mPrefs = prefs;
        mKey = locGetKey(context);
    }

    /**
     * Synchronized on the class, so two wrappers built at the same time cannot each generate a
     * different key. The first caller saves its key and the second reads that key back.
     */
    private static synchronized SecretKey locGetKey(Context context) {
        SharedPreferences kp = context.getSharedPreferences(KEY_FILE, Context.MODE_PRIVATE);
        String k = kp.getString(KEY_NAME, null);
        if (k == null) {
            try {
                KeyGenerator gen = KeyGenerator.getInstance("AES");
                gen.init(256);
                k = Base64.encodeToString(gen.generateKey().getEncoded(), Base64.NO_WRAP);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // commit writes synchronously, so the key is stored before any value encrypted with it
            // can be written.
            kp.edit().putString(KEY_NAME, k).commit();
        }
        // The stored Base64 is decoded back to the raw 256-bit key each time a wrapper is built.
        return new SecretKeySpec(Base64.decode(k, Base64.NO_WRAP), "AES");
    }

    private String locEncrypt(String value) {
        try {
            // locDecrypt reads the first 12 bytes as the IV, so this size and the offset there
            // must stay equal.
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            // The 128-bit tag adds 16 bytes. A 5-byte UTF-8 value gives 12 + 5 + 16 = 33 bytes
            // before Base64.
            c.init(Cipher.ENCRYPT_MODE, mKey, new GCMParameterSpec(128, iv));
            byte[] ct = c.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] all = new byte[iv.length + ct.length];
            System.arraycopy(iv, 0, all, 0, iv.length);
            System.arraycopy(ct, 0, all, iv.length, ct.length);
            return Base64.encodeToString(all, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The stored text decrypted, or null when the key is absent or the value unreadable. */
    private String locDecrypt(String key) {
        String stored = mPrefs.getString(key, null);
        if (stored == null) return null;
        try {
            byte[] all = Base64.decode(stored, Base64.NO_WRAP);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            // A value that was altered, written under another key, or too short to hold an IV
            // fails here or in doFinal and ends in the catch.
            c.init(Cipher.DECRYPT_MODE, mKey, new GCMParameterSpec(128, all, 0, 12));
            return new String(c.doFinal(all, 12, all.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public String getString(String key, String defValue) {
        String v = locDecrypt(key);
        return v == null ? defValue : v;
    }

    public int getInt(String key, int defValue) {
        String v = locDecrypt(key);
        try {
            // A value that decrypts but is not a number, such as one written with putString, falls
            // back to defValue.
            return v == null ? defValue : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        String v = locDecrypt(key);
        // parseBoolean gives false for any text other than "true" (case ignored), so a non-boolean
        // value reads as false rather than defValue.
        return v == null ? defValue : Boolean.parseBoolean(v);
    }

    public Editor edit() {
        return new Editor(mPrefs.edit());
    }

    /** Encrypts each value before handing it to the wrapped editor. A null string removes the key. */
    public class Editor {
        private final SharedPreferences.Editor mEditor;

        private Editor(SharedPreferences.Editor editor) {
            mEditor = editor;
        }

        public Editor putString(String key, String value) {
            if (value == null) mEditor.remove(key);
            else mEditor.putString(key, locEncrypt(value));
            return this;
        }

        public Editor putInt(String key, int value) {
            // Stored as decimal text: 42 becomes "42" before encryption, and getInt parses it
            // back.
            return putString(key, Integer.toString(value));
        }

        public Editor putBoolean(String key, boolean value) {
            return putString(key, Boolean.toString(value));
        }

        public boolean commit() {
            // Nothing reaches the wrapped file until commit; every write here is synchronous.
            return mEditor.commit();
        }
    }
}
