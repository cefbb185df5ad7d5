/*
 * Click handler that branches on the platform: from API 23 on it shows the ANDROID_M_TOAST notice
 * and stays, while on older releases it moves on to the conversations.
 */
package text.now.app;

import android.os.Build;
import android.view.View;

import text.now.app.util.NoticeType;
import text.now.app.util.StatusToast;

final class DefaultSmsCancelClickListener implements View.OnClickListener {

    final DefaultMsgActivity activity;

    DefaultSmsCancelClickListener(DefaultMsgActivity defaultMsgActivity) {
        this.activity = defaultMsgActivity;
    }

    @Override
    public final void onClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusToast.showStatus(this.activity, NoticeType.ANDROID_M_TOAST);
        } else {
            activity.goToConversations();
        }
    }

}
