package text.now.app;

import android.view.View;

final class ConversationSendClickListener implements View.OnClickListener {

    final ConversationActivity activity;

    ConversationSendClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ConversationActivity.showMenu(activity);
    }

}
