package text.now.app;

import text.now.app.receiver.ResultCodeReceiver;

final class MessageDeliveryReceiver extends ResultCodeReceiver {

    final MessageActivity activity;

    MessageDeliveryReceiver(MessageActivity messageActivity) {
        super();
        this.activity = messageActivity;
    }

    @Override
    public final void handleResult() {
        activity.reloadMessages();
    }
}
