/*
 * Shows the user's history list. Each resume asks HistoryPresenter for records of report type "2",
 * and the presenter calls back showUserHistory, which switches between the list and an empty-state
 * layout and hands the records to HistoryAdapter. Tapping a row fills one reused RxMessageBean
 * with that record's customer and report ids and opens WebviewAct on a fixed report page.
 * ButterKnife binds the views after BaseFragment builds the layout and unbinds them when the view
 * is destroyed. The RxBus registration is made in initView and undone in onDestroy.
 */
package com.talnovan.jiankangbao.ui.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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

public class XDHistoryFrag extends BaseFragment<HistoryPresenter, HistoryModelImp> implements HistoryContract.View, HistoryAdapter.HistoryItemClickListener {

    @BindView(R.id.fragment_history_recycler)
    RecyclerView fragmentHistoryRecycler;
    /**
     * Set in onCreateView and released in onDestroyView; after that every bound view field is
     * null.
     */
    Unbinder unbinder;

    private HistoryAdapter adapter;
    /**
     * Records from the last successful reply, replaced wholesale on each reply rather than merged.
     */
    private List<UserHistoryRepostResponseBean.DataBean> dataList;
    /**
     * One bean reused across taps; every tap overwrites all four of its fields before putting it
     * in the Intent.
     */
    private RxMessageBean reportBean;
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
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.linear_404)
    RelativeLayout linear404;

    @Override
    public void initPresenter() {
        // presenter and model come from BaseFragment; attaching them lets the presenter call back
        // into this view.
        presenter.attachView(this, model);
    }

    @Override
    protected void initView() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        // The strip behind the status bar is sized to the system status bar height.
        includeStaTuBarColor.setLayoutParams(params);

        //设置显示的样式
        includeStaTuBarColor.setBackgroundColor(getResources().getColor(R.color.main_color));
        includeIncludeLayout.setBackgroundColor(getResources().getColor(R.color.main_color));
        includeTvTitle.setText("历史");
        includeTvTitle.setTextColor(Color.WHITE);
        includeImgBack.setImageResource(R.drawable.btn_back);

        // RxMessageBean is registered on the RxBus after the list is set up; onDestroy removes it.
        initRecycler();
        rxManager.rxBus.register(RxMessageBean.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reloads the list with the stored
        // checkId and token; "2" matches the report type set when a record is opened.
        presenter.queryHistory(SpUtils.get("checkId") + "", "2", SpUtils.get("token"));
    }

    @Override
    public void onDestroy() {
        rxManager.rxBus.unregister(RxMessageBean.class);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    private void initRecycler() {
        // The adapter starts with whatever dataList holds at this point; later replies reach it
        // through setData.
        adapter = new HistoryAdapter(dataList, getActivity(), 2);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        fragmentHistoryRecycler.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        fragmentHistoryRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), 0, 0, 0));
        fragmentHistoryRecycler.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnItemClickListener(this);
        fragmentHistoryRecycler.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, UserHistoryRepostResponseBean.DataBean dataBean) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), WebviewAct.class);
        if (null == reportBean) {
            reportBean = new RxMessageBean();
        }
        reportBean.setCustomerId(dataBean.getCustomerId());
        reportBean.setMoblie(SpUtils.get("mobile"));
        reportBean.setReportId(dataBean.getReportId());
        reportBean.setReportType("2");
        // The page URL is fixed; the record is identified only through the bean extra.
        intent.putExtra("url", "http://health.example/cloud/index_ecg.html");
        intent.putExtra("bean", reportBean);
        startActivity(intent);
    }

    @OnClick(R.id.include_back)
    public void onClick(View view) {
        if (view.getId() == R.id.include_back) {
            ActivityStack.getInstance().finishActivity(getActivity());
        }
    }

    @Override
    public void showUserHistory(UserHistoryRepostResponseBean value) {
        try {
            if (value != null) {
                // A non-200 reply or a null data list leaves the views unchanged apart from the
                // message toast below.
                if (value.getCode() == 200 && value.getData() != null) {
                    dataList = value.getData();
                    // An empty list hides the list area and shows the empty-state layout.
                    if (dataList.size() == 0) {
                        viewLayout.setVisibility(View.GONE);
                        linear404.setVisibility(View.VISIBLE);
                    } else {
                        // The list is restored only if an earlier empty reply had switched to the
                        // empty state.
                        if (linear404.getVisibility() == View.VISIBLE) {
                            linear404.setVisibility(View.GONE);
                            viewLayout.setVisibility(View.VISIBLE);
                        }
                        adapter.setData(dataList, 3);
                    }
                }
            }
        } catch (Exception e) {

        } finally {
            // Shown for every reply that carries a non-empty message, including successes, and
            // even if the code above threw.
            if (null != value && null != value.getMsg() && !TextUtils.isEmpty(value.getMsg())) {
                toast(value.getMsg());
            }
        }
    }

    @Override
    public void showLoading(String title) {
        // The title argument is not used; only the shared loading dialog is shown.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // BaseFragment inflates the layout, and the @BindView fields are then bound on the view it
        // returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // unbind nulls every bound field, so no code may touch those views after this.
        super.onDestroyView();
        unbinder.unbind();
    }


}
