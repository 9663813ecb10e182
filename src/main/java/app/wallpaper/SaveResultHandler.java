/*
 * Ends a wallpaper save on the UI thread: the progress dialog is dismissed whatever the result,
 * then one of two snackbars is shown.
 */
package app.wallpaper;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import bin.A.Activity.Main10Activity;

import com.google.android.material.snackbar.Snackbar;

/** Main10Activity's handler: after a save, the screen's snackbar (message 1), else the failure one. */
public class SaveResultHandler extends Handler {

    private final Main10Activity activity;

    private final ProgressDialog progressDialog;

    private final Snackbar failedSnackbar;

    public SaveResultHandler(Main10Activity activity, ProgressDialog progressDialog, Snackbar failedSnackbar) {
        // The main looper makes handleMessage run on the UI thread even though SaveFileThread
        // sends its message from a worker thread.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.failedSnackbar = failedSnackbar;
    }

    @Override
    public void handleMessage(Message msg) {
        // Dismissed before either snackbar, so the dialog never stays up after a failure.
        progressDialog.dismiss();
        if (msg.what == 1) {
            Main10Activity.getSnackbar(activity).show();
        } else {
            failedSnackbar.show();
        }
    }
}
