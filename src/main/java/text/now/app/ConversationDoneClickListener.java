/*
 * Click handler that calls resetSwipeStates on the ConversationActivity it was built with, for
 * every tap.
 */
package text.now.app;

import android.view.View;

final class ConversationDoneClickListener implements View.OnClickListener {

    final ConversationActivity activity;

    ConversationDoneClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.resetSwipeStates();
    }

}
