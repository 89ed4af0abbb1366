/*
 * Abstraction for opening a named asset as a byte stream.
 */
package assets;

import java.io.InputStream;

public interface AssetOpener {
  InputStream openAsset(String fileName);
}
