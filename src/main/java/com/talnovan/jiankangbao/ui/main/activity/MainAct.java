/*
 * Runs the home screen: a main panel with today's report cards and a sliding side menu listing
 * check users. initView checks the stored token and builds the behind view, list and menu. It then
 * asks the presenter for the check-user list and user info, and onResume asks for today's report;
 * the presenter answers through the show* methods, which update views and stored values. RxBus
 * subscriptions on "switch", "skin" and "bluetooth" re-query user info, open the skin screen or
 * update the connection indicator. userList is shared with CheckUserAdapter, and selectedUser and
 * pendingDeleteUser carry state from a click to the presenter's later reply.
 */
package com.talnovan.jiankangbao.ui.main.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnovan.common.base.BaseSlidingActivity;
import com.talnovan.common.baseapp.ActivityStack;
import com.talnovan.common.commonwidget.slidingmenu.SlidingMenu;
import com.talnovan.common.commonwidget.StatusBarUtils;
import com.talnovan.jiankangbao.R;
import com.talnovan.jiankangbao.app.AppApplication;
import com.talnovan.jiankangbao.bean.ToggleBean;
import com.talnovan.jiankangbao.ui.bean.RxMessageBean;
import com.talnovan.jiankangbao.ui.bean.response.CheckUserInfosBean;
import com.talnovan.jiankangbao.ui.bean.response.DeletetCheckUserAndLogouResponseBean;
import com.talnovan.jiankangbao.ui.bean.response.TodayReportResponseBean;
import com.talnovan.jiankangbao.ui.bean.response.UserInfoRespBean;
import com.talnovan.jiankangbao.ui.contract.MainContract;
import com.talnovan.jiankangbao.ui.main.adapter.CheckUserAdapter;
import com.talnovan.jiankangbao.ui.main.adapter.DividerItemDecoration;
import com.talnovan.jiankangbao.ui.main.adapter.FooterRecyclerAdapter;
import com.talnovan.jiankangbao.ui.model.MainModelImp;
import com.talnovan.jiankangbao.ui.presenter.MainPresenter;
import com.talnovan.jiankangbao.ui.register.RegisterAct;
import com.talnovan.jiankangbao.ui.register.RegisterUserInfoAct;
import com.talnovan.jiankangbao.widget.SlidingRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 主页
 */
public class MainAct extends BaseSlidingActivity<MainPresenter, MainModelImp> implements View.OnClickListener, MainContract.View, FooterRecyclerAdapter.OnItemClickListener, CheckUserAdapter.OnItemDeleteListener {

    @BindView(R.id.tv_statusBar_mian)
    TextView tvStatusBarMian;
    @BindView(R.id.relative)
    RelativeLayout relative;
    /**
     * Taken from the base class in initSlidingMenu; onItemClick and the avatar and nickname clicks
     * use it to open or close the menu.
     */
    private SlidingMenu slidingMenu;
    /**
     * Measured in milliseconds against System.currentTimeMillis() in onBackPressed.
     */
    private static final long strok = 2000;//点击退出（两次退出间隔时间）
    /**
     * Starting at 0 means the first back press always shows the hint, because the current time is
     * far above 2000.
     */
    private long lastTime = 0L;//点击退出（前一次点击）

    //主界面
    @BindView(R.id.main_img_user_frameLayout)
    FrameLayout mainImgUserFrameLayout;//用户头像（外层）
    @BindView(R.id.main_img_user_head)
    ImageView mainImgUserHead;//用户头像
    @BindView(R.id.main_tv_user_nickName)
    TextView mainTvUserNickName;//用户昵称
    @BindView(R.id.main_tv_user_phoneNum)
    TextView mainTvUserPhoneNum;//用户手机号
    @BindView(R.id.main_img_blueTooth)
    ImageView mainImgBlueTooth;
    @BindView(R.id.main_tv_blueTooth)
    TextView mainTvBlueTooth;
    @BindView(R.id.main_relative_blueTooth)
    RelativeLayout mainRelativeBlueTooth;

