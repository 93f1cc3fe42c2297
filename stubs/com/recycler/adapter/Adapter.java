// Stands in for the list-holder adapter library, which the app names four ways (com.b.a,
// com.recycler.adapter, com.holder.adapter, com.base.adapter). Written from how the app calls it.
package com.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Each item describes its own row: the view type is the item's layout id, and the item is handed
 * its view and position on bind.
 */
public class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Item> items = new ArrayList<>();
    private final Context context;
    private int mode;
    private int footerPosition;

    public Adapter(Context context) {
        this.context = context;
    }

    public void addItem(Item item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Reports a whole-set change: FindFragment follows removals with notifyDataSetChanged and its
     * divider reads the adapter at each row's layout position, which a pre-layout for a single
     * removal would leave past the end.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setFooterPosition(int footerPosition) {
        this.footerPosition = footerPosition;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Item item = items.get(position);
        item.itemView = holder.itemView;
        item.rootView = holder.itemView;
        item.onBind(holder.itemView, position);
    }
}
