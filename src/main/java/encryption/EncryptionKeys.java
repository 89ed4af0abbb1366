/*
 * Returns this install's 16-byte IV and 32-byte AES key. load reads the named entry from the app's
 * SharedPreferences; on first use it fills that many bytes from SecureRandom, stores them as
 * Base64 and returns them decoded. Every later call returns the same bytes.
 */
package encryption;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import vn.obrorel.mvs.BuildConfig;

/**
 * The AES key and IV of this install: made at random on first use and kept in the app's
 * SharedPreferences.
 */
public class EncryptionKeys {
    public static byte[] getIv(Context context) {
        return load(context, "encryption_iv", 16);
    }

    public static SecretKey getSecretKey(Context context) {
        return new SecretKeySpec(load(context, "encryption_key", 32), "AES");
    }

    /**
     * Static synchronized, so two first calls in one process cannot each create and store a
     * different value. commit writes synchronously, so the value is saved before it is returned.
     */
    private static synchronized byte[] load(Context context, String name, int size) {
        SharedPreferences prefs = context.getSharedPreferences(BuildConfig.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        String stored = prefs.getString(name, null);
        if (stored == null) {
            byte[] value = new byte[size];
            new SecureRandom().nextBytes(value);
            stored = Base64.encodeToString(value, Base64.NO_WRAP);
            prefs.edit().putString(name, stored).commit();
        }
        return Base64.decode(stored, Base64.NO_WRAP);
    }
}
