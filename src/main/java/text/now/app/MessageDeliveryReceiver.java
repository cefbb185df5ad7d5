package text.now.app;

import text.now.app.receiver.ResultCodeReceiver;

final class MessageDeliveryReceiver extends ResultCodeReceiver {

    final MessageActivity activity;

    MessageDeliveryReceiver(MessageActivity messageActivity) {
        super();
        this.activity = messageActivity;
    }

    @Override
    protected final void handleResult() {
        activity.reloadMessages();
    }
}
