package text.now.app;

import android.content.Intent;
import android.os.Handler;

import java.util.Date;

import text.now.app.model.Message;
import text.now.app.receiver.HandlerReceiver;
import text.now.app.sms.SmsControl;

final class SmsSentReceiver extends HandlerReceiver {

    final MessageActivity activity;

    SmsSentReceiver(MessageActivity messageActivity, Handler handler) {
        super(handler);
        this.activity = messageActivity;
    }

	@Override
	public final void onIntentReceived(Intent intent) {
		String recipient = intent.getStringExtra("number");
		String message = intent.getStringExtra("message");
		Message sentMessage = new Message(1);
		sentMessage.read = 1;
		sentMessage.address = recipient;
		sentMessage.body = message;
		sentMessage.time = String.valueOf(new Date().getTime());
		activity.addMessage(sentMessage);
		activity.reloadMessages();
		SmsControl.markSmsAsRead(activity, recipient, message);
	}

}
