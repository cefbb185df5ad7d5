/*
 * Sends the typed text to the conversation's number and shows it in the list at once, without
 * waiting for the provider.
 */
package text.now.app;

import android.view.View;

import java.util.Date;

import text.now.app.model.Message;
import text.now.app.sms.SmsControl;
import text.now.app.util.SmsDefaults;

final class MessageSendClickListener implements View.OnClickListener {

    final MessageActivity activity;

    MessageSendClickListener(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }

    @Override
    public final void onClick(View view) {
        final String recipient = this.activity.conversation.number;
        // A null or empty number cannot receive SMS, so only a notice is shown and the typed text
        // stays in the field.
        if (recipient != null && !recipient.isEmpty()) {
            // The text is read before the field is cleared; clearing also disables send through
            // MessageTextWatcher.
            final String itemBody = this.activity.messageInput.getText().toString();
            this.activity.messageInput.setText("");
            Message message = new Message(2);
            message.read = 1;
            message.address = recipient;
            message.body = itemBody;
            message.time = String.valueOf(new Date().getTime());
            this.activity.addMessage(message);
            this.activity.setSendEnabled(false);
            SmsControl.sendSms(this.activity, recipient, itemBody);
        } else {
            SmsDefaults.showToast(this.activity, "Unable to send sms to this number.");
        }
    }
}
