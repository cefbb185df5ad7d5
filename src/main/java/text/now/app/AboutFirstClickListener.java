package text.now.app;

import android.view.View;

final class AboutFirstClickListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutFirstClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public final void onClick(View view) {
        AboutActivity.shareOnFacebook(activity);
    }
}
