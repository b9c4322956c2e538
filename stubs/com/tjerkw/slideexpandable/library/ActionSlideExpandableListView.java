// Replacement for the slide-expandable list library: a ListView whose rows hand clicks on the
// named buttons to one listener.
package com.tjerkw.slideexpandable.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ActionSlideExpandableListView extends ListView {

    /** Told of a click on a button in a row. */
    public interface OnActionClickListener {
        void onClick(View itemView, View clickedView, int position);
    }

    private OnActionClickListener listener;
    private int[] buttonIds = {};

    public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A click on any of these buttons in a row calls the listener. */
    public void setItemActionListener(OnActionClickListener listener, int... buttonIds) {
        this.listener = listener;
        this.buttonIds = buttonIds;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Rows never slide open here, unlike the library, which wraps the adapter to expand tapped
        // rows.
        super.setAdapter(new HeaderViewListAdapter(null, null, adapter) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                for (int id : buttonIds) {
                    row.findViewById(id).setOnClickListener(clicked -> listener.onClick(row, clicked, position));
                }
                return row;
            }
        });
    }
}
