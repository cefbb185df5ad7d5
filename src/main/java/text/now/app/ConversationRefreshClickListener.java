package text.now.app;

import android.view.View;

final class ConversationRefreshClickListener implements View.OnClickListener {

    final ConversationActivity activity;

    ConversationRefreshClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.resetSwipeStates();
    }

}
