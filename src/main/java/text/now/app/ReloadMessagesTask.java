/*
 * Copies loaded messages into MessageActivity's list, keeping their loaded order, and refreshes
 * the adapter.
 */
package text.now.app;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

import text.now.app.model.ConversationItem;
import text.now.app.model.Message;

final class ReloadMessagesTask extends text.now.app.task.LoadMessagesTask {

    final MessageActivity activity;

    ReloadMessagesTask(MessageActivity messageActivity, Context context, ConversationItem conversation) {
        super(context, conversation);
        this.activity = messageActivity;
    }

    @Override
    protected final void onPostExecute(Object temp) {
        List messages = (List) temp;
        super.onPostExecute(messages);
        // Clears and refills in place rather than replacing the list, because MessageAdapter holds
        // this same instance; a reload with no results leaves the list empty.
        this.activity.messages.clear();
        Iterator i = messages.iterator();
        while(i.hasNext()) {
            Message message1 = (Message) i.next();
            this.activity.messages.add(message1);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
