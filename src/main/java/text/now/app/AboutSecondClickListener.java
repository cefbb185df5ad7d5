package text.now.app;

import android.view.View;

final class AboutSecondClickListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutSecondClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public final void onClick(View view) {
        AboutActivity.openStorePage(activity);
    }
}
