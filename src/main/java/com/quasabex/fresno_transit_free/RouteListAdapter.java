/*
 * Feeds the route list a mix of route and header items and draws each kind with its own layout.
 * getItemViewType and getViewTypeCount let the ListView keep separate recycled views for each
 * kind. isEnabled and areAllItemsEnabled keep header rows from being clicked.
 */
package com.quasabex.fresno_transit_free;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/** Route rows use list_layout; header rows use list_header and are not enabled, so taps skip them. */
class RouteListAdapter extends ArrayAdapter<RouteListItem>
{
    RouteListAdapter(Context context, List<RouteListItem> items)
    {
        super(context, R.layout.list_layout, items);
    }

    @Override
    public int getViewTypeCount()
    {
        // Two kinds, matching the 0 and 1 that getItemViewType returns, so the ListView only
        // passes getView a convertView of the same kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        return getItem(position).isHeader() ? 1 : 0;
    }

    @Override
    public boolean areAllItemsEnabled()
    {
        return false;
    }

    @Override
    public boolean isEnabled(int position)
    {
        return !getItem(position).isHeader();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (!getItem(position).isHeader())
            return super.getView(position, convertView, parent);

        // Because of the two view types, a recycled convertView here is a list_header view, so the
        // cast holds.
        TextView header = (TextView) (convertView != null ? convertView
            : LayoutInflater.from(getContext()).inflate(R.layout.list_header, parent, false));
        header.setText(getItem(position).toString());
        return header;
    }
}