    //    首页检测完成cardView
    @BindView(R.id.main_cardView_Img_eecReportIcon)
    ImageView mainCardViewImgEecReportIcon;
    @BindView(R.id.main_cardView_Img_xdReportIcon)
    ImageView mainCardViewImgXdReportIcon;//心电报告Icon
    @BindView(R.id.main_cardView_tv_xdReportTitle)
    TextView mainCardViewTvXdReportTitle;//今日心电报告
    @BindView(R.id.main_cardView_tv_xdReportTitle1)
    TextView mainCardViewTvXdReportTitle1;//今日心电报告（详细）
    @BindView(R.id.main_cardView_tv_xdrate)
    TextView mainCardViewTvXdrate;
    @BindView(R.id.main_cardView_tv_xdRate_num)
    TextView mainCardViewTvXdRateNum;
    @BindView(R.id.main_cardView_tv_eecReport_status)
    TextView mainCardViewTvEecReportStatus;//心电报告完成情况
    @BindView(R.id.main_cardView_img_to_JT)
    ImageView mainCardViewImgToJT;//心电报告箭头

    //    首页皮肤检测Cardview
    @BindView(R.id.main_cardView_Img_skinReportIcon)
    ImageView mainCardViewImgSkinReportIcon;//皮肤检测icon
    @BindView(R.id.main_cardView_tv_skinReportTitle)
    TextView mainCardViewTvSkinReportTitle;//皮肤检测报告
    @BindView(R.id.main_cardView_tv_skinReportTitle1)
    TextView mainCardViewTvSkinReportTitle1;//皮肤检测报告（详细）
    @BindView(R.id.main_cardView_tv_skinReport_status)
    TextView mainCardViewTvSkinReportStatus;//皮肤检测报告完成情况
    @BindView(R.id.main_cardView_img_skin_to_JT)
    ImageView mainCardViewImgSkinToJT;//皮肤检测箭头

    @BindView(R.id.main_cardView_tv_yjkReportTitle)
    TextView mainCardViewTvYjkReportTitle;
    @BindView(R.id.main_cardView_tv_yjkReportTitle1)
    TextView mainCardViewTvYjkReportTitle1;
    @BindView(R.id.main_cardView_tv_yjkReport_status)
    TextView mainCardViewTvYjkReportStatus;
    @BindView(R.id.main_cardView_img_yjk_to_JT)
    ImageView mainCardViewImgYjkToJT;

    //首页皮肤板块
    @BindView(R.id.main_cardView_relative_skin)
    RelativeLayout mainCardViewRelativeSkin;
    @BindView(R.id.main_cardView_relative_swd)
    RelativeLayout mainCardViewRelativeSwd;

    //    侧滑布局
    private View behindView;//侧滑布局
    private ImageView slidingUserHead;//用户头像
    private TextView slidingNickName;//用户昵称
    private TextView slidingPhone;//用户手机号
    private SlidingRecyclerView slidingRecycler;//多用户
    private LinearLayout healthInfoLayout;//健康资讯
    private Button exitButton;//返回登录
    //底部加号
    private View footerView;//recyclerView底部
    private RelativeLayout addLayout;//添加

    /**
     * Created once in setupRecyclerView over userList, so it works on the same list object that
     * showCheckUserInfos and showDeleteCheckUserResult change.
     */
    private CheckUserAdapter adapter;
    /**
     * Passed to adapter.setData together with refreshOnSelect; list reloads and deletions pass 0
     * instead.
     */
    private int selectedPosition = -1;//初始是-1   点击之后则是当前位置
    private boolean refreshOnSelect = true;//控制在点击重复项时，是否刷新其View
    /**
     * Filled in place by showCheckUserInfos with clear and addAll, so the adapter's reference
     * stays the same list; index 0 is treated as the logged-in user by onDelete.
     */
    private List<CheckUserInfosBean.DataBean.CheckUsersBean> userList = new ArrayList<>();
    /**
     * Read by showTodayReport, which shows this user's nickname and mobile on the main panel when
     * it is set.
     */
    private CheckUserInfosBean.DataBean.CheckUsersBean selectedUser;//点击的用户信息
    /**
     * Set in onDelete before the request goes out, so showDeleteCheckUserResult knows which entry
     * to remove once the server answers.
     */
    private CheckUserInfosBean.DataBean.CheckUsersBean pendingDeleteUser;//待删除的检测用户

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initPresenter() {
        // Links the presenter to this view and to the model, so presenter results come back
        // through the show* methods below.
        presenter.attachView(this, model);
    }

