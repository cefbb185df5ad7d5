package text.now.app;

import android.view.View;

final class ConversationDeleteClickListener implements View.OnClickListener {

    final ConversationActivity activity;

    ConversationDeleteClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ConversationActivity.openComposer(activity);
    }

}
