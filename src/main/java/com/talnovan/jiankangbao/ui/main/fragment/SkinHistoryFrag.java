/*
 * Shows the user's skin-check report history as a list and opens a tapped report in a web page.
 * Each onResume asks the presenter for history by the stored checkId, token and type "3". The
 * presenter answers through showUserHistory, which switches between the list and the empty panel
 * and hands rows to the adapter built once in initView. A tapped row comes back through
 * onItemClick, which packs the row's customer and report ids with the stored mobile into an
 * RxMessageBean and starts WebviewAct with it.
 */
package com.talnovan.jiankangbao.ui.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnovan.common.base.BaseFragment;
import com.talnovan.common.baseapp.ActivityStack;
import com.talnovan.common.commonutils.SpUtils;
import com.talnovan.common.commonwidget.LoadingDialog;
import com.talnovan.common.commonwidget.StatusBarUtils;
import com.talnovan.jiankangbao.R;
import com.talnovan.jiankangbao.ui.bean.RxMessageBean;
import com.talnovan.jiankangbao.ui.bean.response.UserHistoryRepostResponseBean;
import com.talnovan.jiankangbao.ui.contract.HistoryContract;
import com.talnovan.jiankangbao.ui.main.adapter.DividerItemDecoration;
import com.talnovan.jiankangbao.ui.main.adapter.HistoryAdapter;
import com.talnovan.jiankangbao.ui.main.activity.WebviewAct;
import com.talnovan.jiankangbao.ui.model.HistoryModelImp;
import com.talnovan.jiankangbao.ui.presenter.HistoryPresenter;

import java.util.List;

/**
 * 皮肤检测历史
 */

public class SkinHistoryFrag extends BaseFragment<HistoryPresenter, HistoryModelImp>
        implements HistoryContract.View, HistoryAdapter.HistoryItemClickListener {

    /**
     * ButterKnife fills these fields from the fragment_history layout through
     * SkinHistoryFrag_ViewBinding; they are null again after unbind.
     */
    @BindView(R.id.fragment_history_recycler)
    RecyclerView fragmentHistoryRecycler;
    @BindView(R.id.include_staTuBar_color)
    View includeStaTuBarColor;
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
    @BindView(R.id.include_img_back)
    ImageView includeImgBack;
    @BindView(R.id.viewLayout)
    LinearLayout viewLayout;
    /**
     * Empty-state panel; showUserHistory shows it instead of viewLayout when a successful response
     * has no rows.
     */
    @BindView(R.id.linear_404)
    RelativeLayout linear404;
    /**
     * Built once in setupRecycler and reused; each response hands it new rows through setData
     * instead of a new adapter.
     */
    private HistoryAdapter adapter;
    /**
     * Null until the first successful response; each later response replaces the whole list rather
     * than appending.
     */
    private List<UserHistoryRepostResponseBean.DataBean> historyList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    public void initPresenter() {
        presenter.attachView(this, model);
    }

    @Override
    protected void initView() {
        // The spacer takes the status bar's height so the title bar below it is not drawn under
        // the system status bar.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        includeStaTuBarColor.setLayoutParams(layoutParams);

        includeStaTuBarColor.setBackgroundColor(getResources().getColor(R.color.main_color));
        includeIncludeLayout.setBackgroundColor(getResources().getColor(R.color.main_color));
        includeTvTitle.setText("历史");
        includeTvTitle.setTextColor(Color.WHITE);
        includeImgBack.setImageResource(R.drawable.btn_back);
        setupRecycler();
    }

    private void setupRecycler() {
        // historyList is normally still null here, so the adapter starts empty and gets its rows
        // later from showUserHistory.
        adapter = new HistoryAdapter(historyList, getActivity(), 3);//3是代表皮肤检测
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        fragmentHistoryRecycler.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Adds a divider between rows; the three zero arguments are passed to
        // DividerItemDecoration as they are.
        fragmentHistoryRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), 0, 0, 0));
        fragmentHistoryRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnItemClickListener(this);
        fragmentHistoryRecycler.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, UserHistoryRepostResponseBean.DataBean dataBean) {
        // The report page gets the report to load from the "bean" extra; reportType "3" matches
        // the type queried in onResume.
        Intent intent = new Intent();
        intent.setClass(getActivity(), WebviewAct.class);
        RxMessageBean bean = new RxMessageBean();
        bean.setCustomerId(dataBean.getCustomerId());
        // The mobile number comes from shared preferences, not from the tapped row.
        bean.setMoblie(SpUtils.get("mobile"));
        bean.setReportId(dataBean.getReportId());
        bean.setReportType("3");
        intent.putExtra("url", "http://reports.example/cloud/index_skin.html");
        intent.putExtra("bean", bean);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is fetched again after returning from the report page;
        // the + "" turns whatever SpUtils returns for checkId into a String.
        presenter.queryHistory(SpUtils.get("checkId") + "", "3", SpUtils.get("token"));//3是代表皮肤检测
    }

    @OnClick({R.id.include_back})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.include_back) {
            // Closes the hosting activity through ActivityStack rather than popping the fragment.
            ActivityStack.getInstance().finishActivity(getActivity());
        }
    }

    @Override
    public void showUserHistory(UserHistoryRepostResponseBean bean) {
        try {
            // The list changes only for code 200 with non-null data; any other code leaves the
            // current rows on screen, and only the message below is shown.
            if (bean != null && bean.getCode() == 200) {
                if (bean.getData() != null) {
                    historyList = bean.getData();
                    // On an empty list the adapter is not updated, so its old rows stay in it,
                    // hidden behind the empty panel.
                    if (historyList.size() == 0) {
                        viewLayout.setVisibility(View.GONE);
                        linear404.setVisibility(View.VISIBLE);
                    } else {
                        // Switches back only when the empty panel is showing, e.g. an empty
                        // response followed by one with 2 rows.
                        if (linear404.getVisibility() == View.VISIBLE) {
                            linear404.setVisibility(View.GONE);
                            viewLayout.setVisibility(View.VISIBLE);
                        }
                        adapter.setData(historyList, 3);
                    }
                }
            }
        } catch (Exception e) {
            // 出错时只提示返回的消息
        } finally {

            // In finally, so any non-empty msg is toasted after success, after a non-200 code, and
            // after an exception in the block above.
            if (bean != null && bean.getMsg() != null && !TextUtils.isEmpty(bean.getMsg())) {
                showMessage(bean.getMsg());
            }
        }
    }

    @Override
    public void showLoading(String message) {
        // Uses LoadingDialog's static show, so hideLoading dismisses the same dialog.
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
}
