/*
 * Lets the user pick trustees in a ChoosePersonFragment, which gets the dept_id and select_code
 * extras as arguments. The right title button reads the picked people from that fragment, writes
 * them as JSON under "data" and finishes with RESULT_OK. The two tabs are built but the strip is
 * hidden, so only the person list is shown. Every touch-down hides the soft keyboard and calls
 * getEditText on the fragment on screen.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.evtevia.trip.utils.AppUtils;
import com.evtevia.trip.utils.ViewUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.SelectPersonNewBean;
import com.daltaza.fkb.saas.android.fragment.mine.ChoosePersonFragment;
import com.daltaza.fkb.saas.android.fragment.mine.SelectPostFragment;

import java.util.ArrayList;
import java.util.List;

public class AttorneySelPersonActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {

    private TabLayout mTabLayout;
    private ArrayList<BaseFragment> fragments;
    private BaseFragment mTempFragment;
    private ChoosePersonFragment choosePersonFragment;
    /**
     * Codes passed in under "select_code"; they are forwarded unchanged to the person fragment.
     */
    private String[] strings;

    @Override
    public void initData() {

        // A missing dept_id extra yields 0, which is still passed to the fragment.
        int dept_id = getIntent().getIntExtra("dept_id", 0);
        strings = getIntent().getStringArrayExtra("select_code");
        fragments = new ArrayList<>();
        choosePersonFragment = new ChoosePersonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dept_id", dept_id);
        bundle.putStringArray("select_code", strings);
        // resultAssId is always sent as an empty string from this screen.
        bundle.putString("resultAssId", "");
        choosePersonFragment.setArguments(bundle);
        fragments.add(choosePersonFragment);
        // The person fragment is the only list entry and is shown at once, becoming mTempFragment.
        showFragment(fragments.get(0));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_person;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView title = findViewById(R.id.title_bar);
        title.setText("请选择受托人");
        TextView view = findViewById(R.id.right_bar);
        view.setText(R.string.positive);

        mTabLayout = findViewById(R.id.apply_tab_layout);
        // Tag 1 maps to the person list, and true selects this tab as it is added.
        mTabLayout.addTab(mTabLayout.newTab()
                .setText(R.string.dept_per).setTag(1), true);
        mTabLayout.addTab(mTabLayout.newTab()
                .setText(R.string.dept_post).setTag(2));
        // The tab margins are reduced by 10dp, converted to pixels for this screen's density.
        ViewUtils.reduceMarginsInTabs(mTabLayout, ScreenUtils.dip2px(this, 10F));
        mTabLayout.setVisibility(View.GONE);
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.right_bar).setOnClickListener(this);
        mTabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Object tag = tab.getTag();
        if (tag == null) {
            return;
        }
        // Tags were set as int values 1 and 2, so the cast unboxes them; any other value is
        // ignored below.
        int type = (int) tag;
        if (type == 1) {
            showFragment(fragments.get(0));
        } else if (type == 2) {
            showFragment(fragments.get(1));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_bar:
                selectFinish();
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On touch-down, the keyboard is hidden and the fragment on screen is asked for its edit
        // text before normal dispatch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AppUtils.hideInput(this);
            if (mTempFragment != null) {
                // Any fragment that is not a ChoosePersonFragment is cast to SelectPostFragment,
                // so mTempFragment must be one of these two types.
                if (mTempFragment instanceof ChoosePersonFragment) {
                    ((ChoosePersonFragment) mTempFragment).getEditText();
                } else {
                    ((SelectPostFragment) mTempFragment).getEditText();
                }
            }
            return super.dispatchTouchEvent(event);
        } else {
            // Other actions skip the activity-level dispatch. The window gets the event first, and
            // onTouchEvent runs only if no view consumed it.
            return getWindow().superDispatchTouchEvent(event) || onTouchEvent(event);
        }
    }

    /**
     * 完成提交返回结果
     */
    private void selectFinish() {
        Intent intent = new Intent();
        // The selection always comes from the person fragment, whichever fragment is on screen.
        List<SelectPersonNewBean.DataBean.SectionBean.ListBean> list = choosePersonFragment.selectFinish();
        // Gson turns a null list into the text "null".
        intent.putExtra("data", new Gson().toJson(list));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Same logic as in AttorneyActivity. Null, visible or current fragments are ignored. Others
     * are added or un-hidden, and the previous one is hidden in its own transaction.
     */
    private void showFragment(BaseFragment fragment) {
        if (fragment == null || fragment.isVisible() || mTempFragment == fragment) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        //判断当前Fragment是否添加
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.apply_frameLayout, fragment).commit();
        } else {
            if (fragment.isHidden())
                fragmentManager.beginTransaction().show(fragment).commit();    //显示
        }
        if (mTempFragment != null) {
            fragmentManager.beginTransaction().hide(mTempFragment).commit();
        }
        mTempFragment = fragment;
    }

}
