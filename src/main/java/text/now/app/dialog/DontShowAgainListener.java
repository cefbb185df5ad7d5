/*
 * On click, stores true under the preference key dontshowagain through the given editor, commits
 * it at once, then dismisses the dialog.
 */
package text.now.app.dialog;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Click listener which disables a dialog.
 * 
 */
public final class DontShowAgainListener implements View.OnClickListener {
    final SharedPreferences.Editor editor;
    final Dialog dialog;

    public DontShowAgainListener(final SharedPreferences.Editor editor, final Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View v) {
        // A null editor is allowed: the flag is not saved, but the dialog still closes.
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
        dialog.dismiss();
    }
}
