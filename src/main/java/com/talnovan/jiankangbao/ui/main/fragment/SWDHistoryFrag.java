/*
 * Lists the user's past measurement reports and opens a tapped one in a web page. On every resume
 * it asks the HistoryPresenter for history using the stored checkId, the value "1" and the stored
 * token. The presenter answers through showUserHistory, which fills the HistoryAdapter or shows
 * the empty view, and through the loading and message callbacks. Taps come back from the adapter
 * through onItemClick, which packs the report's ids into an RxMessageBean and starts WebviewAct.
 * The RxMessageBean type is registered on the bus in initView and unregistered in onDestroy.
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

public class SWDHistoryFrag extends BaseFragment<HistoryPresenter, HistoryModelImp> implements HistoryContract.View, HistoryAdapter.HistoryItemClickListener {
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
    @BindView(R.id.viewLayout)
    LinearLayout viewLayout;
    @BindView(R.id.linear_404)
    RelativeLayout linear404;
    Unbinder unbinder;
    /**
     * Null until the first response with code 200 and non-null data; the adapter is built with
     * this null value and gets rows later through setData.
     */
    private List<UserHistoryRepostResponseBean.DataBean> historyList;
    private HistoryAdapter historyAdapter;

    @Override
    public void initPresenter() {
        // Links this view and the model to the presenter, so queryHistory in onResume has both to
        // work with.
        presenter.attachView(this, model);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    protected void initView() {
        rxManager.rxBus.register(RxMessageBean.class);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        includeStaTuBarColor.setLayoutParams(layoutParams2);
        includeStaTuBarColor.setBackgroundColor(getResources().getColor(R.color.main_color));
        includeIncludeLayout.setBackgroundColor(getResources().getColor(R.color.main_color));
        includeTvTitle.setText("历史");
        includeTvTitle.setTextColor(Color.WHITE);
        includeImgBack.setImageResource(R.drawable.btn_back);
        initRecycler();
    }

    @Override
    public void onDestroy() {
        rxManager.rxBus.unregister(RxMessageBean.class);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes on each resume so the list is current after returning from a report. If
        // get returns null, the concatenation sends the text "null" as the id.
        presenter.queryHistory("" + SpUtils.get("checkId"), "1", SpUtils.get("token"));
    }

    /**
     * Called once from initView, so the adapter, layout manager and divider are attached only once
     * per view.
     */
    private void initRecycler() {
        historyAdapter = new HistoryAdapter(historyList, getActivity(), 1);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        fragmentHistoryRecycler.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        fragmentHistoryRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), 0, 0, 0));

        fragmentHistoryRecycler.setItemAnimator(new DefaultItemAnimator());

        historyAdapter.setOnItemClickListener(this);
        fragmentHistoryRecycler.setAdapter(historyAdapter);

    }

    @Override
    public void onItemClick(View v, UserHistoryRepostResponseBean.DataBean data) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), WebviewAct.class);
        RxMessageBean message = new RxMessageBean();
        // The report's customer and report ids from the tapped row, plus the stored mobile number,
        // go to the web page; the report type is always "1" on this screen.
        message.setCustomerId(data.getCustomerId());
        message.setMoblie(SpUtils.get("mobile"));
        message.setReportId(data.getReportId());
        message.setReportType("1");
        // WebviewAct receives the page address and the bean as extras.
        intent.putExtra("url", "http://report-server.example/cloud/index_xt.html");
        intent.putExtra("bean", message);
        startActivity(intent);
    }

    @OnClick(R.id.include_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_back:
                ActivityStack.getInstance().finishActivity(getActivity());
                break;
        }
    }

    @Override
    public void showUserHistory(UserHistoryRepostResponseBean bean) {
        try {
            if (bean == null) {
                return;
            }
            // Only code 200 changes the list; any other code leaves the current rows as they are,
            // and only the server message is shown in finally.
            if (bean.getCode() == 200) {
                if (bean.getData() == null) {
                    return;
                }
                historyList = bean.getData();
                // An empty result hides the list and shows the 404 view instead.
                if (historyList.size() == 0) {
                    viewLayout.setVisibility(View.GONE);
                    linear404.setVisibility(View.VISIBLE);
                    return;
                }
                // The list is shown again only when an earlier empty result had switched to the
                // 404 view; otherwise visibility is left alone.
                if (linear404.getVisibility() == View.VISIBLE) {
                    linear404.setVisibility(View.GONE);
                    viewLayout.setVisibility(View.VISIBLE);
                }

                historyAdapter.setData(historyList, 3);

            }
        } catch (Exception e) {
            // the server message is shown in finally
        } finally {
            // Runs for success and failure alike, so any non-empty server message is toasted even
            // when the list was filled.
            if (bean != null && bean.getMsg() != null && !TextUtils.isEmpty(bean.getMsg())) {
                toast(bean.getMsg());
            }
        }
    }

    @Override
    public void showLoading(String title) {
        // The title argument is not used; the dialog always looks the same.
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
        final View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release this binding.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView clears the view fields this binding set.
        unbinder.unbind();
    }
}
