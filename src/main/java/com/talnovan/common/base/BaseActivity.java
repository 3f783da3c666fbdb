/*
 * Base screen for MVP pages. It is listed in ActivityStack for its whole life and builds its
 * presenter and model by reflection from its own type arguments. It passes its context to the
 * presenter before the subclass hooks run. Requests and bus listeners go through rxManager or the
 * presenter's own manager, and onDestroy clears both before the activity leaves the stack. The
 * preference helpers give every subclass the same SpUtils file.
 */
package com.talnovan.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

import com.talnovan.common.baseapp.ActivityStack;
import com.talnovan.common.baserx.RxManager;
import com.talnovan.common.commonutils.SpUtils;

import butterknife.ButterKnife;

/**
 * 基类 Activity
 * onCreate 中依次：入栈、设置布局、绑定 ButterKnife、按类型参数创建 Presenter 和 Model 并交给 Presenter context，
 * 然后调用 initPresenter、initView、initData、initListener。
 * 直接继承原始类型（不带类型参数）时没有 Presenter 和 Model。
 */
public abstract class BaseActivity<P extends BasePresenter, M extends BaseModel> extends AppCompatActivity {
    /**
     * Null until onCreate, and stays null when the subclass extends the raw type.
     */
    public P presenter;
    public M model;
    public RxManager rxManager = new RxManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        // The layout must exist before ButterKnife.bind, which looks up the annotated views in it;
        // BaseSlidingActivity overrides setContentView here.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Index 0 is P and 1 is M, so a subclass must declare them in that order.
        presenter = TUtil.getT(this, 0);
        model = TUtil.getT(this, 1);
        if (presenter != null) {
            presenter.mContext = this;
        }
        // presenter.mModel stays null unless the subclass passes model to attachView here.
        initPresenter();
        initView();
        initData();
        initListener();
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

    protected void initData() {
    }

    protected void initListener() {
    }

    /**
     * 保存到 SpUtils 的同一个文件
     */
    public void saveSpValue(String key, String value) {
        SpUtils.put(key, value);
    }

    public void saveSpValue(String key, int value) {
        SpUtils.put(key, value);
    }

    public String getSpString(String key) {
        return SpUtils.get(key);
    }

    public int getSpInt(String key) {
        return SpUtils.getInt(key);
    }

    /**
     * 全屏显示（隐藏状态栏），如启动页
     */
    protected void setupWindow() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The presenter's requests are cancelled first, then this page's own subscriptions and bus
        // listeners, and only then is the page dropped from ActivityStack.
        if (presenter != null) {
            presenter.onDestroy();
        }
        rxManager.clear();
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
