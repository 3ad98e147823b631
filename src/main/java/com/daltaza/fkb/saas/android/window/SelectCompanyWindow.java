/*
 * Bottom popup that lets the user pick a store from a list and narrow it by short name.
 * setCompanyList and setOnItemClickListener must run before onCreate, since initView hands both to
 * the new adapter; the search handlers later read companyList again to rebuild the shown list.
 * Typing filters the list live through a text watcher, the keyboard search action repeats the
 * filter and hides the keyboard, and the clear icon empties the input, which in turn restores the
 * full list.
 */
package com.daltaza.fkb.saas.android.window;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;

import com.lxj.xpopup.core.BottomPopupView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.SelectCompanyAdapter;
import com.daltaza.fkb.saas.android.bean.ISCCompanyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择门店弹窗
 */
public class SelectCompanyWindow extends BottomPopupView {

    //搜索输入框
    private EditText inputSearchView;
    //清除搜索内容图标
    private ImageView clearSearchTextView;
    //取消
    private TextView cancelView;
    //门店列表
    private RecyclerView companyListView;

    /**
     * Full unfiltered list; each filter pass builds a new list from it, so search results never
     * replace it.
     */
    private List<ISCCompanyBean.DataBean.ISCDataBean> companyList;

    public List<ISCCompanyBean.DataBean.ISCDataBean> getCompanyList(){
        return companyList;
    }

    private SelectCompanyAdapter adapter;

    /**
     * The adapter exists only after onCreate has run initView.
     */
    public SelectCompanyAdapter getAdapter(){
        return adapter;
    }

    //用户输入的搜索内容
    private String inputSearchText;

    public void setCompanyList(List<ISCCompanyBean.DataBean.ISCDataBean> companyList) {
        this.companyList = companyList;
    }

    public SelectCompanyWindow(Context context) {
        super(context);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 73% of the device height, e.g. 2000 px gives (int) 1460.0 = 1460.
        return (int) (ScreenUtils.getDeviceHeight(getContext()) * 0.73);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        initView();
        initListener();
    }

    private void initView() {
        inputSearchView = findViewById(R.id.et_isc_sc_search_input_view);
        clearSearchTextView = findViewById(R.id.iv_isc_sc_clear_search_view);
        cancelView = findViewById(R.id.tv_isc_sc_cancel_view);
        companyListView = findViewById(R.id.rc_isc_sc_list_view);

        companyListView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new SelectCompanyAdapter();
        adapter.setCompanyList(companyList);
        // The current listener reference is handed over now, so one set after onCreate does not
        // reach this adapter.
        adapter.setOnItemClickListener(onItemClickListener);
        companyListView.setAdapter(adapter);
    }

    private void initListener() {
        inputSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // An empty query restores the full list and returns false, leaving the action to
                // the editor's default handling.
                if (TextUtils.isEmpty(inputSearchText)) {
                    adapter.setCompanyList(companyList);
                    adapter.notifyDataSetChanged();
                    return false;
                }

                //根据用户输入的内容展示列表
                List<ISCCompanyBean.DataBean.ISCDataBean> newList = new ArrayList<>();
                // String.contains matches a case-sensitive substring, so "ab" keeps "xaby" but not
                // "XABY".
                for (ISCCompanyBean.DataBean.ISCDataBean iscDataBean : companyList) {
                    if (iscDataBean.getShortName().contains(inputSearchText)) {
                        newList.add(iscDataBean);
                    }
                }
                adapter.setCompanyList(newList);
                adapter.notifyDataSetChanged();

                //点击搜索将键盘收起来
                dismissOrHideSoftInput();

                // Returning true marks the search action as handled.
                return true;
            }
        });
        inputSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //记录输入内容
                inputSearchText = editable.toString();
                // Runs after every edit, including the one made by the clear icon, so the list and
                // the icon's visibility follow the input without pressing search.
                if (TextUtils.isEmpty(inputSearchText)) {
                    clearSearchTextView.setVisibility(View.GONE);
                    adapter.setCompanyList(companyList);
                } else {
                    clearSearchTextView.setVisibility(View.VISIBLE);
                    //根据用户输入的内容展示列表
                    List<ISCCompanyBean.DataBean.ISCDataBean> newList = new ArrayList<>();
                    for (ISCCompanyBean.DataBean.ISCDataBean iscDataBean : companyList) {
                        if (iscDataBean.getShortName().contains(inputSearchText)) {
                            newList.add(iscDataBean);
                        }
                    }
                    adapter.setCompanyList(newList);
                }
                // Both branches replace the adapter's data, so one notify covers either case.
                adapter.notifyDataSetChanged();
            }
        });

        //清除搜索内容
        clearSearchTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which hides this icon and restores
                // the full list.
                inputSearchView.setText("");
            }
        });

        //取消，弹窗消失
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Both overrides only call the superclass, so this listener changes nothing about
        // scrolling.
        companyListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_select_company;
    }
}
