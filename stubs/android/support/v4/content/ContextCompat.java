/*
 * getColor ignores the context's theme, which the library applies from API 23 on.
 */
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

/**
 * Stand-in for the support library's ContextCompat: hands each call on to the Context, in forms
 * that every Android version from 21 has.
 */
public final class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static int getColor(Context context, int id) {
        return context.getResources().getColor(id);
    }
}
