/*
 * Removes one recipient chip when clicked; the chip's view id is the key of its entry in the
 * activity's selectedRecipients, so the entry and the chip view are dropped together.
 */
package text.now.app;

import android.view.View;

final class ComposeRecipientRemoveListener implements View.OnClickListener {

    final ComposeSmsActivity activity;
    final View chipView;

    ComposeRecipientRemoveListener(ComposeSmsActivity composeSmsActivity, View view) {
        this.activity = composeSmsActivity;
        this.chipView = view;
    }

    @Override
    public final void onClick(View view) {
        if (activity.selectedRecipients.containsKey(chipView.getId())) {
            activity.selectedRecipients.remove(Integer.valueOf(chipView.getId()));
        }
        activity.chipsLayout.removeView(chipView);
        // Runs after both removals, so the send button reflects only the recipients that remain.
        activity.updateSendButton();
    }

}
