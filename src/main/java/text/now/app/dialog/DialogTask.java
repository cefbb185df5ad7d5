/*
 * Subclasses implement the three actions that the copy, share and delete click listeners call; the
 * dialog field is set from outside.
 */
package text.now.app.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The actions of a message's detail dialog.
 */
public abstract class DialogTask {

    public final Context context;
    public Dialog dialog;

    public DialogTask(Context context) {
        this.context = context;
    }

    protected abstract void onCopy();

    protected abstract void onShare();

    protected abstract void onDelete();

    public final void dismissDialog() {
        // The dialog field is public and may not have been set yet, so a null dialog is skipped.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
