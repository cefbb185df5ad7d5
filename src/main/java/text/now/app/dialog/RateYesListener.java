/*
 * Yes button of the rate dialog; it holds the dialog itself so that it can close it after starting
 * the store.
 */
package text.now.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this app's store page and closes the rate dialog.
 */
public final class RateYesListener implements View.OnClickListener {
    final Context context;
    final Dialog dialog;

    public RateYesListener(final Context context, final Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
        dialog.dismiss();
    }
}
