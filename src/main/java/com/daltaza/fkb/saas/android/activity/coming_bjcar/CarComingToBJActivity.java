/*
 * Shows two tabs that switch between a pick-up fragment and a drop-off fragment, both created for
 * the application number passed in the intent extra "id". initData clears any fragments already in
 * the container, builds the two fragments and shows the first. Tab selections then call
 * showFragment, which adds or unhides the chosen fragment and hides the one recorded in
 * mTempFragment.
 */
package com.daltaza.fkb.saas.android.activity.coming_bjcar;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;

import com.google.android.material.tabs.TabLayout;
import com.evtevia.trip.utils.StatusBarUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.fragment.coming_bjcar.ComingBjCarDropOffFragment;
import com.daltaza.fkb.saas.android.fragment.coming_bjcar.ComingBjCarPickUpFragment;

import java.util.ArrayList;

public class CarComingToBJActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {

  private ArrayList<BaseFragment> fragments;
  /**
   * The fragment currently shown; showFragment hides it when another is shown.
   */
  private BaseFragment mTempFragment;
  private TabLayout mTabLayout;
  private String applyNo;

  @Override
  protected void preOnCreate() {
    super.preOnCreate();
    StatusBarUtils.setSystemUiVisibility(this);
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    TextView tv_title_bar = findViewById(R.id.title_bar);
    tv_title_bar.setText(R.string.label_coming_to_bj_car);
    mTabLayout = findViewById(R.id.apply_tab_layout);
    applyNo = getIntent().getStringExtra("id");
    // Tags 1 and 2 map to list positions 0 and 1 in onTabSelected. This first tab is selected
    // before the listener is attached in initOnClick, which relies on mTabLayout being set here.
    // So no callback fires, and initData shows the first fragment itself.
    mTabLayout.addTab(mTabLayout.newTab().setText("接机/站").setTag(1), true);
    mTabLayout.addTab(mTabLayout.newTab().setText("送机/站").setTag(2), false);


  }

  @Override
  public void initData() {
    fragments = new ArrayList<>();
    FragmentManager fm = getSupportFragmentManager();
    // Fragments restored into the container after recreation are removed synchronously with
    // commitNow, so the fresh instances built below do not stack on top of them.
    FragmentTransaction removal = fm.beginTransaction();
    for (Fragment restored : fm.getFragments()) {
      if (restored.getId() == R.id.apply_frameLayout) {
        removal.remove(restored);
      }
    }
    removal.commitNow();

    fragments.add(ComingBjCarPickUpFragment.newInstance(applyNo));
    fragments.add(ComingBjCarDropOffFragment.newInstance(applyNo));
    showFragment(fragments.get(0));
  }

  @Override
  public void initOnClick() {
    findViewById(R.id.back).setOnClickListener(this);
    mTabLayout.addOnTabSelectedListener(this);
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.back) {
      finish();
    }

  }

  private void showFragment(BaseFragment targetFragment) {
    // Does nothing for null, for an already visible fragment or for the current one. The add or
    // show and the hide each run as their own transaction.
    if (targetFragment != null && !targetFragment.isVisible() && mTempFragment != targetFragment) {
      FragmentManager fm = getSupportFragmentManager();
      FragmentTransaction transaction = fm.beginTransaction();
      if (!targetFragment.isAdded()) {
        transaction.add(R.id.apply_frameLayout, targetFragment).commit();
      } else if (targetFragment.isHidden()) {
        fm.beginTransaction().show(targetFragment).commit();
      }
      if (mTempFragment != null) {
        fm.beginTransaction().hide(mTempFragment).commit();
      }
      mTempFragment = targetFragment;
    }
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    Object tag = tab.getTag();
    if (tag == null) {
      return;
    }
    // Tags other than 1 and 2 fall to default and change nothing.
    switch ((int) tag) {
      case 1:
        showFragment(fragments.get(0));
        break;


      case 2:
        showFragment(fragments.get(1));
        break;

      default:
        break;
    }
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {

  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_car_coming_tobj;
  }
}
