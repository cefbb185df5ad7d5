/*
 * Deletes every SMS in a conversation's thread off the UI thread. It loads the thread's messages
 * through SmsControl and removes each one from the SMS content provider by its id. It returns
 * null, so callers get no count of deleted rows.
 */
package text.now.app.task;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.List;

import text.now.app.model.ConversationItem;
import text.now.app.model.Message;
import text.now.app.sms.SmsControl;

public class DeleteConversationTask extends AsyncTask {

    private final String tag = "DeleteConversationTask";
    private Context context;
    private ConversationItem conversation;

    public DeleteConversationTask(Context context, ConversationItem conversation){
        this.context = context;
        this.conversation = conversation;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        List<Message> messages = SmsControl.getThreadMessages(context, conversation);
        for(Message message : messages) {
            context.getContentResolver().delete(Uri.parse("content://sms/" + message.id), null, null);
        }
      return null;
    }
}
