/*
 * Hosts two fragments in fl_body, a detection page (SWDFrag) and a history page (SWDHistoryFrag),
 * and switches between them with a two-tab CommonTabLayout by showing one and hiding the other.
 * Both fragments are added once and afterwards only toggled, so each keeps its state while hidden.
 * The selected tab survives recreation through onSaveInstanceState. An RxBus "switch" message with
 * int value 1 brings the user back to the detection tab.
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
import com.talnovan.jiankangbao.ui.bean.RxMessageBean;
import com.talnovan.jiankangbao.ui.main.fragment.SWDFrag;
import com.talnovan.jiankangbao.ui.main.fragment.SWDHistoryFrag;

import java.util.ArrayList;

import rx.functions.Action1;

public class SWDActivity extends BaseActivity {


    @BindView(R.id.fl_body)
    FrameLayout flBody;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;

    /**
     * titles, unselectedIcons and selectedIcons are read with the same index in initTabs, so they
     * must keep the same length and order. Index 0 is the detection tab and index 1 the history
     * tab, matching the cases in showFragment.
     */
    private String[] titles = {"开始检测", "历史"};
    private int[] unselectedIcons = {
            R.drawable.fragment_check,
            R.drawable.fragment_history
    };

    private int[] selectedIcons = {
            R.drawable.fragment_check_ok,
            R.drawable.fragment_history_ok
    };
    /**
     * Both are set by initFragments, either newly created or found by tag after recreation.
     * showFragment needs both to be non-null.
     */
    private SWDFrag swdFragment;
    private SWDHistoryFrag historyFragment;


    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_and_measure_report;
    }

    @Override
    public void initData() {
        initTabs();
    }

    private void initTabs() {


        // Builds one TabEntity per title, pairing the selected and unselected icons at the same
        // index.
        for (int i = 0; i < titles.length; i++) {
            tabEntities.add(new TabEntity(titles[i], selectedIcons[i], unselectedIcons[i]));
        }
        tabLayout.setTabData(tabEntities);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showFragment(position);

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


        // Listens on the "switch" channel, and the payload must be an RxMessageBean. Only an int
        // message of 1 acts, selecting the detection fragment and tab; any other value is ignored.
        rxManager.on("switch", new Action1() {
            @Override
            public void call(Object o) {
                handleMessage((RxMessageBean) o);
            }
            public void handleMessage(RxMessageBean message) {
                int intMessage = message.getIntMessage();
                if (intMessage == 1) {

                    showFragment(0);
                    tabLayout.setCurrentTab(0);
                }
            }
        });

    }


    private void initFragments(Bundle savedInstanceState) {
        int position = 0;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // After recreation the fragment manager has already restored both fragments, so they are
        // found by the tags used when adding them instead of being added again. The saved tab is
        // read back, and getInt returns 0 if the key is absent.
        if (savedInstanceState != null) {
            swdFragment = (SWDFrag) getSupportFragmentManager().findFragmentByTag("swdFrag");
            historyFragment = (SWDHistoryFrag) getSupportFragmentManager().findFragmentByTag("swdHistoryFrag");
            position = savedInstanceState.getInt("HOME_CURRENT_TAB_POSITION");
        } else {
            swdFragment = new SWDFrag();
            historyFragment = new SWDHistoryFrag();
            transaction.add(R.id.fl_body, swdFragment, "swdFrag");
            transaction.add(R.id.fl_body, historyFragment, "swdHistoryFrag"); }

        transaction.commit();
        // Applies the visibility for the starting tab and moves the tab indicator to match.
        // tabLayout must already be bound when onCreate reaches this point.
        showFragment(position);


        tabLayout.setCurrentTab(position);}


    private void showFragment(int position) {
        // commitAllowingStateLoss lets this run even after state was saved, for example when a
        // "switch" message arrives. Positions other than 0 and 1 commit nothing.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                transaction.show(swdFragment);
                transaction.hide(historyFragment);
                transaction.commitAllowingStateLoss();
                break;
            case 1:
                transaction.show(historyFragment);
                transaction.hide(swdFragment);
                transaction.commitAllowingStateLoss();
                break;

        }
    }

    @Override
    public void initListener() {
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.logd("onSaveInstanceState进来了1");

        if (tabLayout != null) {
            LogUtil.logd("onSaveInstanceState进来了2");

            // Stored under the same key that initFragments reads back.
            outState.putInt("HOME_CURRENT_TAB_POSITION", tabLayout.getCurrentTab());
        }

    }
}
