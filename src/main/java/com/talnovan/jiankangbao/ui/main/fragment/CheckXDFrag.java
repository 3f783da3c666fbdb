/*
 * Static instruction screen built on the same layout as CheckSWDAndXdFrag. initView sizes the
 * status bar spacer to the system bar's height, colours the header with main_color and sets the
 * title and back icon. It attaches no presenter or click handling, so the step rows and button
 * keep what the layout defines.
 */
package com.talnovan.jiankangbao.ui.main.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talnovan.common.base.BaseFragment;
import com.talnovan.common.commonwidget.StatusBarUtils;
import com.talnovan.jiankangbao.R;

/**
 * Its view fields are filled by CheckXDFrag_ViewBinding before initView reads them.
 */
public class CheckXDFrag extends BaseFragment {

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
    @BindView(R.id.fragment_check_explain)
    TextView fragmentCheckExplain;
    @BindView(R.id.fragment_check_setup1)
    LinearLayout fragmentCheckSetup1;
    @BindView(R.id.fragment_check_setup2)
    LinearLayout fragmentCheckSetup2;
    @BindView(R.id.fragment_check_setup3)
    LinearLayout fragmentCheckSetup3;
    @BindView(R.id.btn_next)
    Button btnNext;
//</editor-fold>
    @Override
    protected void initView() {
        // The spacer takes the full width and the status bar's height, so the header sits below
        // the system bar.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        includeStaTuBarColor.setLayoutParams(layoutParams);
        includeStaTuBarColor.setBackgroundColor(getResources().getColor(R.color.main_color));
        includeIncludeLayout.setBackgroundColor(getResources().getColor(R.color.main_color));
        includeTvTitle.setText("操作说明");
        includeTvTitle.setTextColor(Color.WHITE);
        includeImgBack.setImageResource(R.drawable.btn_back);

    }

    @Override
    public void initPresenter() {


    }


    @Override
    protected int getLayoutId() {
        // Shares this layout with CheckSWDAndXdFrag, so renaming or removing an id here affects
        // both binding classes.
        return R.layout.fragment_check_xd_swdr;
    }

}
