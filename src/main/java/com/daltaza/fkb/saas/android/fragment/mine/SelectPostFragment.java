/*
 * Shows the posts of one department, fetched through PostModel, lets the user narrow them by
 * typing, and on a tap either shows a notice dialog or posts the chosen entry as JSON through
 * EventBusUtils and closes the host activity. setArguments stores the department id and any
 * preselected id. initView builds the list, the search box and two notice dialogs. initData
 * creates the model and starts the request. The model answers through onSuccessBack or
 * onFailureBack, which fill the results list that the search filter then reads.
 */
package com.daltaza.fkb.saas.android.fragment.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.google.gson.Gson;
import com.evtevia.trip.utils.AppUtils;
import com.evtevia.trip.utils.CharacterParser;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.my.PostAdapter;
import com.daltaza.fkb.saas.android.bean.PostAttorneyBean;
import com.daltaza.fkb.saas.android.inputfilter.EmoticonsFilter;
import com.daltaza.fkb.saas.android.model.PostModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 选择岗位
 */
public class SelectPostFragment extends BaseFragment implements HttpResultCallBack, OnItemClickListener, TextWatcher, HttpResultFailResult {
    private IOSDialog iosDialog;
    /**
     * Department whose posts are requested, read from the "dept_id" argument; it stays 0 when no
     * arguments arrive.
     */
    private int deptId;
    private EditText editText;
    /**
     * Full unfiltered list from the last successful load; filter builds new lists from it and
     * never changes it.
     */
    private List<PostAttorneyBean.DataBean.ListBean> results = new ArrayList<>();
    private PostAdapter adapter;       //岗位适配器
    private StatusView statusView;
    private PostModel postModel;              //岗位
    /**
     * Comma-separated ids already chosen; only a single id is handed to the adapter.
     */
    private String resultAssId;                 //已选id，多个以逗号分隔
    private CharacterParser characterParser;
    /**
     * Notice dialog for a post with more than six users; its message is fixed here, unlike
     * iosDialog, whose message is set on each tap.
     */
    private IOSDialog postUsers;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // With null arguments, deptId stays 0 and resultAssId stays null.
        if (args == null) {
            return;
        }
        //部门
        deptId = args.getInt("dept_id");
        resultAssId = args.getString("resultAssId");
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        this.editText = view.findViewById(R.id.et_search);
        RecyclerView recyclerView = view.findViewById(R.id.post_recycleView);
        statusView = view.findViewById(R.id.status_view);
        adapter = new PostAdapter(getContext(), 1);
        // Only a single id is preselected, so "12" is passed while "12,15" or an empty value is
        // not.
        if (!TextUtils.isEmpty(resultAssId) && !resultAssId.contains(",")) {
            adapter.setResultAssId(resultAssId);
        }
        if (getActivity() != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            recyclerView.addItemDecoration(new DividerLine(getActivity(), 1));
        }
        recyclerView.setAdapter(adapter);
        adapter.addListener(this);
        // Search text has emoticons filtered out and is capped at 20 characters.
        editText.setFilters(new InputFilter[]{new EmoticonsFilter(), new InputFilter.LengthFilter(20)});

