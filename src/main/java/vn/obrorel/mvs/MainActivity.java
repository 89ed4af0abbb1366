package vn.obrorel.mvs;

import com.facebook.react.ReactActivity;

/** The launcher: the React app's activity. */
public class MainActivity extends ReactActivity {
}
