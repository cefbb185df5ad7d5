/*
 * Shows a short toast reading MmsReceiver for each broadcast it receives; the intent and its data
 * are not read.
 */
package text.now.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class MmsReceiveBR extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "MmsReceiver", Toast.LENGTH_SHORT).show();
    }
}
