package com.zenbefen.android.factory.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a growing list of beans; subclasses draw the rows in getView.
 */
public abstract class DataListAdapter extends BaseAdapter {
    protected ArrayList<Object> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    /** Adds the rows at the end; a null list adds nothing. */
    public void appendData(List<?> data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }
}
