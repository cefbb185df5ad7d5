/*
 * Closes the compose screen when its view is clicked, by finishing the ComposeSmsActivity passed
 * at construction.
 */
package text.now.app;

import android.view.View;

final class ComposeCloseClickListener implements View.OnClickListener {
    final ComposeSmsActivity activity;

    ComposeCloseClickListener(ComposeSmsActivity composeSmsActivity) {
        this.activity = composeSmsActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
