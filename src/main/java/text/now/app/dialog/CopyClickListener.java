/*
 * Click handler that forwards a tap to the DialogTask's onCopy, so a dialog button can reach it.
 */
package text.now.app.dialog;

import android.view.View;

public final class CopyClickListener implements View.OnClickListener {

    final DialogTask task;

    public CopyClickListener(DialogTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(View view) {
        task.onCopy();
    }
}
