/*
 * Click handler that calls the static ConversationActivity.openComposer with its stored activity
 * on each tap, ignoring the tapped view.
 */
package text.now.app;

import android.view.View;

final class ConversationNewMessageClickListener implements View.OnClickListener {

    final ConversationActivity activity;

    ConversationNewMessageClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ConversationActivity.openComposer(activity);
    }

}
