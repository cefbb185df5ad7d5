/*
 * Receiver bound to one MessageActivity that shows the DELIVERED status notice on it each time
 * ActionReceiver reports its action.
 */
package text.now.app;

import text.now.app.receiver.ActionReceiver;
import text.now.app.util.NoticeType;
import text.now.app.util.StatusToast;

final class MessageDeliveredReceiver extends ActionReceiver {

    final MessageActivity activity;

    MessageDeliveredReceiver(MessageActivity messageActivity) {
        super();
        this.activity = messageActivity;
    }

    @Override
    public final void onAction() {
        StatusToast.showStatus(activity, NoticeType.DELIVERED);
    }
}
