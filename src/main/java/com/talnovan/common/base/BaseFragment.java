/*
 * Fragment counterpart of BaseActivity. The presenter and model are rebuilt by reflection each
 * time the view is created, and the presenter gets the host activity as its context. The fragment
 * does not join ActivityStack. Its subscriptions and the presenter's are cleared only in
 * onDestroy, not when the view goes away.
 */
package com.talnovan.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talnovan.common.baserx.RxManager;

import butterknife.ButterKnife;

/**
 * 基类 Fragment
 * onCreateView 中依次：填充布局、绑定 ButterKnife、按类型参数创建 Presenter 和 Model 并交给 Presenter context，
 * 然后调用 initPresenter、initView。
 */
public abstract class BaseFragment<P extends BasePresenter, M extends BaseModel> extends Fragment {
    public P presenter;
    public M model;
    public RxManager rxManager = new RxManager();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        // New instances are made on every call, so a view recreated from the back stack gets a
        // fresh presenter and model.
        presenter = TUtil.getT(this, 0);
        model = TUtil.getT(this, 1);
        if (presenter != null) {
            // The fragment is attached before onCreateView runs, so getActivity() is the host
            // here.
            presenter.mContext = getActivity();
        }
        initPresenter();
        initView();
        return rootView;
    }

    /**
     * 布局 id
     */
    protected abstract int getLayoutId();

    /**
     * Presenter 已创建，子类在此关联 View 和 Model
     */
    protected void initPresenter() {
    }

    protected void initView() {
    }

    public void toast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        rxManager.clear();
    }
}
