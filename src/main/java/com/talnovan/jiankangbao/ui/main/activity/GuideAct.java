/*
 * Shows a three-page swipeable intro and then leads the user on to the login screen. initView
 * wires the go button, then builds one ImageView per entry in guideImageIds, and a PagerAdapter
 * hands those views to the ViewPager by position. A page-change listener keeps the radio buttons
 * in step with the current page and shows the go button only on the last page. Tapping the go
 * button stores the isfirstuse flag, opens LoginAct and finishes this activity.
 */
package com.talnovan.jiankangbao.ui.main.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.talnovan.common.base.BaseActivity;
import com.talnovan.common.baseapp.ActivityStack;
import com.talnovan.jiankangbao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideAct extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.vp_splush_main)
    ViewPager vpSplushMain;
    @BindView(R.id.btn_splush_go)
    Button btnSplushGo;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rb_3)
    RadioButton rb3;
    @BindView(R.id.rg_guide)
    RadioGroup rgGuide;
    //引导页面
    private int[] guideImageIds = new int[]{
            R.drawable.guide1,
            R.drawable.guide2,
            R.drawable.guide3
    };

    /**
     * Built once in initViewPager with one view per drawable, in the same order, so index i in
     * this list is page i of the pager.
     */
    private List<ImageView> imageViews;

    @Override
    public void initPresenter() {


    }

    @Override
    public void initView() {
        initGoButton();
        initViewPager();
    }

    private void initViewPager() {
        imageViews = new ArrayList<>();
        for (int i = 0; i < guideImageIds.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(guideImageIds[i]);
            imageViews.add(imageView);
        }
        // The adapter reuses the prebuilt views instead of creating new ones. instantiateItem
        // attaches the view for a position and returns that same view as the page key, which is
        // why isViewFromObject can compare by identity. destroyItem detaches the view so it can be
        // added again when the user swipes back.
        vpSplushMain.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return guideImageIds.length;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(imageViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                container.addView(imageViews.get(position));
                return imageViews.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        //给ViewPager添加滚动事件
        vpSplushMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 to 2 have a radio button, which covers all three drawables; for
                // example, swiping to the second page (position 1) checks rb2.
                switch (position) {
                    case 0:
                        rb1.setChecked(true);
                        break;
                    case 1:
                        rb2.setChecked(true);
                        break;
                    case 2:
                        rb3.setChecked(true);
                        break;
                }
                // The last page is imageViews.size() - 1, which is 2 for three images. The button
                // is visible only there, and moving to any other page hides it again.
                if (position == imageViews.size() - 1) {
                    btnSplushGo.setVisibility(View.VISIBLE);
                } else {
                    btnSplushGo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initGoButton() {
        btnSplushGo.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_splush_go:
                // The flag is written before LoginAct is started and this activity is finished, so
                // it is stored whichever screen follows.
                saveSpValue("isfirstuse", "true");
                startActivity(LoginAct.class);
                ActivityStack.getInstance().finishActivity(this);
                break;
            default:
        }

    }
}
