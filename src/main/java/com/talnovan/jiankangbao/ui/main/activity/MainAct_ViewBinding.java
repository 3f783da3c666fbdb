/*
 * Looks up every view MainAct needs in the given source hierarchy, stores each one into the
 * matching MainAct field, and sends clicks on six of them to MainAct.onClick. The constructor does
 * all the binding in one pass. unbind reverses it by clearing every target field and detaching the
 * six click listeners, and it may be called only once. The six clickable views are also kept in
 * private fields here so unbind can reach them. One of them, main_cardView_relative_xd, has no
 * MainAct field at all.
 */
package com.talnovan.jiankangbao.ui.main.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnovan.jiankangbao.R;

public class MainAct_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that null is how a second unbind call
     * is detected.
     */
    private MainAct target;
    /**
     * Each of these six fields holds a view that got a click listener in the constructor. unbind
     * uses them to remove those listeners without going through MainAct's fields.
     */
    private View viewMainImgUserHead;
    private View viewMainTvUserNickName;
    private View viewMainRelativeBlueTooth;
    private View viewMainCardViewRelativeXd;
    private View viewMainCardViewRelativeSkin;
    private View viewMainCardViewRelativeSwd;

    /**
     * Every lookup here is required. ButterKnife's Utils throws an IllegalStateException quoting
     * the description string when an id is missing from source, and also when a view is not of the
     * expected class. A layout change that drops or retypes one of these ids therefore fails at
     * bind time rather than later.
     */
    public MainAct_ViewBinding(final MainAct target, View source) {
        this.target = target;

        // Reused scratch variable. For each clickable view it holds the found view just long
        // enough to cast it into the target field, keep it for unbind and attach the listener.
        View view;
        target.tvStatusBarMian = Utils.findRequiredViewAsType(source, R.id.tv_statusBar_mian, "field 'tvStatusBarMian'", TextView.class);
        view = Utils.findRequiredView(source, R.id.main_img_user_head, "field 'mainImgUserHead' and method 'onClick'");
        target.mainImgUserHead = Utils.castView(view, R.id.main_img_user_head, "field 'mainImgUserHead'", ImageView.class);
        viewMainImgUserHead = view;
        // DebouncingOnClickListener filters out clicks that arrive in quick succession before
        // calling doClick. All six clickable views call the same MainAct.onClick, so that method
        // has to tell them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_tv_user_nickName, "field 'mainTvUserNickName' and method 'onClick'");
        target.mainTvUserNickName = Utils.castView(view, R.id.main_tv_user_nickName, "field 'mainTvUserNickName'", TextView.class);
        viewMainTvUserNickName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Plain field bindings with no listener attached; MainAct only reads or updates these
        // views.
        target.mainTvUserPhoneNum = Utils.findRequiredViewAsType(source, R.id.main_tv_user_phoneNum, "field 'mainTvUserPhoneNum'", TextView.class);
        target.mainImgBlueTooth = Utils.findRequiredViewAsType(source, R.id.main_img_blueTooth, "field 'mainImgBlueTooth'", ImageView.class);
        target.mainTvBlueTooth = Utils.findRequiredViewAsType(source, R.id.main_tv_blueTooth, "field 'mainTvBlueTooth'", TextView.class);
        view = Utils.findRequiredView(source, R.id.main_relative_blueTooth, "field 'mainRelativeBlueTooth' and method 'onClick'");
        target.mainRelativeBlueTooth = Utils.castView(view, R.id.main_relative_blueTooth, "field 'mainRelativeBlueTooth'", RelativeLayout.class);
        viewMainRelativeBlueTooth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mainCardViewTvYjkReportTitle = Utils.findRequiredViewAsType(source, R.id.main_cardView_tv_yjkReportTitle, "field 'mainCardViewTvYjkReportTitle'", TextView.class);
        target.mainCardViewImgYjkToJT = Utils.findRequiredViewAsType(source, R.id.main_cardView_img_yjk_to_JT, "field 'mainCardViewImgYjkToJT'", ImageView.class);
        target.mainCardViewImgEecReportIcon = Utils.findRequiredViewAsType(source, R.id.main_cardView_Img_eecReportIcon, "field 'mainCardViewImgEecReportIcon'", ImageView.class);
        target.mainCardViewTvYjkReportTitle1 = Utils.findRequiredViewAsType(source, R.id.main_cardView_tv_yjkReportTitle1, "field 'mainCardViewTvYjkReportTitle1'", TextView.class);
        target.mainCardViewTvYjkReportStatus = Utils.findRequiredViewAsType(source, R.id.main_cardView_tv_yjkReport_status, "field 'mainCardViewTvYjkReportStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.main_cardView_relative_swd, "field 'mainCardViewRelativeSwd' and method 'onClick'");
        target.mainCardViewRelativeSwd = Utils.castView(view, R.id.main_cardView_relative_swd, "field 'mainCardViewRelativeSwd'", RelativeLayout.class);
        viewMainCardViewRelativeSwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mainCardViewTvSkinReportTitle = Utils.findRequiredViewAsType(source, R.id.main_cardView_tv_skinReportTitle, "field 'mainCardViewTvSkinReportTitle'", TextView.class);
        target.mainCardViewImgSkinToJT = Utils.findRequiredViewAsType(source, R.id.main_cardView_img_skin_to_JT, "field 'mainCardViewImgSkinToJT'", ImageView.class);
        target.mainCardViewImgSkinReportIcon = Utils.findRequiredViewAsType(source, R.id.main_cardView_Img_skinReportIcon, "field 'mainCardViewImgSkinReportIcon'", ImageView.class);
        target.mainCardViewTvSkinReportTitle1 = Utils.findRequiredViewAsType(source, R.id.main_cardView_tv_skinReportTitle1, "field 'mainCardViewTvSkinReportTitle1'", TextView.class);
        target.mainCardViewTvSkinReportStatus = Utils.findRequiredViewAsType(source, R.id.main_cardView_tv_skinReport_status, "field 'mainCardViewTvSkinReportStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.main_cardView_relative_skin, "field 'mainCardViewRelativeSkin' and method 'onClick'");
        target.mainCardViewRelativeSkin = Utils.castView(view, R.id.main_cardView_relative_skin, "field 'mainCardViewRelativeSkin'", RelativeLayout.class);
        viewMainCardViewRelativeSkin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mainCardViewTvXdReportTitle = Utils.findRequiredViewAsType(source, R.id.main_cardView_tv_xdReportTitle, "field 'mainCardViewTvXdReportTitle'", TextView.class);
        target.mainCardViewImgToJT = Utils.findRequiredViewAsType(source, R.id.main_cardView_img_to_JT, "field 'mainCardViewImgToJT'", ImageView.class);
        target.mainCardViewImgXdReportIcon = Utils.findRequiredViewAsType(source, R.id.main_cardView_Img_xdReportIcon, "field 'mainCardViewImgXdReportIcon'", ImageView.class);
        target.mainCardViewTvXdrate = Utils.findRequiredViewAsType(source, R.id.main_cardView_tv_xdrate, "field 'mainCardViewTvXdrate'", TextView.class);
        target.mainCardViewTvXdReportTitle1 = Utils.findRequiredViewAsType(source, R.id.main_cardView_tv_xdReportTitle1, "field 'mainCardViewTvXdReportTitle1'", TextView.class);
        target.mainCardViewTvXdRateNum = Utils.findRequiredViewAsType(source, R.id.main_cardView_tv_xdRate_num, "field 'mainCardViewTvXdRateNum'", TextView.class);
        target.mainCardViewTvEecReportStatus = Utils.findRequiredViewAsType(source, R.id.main_cardView_tv_eecReport_status, "field 'mainCardViewTvEecReportStatus'", TextView.class);
        target.mainImgUserFrameLayout = Utils.findRequiredViewAsType(source, R.id.main_img_user_frameLayout, "field 'mainImgUserFrameLayout'", FrameLayout.class);
        target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
        // This view is looked up only for its click listener: the description names just the
        // method, and MainAct gets no field for it. viewMainCardViewRelativeXd is therefore the
        // only reference kept.
        view = Utils.findRequiredView(source, R.id.main_cardView_relative_xd, "method 'onClick'");
        viewMainCardViewRelativeXd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Rejects a second call: after the first unbind this.target is null, so calling again
        // throws IllegalStateException before anything is touched.
        MainAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every bound MainAct field so the activity no longer holds these views. Any
        // MainAct code that reads these fields after unbinding sees null.
        target.tvStatusBarMian = null;
        target.mainImgUserHead = null;
        target.mainTvUserNickName = null;
        target.mainTvUserPhoneNum = null;
        target.mainImgBlueTooth = null;
        target.mainTvBlueTooth = null;
        target.mainRelativeBlueTooth = null;
        target.mainCardViewTvYjkReportTitle = null;
        target.mainCardViewImgYjkToJT = null;
        target.mainCardViewImgEecReportIcon = null;
        target.mainCardViewTvYjkReportTitle1 = null;
        target.mainCardViewTvYjkReportStatus = null;
        target.mainCardViewRelativeSwd = null;
        target.mainCardViewTvSkinReportTitle = null;
        target.mainCardViewImgSkinToJT = null;
        target.mainCardViewImgSkinReportIcon = null;
        target.mainCardViewTvSkinReportTitle1 = null;
        target.mainCardViewTvSkinReportStatus = null;
        target.mainCardViewRelativeSkin = null;
        target.mainCardViewTvXdReportTitle = null;
        target.mainCardViewImgToJT = null;
        target.mainCardViewImgXdReportIcon = null;
        target.mainCardViewTvXdrate = null;
        target.mainCardViewTvXdReportTitle1 = null;
        target.mainCardViewTvXdRateNum = null;
        target.mainCardViewTvEecReportStatus = null;
        target.mainImgUserFrameLayout = null;
        target.relative = null;

        // Removing each listener drops the anonymous listener, which captured the target. The held
        // view reference is then released as well.
        viewMainImgUserHead.setOnClickListener(null);
        viewMainImgUserHead = null;
        viewMainTvUserNickName.setOnClickListener(null);
        viewMainTvUserNickName = null;
        viewMainRelativeBlueTooth.setOnClickListener(null);
        viewMainRelativeBlueTooth = null;
        viewMainCardViewRelativeSwd.setOnClickListener(null);
        viewMainCardViewRelativeSwd = null;
        viewMainCardViewRelativeSkin.setOnClickListener(null);
        viewMainCardViewRelativeSkin = null;
        viewMainCardViewRelativeXd.setOnClickListener(null);
        viewMainCardViewRelativeXd = null;
    }
}
