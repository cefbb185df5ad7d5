/*
 * Deletes the conversation at a given position of ConversationActivity's list, first restoring the
 * list screen's controls and marking that item read.
 */
package text.now.app;

import android.content.Context;
import android.view.View;

import text.now.app.dialog.BaseTask;
import text.now.app.model.ConversationItem;

final class ConversationItemTask extends BaseTask {

    final ConversationActivity activity;
    final int position;

    ConversationItemTask(ConversationActivity activity, Context context, int i) {
        super(context);
        this.activity = activity;
        this.position = i;
    }

    @Override
    protected final void onPreExecute() {
        activity.newMsgButton.setVisibility(View.VISIBLE);
        activity.doneView.setVisibility(View.INVISIBLE);
        // Marks the item read and writes it back at the same position before the swipe states are
        // reset.
        final ConversationItem conversation = (ConversationItem) activity.conversations.get(position);
        conversation.read = 1;
        this.activity.conversations.set(position, conversation);
        activity.resetSwipeStates();
    }

    @Override
    protected final void doInBackground() {
        // The item is looked up by position again here, so the list must not shift between the two
        // steps.
        ConversationActivity.deleteConversation(activity, (ConversationItem) activity.conversations.get(position));
        dismissProgress();
    }
}
