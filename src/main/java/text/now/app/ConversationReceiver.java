/*
 * Reloads ConversationActivity's conversation list whenever an intent reaches this receiver; the
 * Handler is only passed on to HandlerReceiver.
 */
package text.now.app;

import android.content.Intent;
import android.os.Handler;

import text.now.app.receiver.HandlerReceiver;

final class ConversationReceiver extends HandlerReceiver {

    final ConversationActivity activity;

    ConversationReceiver(ConversationActivity conversationActivity, Handler handler) {
        super(handler);
        this.activity = conversationActivity;
    }

    @Override
    public final void onIntentReceived(Intent intent) {
        activity.loadConversations();
    }

}
