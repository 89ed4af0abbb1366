/*
 * Provides a full-screen, frameless base dialog fragment that calls the subclass's startSession
 * each time it starts, plus shared helpers for hiding the keyboard, clearing focus, checking the
 * network and showing a no-network prompt. onStart stretches the dialog window to the screen and
 * then calls startSession. The prompt's Retry calls startSession again, while Close or cancel goes
 * through dismissFragment, which releases input focus before dismissing. The instance is retained
 * across configuration changes, and onDestroyView relies on that flag.
 */
package app.call;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import app.voip.DialogStrings;
import app.voip.StringIds;

import pd.MessageDialog;

import sd.AppLogger;

public abstract class BaseDialogFragment extends DialogFragment {

    protected View rootView;

    public BaseDialogFragment() {

        // Retaining the instance keeps the fields of this class and its subclasses across
        // configuration changes; onDestroyView checks this flag.
        setRetainInstance(true);
    }

    /**
     * Clears focus from the currently focused view of the window.
     */
    protected void clearCurrentFocus() {
        // If the fragment is detached, getActivity() is null and the call chain throws; the
        // exception is logged rather than propagated.
        try {
            View view = getActivity().getWindow().getCurrentFocus();
            if (view != null)
                view.clearFocus();
        } catch (Exception e) {
            AppLogger.error("", e);
        }
    }

    /**
     * Called from onStart on every start and from the no-network Retry, so implementations must
     * tolerate repeated calls.
     */
    protected abstract void startSession();

    /**
     * Hook used by dialog callbacks to close the fragment; here it only delegates to
     * hideAndDismiss.
     */
    protected void dismissFragment() {
        hideAndDismiss();
    }
    protected void hideAndDismiss() {
        // The keyboard is hidden before dismiss while rootView still has a window token to pass to
        // the input method manager.
        releaseInputFocus();
        dismiss();
        Log.d("callsdk", "Dialog Fragment dismiss");
    }

    /**
     * Hides the soft keyboard and clears the current focus.
     */
    protected void releaseInputFocus() {
        try {
            // hideSoftKeyboard returns early with a warning when rootView is null; the catch
            // covers a detached activity.
            hideSoftKeyboard(rootView);
        } catch (Exception e) {
            AppLogger.error("", e);
        }

        clearCurrentFocus();
    }

    protected void hideSoftKeyboard(View view) {
        if (view == null) {
            AppLogger.warn("BaseFrgmt", "hideSoftKeyboard but view is null");
            return;
        }
        // getActivity() must be non-null here; releaseInputFocus wraps this call in a try.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected boolean isNetworkAvailable() {
        // Throws if called while detached, since getActivity() would then be null.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Only an active network that is connected counts.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    protected void showNoNetworkDialog() {
        try {

            // The dialog has an empty title, Retry as its positive button and Close as its
            // negative button.
            MessageDialog dialog = new MessageDialog(
                    getActivity()).withTitle(
                    "").withMessage(
                    getString(DialogStrings.noNetwork)).withPositiveButton(
                    getString(DialogStrings.retry), null).withNegativeButton(
                    getString(DialogStrings.close), null);


            dialog.withCallback(new MessageDialog.Callback() {
                @Override
                public void onCancel(MessageDialog dialog) {
                    super.onCancel(dialog);
                    dismissFragment();
                }

                @Override
                public void onNegative(MessageDialog dialog) {
                    super.onNegative(dialog);
                    dismissFragment();
                }

                @Override
                public void onPositive(MessageDialog dialog) {
                    // Retry closes the prompt and calls startSession again, which can show this
                    // prompt again, so the user loops until a network appears or they choose
                    // Close.
                    dialog.dismiss();
                    startSession();
                }
            }).show();
        } catch (Exception ex) {
            AppLogger.error("", ex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME removes the dialog frame; the second argument is used as the theme
        // resource id.
        setStyle(STYLE_NO_FRAME, StringIds.STRING_FIRST);
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();

        // For a retained fragment, clearing the dismiss message keeps the dialog's teardown during
        // a configuration change from dismissing the fragment itself.
        if (dialog != null && getRetainInstance())
            dialog.setDismissMessage(null);

        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // safety check
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Both dimensions are MATCH_PARENT so the dialog window fills the screen; this runs
            // after super.onStart, when the window is in use.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
        // Runs on every start, including a return from the background, so subclasses guard
        // startSession with flags.
        startSession();
    }
}
