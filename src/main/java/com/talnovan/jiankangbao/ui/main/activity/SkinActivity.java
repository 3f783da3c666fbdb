/*
 * Hosts two fragments in one container, a check page and a history page, and shows one at a time
 * under a two-tab bar. onCreate adds or recovers the fragments and shows the saved tab, and
 * initData builds the tab bar, whose selection calls switchFragment. switchFragment keeps both
 * fragments attached and only toggles which one is visible. The selected tab index is saved in
 * onSaveInstanceState and read back on restore. A "switch" bus message with int value 1 returns to
 * the check tab and closes the loading dialog.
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
import com.talnovan.common.commonwidget.LoadingDialog;
import com.talnovan.jiankangbao.R;
import com.talnovan.jiankangbao.bean.TabEntity;
import com.talnovan.jiankangbao.ui.bean.RxMessageBean;
import com.talnovan.jiankangbao.ui.main.fragment.SkinCheckFrag;
import com.talnovan.jiankangbao.ui.main.fragment.SkinHistoryFrag;

import java.util.ArrayList;

import rx.functions.Action1;

public class SkinActivity extends BaseActivity {

  @BindView(R.id.fl_body)
  FrameLayout flBody;
  @BindView(R.id.tab_layout)
  CommonTabLayout tabLayout;
  /**
   * The title and icon arrays are parallel: index i of each forms tab i, and index 0 must match
   * case 0 in switchFragment.
   */
  private String[] tabTitles = {"开始检测", "历史"};
  private int[] unselectedIcons = {R.drawable.fragment_check, R.drawable.fragment_history};
  private int[] selectedIcons = {R.drawable.fragment_check_ok, R.drawable.fragment_history_ok};
  private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();


  private SkinCheckFrag skinCheckFrag;
  private SkinHistoryFrag skinHistoryFrag;

  @Override
  public void initView() {

  }

  @Override
  public void initData() {

    initTabs();
  }


  private void initTabs() {
    // The loop length follows tabTitles, so both icon arrays need at least as many entries.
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

        // Any other int value is ignored, and the dialog stays open.
        if (o.getIntMessage() == 1) {
          switchFragment(0);
          tabLayout.setCurrentTab(0);
          LoadingDialog.dismiss();
        }
      }
    });

  }

  private void initFragments(Bundle savedInstanceState) {
    int currentTabPosition = 0;
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    // On restore the fragment manager already holds both fragments, so they are looked up by the
    // tags used when they were added, and the transaction commits empty.
    if (savedInstanceState != null) {
      skinCheckFrag = (SkinCheckFrag) getSupportFragmentManager().findFragmentByTag("skinFrag");
      skinHistoryFrag = (SkinHistoryFrag) getSupportFragmentManager().findFragmentByTag("skinHistoryFrag");
      // Example: if the history tab was shown at save time, 1 is read here, and switchFragment(1)
      // shows history and hides check.
      currentTabPosition = savedInstanceState.getInt("HOME_CURRENT_TAB_POSITION");

    } else {
      skinCheckFrag = new SkinCheckFrag();
      skinHistoryFrag = new SkinHistoryFrag();

      // Both fragments share one container, and these tags must match the lookups in the restore
      // branch.
      fragmentTransaction.add(R.id.fl_body, skinCheckFrag, "skinFrag");
      fragmentTransaction.add(R.id.fl_body, skinHistoryFrag, "skinHistoryFrag");

    }
    fragmentTransaction.commit();
    switchFragment(currentTabPosition);

    // tabLayout must already be bound at this point, because this runs from onCreate.
    tabLayout.setCurrentTab(currentTabPosition);
  }

  public void switchFragment(int position) {
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

    // A position other than 0 or 1 builds a transaction that is never committed, so nothing
    // changes.
    switch (position) {
      case 0:
        fragmentTransaction.show(skinCheckFrag);
        fragmentTransaction.hide(skinHistoryFrag);
        fragmentTransaction.commitAllowingStateLoss();
        break;
      case 1:
        fragmentTransaction.show(skinHistoryFrag);
        fragmentTransaction.hide(skinCheckFrag);
        fragmentTransaction.commitAllowingStateLoss();
        break;
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    LogUtil.logd("onSaveInstanceState进来了1", new Object[0]);
    // Guards against saving before the tab bar is bound. Without the key, getInt returns 0 on
    // restore, so the check tab is shown.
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
