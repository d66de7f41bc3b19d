package com.fendatra.airworld.utils;

import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Shows a bare Dialog as a progress spinner while a request runs, and hides it again.
 */
public class AppProgressDialog {

    /**
     * Expects a new Dialog: the title can only be removed before content is set.
     */
    public static void show(Dialog dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(dialog.getContext()));
        // Not cancellable, so back press cannot close the spinner; it stays until hide is called.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hide(Dialog dialog) {
        // Calling hide on a dialog that is not showing does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
