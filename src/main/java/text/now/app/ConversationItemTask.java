package text.now.app;

import android.content.Context;
import android.view.View;

import text.now.app.dialog.BaseTask;
import text.now.app.model.Conversation;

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
        final Conversation conversation = (Conversation) activity.conversations.get(position);
        conversation.unread = false;
        this.activity.conversations.set(position, conversation);
        activity.resetSwipeStates();
    }

    @Override
    protected final void doInBackground() {
        ConversationActivity.access$100(activity, (Conversation) activity.conversations.get(position));
        dismissProgress();
    }
}
