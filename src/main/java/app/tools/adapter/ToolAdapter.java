/*
 * Turns each ToolItem into an item_tool card. Binding paints the card with Color.parseColor of the
 * item's colour string and sets the title text. The click listener is attached once per holder,
 * when the holder is created, not on each bind.
 */
package app.tools.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.tools.model.ToolItem;

import bin.A.R;

import java.util.List;

/**
 * Shows each ToolItem as a card of its colour with its title in okkk; a tap calls onItemClick.
 */
public class ToolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClick {
        void onClick(RecyclerView.ViewHolder holder, View view, int position);
    }

    public final List<ToolItem> items;

    /**
     * Read on every click, so it may be set after the adapter is attached; while it is null, taps
     * do nothing.
     */
    public OnItemClick onItemClick;

    public ToolAdapter(List<ToolItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tool, parent, false)) {
        };
        holder.itemView.setOnClickListener(view -> {
            if (onItemClick != null) {
                // The position is read at click time because recycled holders show other items; it
                // can be NO_POSITION (-1) during a layout change.
                onItemClick.onClick(holder, view, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ToolItem item = items.get(position);
        ((CardView) holder.itemView).setCardBackgroundColor(Color.parseColor(item.color));
        ((TextView) holder.itemView.findViewById(R.id.okkk)).setText(item.title);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
