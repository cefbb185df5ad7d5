package text.now.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reads the result code, then calls the action listener.
 *
 */
public abstract class ResultCodeReceiver extends BroadcastReceiver {

    public final int CODE_ONE = 1;
    public final int CODE_TWO = 2;
    public final int CODE_THREE = 3;
    public final int CODE_FOUR = 4;


    /**
     * Callback for intent receipt.
     */
    public abstract void handleResult();

    /**
     * handleResult runs synchronously inside onReceive, so subclasses can still call getResultCode
     * there.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        getResultCode();
        handleResult();
    }
}
