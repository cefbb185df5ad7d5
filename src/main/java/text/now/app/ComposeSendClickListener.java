/*
 * Forwards clicks on the compose screen's send control to ComposeSmsActivity.sendMessage, passing
 * the activity given at construction.
 */
package text.now.app;

import android.view.View;

final class ComposeSendClickListener implements View.OnClickListener {

    final ComposeSmsActivity activity;

    ComposeSendClickListener(ComposeSmsActivity composeSmsActivity) {
        this.activity = composeSmsActivity;
    }

    @Override
    public final void onClick(View view) {
        ComposeSmsActivity.sendMessage(activity);
    }

}
