/*
 * Receiver that reloads the bound MessageActivity's messages each time ResultCodeReceiver calls
 * handleResult.
 */
package text.now.app;

import text.now.app.receiver.ResultCodeReceiver;

final class MessageSentReceiver extends ResultCodeReceiver {

    final MessageActivity activity;

    MessageSentReceiver(MessageActivity messageActivity) {
        super();
        this.activity = messageActivity;
    }

    @Override
    public final void handleResult() {
        activity.reloadMessages();
    }
}