    /**
     * 初始化
     */
    @Override
    public void initView() {
        // With no stored token the screen sends the user to login, reusing a login screen already
        // on the stack when there is one; the rest of initView still runs afterward.
        if (TextUtils.isEmpty(getSpString("token"))) {
            toast("token已失效，请重新登录");
            if (ActivityStack.getInstance().isActivityOpen(LoginAct.class)) {
                ActivityStack.getInstance().returnToActivity(LoginAct.class);
            } else {
                startActivity(LoginAct.class);
                finish();
            }
        }
        // Paired with the unregister in onDestroy, so the ToggleBean registration lasts only as
        // long as this activity.
        rxManager.rxBus.register(ToggleBean.class);
        // The behind view must be inflated before setBehindContentView is given it and before the
        // sliding name and phone views are filled below.
        initBehindView();
        setBehindContentView(behindView);
        adjustStatusBar();
        initSlidingMenu();
        loadUserData();
        //显示sp中的用户信息
        slidingNickName.setText(getSpString("nickName"));
        slidingPhone.setText(getSpString("mobile"));
        mainTvUserNickName.setText(getSpString("nickName"));
        mainTvUserPhoneNum.setText(getSpString("mobile"));
        rxManager.on("switch", new Action1<RxMessageBean>() {
            @Override
            public void call(RxMessageBean rxMessageBean) {
                onSwitchMessage(rxMessageBean);
            }

            public void onSwitchMessage(RxMessageBean rxMessageBean) {
                // Only the message "ok" re-queries user info, always for the logged-in userId
                // rather than any selected check user.
                if (rxMessageBean.getStrMessage().equals("ok")) {
                    presenter.queryUserInfo(getSpInt("userId"), getSpString("token"));
                }
            }
        });
        rxManager.on("skin", new Action1<RxMessageBean>() {
            @Override
            public void call(RxMessageBean rxMessageBean) {
                onSkinMessage(rxMessageBean);
            }

            public void onSkinMessage(RxMessageBean rxMessageBean) {
                // Opens the skin screen and sets the skin card status to the prompt to view the
                // report, the same text showTodayReport sets when the skin entity has an inspect
                // code.
                if (rxMessageBean.getStrMessage().equals("skin")) {
                    startActivity(SkinActivity.class);
                    mainCardViewTvSkinReportStatus.setText("请点击查看报告");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in initView before the base class tears the activity down.
        rxManager.rxBus.unregister(ToggleBean.class);
        super.onDestroy();
    }

    /**
     * 获取检测用户列表与用户信息，并监听蓝牙连接状态
     */
    private void loadUserData() {
        // Both queries use the logged-in userId and token; their results arrive later in
        // showCheckUserInfos and showUserInfo.
        presenter.queryCheckUserInfos(getSpInt("userId"), getSpString("token"));
        rxManager.on("bluetooth", new Action1<ToggleBean>() {
            @Override
            public void call(ToggleBean toggleBean) {
                onBluetoothChanged(toggleBean);
            }

            public void onBluetoothChanged(ToggleBean toggleBean) {
                // A true flag shows the connected icon and text, and false shows the disconnected
                // pair; onResume sets the same views again from AppApplication.isDebug each time
                // the screen resumes.
                if (toggleBean.getFlag()) {
                    mainImgBlueTooth.setImageResource(R.drawable.blue_ok);
                    mainTvBlueTooth.setText("设备已连接");
                } else {
                    mainImgBlueTooth.setImageResource(R.drawable.bluetooth);
                    mainTvBlueTooth.setText("设备未连接");
                }
            }
        });
        presenter.queryUserInfo(getSpInt("userId"), getSpString("token"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so it overwrites whatever the "bluetooth" subscription last
        // showed.
        if (AppApplication.isDebug) {
            mainImgBlueTooth.setImageResource(R.drawable.blue_ok);
            mainTvBlueTooth.setText("设备已连接");
        } else {
            mainImgBlueTooth.setImageResource(R.drawable.bluetooth);
            mainTvBlueTooth.setText("设备未连接");
        }
        // Today's report is re-fetched on each resume, so the cards reflect checks made in screens
        // opened from here.
        refreshReports();
    }

    /**
     * 初始化侧滑布局
     */
    private void initBehindView() {
        // Inflates the behind view and the footer only once; later calls reuse the same views and
        // listeners.
        if (behindView == null) {
            behindView = View.inflate(this, R.layout.activity_main_behind, null);
            slidingUserHead = behindView.findViewById(R.id.main_sliding_img_user_head);
            slidingNickName = behindView.findViewById(R.id.main_sliding_tv_user_nickName);
            slidingPhone = behindView.findViewById(R.id.main_sliding_tv_user_phoneNum);
            slidingRecycler = behindView.findViewById(R.id.main_sliding_recycler);
            healthInfoLayout = behindView.findViewById(R.id.main_sliding_linear_health_info);//健康资讯
            exitButton = behindView.findViewById(R.id.main_sliding_btn_exit);//返回登录

            // These views live outside the ButterKnife-bound layout, so they are wired to onClick
            // by hand.
            slidingUserHead.setOnClickListener(this);
            slidingNickName.setOnClickListener(this);
            healthInfoLayout.setOnClickListener(this);
            exitButton.setOnClickListener(this);
        }
        if (footerView == null) {
            footerView = View.inflate(this, R.layout.slidingmenu_recycler_footer, null);
            addLayout = footerView.findViewById(R.id.slidingMenu_recycler_footer_addLayout);//底部添加（外层）
            // The footer's add area also goes through onClick, which opens the register screen to
            // add a check user.
            addLayout.setOnClickListener(this);
        }
        // Runs on every call, after the footer exists, because the footer's layout params are set
        // inside it.
        setupRecyclerView();
    }

    /**
     * 侧滑多用户recyclerView页面
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        slidingRecycler.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Each call adds another DividerItemDecoration to the same RecyclerView.
        slidingRecycler.addItemDecoration(new DividerItemDecoration(this, 0, 0, 0));
        slidingRecycler.setItemAnimator(new DefaultItemAnimator());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The x20 dimension is applied both above and below the footer, which is centred
        // horizontally.
        params.bottomMargin = (int) getResources().getDimension(R.dimen.x20);
        params.topMargin = (int) getResources().getDimension(R.dimen.x20);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        footerView.setLayoutParams(params);
        // Keeps the first adapter, so the list object and the listeners it holds survive repeat
        // calls.
        if (adapter == null)
            adapter = new CheckUserAdapter(this, userList);
        adapter.setFooterView(footerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemDeleteListener(this);
        slidingRecycler.setAdapter(adapter);
    }

    private void refreshReports() {
        //根据检测状态刷新首页卡片
        presenter.queryTodayReport(getSpInt("userId"), getSpString("token"));
    }

    /**
     * 动态调整状态栏
     */
    public void adjustStatusBar() {
        // From KitKat the status bar is made translucent and the placeholder view is resized to
        // the status bar height with the main color, so content does not sit under the bar; older
        // versions hide the placeholder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int height = StatusBarUtils.getStatusBarHeight(this);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvStatusBarMian.getLayoutParams();
            params.height = height;
            tvStatusBarMian.setLayoutParams(params);
            tvStatusBarMian.setBackgroundResource(R.color.main_color);
        } else {
            tvStatusBarMian.setVisibility(View.GONE);
        }
    }

    /**
     * 设置侧滑菜单
     */
    public void initSlidingMenu() {
        slidingMenu = getSlidingMenu();
        // Mode, touch mode, shadow, behind offset and the two fade degrees set how the menu looks
        // and how it opens.
        slidingMenu.setMode(0);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35F);
        slidingMenu.setOffsetFadeDegree(0.4F);
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
        // Tapping the already selected row sets refreshOnSelect to true and keeps the position;
        // tapping a new row moves selectedPosition to it.
        if (this.selectedPosition == position)
            this.refreshOnSelect = true;
        else
            this.selectedPosition = position;
        // The chosen user's id, name, sex, height, weight (cast to int) and birthday are stored
        // under check* keys for later screens.
        saveSpValue("checkId", userList.get(position).getCustomerId() + "");
        saveSpValue("checkName", userList.get(position).getNickName() + "");
        saveSpValue("checkSex", userList.get(position).getSex());
        saveSpValue("checkHeight", userList.get(position).getHeight());
        saveSpValue("checkWeight", (int) userList.get(position).getWeight());
        saveSpValue("checkBirthday", userList.get(position).getBirthdate());

        // The query uses the chosen user's customerId, so showUserInfo then shows and stores that
        // user's details, including checkId.
        presenter.queryUserInfo(userList.get(position).getCustomerId(), getSpString("token"));
        selectedUser = userList.get(position);
        // The adapter is redrawn with the new selection, and showContent closes the side menu.
        this.adapter.setData(this.userList, this.selectedPosition, this.refreshOnSelect);
        slidingMenu.showContent();
    }


    @Override
    public void onDelete(View view, int position) {
        // Row 0 is the logged-in user and cannot be deleted; any other row starts a server
        // request, and the row is only removed after showDeleteCheckUserResult gets code 200.
        if (position == 0) {
            //为当前登录的用户
            toast("登录用户无法删除！");
        } else {
            pendingDeleteUser = userList.get(position);
            presenter.updateCheckUser(userList.get(position).getCustomerId(), getSpInt("userId"), getSpString("token"));
        }
    }


    @Override
    @OnClick({R.id.main_img_user_head, R.id.main_tv_user_nickName, R.id.main_relative_blueTooth, R.id.main_cardView_relative_swd,
            R.id.main_cardView_relative_skin, R.id.main_cardView_relative_xd})
    public void onClick(View v) {
        // A new Bundle is made for each click; only the branches that start a screen with extras
        // put values in it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.main_img_user_head:
                slidingMenu.toggle();
                break;
            case R.id.main_tv_user_nickName:
                slidingMenu.toggle();
                break;
            case R.id.main_sliding_img_user_head:
                // The sliding avatar and nickname both return to an open RegisterUserInfoAct, or
                // start a new one with intentValue 6.
                if (ActivityStack.getInstance().isActivityOpen(RegisterUserInfoAct.class)) {
                    ActivityStack.getInstance().returnToActivity(RegisterUserInfoAct.class);
                } else {
                    bundle.putInt("intentValue", 6);
                    startActivity(RegisterUserInfoAct.class, bundle);
                }

                break;
            case R.id.main_sliding_tv_user_nickName:
                if (ActivityStack.getInstance().isActivityOpen(RegisterUserInfoAct.class)) {
                    ActivityStack.getInstance().returnToActivity(RegisterUserInfoAct.class);
                } else {
                    bundle.putInt("intentValue", 6);
                    startActivity(RegisterUserInfoAct.class, bundle);
                }
                break;
            case R.id.main_sliding_btn_exit:
                //注销并返回登录页面
                presenter.deleteCheckUser(getSpInt("userId") + "", getSpString("token"));
                break;
            case R.id.main_sliding_linear_health_info:
                bundle.putString("url", "http://app.health-portal.example/manage/v1/consultInfo/newsInfo/");
                startActivity(WebviewAct.class,bundle);
                //健康资讯
                break;
            case R.id.slidingMenu_recycler_footer_addLayout:
                // An open RegisterAct is reused; otherwise it starts with key 3, under the comment
                // for adding a user.
                if (ActivityStack.getInstance().isActivityOpen(RegisterAct.class)) {
                    ActivityStack.getInstance().returnToActivity(RegisterAct.class);
                } else {
                    //"添加用户"
                    bundle.putInt("key", 3);
                    startActivity(RegisterAct.class, bundle);
                }
                break;
            case R.id.main_cardView_relative_xd:
                startActivity(XDActivity.class);
                break;
            case R.id.main_cardView_relative_swd:
                startActivity(SWDActivity.class);
                break;
            case R.id.main_cardView_relative_skin:
                startActivity(SkinActivity.class);
                break;
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading(String s) {

    }

    @Override
    public void showLogoutResult(DeletetCheckUserAndLogouResponseBean bean) {
        try {
            //返回登录页面并清除token
            if (ActivityStack.getInstance().isActivityOpen(LoginAct.class)) {
                ActivityStack.getInstance().returnToActivity(LoginAct.class);
                ActivityStack.getInstance().finishActivity(this);
                saveSpValue("token", "");
            } else {
                startActivity(LoginAct.class);
                ActivityStack.getInstance().finishActivity(this);
                saveSpValue("token", "");
            }
        } catch (Exception e) {
            //结果消息统一在finally中提示
        } finally {
            // Runs after the try block and after any caught exception, so a non-empty server
            // message is always shown.
            if (bean.getMsg() != null && !TextUtils.isEmpty(bean.getMsg())) {
                toast(bean.getMsg());
            }
        }
    }

    @Override
    public void showDeleteCheckUserResult(DeletetCheckUserAndLogouResponseBean bean) {
        try {
            //删除成功后从列表中移除该检测用户
            if (bean != null && bean.getCode() == 200) {
                // Removes by equality with the entry stored in onDelete, then redraws with row 0
                // selected and closes the swiped row's menu.
                userList.remove(pendingDeleteUser);
                adapter.setData(this.userList, 0, this.refreshOnSelect);
                slidingRecycler.closeMenu();
            }
        } catch (Exception e) {
            //结果消息统一在finally中提示
        } finally {
            if (bean.getMsg() != null && !TextUtils.isEmpty(bean.getMsg())) {
                toast(bean.getMsg());
            }
        }
    }

    @Override
    public void showCheckUserInfos(CheckUserInfosBean bean) {
        try {
            //返回检测用户列表
            if (bean != null && bean.getCode() == 200 && bean.getData() != null) {
                List<CheckUserInfosBean.DataBean.CheckUsersBean> checkUserList = bean.getData().getCheckUsers();
                userList.clear();
                userList.addAll(checkUserList);

                // A reload always resets the adapter selection to row 0, the logged-in user.
                adapter.setData(this.userList, 0, this.refreshOnSelect);
            }
        } catch (Resources.NotFoundException e) {
            //结果消息统一在finally中提示
        } finally {
            if (bean.getMsg() != null && !TextUtils.isEmpty(bean.getMsg())) {
                toast(bean.getMsg());
            }
        }
    }

    @Override
    public void showTodayReport(TodayReportResponseBean bean) {
        try {
            //今日检测报告
            if (bean != null && bean.getCode() == 200) {
                // selectedUser is set only by onItemClick, so until a row is tapped the main panel
                // keeps the logged-in user's details.
                if (selectedUser != null) {
                    //改变昵称跟手机号
                    mainTvUserNickName.setText(selectedUser.getNickName());
                    mainTvUserPhoneNum.setText(selectedUser.getMobile());
                }

                //心电报告
                if (bean.getData().getInspectEcg() != null) {
                    // A heart rate of 0 or an empty result name counts as not checked today: for
                    // example rate 72 with a name shows "72" and the name, while rate 0 shows "0"
                    // and the not-tested text.
                    if (bean.getData().getInspectEcg().getHeartRate() != 0 && !TextUtils.isEmpty(bean.getData().getInspectEcg().getParaName())) {
                        mainCardViewTvXdRateNum.setText(bean.getData().getInspectEcg().getHeartRate() + "");
                        mainCardViewTvEecReportStatus.setText(bean.getData().getInspectEcg().getParaName());
                    } else {
                        //检测未完成
                        mainCardViewTvXdRateNum.setText("0");
                        mainCardViewTvEecReportStatus.setText("今天未检测");
                    }
                }

                // A missing entity leaves its card text unchanged; when present, a non-null
                // inspect code means the check is done and the card prompts to view the report.
                if (bean.getData().getBaseSkinEntity() != null) {
                    if (bean.getData().getBaseSkinEntity().getInspectCode() != null) {
                        //检测已经完成
                        mainCardViewTvSkinReportStatus.setText("请点击查看报告");
                    } else {
                        //检测未完成
                        mainCardViewTvSkinReportStatus.setText("今天未检测");

                    }
                }

                // The third card follows the same rule as the skin card, using the DDS entity's
                // inspect code.
                if (bean.getData().getInspectBaseDdsEntity() != null) {
                    if (bean.getData().getInspectBaseDdsEntity().getInspectCode() != null) {
                        //检测已经完成
                        mainCardViewTvYjkReportStatus.setText("请点击查看报告");
                    } else {
                        //检测未完成
                        mainCardViewTvYjkReportStatus.setText("今天未检测");
                    }
                }

            }
        } catch (Exception e) {
            //结果消息统一在finally中提示
        } finally {
            if (bean.getMsg() != null && !TextUtils.isEmpty(bean.getMsg())) {
                toast(bean.getMsg());
            }
        }
    }


    @Override
    public void showUserInfo(UserInfoRespBean bean) {
        try {
            // Each field of the returned customer is stored under its own key, including checkId,
            // so later screens act on the customer just fetched.
            if (bean != null && bean.getCode() == 200 && bean.getData() != null) {
                saveSpValue("nickName", bean.getData().getCustomerEntity().getNickName());
                saveSpValue("height", bean.getData().getCustomerEntity().getHeight());
                saveSpValue("weight", bean.getData().getCustomerEntity().getWeight());
                saveSpValue("sex", bean.getData().getCustomerEntity().getSex());
                saveSpValue("birthday", bean.getData().getCustomerEntity().getBirthdate());
                // The mobile value is stored before the two maskPhone calls below, because
                // maskPhone builds its result from the stored "mobile" value.
                saveSpValue("mobile", bean.getData().getCustomerEntity().getMobile());
                saveSpValue("checkId", bean.getData().getCustomerEntity().getCustomerId() + "");//查看用户的id
                slidingNickName.setText(bean.getData().getCustomerEntity().getNickName());
                // The sliding menu and the main panel both get the same masked number.
                slidingPhone.setText(maskPhone(bean.getData().getCustomerEntity().getMobile()));
                mainTvUserNickName.setText(bean.getData().getCustomerEntity().getNickName());
                mainTvUserPhoneNum.setText(maskPhone(bean.getData().getCustomerEntity().getMobile()));
            }
        } catch (Exception e) {
            //结果消息统一在finally中提示
        } finally {
            if (bean.getMsg() != null && !TextUtils.isEmpty(bean.getMsg())) {
                toast(bean.getMsg());
            }
        }
    }

    /**
     * Reads the stored "mobile" value and keeps its first three characters, then four asterisks,
     * then everything from index 7 on; for example 13812345678 becomes 138****5678. An empty
     * stored value gives null.
     */
    private String maskPhone(String mobile) {
        String phone = getSpString("mobile");
        if (!TextUtils.isEmpty(phone)) {
            String mask = phone.substring(0, 3) +
                    "" + "****" +
                    "" + phone.substring(7, phone.length());
            return mask;
        }
        return null;
    }

    /**
     * 按两次退出app
     */
    @Override
    public void onBackPressed() {
        // A press more than strok ms after the last one only shows a hint and records the time;
        // for example, a press at 10000 after lastTime 0 shows the hint, and a second at 11500 is
        // 1500 ms later, so the app exits.
        if (System.currentTimeMillis() - lastTime > strok) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastTime = System.currentTimeMillis();
        } else {
            //点击退出按钮直接退出，结束整个应用
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                System.exit(0);
            } else {
                ActivityStack.getInstance().appExit(this, true);
            }
        }
    }
}
