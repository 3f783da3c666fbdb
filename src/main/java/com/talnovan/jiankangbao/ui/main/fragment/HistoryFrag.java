/*
 * Shows the user's history list. initPresenter attaches this view and its model to
 * HistoryPresenter. initView styles the header and calls setupRecycler, which builds the
 * RecyclerView and asks the presenter for history using the stored userId and token. The presenter
 * answers through showUserHistory, which passes the list to the adapter only on code 200 with
 * data, and through showLoading, hideLoading and showMessage. Because the query uses the
 * presenter, initPresenter has to run before initView.
 */
package com.talnovan.jiankangbao.ui.main.fragment;

import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talnovan.common.base.BaseFragment;
import com.talnovan.common.commonutils.SpUtils;
import com.talnovan.common.commonwidget.LoadingDialog;
import com.talnovan.common.commonwidget.StatusBarUtils;
import com.talnovan.jiankangbao.R;
import com.talnovan.jiankangbao.ui.bean.response.UserHistoryRepostResponseBean;
import com.talnovan.jiankangbao.ui.contract.HistoryContract;
import com.talnovan.jiankangbao.ui.main.adapter.DividerItemDecoration;
import com.talnovan.jiankangbao.ui.main.adapter.HistoryAdapter;
import com.talnovan.jiankangbao.ui.model.HistoryModelImp;
import com.talnovan.jiankangbao.ui.presenter.HistoryPresenter;

import java.util.List;

/**
 * 介绍：历史查询模块
 */
public class HistoryFrag extends BaseFragment<HistoryPresenter, HistoryModelImp>
        implements HistoryContract.View, HistoryAdapter.HistoryItemClickListener {
//<editor-fold defaultstate="collapsed" desc="全局参数">
    @BindView(R.id.include_staTuBar_color)
    View includeStaTuBarColor;
    @BindView(R.id.include_img_back)
    ImageView includeImgBack;
    @BindView(R.id.include_back)
    LinearLayout includeBack;
    @BindView(R.id.include_tv_title)
    TextView includeTvTitle;
    @BindView(R.id.include_view)
    View includeView;
    @BindView(R.id.include_include_layout)
    RelativeLayout includeIncludeLayout;
    @BindView(R.id.include)
    RelativeLayout include;
    @BindView(R.id.fragment_history_recycler)
    RecyclerView fragmentHistoryRecycler;

    /**
     * Null until the first successful response arrives. The adapter is built with this field and
     * gets the fresh list through setData.
     */
    private List<UserHistoryRepostResponseBean.DataBean> dataList;
    private HistoryAdapter adapter;
//</editor-fold>
    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter. queryHistory in setupRecycler depends on
        // this having happened.
        presenter.attachView(this, model);
    }
    @Override
    protected void initView() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        includeStaTuBarColor.setLayoutParams(layoutParams);
        includeStaTuBarColor.setBackgroundColor(getResources().getColor(R.color.main_color));
        includeIncludeLayout.setBackgroundColor(getResources().getColor(R.color.main_color));
        includeTvTitle.setText("历史");
        includeTvTitle.setTextColor(Color.WHITE);
        includeImgBack.setImageResource(R.drawable.btn_back);
        setupRecycler();
    }
    /**
     * 初始化RecyclerView
     */
    private void setupRecycler() {

        // Created with the current dataList, which is null on a first view creation; rows come
        // later through setData.
        adapter = new HistoryAdapter(dataList, getActivity(), 1);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        fragmentHistoryRecycler.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Adds row dividers; the three zero arguments are passed to DividerItemDecoration as they
        // stand.
        fragmentHistoryRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), 0, 0, 0));
        fragmentHistoryRecycler.setItemAnimator(new DefaultItemAnimator());
        // Row clicks are delivered to onItemClick on this fragment.
        adapter.setOnItemClickListener(this);
        fragmentHistoryRecycler.setAdapter(adapter);


        // Runs each time the view is created. The stored int id is sent as a String, and the token
        // is read as stored.
        presenter.queryHistory(SpUtils.getInt("userId")+"","settwoi",SpUtils.get("token"));
    }
    @Override
    public void showUserHistory(UserHistoryRepostResponseBean response) {
        try {
            // For a null response the method returns early; finally still runs, but its null check
            // skips the toast.
            if (response == null) {
                return;
            }
            // Only code 200 with non-null data replaces the list. Any other reply leaves the
            // previous rows on screen.
            if (response.getCode() == 200 && response.getData() != null) {
                dataList = response.getData();

                adapter.setData(dataList, 2);
            }
        } catch (Exception e) {
        } finally {
            // Any non-empty msg is toasted whatever the code, including after an exception in the
            // try block.
            if (response != null && response.getMsg() != null && !TextUtils.isEmpty(response.getMsg())) {
                toast(response.getMsg());
            }
        }
    }
    @Override
    public void showLoading(String msg) {
        // The msg argument is not passed on; the dialog shows without text.
        LoadingDialog.show(getActivity());
    }
    @Override
    public void hideLoading() {
        LoadingDialog.dismiss();
    }
    @Override
    public void showMessage(String message) {
        toast(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }
    @Override
    public void onItemClick(View v, UserHistoryRepostResponseBean.DataBean bean) {

    }
}
