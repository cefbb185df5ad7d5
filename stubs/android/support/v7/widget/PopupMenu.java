package android.support.v7.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * Stand-in for the support library's PopupMenu, under the short member names the app uses: a is
 * its Context, b_3 its Menu, d its item-click listener and c.a() shows it. Hands on to the
 * framework PopupMenu.
 */
public class PopupMenu {

    public final Context a;
    public final Menu b_3;
    public final Presenter c = new Presenter();
    public OnMenuItemClickListener d;

    private final android.widget.PopupMenu popup;

    public PopupMenu(Context context, View anchor) {
        a = context;
        popup = new android.widget.PopupMenu(context, anchor);
        b_3 = popup.getMenu();
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    /** Shows the menu: a() hands the clicks on to the listener d. */
    public final class Presenter {

        public void a() {
            popup.setOnMenuItemClickListener(item -> d != null && d.onMenuItemClick(item));
            popup.show();
        }
    }
}
