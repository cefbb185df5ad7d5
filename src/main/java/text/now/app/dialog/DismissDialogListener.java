/*
 * Closes a given dialog when the view it listens to is clicked, by calling dismiss on the dialog
 * passed to the constructor.
 */
package text.now.app.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener which dismisses the dialog.
 *
 */
public final class DismissDialogListener implements View.OnClickListener {
    final Dialog dialog;

    public DismissDialogListener(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
