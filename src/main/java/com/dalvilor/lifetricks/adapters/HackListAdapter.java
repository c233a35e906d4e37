/*
 * Binds a list of HackItem to RecyclerView cells. The root view of each cell is the TextView that
 * shows the item's category. Taps are forwarded to a single optional listener, together with the
 * holder's current adapter position.
 */
package com.dalvilor.lifetricks.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvilor.lifetricks.R;
import com.dalvilor.lifetricks.e.HackItem;

import java.util.List;

/**
 * The categories grid: one cell a HackItem, showing its category.
 */
public class HackListAdapter extends RecyclerView.Adapter<HackListAdapter.ViewHolder> {

    public interface OnHackClickListener {
        void onHackClick(int position, View view);
    }

    private List<HackItem> hacks;
    private OnHackClickListener listener;

    /**
     * The list is kept by reference; changes to it appear only after the adapter is notified.
     */
    public HackListAdapter(List<HackItem> hacks) {
        this.hacks = hacks;
    }

    public void setOnHackClickListener(OnHackClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hack_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.category.setText(hacks.get(position).getCategory());
        // Each bind sets a fresh click listener, replacing the one left on the recycled view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so a cell that moved still reports its current index. It can be
                    // NO_POSITION (-1) while a layout is pending.
                    listener.onHackClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return hacks.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView category;

        ViewHolder(View itemView) {
            super(itemView);
            // The cast requires hack_list_item's root to be a TextView; any other root throws
            // ClassCastException here.
            category = (TextView) itemView;
        }
    }
}
