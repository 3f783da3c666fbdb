/*
 * Hosts a two-tab screen: the first tab shows one start-check fragment chosen by the "pageType"
 * extra, and the second shows history. initData reads pageType from the intent and builds the tab
 * strip. initFragments, run from onCreate, either adds the fragments under fixed tags or, after a
 * recreate, finds them again by those tags and restores the saved tab index. switchTab hides one
 * fragment and shows the other in one transaction, and onSaveInstanceState writes the current tab
 * for the next recreate. pageType must already be set whenever initFragments or switchTab reads
 * it.
 */
package com.talnovan.jiankangbao.ui.main.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.talnovan.common.base.BaseActivity;
import com.talnovan.common.commonutils.LogUtil;
import com.talnovan.jiankangbao.R;
import com.talnovan.jiankangbao.bean.TabEntity;
import com.talnovan.jiankangbao.ui.main.fragment.CheckSWDAndXdFrag;
import com.talnovan.jiankangbao.ui.main.fragment.HistoryFrag;
import com.talnovan.jiankangbao.ui.main.fragment.SkinCheckFrag;

import java.util.ArrayList;

public class CheckAndMeasureReportAct extends BaseActivity {


    @BindView(R.id.fl_body)
    FrameLayout flBody;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;

    /**
     * The title, icon and selected-icon arrays are read in parallel by index, so each must have as
     * many entries as tabTitles.
     */
    private String[] tabTitles = {"开始检测", "历史"};
    private int[] tabIcons = {R.drawable.fragment_check, R.drawable.fragment_history};
    private int[] tabSelectedIcons = {R.drawable.fragment_check_ok, R.drawable.fragment_history_ok};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private CheckSWDAndXdFrag checkFrag;
    private SkinCheckFrag skinFrag;
    private HistoryFrag historyFrag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_and_measure_report;
    }


    @Override
    public void initView() {


    }

    /**
     * Stays -1 when the intent has no extras; any value other than 1, 2 or 3 adds no start
     * fragment, so tab 0 then shows nothing.
     */
    int pageType = -1;// 1、3-CheckSWDAndXdFrag 2-皮肤检测

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, which matches none of the page cases
            // either.
            pageType = bundle.getInt("pageType");

        }
        initTabs();
    }


    private void initTabs() {
        for (int i = 0; i < tabTitles.length; i++) {
            // TabEntity takes the selected icon before the unselected one.
            tabEntities.add(new TabEntity(tabTitles[i], tabSelectedIcons[i], tabIcons[i]));
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragments(savedInstanceState);
    }

    private void initFragments(Bundle savedInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int tabIndex = 0;
        // On a recreate the fragment manager has kept the fragments, so they are found by the tags
        // used when adding them rather than created again; types 1 and 3 use different tags, so
        // pageType must match the earlier run.
        if (savedInstanceState != null) {
            switch (pageType) {
                case 1:
                    checkFrag = (CheckSWDAndXdFrag) getSupportFragmentManager().findFragmentByTag("checkSWDAndXdFrag");
                    break;
                case 2:
                    skinFrag = (SkinCheckFrag) getSupportFragmentManager().findFragmentByTag("skinFrag");
                    break;
                case 3:
                    checkFrag = (CheckSWDAndXdFrag) getSupportFragmentManager().findFragmentByTag("checkFrag");
                    break;
            }
            historyFrag = (HistoryFrag) getSupportFragmentManager().findFragmentByTag("historyFrag");
            // Restores the tab saved by onSaveInstanceState, for example 1 when history was
            // showing.
            tabIndex = savedInstanceState.getInt("HOME_CURRENT_TAB_POSITION");
        } else {
            switch (pageType) {
                case 1:
                    checkFrag = new CheckSWDAndXdFrag();
                    transaction.add(R.id.fl_body, checkFrag, "checkSWDAndXdFrag");
                    break;
                case 2:
                    skinFrag = new SkinCheckFrag();
                    transaction.add(R.id.fl_body, skinFrag, "skinFrag");
                    break;
                case 3:
                    if (checkFrag == null) {
                        checkFrag = new CheckSWDAndXdFrag();
                    }
                    transaction.add(R.id.fl_body, checkFrag, "checkFrag");
                    break;
            }
            historyFrag = new HistoryFrag();
            transaction.add(R.id.fl_body, historyFrag, "historyFrag");
        }
        // Both fragments are added to the same container, so switchTab runs a second transaction
        // to hide whichever is not on the current tab.
        transaction.commit();
        switchTab(tabIndex);
        // Moves the tab strip highlight to match the fragment just shown.
        tabLayout.setCurrentTab(tabIndex);
    }

    private void switchTab(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // For example, pageType 2 with position 1 hides skinFrag and shows historyFrag, and
        // position 0 does the reverse.
        switch (position) {
            case 0:
                transaction.hide(historyFrag);
                switch (pageType) {
                    case 1:
                        transaction.show(checkFrag);
                        break;
                    case 2:
                        transaction.show(skinFrag);
                        break;
                    case 3:
                        transaction.show(checkFrag);
                        break;
                }
                // commitAllowingStateLoss lets a tab switch commit even after state has been
                // saved, though that change is lost if the activity is then recreated.
                transaction.commitAllowingStateLoss();
                break;
            case 1:
                switch (pageType) {
                    case 1:
                        transaction.hide(checkFrag);
                        break;
                    case 2:
                        transaction.hide(skinFrag);
                        break;
                    case 3:
                        transaction.hide(checkFrag);
                        break;
                }
                transaction.show(historyFrag);
                transaction.commitAllowingStateLoss();
                break;
        }
    }

    /**
     * 内存管理,保存tab点击状态
     *
     * @param savedInstanceState
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        LogUtil.logd("onSaveInstanceState进来了1", new Object[0]);
        // The tab is saved only when the view is bound; otherwise a recreate falls back to tab 0.
        if (tabLayout != null) {
            LogUtil.logd("onSaveInstanceState进来了2", new Object[0]);
            savedInstanceState.putInt("HOME_CURRENT_TAB_POSITION", tabLayout.getCurrentTab());
        }

    }


}
