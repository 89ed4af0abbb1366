/*
 * Exposes AES-CBC string encryption and decryption to JavaScript as blocking synchronous calls,
 * both keyed by EncryptionKeys for this context. Encrypted values carry their own IV, and decrypt
 * falls back to the stored IV for values without one. Either method returns null instead of
 * throwing when anything fails.
 */
package vn.obrorel.mvs.modules.EncryptionUtils;

import android.util.Base64;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import encryption.EncryptionKeys;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

public class EncryptionUtilsModule extends ReactContextBaseJavaModule {
  private final ReactApplicationContext reactContext;

  public EncryptionUtilsModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @Override
  public String getName() {
    return "EncryptionUtilsModule";
  }

  // encrypt() gives "IV:ciphertext", each in Base64, with a random IV; a value without the IV
  // part was made with the install's fixed IV, and decrypt() still reads it.
  @ReactMethod(isBlockingSynchronousMethod = true)
  public String encrypt(String value) {
    try {
      byte[] ivBytes = new byte[16];
      // A fresh 16-byte IV per call, the AES block size, so equal plaintexts give different
      // outputs.
      new SecureRandom().nextBytes(ivBytes);
      IvParameterSpec iv = new IvParameterSpec(ivBytes);
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
      cipher.init(Cipher.ENCRYPT_MODE, EncryptionKeys.getSecretKey(reactContext), iv);
      byte[] encodedBytes = cipher.doFinal(value.getBytes("UTF-8"));
      return Base64.encodeToString(ivBytes, Base64.NO_WRAP) + ":"
          + Base64.encodeToString(encodedBytes, Base64.NO_WRAP);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public String decrypt(String value) {
    try {
      // For "abc:def" split is 3, so the IV comes from "abc" and the ciphertext from "def"; with
      // no colon split is -1 and substring(0) takes the whole value as ciphertext.
      int split = value.indexOf(':');
      IvParameterSpec iv = new IvParameterSpec(split < 0 ? EncryptionKeys.getIv(reactContext)
          : Base64.decode(value.substring(0, split), Base64.NO_WRAP));
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
      cipher.init(Cipher.DECRYPT_MODE, EncryptionKeys.getSecretKey(reactContext), iv);
      byte[] decodedBytes = Base64.decode(value.substring(split + 1), Base64.NO_WRAP);
      return new String(cipher.doFinal(decodedBytes), "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}
