package com.daltaza.fkb.saas.android.activity.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;

import com.google.android.material.tabs.TabLayout;
import com.evtevia.trip.utils.StatusBarUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.fragment.message.MessageBusinessFragment;
import com.daltaza.fkb.saas.android.fragment.message.MessageOrderFragment;

/**
 * Message centre: tab 1 lists the business messages, tab 2 the order messages. Each tab's title
 * shows its unread count, which the fragments report after each load and lower as messages are
 * read. The fragments hide and show the title bar as their lists scroll.
 */
public class MessageListActivity extends BaseActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {
    /**
     * The message group each tab asks the server for; the fragments send it with every request.
     */
    public static final int TAB_BUSINESS = 1;
    public static final int TAB_ORDER = 2;

    private View titleLayout;
    private TabLayout tabLayout;
    private MessageBusinessFragment businessFragment;
    private MessageOrderFragment orderFragment;
    private final int[] unread = new int[2];

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleLayout = findViewById(R.id.msg_title_layout);
        TextView titleView = findViewById(R.id.title_bar);
        titleView.setText("消息");
        tabLayout = findViewById(R.id.msg_tab_layout);
        businessFragment = MessageBusinessFragment.newInstance();
        businessFragment.setTabId(TAB_BUSINESS);
        orderFragment = MessageOrderFragment.newInstance();
        orderFragment.setTabId(TAB_ORDER);
    }

    @Override
    public void initData() {
        tabLayout.addTab(tabLayout.newTab().setText(tabTitle(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitle(1)));
        showTab(0);
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    public View getTitleBar() {
        return titleLayout;
    }

    /**
     * Unread count of the business tab, as the server gives it; an empty or unreadable count
     * shows none.
     */
    public void setFristTabMsgCount(String count) {
        setFristTabMsgCount(parse(count));
    }

    public void setFristTabMsgCount(int count) {
        unread[0] = Math.max(0, count);
        showCount(0);
    }

    /**
     * Unread count of the tab that asked for tabId.
     */
    public void setSecondMsgCount(String count, int tabId) {
        setSecondMsgCount(parse(count), tabId);
    }

    public void setSecondMsgCount(int count, int tabId) {
        int index = indexOf(tabId);
        unread[index] = Math.max(0, count);
        showCount(index);
    }

    /**
     * One message of the tab was opened: its count drops by one, never below zero.
     */
    public void changeLocalMsgCount(int tabId) {
        int index = indexOf(tabId);
        if (unread[index] > 0) {
            unread[index]--;
        }
        showCount(index);
    }

    public int getMsgCount(int tabId) {
        return unread[indexOf(tabId)];
    }

    private int indexOf(int tabId) {
        return tabId == TAB_BUSINESS ? 0 : 1;
    }

    private static int parse(String count) {
        if (TextUtils.isEmpty(count)) {
            return 0;
        }
        try {
            return Math.max(0, Integer.parseInt(count.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String tabTitle(int index) {
        String title = index == 0 ? "业务消息" : "订单消息";
        return unread[index] > 0 ? title + "(" + unread[index] + ")" : title;
    }

    private void showCount(int index) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            tab.setText(tabTitle(index));
        }
    }

    /**
     * Adds the tab's fragment on first use and shows it again later, keeping the other one; the
     * shown fragment is then asked to update, which loads the business list when it is empty.
     */
    private void showTab(int position) {
        BaseFragment show = position == 0 ? businessFragment : orderFragment;
        Fragment hide = position == 0 ? orderFragment : businessFragment;
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        if (hide.isAdded()) tx.hide(hide);
        if (show.isAdded()) {
            tx.show(show);
        } else {
            tx.add(R.id.msg_container, show);
        }
        tx.commitNow();
        // Before the screen has started the fragment has no view yet; onResume updates it then.
        if (show.getView() != null) {
            show.updateView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        (tabLayout.getSelectedTabPosition() == 1 ? orderFragment : businessFragment).updateView();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        showTab(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
