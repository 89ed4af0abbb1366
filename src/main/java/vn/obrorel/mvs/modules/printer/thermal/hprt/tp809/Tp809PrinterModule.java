/*
 * Bridges the TP809 thermal printer to JavaScript through ThermalPrinter's static calls. Every
 * method is synchronous and blocking, so JavaScript waits on its own thread until the printer
 * returns its code.
 */
package vn.obrorel.mvs.modules.printer.thermal.hprt.tp809;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import printer.ThermalPrinter;

/**
 * The TP809 thermal printer for JavaScript; each method returns ThermalPrinter's code.
 */
public class Tp809PrinterModule extends ReactContextBaseJavaModule {
  public Tp809PrinterModule(ReactApplicationContext reactContext) {
    super(reactContext);
    // The instance is not kept; the methods below go through ThermalPrinter's statics.
    new ThermalPrinter(reactContext, "TP809");
  }

  @Override
  public String getName() {
    return "Tp809Printer";
  }

  /** address: "WiFi,host,port", "Bluetooth,mac" or "Serial,path,baud". */
  @ReactMethod(isBlockingSynchronousMethod = true)
  public int connect(String address) {
    return ThermalPrinter.connect(address);
  }

  /** Prints a PNG or JPEG given as base64, Floyd-Steinberg dithered; -1 when it is no image. */
  @ReactMethod(isBlockingSynchronousMethod = true)
  public int printImage(String base64Image) {
    // Malformed base64 makes Base64.decode throw IllegalArgumentException instead of returning -1.
    byte[] data = Base64.decode(base64Image, Base64.DEFAULT);
    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
    // decodeByteArray returns null for bytes that no image decoder accepts, so such input gets -1
    // without ever reaching the printer.
    if (bitmap == null) return -1;
    return ThermalPrinter.printImage(bitmap, (byte) 1, (byte) 0, 0);
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public int feedPaper(int lines) {
    return ThermalPrinter.feedPaper(lines);
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public int cutPaper(int mode) {
    return ThermalPrinter.cutPaper(mode);
  }
}
