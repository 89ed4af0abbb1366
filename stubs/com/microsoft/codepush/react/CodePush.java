// Stand-in for CodePush (over-the-air JavaScript updates; not served for Java): no update is ever
// downloaded, so the bundle is the one shipped in the app's assets.
package com.microsoft.codepush.react;

public class CodePush {
    public static String getJSBundleFile() {
        return "assets://index.android.bundle";
    }
}
