/*
 * Deletes the message shown in a MessageDetailTask from the SMS provider, then reloads the message
 * list and closes both the progress indicator and the detail dialog.
 */
package text.now.app;

import android.content.Context;
import android.net.Uri;

import text.now.app.dialog.BaseTask;
import text.now.app.dialog.DialogTask;

final class DeleteMessageTask extends BaseTask {

    final MessageDetailTask detailTask;

    DeleteMessageTask(MessageDetailTask messageDetailTask, Context context, String message) {
        super(context, message);
        this.detailTask = messageDetailTask;
    }

    @Override
    protected final void onPreExecute() {
        DialogTask dialogTask = detailTask;
        if(dialogTask.dialog != null) {
            dialogTask.dialog.show();
        }
    }

    @Override
    protected final void doInBackground() {
        detailTask.activity.getContentResolver().delete(Uri.parse("content://sms/" + detailTask.message.id), null, null);
        detailTask.activity.reloadMessages();
        dismissProgress();
        detailTask.dismissDialog();
    }
}
