/*
 * Click handler that forwards a tap to the DialogTask's onDelete, so a dialog button can reach it.
 */
package text.now.app.dialog;

import android.view.View;

public final class DeleteClickListener implements View.OnClickListener {

    final DialogTask task;

    public DeleteClickListener(DialogTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(View view) {
        task.onDelete();
    }
}
