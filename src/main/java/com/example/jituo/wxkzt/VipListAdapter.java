/*
 * Binds a list of Gds items to rows showing the name and a "¥"-prefixed price, and marks at most
 * one row as selected. Clicks are only forwarded to the listener with the current adapter
 * position. The adapter never moves its own selection, so the caller must call setPosition.
 */
package com.example.jituo.wxkzt;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.beans.Gds;

import java.util.List;

/**
 * 会员价格列表，选中项高亮
 */
public class VipListAdapter extends RecyclerView.Adapter<VipListAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(VipListAdapter adapter, View view, int position);
    }

    private final int layoutId;
    private final List<Gds> data;
    /**
     * Index of the highlighted row. -1 matches no row, so nothing is selected until setPosition is
     * called.
     */
    private int position = -1;
    private OnItemClickListener listener;

    public VipListAdapter(int layoutId, List<Gds> data) {
        this.layoutId = layoutId;
        // The list is kept by reference, not copied, so changes to it show only after a notify
        // call.
        this.data = data;
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    /**
     * Every row is rebound, since both the old and the new selected rows must update their
     * selected state.
     */
    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Gds gds = data.get(position);
        holder.name.setText(gds.getName());
        holder.price.setText("¥" + gds.getPrice());
        holder.itemView.setSelected(position == this.position);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Takes getAdapterPosition at click time, because the position this row was bound
                // with may be stale after rows move.
                listener.onItemClick(this, v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView price;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.vip_name);
            price = itemView.findViewById(R.id.vip_price);
        }
    }
}
