package text.now.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives an intent and calls action listener. Use this in cases where everything that needs to know about receipt of intent already knows.
 *
 */
public abstract class ActionReceiver extends BroadcastReceiver {

    /**
     * Callback for intent receipt.
     */
    public abstract void onAction();

    /**
     * Context and intent are dropped; subclasses learn only that a broadcast arrived.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        onAction();
    }
}
