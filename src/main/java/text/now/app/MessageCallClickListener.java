/*
 * Opens the dialer for the conversation's number when clicked, or shows a notice if the call
 * permission is missing.
 */
package text.now.app;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;

import text.now.app.util.NoticeType;
import text.now.app.util.StatusToast;

final class MessageCallClickListener implements View.OnClickListener
{
    final MessageActivity activity;

    MessageCallClickListener(MessageActivity messageActivity)
    {
        this.activity = messageActivity;
    }

    @Override
    public final void onClick(View view)
    {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            // ACTION_DIAL only fills in the dialer; the number is passed as a tel: URI built from
            // its parts, so its characters are encoded.
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", activity.conversation.number, null)));
        } else {
            StatusToast.showStatus(this.activity, NoticeType.CALL_PHONE_DENIED);
        }
    }
}
