/*
 * Click handler that calls the static ConversationActivity.showMenu with its stored activity on
 * each tap, ignoring the tapped view.
 */
package text.now.app;

import android.view.View;

final class ConversationMenuClickListener implements View.OnClickListener {

    final ConversationActivity activity;

    ConversationMenuClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ConversationActivity.showMenu(activity);
    }

}
