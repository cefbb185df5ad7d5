/*
 * Handles the copy, share and delete actions of one message's detail dialog for MessageActivity;
 * copy and share close the dialog at once, while delete leaves its closing to DeleteMessageTask.
 */
package text.now.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import text.now.app.dialog.DialogTask;
import text.now.app.model.Message;
import text.now.app.util.NoticeType;
import text.now.app.util.SmsDefaults;
import text.now.app.util.StatusToast;

final class MessageDetailTask extends DialogTask {

    final MessageActivity activity;
    final Message message;

    MessageDetailTask(MessageActivity messageActivity, Context context, Message message2) {
        super(context);
        this.activity = messageActivity;
        this.message = message2;
    }

    @Override
    protected final void onCopy() {
        ((ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("apple_message", this.message.body));
        StatusToast.showStatus(activity, NoticeType.MSG_COPIED);
        dismissDialog();
    }

    @Override
    protected final void onShare() {
        // Offers the body to any app that accepts plain text through ACTION_SEND.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, message.body);
        intent.setType("text/plain");
        activity.startActivity(intent);
        dismissDialog();
    }

    @Override
    protected final void onDelete() {
        String defaultSmsPackage = SmsDefaults.getDefaultSmsPackage(this.activity);
        // Deleting needs this app to be the default SMS app; otherwise the user is sent to
        // DefaultMsgActivity and this screen closes without deleting anything.
        if (!defaultSmsPackage.equals(this.activity.getPackageName())) {
            this.activity.startActivity(new Intent(this.activity, DefaultMsgActivity.class));
            this.activity.finish();
            return;
        }
        new DeleteMessageTask(this, this.activity, this.activity.getResources().getString(R.string.msg_del_conf)).execute();
        // Hiding rather than dismissing keeps the dialog for DeleteMessageTask, which shows it
        // again and later calls dismissDialog on this task.
        if (this.dialog != null) {
            this.dialog.hide();
        }
    }

}
