/*
 * Carries one intent to a HandlerReceiver: run passes it to onIntentReceived on the thread of the
 * handler it was posted to.
 */
package text.now.app.receiver;

import android.content.Intent;

final class IntentRunnable implements Runnable {

    final HandlerReceiver receiver;
    final Intent intent;

    IntentRunnable(HandlerReceiver receiver, final Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public final void run() {
        receiver.onIntentReceived(intent);
    }
}
