/*
 * Builds an AlertDialog from fluent setters and shows it. Each with method stores a value and
 * returns this, so calls chain, and show reads them all at once; values set after show do not
 * change the visible dialog. A button runs its own listener first and then the Callback, while
 * cancelling runs only the Callback. dismiss has an effect only after show.
 */
package pd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message with one or two buttons over AlertDialog. The buttons and cancelling reach the
 * Callback, whose methods dismiss the dialog unless overridden.
 */
public class MessageDialog {
    public static class Callback {
        public void onPositive(MessageDialog dialog) {
            dialog.dismiss();
        }

        public void onNegative(MessageDialog dialog) {
            dialog.dismiss();
        }

        public void onCancel(MessageDialog dialog) {
            dialog.dismiss();
        }
    }

    private final Context context;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private boolean singleButton = false;
    /**
     * The base Callback, so without withCallback every button and cancel just closes the dialog.
     */
    private Callback callback = new Callback();
    /**
     * Null until show; a second show replaces this reference with the new dialog.
     */
    private AlertDialog dialog;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public MessageDialog withTitle(String title) {
        this.title = title;
        return this;
    }

    public MessageDialog withMessage(String message) {
        this.message = message;
        return this;
    }

    public MessageDialog withPositiveButton(String text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public MessageDialog withNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    /** Shows only the positive button. */
    public MessageDialog withSingleButton() {
        singleButton = true;
        return this;
    }

    /**
     * callback must not be null, because the handlers built in show call it without a check.
     */
    public MessageDialog withCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, (d, which) -> {
                    if (positiveListener != null) positiveListener.onClick(d, which);
                    callback.onPositive(this);
                })
                .setOnCancelListener(d -> callback.onCancel(this));
        // The negative button is added only when two buttons are allowed and negativeText was set;
        // otherwise negativeListener never runs.
        if (!singleButton && negativeText != null) {
            builder.setNegativeButton(negativeText, (d, which) -> {
                if (negativeListener != null) negativeListener.onClick(d, which);
                callback.onNegative(this);
            });
        }
        // builder.show() creates and displays the dialog in one step, and the field keeps it for
        // dismiss.
        dialog = builder.show();
    }

    /**
     * Before show this does nothing.
     */
    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
