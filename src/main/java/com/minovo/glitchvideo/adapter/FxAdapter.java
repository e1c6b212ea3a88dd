/*
 * Shows a list of FxFilter entries as RecyclerView rows. onCreateViewHolder inflates a row and
 * caches its three views in a ViewHolder. onBindViewHolder fills those views from the entry at the
 * given position, and getItemCount sets the number of rows. The adapter keeps the list it was
 * given, not a copy, so the caller must notify the adapter after changing that list.
 */
package com.minovo.glitchvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minovo.glitchvideo.R;
import com.minovo.glitchvideo.interfaces.ItemClickListener;
import com.minovo.glitchvideo.models.FxFilter;

import java.util.ArrayList;

/**
 * The glitch list: each item shows the effect's name, its icon and, while it is locked, the lock
 * badge. A click on an item reports the item's position to the listener.
 */
public class FxAdapter extends RecyclerView.Adapter<FxAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<FxFilter> fxFilters;
    private final ItemClickListener listener;

    public FxAdapter(Context context, ArrayList<FxFilter> fxFilters, ItemClickListener listener) {
        this.context = context;
        this.fxFilters = fxFilters;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.single_filter_lay, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        FxFilter fxFilter = fxFilters.get(position);
        holder.filterName.setText(fxFilter.name);
        holder.filterImage.setImageResource(fxFilter.icon);
        // Both cases are set on every bind because a recycled holder may still show the badge from
        // a locked entry.
        holder.lockedFilter.setVisibility(fxFilter.isLock ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, so the listener gets the row's
                // current index after inserts or removes above it; during a removal it can be
                // NO_POSITION (-1).
                listener.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return fxFilters.size();
    }

    /**
     * The class is static, so it holds no reference to the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView filterImage, lockedFilter;
        TextView filterName;

        ViewHolder(View itemView) {
            super(itemView);
            filterImage = itemView.findViewById(R.id.filter_image);
            lockedFilter = itemView.findViewById(R.id.locked_filter);
            filterName = itemView.findViewById(R.id.filter_name_tv);
        }
    }
}
