/*
 * Turns an incoming-SMS broadcast, with extras number and message, into a received row on the open
 * MessageActivity, reloads the list, then marks the SMS read in the phone's store.
 */
package text.now.app;

import android.content.Intent;
import android.os.Handler;

import java.util.Date;

import text.now.app.model.Message;
import text.now.app.receiver.HandlerReceiver;
import text.now.app.sms.SmsControl;

final class MessageReceivedReceiver extends HandlerReceiver {

    final MessageActivity activity;

    MessageReceivedReceiver(MessageActivity messageActivity, Handler handler) {
        super(handler);
        this.activity = messageActivity;
    }

	@Override
	public final void onIntentReceived(Intent intent) {
		String sender = intent.getStringExtra("number");
		String message = intent.getStringExtra("message");
		// View type 1 makes this a received row; its time is the device clock at receipt, in epoch
		// milliseconds held as a string.
		Message receivedMessage = new Message(1);
		receivedMessage.read = 1;
		receivedMessage.address = sender;
		receivedMessage.body = message;
		receivedMessage.time = String.valueOf(new Date().getTime());
		activity.addMessage(receivedMessage);
		activity.reloadMessages();
		// The sender and body are what the store lookup is given to find this SMS.
		SmsControl.markSmsAsRead(activity, sender, message);
	}

}
