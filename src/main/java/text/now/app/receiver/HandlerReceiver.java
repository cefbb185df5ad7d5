package text.now.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Receives an intent, and posts the new intent on the specified handler.
 *
 */
public abstract class HandlerReceiver extends BroadcastReceiver {

    /**
     * Must not be null; onReceive posts to it unchecked.
     */
    private final Handler handler;

    /**
     * @param handler The handler on which the intent should be posted.
     */
    public HandlerReceiver(final Handler handler) {
        this.handler = handler;
    }

    /**
     * Callback for when an intent is received and successfully posted.
     *
     * @param intent The intent that was posted.
     */
    public abstract void onIntentReceived(Intent intent);

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // onIntentReceived runs later on the handler's thread; if post returns false, as when its
        // looper has quit, it is never called.
        handler.post(new IntentRunnable(this, intent));
    }
}
