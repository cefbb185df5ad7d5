/*
 * A wrapping row layout. onMeasure and onLayout both run the single place pass, first to measure
 * the children and total the rows' height, then to position them, so both passes break rows at the
 * same children. Children need FlowLayoutParams for their margins, and the params overrides
 * convert others to that type.
 */
package text.now.app.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right with their margins, in rows that wrap at its width.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children get only the width inside the padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int rowsHeight = place(maxWidth, false);
        // The width is kept as given; the height is the rows plus padding, fitted to the parent's
        // spec by resolveSize.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(rowsHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The width here is computed as in onMeasure, so rows wrap at the same children as they
        // did when measured.
        place(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /**
     * Measures the children, or lays them out, in rows of at most maxWidth; returns the rows'
     * height.
     */
    private int place(int maxWidth, boolean layout) {
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            FlowLayoutParams params = (FlowLayoutParams) child.getLayoutParams();
            if (!layout) {
                // Children are measured only in the measure pass, and layout reuses those sizes;
                // their width is capped at the row width and their height is left free.
                measureChildWithMargins(child, MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), 0,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            }
            int width = params.leftMargin + child.getMeasuredWidth() + params.rightMargin;
            int height = params.topMargin + child.getMeasuredHeight() + params.bottomMargin;
            // Wrapping never happens at the start of a row, so a child wider than maxWidth sits
            // alone on its own row. Example: maxWidth 100, margined widths 60 then 50: 60 + 50 >
            // 100, so the second child starts at x 0 on the next row.
            if (x > 0 && x + width > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            if (layout) {
                int left = getPaddingLeft() + x + params.leftMargin;
                int top = getPaddingTop() + y + params.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
            x += width;
            rowHeight = Math.max(rowHeight, height);
        }
        // Only a wrap adds a finished row's height, so the last row is added here.
        return y + rowHeight;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof FlowLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new FlowLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new FlowLayoutParams(params);
    }
}
