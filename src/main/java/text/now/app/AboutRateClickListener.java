/*
 * Click handler that calls AboutActivity.openStorePage with the activity it was built with,
 * whatever view was tapped.
 */
package text.now.app;

import android.view.View;

final class AboutRateClickListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutRateClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public final void onClick(View view) {
        AboutActivity.openStorePage(activity);
    }
}
