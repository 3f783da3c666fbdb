/*
 * Base RecyclerView adapter that appends one footer row after the data rows and forwards data-row
 * clicks. Subclasses supply getDataCount, onCreateItemHolder and onBindItemHolder. This class
 * decides the view type and total count from whether a footer is set. The footer is never bound
 * and gets no click listener.
 */
package com.talnovan.jiankangbao.ui.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 带底部视图的 RecyclerView 适配器：数据行之后多一行 footer，点击数据行回调 OnItemClickListener
 */
public abstract class FooterRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private View footerView;
    private OnItemClickListener onItemClickListener;

    /**
     * 数据行数（不含 footer）
     */
    protected abstract int getDataCount();

    protected abstract RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent);

    protected abstract void onBindItemHolder(RecyclerView.ViewHolder holder, int position);

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // Needed because adding or removing the footer changes the item count.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index getDataCount(). Example: 3 data rows put the footer at index 3,
        // and the count is 4.
        if (footerView != null && position == getDataCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return footerView == null ? getDataCount() : getDataCount() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // ViewHolder is abstract, hence the empty anonymous subclass around the one footer
            // view.
            return new RecyclerView.ViewHolder(footerView) {
            };
        }
        return onCreateItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            // The footer has nothing to bind, and skipping here also keeps the click listener off
            // it.
            return;
        }
        onBindItemHolder(holder, position);
        // Set after the subclass binds, so it overrides any row click listener the subclass puts
        // on itemView. The position is read at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(FooterRecyclerAdapter.this, view, holder.getAdapterPosition());
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, View view, int position);
    }
}
