/*
 * Click handler that calls AboutActivity.shareOnFacebook with the activity it was built with,
 * whatever view was tapped.
 */
package text.now.app;

import android.view.View;

final class AboutShareClickListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutShareClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public final void onClick(View view) {
        AboutActivity.shareOnFacebook(activity);
    }
}
