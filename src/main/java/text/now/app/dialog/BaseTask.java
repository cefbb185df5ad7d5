/*
 * Base for tasks that may need the user's consent: subclasses supply the two steps and callers
 * call execute. Built without a message, the task runs at once; with one, it runs from the
 * dialog's yes button, and dismissProgress can close that dialog.
 */
package text.now.app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * A task run by execute(): onPreExecute() then doInBackground(). Given a message, it first asks
 * it as a yes/no question and runs only on yes.
 */
public abstract class BaseTask {

    private final Context context;
    private final String message;
    /**
     * Set only when a question is shown; it stays null for tasks built without a message, and
     * dismissProgress then does nothing.
     */
    private Dialog dialog;

    public BaseTask(Context context) {
        this(context, null);
    }

    public BaseTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    protected abstract void onPreExecute();

    protected abstract void doInBackground();

    public final void execute() {
        if (message == null) {
            run();
        } else {
            // The no button has no listener, so declining only closes the dialog and neither step
            // runs.
            dialog = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.yes, (question, which) -> run())
                    .setNegativeButton(android.R.string.no, null)
                    .show();
        }
    }

    private void run() {
        // Both steps run in this order on the calling thread: the caller's thread when there is no
        // message, or the UI thread when the yes button is tapped.
        onPreExecute();
        doInBackground();
    }

    /**
     * Closes the task's dialog if it shows.
     */
    protected final void dismissProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
