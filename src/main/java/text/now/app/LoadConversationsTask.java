/*
 * Rebuilds ConversationActivity's conversation list from loaded results, applying the activity's
 * name filter.
 */
package text.now.app;

import android.content.Context;

import java.util.List;

import text.now.app.model.ConversationItem;

final class LoadConversationsTask extends text.now.app.task.LoadConversationTask {

    final ConversationActivity activity;

    LoadConversationsTask(ConversationActivity conversationActivity, Context context) {
        super(context);
        this.activity = conversationActivity;
    }

    @Override
    protected final void onPostExecute(Object temp) {
        List<ConversationItem> conversations = (List)temp;
        super.onPostExecute(conversations);
        activity.conversations.clear();
        // An extra item always sits at index 0 ahead of any loaded conversation, even when none
        // pass the filter.
        activity.conversations.add(new ConversationItem((byte) 0));
        // Walks the results from last to first, reversing their order: loaded [A, B, C] becomes
        // [extra, C, B, A]. A non-empty filter keeps only names containing it, ignoring case.
        for (int i = conversations.size(); i > 0; i--) {
            final ConversationItem conversation = conversations.get(i - 1);
            if (activity.filter.isEmpty()) {
                activity.conversations.add(conversation);
            } else if (conversation.name.toLowerCase().contains(activity.filter.toLowerCase())) {
                activity.conversations.add(conversation);
            }
        }
        activity.adapter.notifyDataSetChanged();
    }
}
