package videodownloader.free.downloader.com.downloaderone.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import videodownloader.free.downloader.com.downloaderone.R;

/**
 * Builds the app's dialogs without showing them; a null button listener just closes the dialog.
 */
public class CustomDialogHelper {

    /**
     * The rate button has no listener here; the caller sets its click handler after show().
     */
    public static AlertDialog getRateContentDialog(Context context, String message) {
        // getButton only reaches the buttons once the dialog has been shown, so the rate handler
        // is attached then.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.rate_now), null)
                .setNegativeButton(context.getString(R.string.close), null)
                .create();
    }

    /**
     * Only the positive button runs listener; Cancel always just closes. The dialog is returned
     * unshown.
     */
    public static AlertDialog getTextHintDialog(Context context, String title, String message, String positiveText,
                                                DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, listener)
                .setNegativeButton(context.getString(R.string.cancel), null)
                .create();
    }
}
