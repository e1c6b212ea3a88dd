package com.minovo.glitchvideo.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontal list: a scroll view holding one row filled with the adapter's view for each
 * position.
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout row;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            row.addView(adapter.getView(i, null, row));
        }
    }

    /**
     * Smooth-scrolls so that the item at position sits in the middle of the view. count is the
     * caller's item count; the row already holds one child per item, so only position is used.
     */
    public void setCenter1(int position, int count) {
        int itemCentre = row.getChildAt(position).getLeft() + row.getChildAt(position).getWidth() / 2;
        smoothScrollTo(itemCentre - getWidth() / 2, 0);
    }
}
