/*
 * Shows the checked-person list in the side menu, with a check mark on the selected row, built on
 * FooterRecyclerAdapter. The base class adds the footer row and the row click listener. This class
 * supplies the data count, the row layout and the binding. setData swaps the list and the
 * selection together, and it redraws only when the selection moved or the caller forces it. The
 * delete button on each row reports the row's current position to OnItemDeleteListener.
 */
package com.talnovan.jiankangbao.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnovan.jiankangbao.R;
import com.talnovan.jiankangbao.ui.bean.response.CheckUserInfosBean;

import java.util.List;

/**
 * 侧滑菜单里的被检测人列表：选中的一行打勾，末尾是添加用户的 footer，
 * 每行向左滑出删除按钮（SlidingRecyclerView），点删除回调 OnItemDeleteListener
 */
public class CheckUserAdapter extends FooterRecyclerAdapter {

    private Context context;
    private List<CheckUserInfosBean.DataBean.CheckUsersBean> list;
    /**
     * -1 means no row is checked, since position == -1 is never true for a bound row.
     */
    private int selectedPosition = -1;
    private OnItemDeleteListener onItemDeleteListener;

    public CheckUserAdapter(Context context, List<CheckUserInfosBean.DataBean.CheckUsersBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * @param refresh 选中位置没变时是否仍然刷新
     */
    public void setData(List<CheckUserInfosBean.DataBean.CheckUsersBean> list, int selectedPosition, boolean refresh) {
        // Compared before the field is overwritten below. Example: old selection 2, new selection
        // 2, refresh false leaves the list on screen unredrawn even though the list reference
        // changed.
        boolean changed = this.selectedPosition != selectedPosition;
        this.list = list;
        this.selectedPosition = selectedPosition;
        if (changed || refresh) {
            notifyDataSetChanged();
        }
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    @Override
    protected int getDataCount() {
        // Used without a null check, so the constructor and setData need a non-null list.
        return list.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_check_user, parent, false);
        return new CheckUserHolder(view);
    }

    @Override
    protected void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
        final CheckUserHolder userHolder = (CheckUserHolder) holder;
        userHolder.tvName.setText(list.get(position).getNickName());
        // INVISIBLE and not GONE, so the mark keeps its space and names line up whether or not a
        // row is checked.
        userHolder.imgSelected.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        // Replaced on every bind so a recycled holder doesn't report the row it showed before.
        userHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemDeleteListener != null) {
                    // The position is read at click time, so it reflects inserts and removals
                    // since binding; RecyclerView gives -1 when the holder no longer maps to a
                    // row. The listener field is also read at click time, so setting it after
                    // binding still works.
                    onItemDeleteListener.onDelete(view, userHolder.getAdapterPosition());
                }
            }
        });
    }

    static class CheckUserHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView imgSelected;
        Button btnDelete;

        CheckUserHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_check_user_tv_name);
            imgSelected = itemView.findViewById(R.id.item_check_user_img_selected);
            btnDelete = itemView.findViewById(R.id.item_check_user_btn_delete);
        }
    }

    public interface OnItemDeleteListener {
        void onDelete(View view, int position);
    }
}
