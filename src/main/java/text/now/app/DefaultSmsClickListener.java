/*
 * Asks the system to make this app the default SMS app when clicked.
 */
package text.now.app;

import android.content.Intent;
import android.provider.Telephony;
import android.view.View;

final class DefaultSmsClickListener implements View.OnClickListener {

    final DefaultMsgActivity activity;

    DefaultSmsClickListener(DefaultMsgActivity defaultMsgActivity) {
        this.activity = defaultMsgActivity;
    }

    @Override
    public final void onClick(View view) {
        final Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
        // The extra names this app's own package, so the system prompt offers this app as the new
        // default.
        intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, activity.getPackageName());
        activity.startActivity(intent);
    }

}
