package text.now.app;

import android.content.Intent;
import android.view.View;

final class DefaultSmsClickListener implements View.OnClickListener {

    final DefaultMsgActivity activity;

    DefaultSmsClickListener(DefaultMsgActivity defaultMsgActivity) {
        this.activity = defaultMsgActivity;
    }

    @Override
    public final void onClick(View view) {
        final Intent intent = new Intent("android.provider.Telephony.ACTION_CHANGE_DEFAULT");
        intent.putExtra("package", activity.getPackageName());
        activity.startActivity(intent);
    }

}
