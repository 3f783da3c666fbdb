/*
 * Lists past reports of one kind, one row per entry showing the check date and a fixed label for
 * the kind. The list may start null and is filled later by setData. A row click hands the listener
 * that row's DataBean, not its position.
 */
package com.talnovan.jiankangbao.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnovan.jiankangbao.R;
import com.talnovan.jiankangbao.ui.bean.response.UserHistoryRepostResponseBean;

import java.util.List;

/**
 * 历史报告列表：每份报告一行（检测日期与报告种类），点击回调 HistoryItemClickListener
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryHolder> {

    private List<UserHistoryRepostResponseBean.DataBean> list;
    private Context context;
    /**
     * 报告种类：1 生物电，2 心电，3 皮肤（与查询历史的 report_type 一致）
     */
    private int type;
    private HistoryItemClickListener listener;

    /**
     * @param list 可以为 null，数据到达后由 setData 填入
     */
    public HistoryAdapter(List<UserHistoryRepostResponseBean.DataBean> list, Context context, int type) {
        this.list = list;
        this.context = context;
        this.type = type;
    }

    /**
     * @param state 调用方传入的第二个参数，行的显示不用它，种类由构造时的 type 决定
     */
    public void setData(List<UserHistoryRepostResponseBean.DataBean> list, int state) {
        // Keeps the caller's list reference as is; no copy is made.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(HistoryItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Null counts as zero rows, which lets the adapter be attached before any data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
        return new HistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(final HistoryHolder holder, int position) {
        holder.tvDate.setText(list.get(position).getInspectDate());
        // Every row shows the same label, because the kind comes from the adapter, not from the
        // entry.
        holder.tvType.setText(getTypeName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Both the position and the list are read at click time, so after setData the
                    // click maps to the new list.
                    listener.onItemClick(view, list.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    private String getTypeName() {
        switch (type) {
            case 1:
                return "生物电报告";
            case 2:
                return "心电报告";
            case 3:
                return "皮肤检测报告";
        }
        // Any type other than 1, 2 or 3 leaves the label empty.
        return "";
    }

    static class HistoryHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvType;

        HistoryHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.item_history_tv_date);
            tvType = itemView.findViewById(R.id.item_history_tv_type);
        }
    }

    public interface HistoryItemClickListener {
        void onItemClick(View view, UserHistoryRepostResponseBean.DataBean dataBean);
    }
}
