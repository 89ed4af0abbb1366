/*
 * Starts MainApplication under Robolectric with nativeLibraryDir pointing at a created, empty lib
 * folder.
 */
package vn.obrorel.mvs;

import java.io.File;

/**
 * MainApplication as Robolectric hosts it: a device sets nativeLibraryDir, which SoLoader reads;
 * here it points at an empty folder.
 */
public class HostedMainApplication extends MainApplication {
  @Override
  public void onCreate() {
    File libs = new File(getFilesDir(), "lib");
    libs.mkdirs();
    getApplicationInfo().nativeLibraryDir = libs.getPath();
    // Runs after the path is set, so start-up already sees it.
    super.onCreate();
  }
}
