/*
 * Presents a window of an array as list rows. Every position is offset by start, so rows, ids and
 * labels all use the absolute index.
 */
package com.dalvilor.lifetricks.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of numbered tricks: at most count of them from index start, as many as exist.
 */
public class TrickListAdapter extends BaseAdapter {
    private Context context;
    private String[] tricks;
    private int count;
    private int start;

    public TrickListAdapter(Context context, String[] tricks, int count, int start) {
        this.context = context;
        this.tricks = tricks;
        this.count = count;
        this.start = start;
    }

    @Override
    public int getCount() {
        // Clamps the count to what the array holds. With 13 tricks, start 10 and count 100, the
        // result is min(100, 3) = 3 rows. A start past the end gives a negative difference, which
        // max turns into 0.
        return Math.max(0, Math.min(count, tricks.length - start));
    }

    @Override
    public Object getItem(int position) {
        return tricks[start + position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the absolute index, so a click handler can use it directly in the array.
        return start + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // simple_list_item_2 provides text1 and text2; a recycled row is reused as is and only
            // its two texts are rewritten.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText("" + (start + position));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(tricks[start + position]);
        return convertView;
    }
}
