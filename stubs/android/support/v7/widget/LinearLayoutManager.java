/*
 * Only holds the reverse flag, which the list stub reads, whereas the library class measures and
 * places the rows itself.
 */
package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support library's LinearLayoutManager: a vertical list, which
 * setReverseLayout(true) turns so that item 0 sits at the bottom.
 */
public class LinearLayoutManager {

    boolean reverse;

    public LinearLayoutManager(Context context) {
    }

    public void setReverseLayout(boolean reverseLayout) {
        reverse = reverseLayout;
    }
}
