/*
 * Deletes one conversation through DeleteConversationTask, then has the ConversationActivity
 * reload its list so that the removed thread no longer shows.
 */
package text.now.app;

import android.content.Context;

import text.now.app.model.ConversationItem;
import text.now.app.task.DeleteConversationTask;

final class DeleteThreadTask
        extends DeleteConversationTask
{

    final ConversationActivity activity;

    DeleteThreadTask(ConversationActivity conversationActivity, Context context, ConversationItem conversation)
    {
        super(context, conversation);
        this.activity = conversationActivity;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        // The base class's post-step runs before the list is reloaded.
        super.onPostExecute((Void) obj);
        activity.loadConversations();
    }
}
