/*
 * Maps adapter positions onto three kinds of row: an optional header at position 0, the entries of
 * items, and an optional footer after them. The final RecyclerView methods handle header and
 * footer first and shift every other position down by getStart before calling the subclass hooks.
 * The footer exists only while a load-more view is set, footerShown is true and items is not
 * empty. The mutating methods here notify the RecyclerView themselves.
 */
package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with an optional header view above the items and an optional load-more
 * footer below them. Subclasses create and bind only the item rows through
 * onCreateViewHolder(parent, viewType, true) and onBindViewHolder(holder, position, true), where
 * position is the index in items; getViewHolder wraps the header and footer views.
 */
public abstract class BaseSimpleRecycleAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Both differ from the default type 0. A subclass type equal to either one would be handled as
     * that header or footer type in onCreateViewHolder.
     */
    public static final int TYPE_HEADER = -10001;
    public static final int TYPE_FOOTER = -10002;

    protected Context mContext;
    @SuppressWarnings("rawtypes")
    protected ArrayList items;

    private View headerView;
    private View customLoadMoreView;
    /**
     * Starts false, so the footer stays hidden until setFooterShown(true).
     */
    private boolean footerShown;

    public BaseSimpleRecycleAdapter(Context context) {
        this(context, new ArrayList());
    }

    /**
     * For subclasses that keep a typed reference to the same item list.
     */
    @SuppressWarnings("rawtypes")
    protected BaseSimpleRecycleAdapter(Context context, ArrayList items) {
        this.mContext = context;
        this.items = items;
    }

    /**
     * Wraps a header or footer view in a holder of this adapter's type. The default holder is an
     * RVBaseViewHolder, so adapters with another holder type override this.
     */
    @SuppressWarnings("unchecked")
    public VH getViewHolder(View view) {
        return (VH) new RVBaseViewHolder(view);
    }

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    /**
     * Binds the item at position (an index in items). Subclasses call super first; the base
     * has nothing of its own to bind.
     */
    public void onBindViewHolder(VH holder, int position, boolean isItem) {
    }

    /**
     * View type of the item at position (an index in items); 0 unless a subclass has several.
     */
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    public boolean isEmpty() {
        return getAdapterItemCount() == 0;
    }

    public int getAdapterItemCount() {
        return items.size();
    }

    /**
     * Number of rows above the items: 1 with a header view, else 0.
     */
    public int getStart() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public final int getItemCount() {
        // Example: a header, 5 items and a shown footer give 1 + 5 + 1 = 7. With no items the
        // footer drops out, so a header alone gives 1.
        return getStart() + getAdapterItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        // With a header, adapter position 3 becomes index 2 in items.
        return getAdapterItemViewType(position - getStart());
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The same view object serves every holder of its type, and a View can have only one
            // parent, so detach first frees it from any earlier parent.
            return getViewHolder(detach(headerView));
        }
        if (viewType == TYPE_FOOTER) {
            return getViewHolder(detach(customLoadMoreView));
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        if (isHeader(position) || isFooter(position)) {
            return;
        }
        onBindViewHolder(holder, position - getStart(), true);
    }

    @Override
    public void onViewAttachedToWindow(VH holder) {
        super.onViewAttachedToWindow(holder);
        // Header and footer take the whole row in a staggered grid.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only header and footer rows are made full-span; item rows keep the spans the staggered
        // grid gives them.
        int position = holder.getLayoutPosition();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams && (isHeader(position) || isFooter(position))) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        spanHeaderAndFooter(recyclerView);
    }

    private boolean isHeader(int position) {
        return headerView != null && position == 0;
    }

    private boolean isFooter(int position) {
        // When hasFooter holds, getItemCount already includes the footer, so the last position is
        // the footer row.
        return hasFooter() && position == getItemCount() - 1;
    }

    private boolean hasFooter() {
        // An empty list never shows a lone load-more row.
        return customLoadMoreView != null && footerShown && getAdapterItemCount() > 0;
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            // A view with no params gets full width and its own height.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    /**
     * In a grid the header and footer rows span all columns.
     */
    private void spanHeaderAndFooter(RecyclerView recyclerView) {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
        // The lookup already in place still answers for item rows, and it receives the adapter
        // position with the header counted. Each call wraps whatever lookup is current at that
        // moment.
        final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (isHeader(position) || isFooter(position)) {
                    // Example: in a 3-column grid the header and footer take 3 spans. Item rows
                    // take 1, unless the earlier lookup says otherwise.
                    return grid.getSpanCount();
                }
                return old == null ? 1 : old.getSpanSize(position);
            }
        });
    }

    public void setHeaderView(View headerView, RecyclerView recyclerView) {
        // A null view, or the current header again, changes nothing; removeHeaderView drops a
        // header.
        if (headerView == null || headerView == this.headerView) {
            return;
        }
        this.headerView = headerView;
        // recyclerView is null in the one-argument form; onAttachedToRecyclerView then sets up the
        // spans.
        spanHeaderAndFooter(recyclerView);
        // a whole change: an insert at 0 goes above the rows shown, out of sight
        notifyDataSetChanged();
    }

    public void setHeaderView(View headerView) {
        setHeaderView(headerView, null);
    }

    public View getHeaderView() {
        return headerView;
    }

    public void removeHeaderView() {
        if (headerView != null) {
            headerView = null;
            // Row 0 goes away and every later row moves up by one.
            notifyItemRemoved(0);
        }
    }

    /**
     * Removes the header only if it is the given view.
     */
    public void removeHeaderView(View view) {
        if (view != null && view == headerView) {
            removeHeaderView();
        }
    }

    /**
     * The footer shown below the items while the next page loads.
     */
    public void setCustomLoadMoreView(View footerView) {
        this.customLoadMoreView = footerView;
        // Changing the footer view can add or remove the last row, so every row is refreshed.
        notifyDataSetChanged();
    }

    public View getCustomLoadMoreView() {
        return customLoadMoreView;
    }

    /**
     * Shows or hides the load-more footer, e.g. hidden when there are no more pages.
     */
    public void setFooterShown(boolean shown) {
        // Only a real change notifies, so repeating the same value triggers no refresh.
        if (footerShown != shown) {
            footerShown = shown;
            notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unchecked")
    public void appendData(List data) {
        // Null or empty data is ignored and triggers no refresh.
        if (data == null || data.isEmpty()) {
            return;
        }
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * The item at position (an index in items), or null outside the list.
     */
    public Object getItemData(int position) {
        // Example: with 3 items, positions 0 to 2 return entries, while -1 and 3 return null.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @SuppressWarnings("rawtypes")
    public ArrayList getItems() {
        return items;
    }
}
