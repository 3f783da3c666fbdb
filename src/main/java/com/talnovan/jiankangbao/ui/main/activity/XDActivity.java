/*
 * Hosts two fragments in one container, a detection page and its history, and shows one at a time
 * under a two-tab bar. onCreate adds or recovers the fragments and shows the saved tab, and
 * initData builds the tabs, whose selection calls switchFragment. Both fragments stay attached,
 * and switching only changes which is visible. The current tab index is saved across recreation,
 * and a "switch" bus message with int value 1 returns to the detection tab.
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
import com.talnovan.jiankangbao.ui.main.fragment.XDFrag;
import com.talnovan.jiankangbao.ui.main.fragment.XDHistoryFrag;

import java.util.ArrayList;

import rx.functions.Action1;

public class XDActivity extends BaseActivity {

  @BindView(R.id.fl_body)
  FrameLayout flBody;
  @BindView(R.id.tab_layout)
  CommonTabLayout tabLayout;
  /**
   * The title and icon arrays are parallel: index i of each builds tab i, and index 0 must match
   * case 0 in switchFragment.
   */
  private String[] tabTitles = {"开始检测", "历史"};
  private int[] unselectedIcons = {R.drawable.fragment_check, R.drawable.fragment_history};
  private int[] selectedIcons = {R.drawable.fragment_check_ok, R.drawable.fragment_history_ok};
  private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();


  private XDFrag xdFrag;
  private XDHistoryFrag xdHistoryFrag;

  @Override
  public void initView() {

  }

  @Override
  public void initData() {

    initTabs();
  }


  private void initTabs() {
    // tabTitles sets the loop length, so both icon arrays need at least that many entries.
    for (int i = 0; i < tabTitles.length; i++) {
      tabEntities.add(new TabEntity(tabTitles[i], selectedIcons[i], unselectedIcons[i]));
    }

    tabLayout.setTabData(tabEntities);
    tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        switchFragment(position);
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
    rxManager.on("switch", new Action1<RxMessageBean>() {
      @Override
      public void call(RxMessageBean o) {
        handleSwitchMessage(o);
      }

      public void handleSwitchMessage(RxMessageBean o) {

        // Only value 1 acts. It both swaps the fragments and moves the tab indicator, because
        // switchFragment alone leaves the tab bar unchanged.
        if (o.getIntMessage() == 1) {
          switchFragment(0);
          tabLayout.setCurrentTab(0);
        }
      }
    });

  }

  private void initFragments(Bundle savedInstanceState) {
    int currentTabPosition = 0;
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    // After recreation the fragment manager still holds both fragments, so they are found by tag,
    // and this transaction commits with nothing in it.
    if (savedInstanceState != null) {
      xdFrag = (XDFrag) getSupportFragmentManager().findFragmentByTag("xdFrag");
      xdHistoryFrag = (XDHistoryFrag) getSupportFragmentManager().findFragmentByTag("xdHistoryFrag");
      // Example: if history was shown when state was saved, 1 comes back here, so history is
      // shown, detection is hidden and tab 1 is selected.
      currentTabPosition = savedInstanceState.getInt("HOME_CURRENT_TAB_POSITION");

    } else {
      xdFrag = new XDFrag();
      xdHistoryFrag = new XDHistoryFrag();

      // tags must match the ones looked up when the state is restored
      fragmentTransaction.add(R.id.fl_body, xdFrag, "xdFrag");
      fragmentTransaction.add(R.id.fl_body, xdHistoryFrag, "xdHistoryFrag");

    }
    // The commit runs later, and switchFragment's own transaction is queued after it, so show and
    // hide act on fragments already added.
    fragmentTransaction.commit();
    switchFragment(currentTabPosition);

    tabLayout.setCurrentTab(currentTabPosition);
  }

  private void switchFragment(int position) {
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

    // A position other than 0 or 1 leaves the transaction uncommitted and nothing changes.
    switch (position) {
      case 0:
        fragmentTransaction.show(xdFrag);
        fragmentTransaction.hide(xdHistoryFrag);
        fragmentTransaction.commitAllowingStateLoss();
        break;
      case 1:
        fragmentTransaction.show(xdHistoryFrag);
        fragmentTransaction.hide(xdFrag);
        fragmentTransaction.commitAllowingStateLoss();
        break;
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    LogUtil.logd("onSaveInstanceState进来了1", new Object[0]);
    // Skips saving if the tab bar is not bound. Restore then reads the default 0 and shows the
    // detection tab.
    if (tabLayout != null) {
      LogUtil.logd("onSaveInstanceState进来了2", new Object[0]);
      outState.putInt("HOME_CURRENT_TAB_POSITION", tabLayout.getCurrentTab());
    }
  }


  @Override
  public int getLayoutId() {
    return R.layout.activity_check_and_measure_report;
  }


}
