/*
 * Margin-carrying params that FlowLayout requires; the second constructor converts foreign params,
 * keeping their width and height, with zero margins.
 */
package text.now.app.flowlayout;

import android.view.ViewGroup;

/**
 * A FlowLayout child's size and margins.
 */
public class FlowLayoutParams extends ViewGroup.MarginLayoutParams {

    public FlowLayoutParams(int width, int height) {
        super(width, height);
    }

    public FlowLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
