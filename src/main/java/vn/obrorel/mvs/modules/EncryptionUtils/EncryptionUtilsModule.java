package vn.obrorel.mvs.modules.EncryptionUtils;

import android.util.Base64;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import encryption.EncryptionKeys;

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

  @ReactMethod(isBlockingSynchronousMethod = true)
  public String encrypt(String value) {
    try {
      IvParameterSpec iv = new IvParameterSpec(EncryptionKeys.getIv(reactContext));
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
      cipher.init(Cipher.ENCRYPT_MODE, EncryptionKeys.getSecretKey(reactContext), iv);
      byte[] encodedBytes = cipher.doFinal(value.getBytes("UTF-8"));
      return Base64.encodeToString(encodedBytes, Base64.NO_WRAP);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public String decrypt(String value) {
    try {
      IvParameterSpec iv = new IvParameterSpec(EncryptionKeys.getIv(reactContext));
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
      cipher.init(Cipher.DECRYPT_MODE, EncryptionKeys.getSecretKey(reactContext), iv);
      byte[] decodedBytes = Base64.decode(value, Base64.NO_WRAP);
      return new String(cipher.doFinal(decodedBytes), "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }
}