        iosDialog = new IOSDialog(getContext());
        iosDialog.mBtnNegative.setVisibility(View.GONE);
        iosDialog.mTvTitle.setText("");
        iosDialog.setCancelable(false);
        iosDialog.setPositiveButton(R.string.i_see, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                iosDialog.dismiss();
            }
        });
        postUsers = new IOSDialog(getContext());
        postUsers.mBtnNegative.setVisibility(View.GONE);
        postUsers.setMessage(R.string.attorney_post_morethan_six);
        postUsers.mTvTitle.setText("");
        postUsers.setCancelable(false);
        postUsers.setPositiveButton(R.string.i_see, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                postUsers.dismiss();
            }
        });
    }

    @Override
    public void initData() {
        // The model reports success and failure back to this fragment, so the callbacks below need
        // the adapter and statusView from initView.
        postModel = new PostModel(this.getContext(), this);
        postModel.setHttpFailResult(this);
        this.characterParser = CharacterParser.getInstance();
        getList();
    }

    /**
     * 获取岗位列表
     */
    private void getList() {
        if (getActivity() != null) {
            // The loading dialog is dismissed again in onSuccessBack or onFailureBack.
            LoadingDialogHelper.showLoad(getActivity());
        }
        postModel.getPost(deptId);
    }

    /**
     * 隐藏搜索框光标
     */
    public void getEditText() {
        if (this.editText != null) {
            this.editText.setCursorVisible(false);
        }
    }

    @Override
    public void initOnClick() {
        this.editText.addTextChangedListener(this);
        this.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The search key only hides the keyboard and cursor, because filtering already
                // runs on every text change; returning true consumes the action.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtils.hideInput(getActivity());
                    SelectPostFragment.this.editText.setCursorVisible(false);
                    return true;
                }
                return false;
            }
        });
        this.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    SelectPostFragment.this.editText.setCursorVisible(true);
                }
                // Returning false lets the EditText still handle the touch itself, for focus and
                // cursor placement.
                return false;
            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_trustee;
    }

    @Override
    public void onSuccessBack(Object result, int task) {
        LoadingDialogHelper.dismissDialog();
        PostAttorneyBean postAttorneyBean = (PostAttorneyBean) result;
        // A null data block or an empty list shows the empty view instead of updating the adapter.
        if (postAttorneyBean.getData() != null) {
            // This replaces the list that filter searches, so later queries work on the newest
            // load.
            results = postAttorneyBean.getData().getList();
            if (results != null && results.size() != 0) {
                statusView.showContent();
                adapter.addDataAttorney(results);
            } else {
                statusView.showEmpty();
            }
        } else {
            statusView.showEmpty();
        }
    }

    @Override
    public void onFailureBack(int task) {
        LoadingDialogHelper.dismissDialog();
        // The error view's retry button runs listener, which loads the list again.
        statusView.showError(listener);
    }

    @Override
    public void onNetStatus(boolean status, int id) {
        // Only a true status shows the offline view, with the same retry action.
        if (status) {
            statusView.showOffline(listener);
        }
    }

    /**
     * Retry action shared by the error and offline views; it shows the loading dialog and requests
     * the list again.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getList();
        }
    };

    private void returnData(int position) {
        // The tapped row is marked as selected first, so the entry serialised below reflects the
        // adapter's updated selection.
        adapter.selectChange(position);
        // The chosen entry goes out as Gson JSON under event code 65569, and the activity is
        // finished so the screen closes.
        EventBusUtils.selectCode(65569, new Gson().toJson(adapter.getSelectPerson(position)));
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The three checks exclude each other: -1 and any positive value each show a notice, 0
        // lets the tap through, and any other negative value does nothing.
        if (AttorneyFragment.oldMode == -1) {
            iosDialog.setMessage(R.string.attorney_post_validate);
            iosDialog.show();
        }
        if (AttorneyFragment.oldMode > 0) {
            iosDialog.setMessage(R.string.attorney_person_validate);
            iosDialog.show();
        }
        if (AttorneyFragment.oldMode == 0) {
            // The limit is more than six users, so a post with 7 shows the notice while one with 6
            // is returned.
            if (adapter.getUsers(position) > 6) {
                postUsers.show();
            } else {
                returnData(position);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        MyLog.emptyMethod(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The list is filtered again on every keystroke.
        filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        MyLog.emptyMethod(this);
    }

    private void filter(String filt) {
        List<PostAttorneyBean.DataBean.ListBean> list = new ArrayList<>();
        // Before the first load, or after a response with a null list, typing changes nothing.
        if (results == null) {
            return;
        }
        // Clearing the query restores the full list.
        if (TextUtils.isEmpty(filt)) {
            adapter.addDataAttorney(results);
        } else {
            list.clear();
            for (PostAttorneyBean.DataBean.ListBean sortName : results) {
                String name = sortName.getDutyName();
                // A row matches if its name contains the query ignoring case, if the getSelling
                // form of the whole name starts with the query, or if the per-character initials
                // test below passes.
                if (name.toUpperCase(Locale.getDefault()).contains(filt.toUpperCase(Locale.getDefault())) ||
                        this.characterParser.getSelling(name).toUpperCase(Locale.getDefault()).startsWith(filt.toUpperCase(Locale.getDefault())) || JanSpellSearch(name, filt)) {
                    list.add(sortName);
                }
            }
            adapter.addDataAttorney(list);
        }
    }

    /***
     * 简拼搜索
     *
     * @param sortName   匹配原文字符串
     * @param filterName 过滤字符串
     * @return 是否匹配
     */
    private boolean JanSpellSearch(String sortName, String filterName) {
        // An empty name or an empty query never matches.
        if (!TextUtils.isEmpty(sortName) && !TextUtils.isEmpty(filterName)) {
            try {
                // Queries of six or more characters skip this test and fall through to return
                // false.
                if (filterName.length() < 6) {
                    //长度相等，且每个字的拼音都以对应的过滤字符开头
                    char[] charsSortName = sortName.toCharArray();
                    int lengthSortName = charsSortName.length;
                    char[] charsFilter = filterName.toCharArray();
                    // Query and name must have the same length, one query character per name
                    // character; a two-character name needs a query such as "ab", where the first
                    // character's getSelling value must start with "A" and the second's with "B".
                    if (lengthSortName == charsFilter.length) {
                        String tempItem = null;
                        String tempFilterItem = null;
                        for (int k = 0; k < lengthSortName; k++) {
                            tempItem = characterParser.getSelling(String.valueOf(charsSortName[k])).toUpperCase(Locale.getDefault());
                            tempFilterItem = String.valueOf(charsFilter[k]).toUpperCase(Locale.getDefault());
                            // An empty conversion for any character, or one that does not start
                            // with its query character, ends the test with no match.
                            if (!TextUtils.isEmpty(tempItem) && tempItem.startsWith(tempFilterItem)) {
                            } else {
                                return false;
                            }
                        }
                        return true;
                    } else {
                        return false;
                    }

                }
            } catch (Exception e) {
                // Any exception during conversion counts as no match, so one bad name cannot break
                // the filtering of the whole list.
                return false;
            }
        }
        return false;
    }

}
