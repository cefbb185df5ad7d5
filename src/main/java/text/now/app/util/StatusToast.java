/*
 * Turns a NoticeType code into a string resource and shows it as a short toast.
 */
package text.now.app.util;

import android.content.Context;
import android.widget.Toast;

import text.now.app.R;

public final class StatusToast {

    /**
     * display various messages.
     */
    public static void showStatus(final Context context, final int messageType) {
        // An unmatched code leaves the message empty, so a blank toast is still shown.
        String message = "";
        // Each case reads its text through the given context's resources, so the wording follows
        // that context's locale.
        switch(messageType) {
        case NoticeType.DELIVERED:
            message = context.getResources().getString(R.string.delivered);
            break;
        case NoticeType.ALREADY_SELECTED:
            message = context.getResources().getString(R.string.already_selected);
            break;
        case NoticeType.MSG_SENT:
            message = context.getResources().getString(R.string.msg_sent);
            break;
        case NoticeType.CALL_PHONE_DENIED:
            message = context.getResources().getString(R.string.call_phone_denied);
            break;
        case NoticeType.ANDROID_M_TOAST:
            message = context.getResources().getString(R.string.android_m_toast);
            break;
        case NoticeType.ALREADY_DEFAULT_MSG:
            message = context.getResources().getString(R.string.already_default_msg);
            break;
        case NoticeType.MSG_COPIED:
            message = context.getResources().getString(R.string.msg_copied);
            break;
        default:
            break;
        }
        // The toast is shown on every call, whatever the code.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
