/*
 * Lets the user pick one cost center from a list passed in through the intent, with a search box
 * that filters the list by name. initData marks the entry matching the current name and id as
 * checked. initOnClick wires the row tap that returns the chosen entry, and it also subscribes a
 * text stream. Each change to the search text goes through a captured emitter, is debounced by 400
 * ms and then filters the full list on the main thread. The search never alters the full list held
 * in the list field; filtering builds a new list for the adapter.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.evtevia.trip.utils.StatusBarUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.reimburse.SelectCostCenterAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyCommonBean;
import com.daltaza.fkb.saas.android.view.DividerLine;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OldSelectCostCenterActivity extends BaseActivity {

    private EditText searchView;
    private View backView;
    private SelectCostCenterAdapter adapter;
    /**
     * The complete list from the intent. Every search filters this list, and empty text restores
     * it.
     */
    private List<ApplyCommonBean.DataBean.ListBean> list;
    /**
     * Set only once the text observable is subscribed in initOnClick; the TextWatcher pushes each
     * change into it.
     */
    private ObservableEmitter<String> emitter;

    @Override
    public void initView(Bundle state) {
        StatusBarUtils.setSystemUiVisibility(this);
        TextView titleView = findViewById(R.id.title_bar);
        titleView.setText(R.string.select_cost_center_please);
        backView = findViewById(R.id.left_title);
        searchView = findViewById(R.id.esc_search_view);
        RecyclerView recyclerView = findViewById(R.id.esc_recycler_view);
        adapter = new SelectCostCenterAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerLine(this, 1));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_old_select_cost_center;
    }

    @Override
    public void initData() {
        ApplyCommonBean costCenterBean = getIntent().getParcelableExtra("data");
        String currentCostCenterName = getIntent().getStringExtra("currentCostCenterName");
        String currentCostCenterId = getIntent().getStringExtra("currentCostCenterId");
        // Comes from the Parcelable extra "data". The loop below resets every entry's checked
        // flag, so only an entry whose name and code both match the current values ends up
        // checked.
        list = costCenterBean.getData().getList();
        for (int i = 0; i < list.size(); i++) {
            ApplyCommonBean.DataBean.ListBean listBean = list.get(i);
            String name = listBean.getName();
            String id = listBean.getCode();
            // Both values must match, so an entry with the same name but a different code stays
            // unchecked.
            if(name.equals(currentCostCenterName) && id.equals(currentCostCenterId)){
                listBean.setChecked(true);
            }else{
                listBean.setChecked(false);
            }
        }
        adapter.setList(list);
    }

    @Override
    public void initOnClick() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AppUtils.hideInput(OldSelectCostCenterActivity.this);
                // The position indexes the adapter's current list, which after a search is the
                // filtered list, not the full one.
                ApplyCommonBean.DataBean.ListBean bean = adapter.getList().get(position);
                Intent intent = new Intent();
                // The chosen entry goes back as a Parcelable extra under "data".
                intent.putExtra("data",bean);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        // Subscribing runs the create callback, which stores the emitter, so the watcher can emit
        // from this point on.
        Disposable disposable = doWork().subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                searchList(s);

            }
        });
        MyLog.d("subscribe = "+disposable.isDisposed());
    }

    private Observable<String> getTextChangedObservable() {
        Observable<String> textChangeObservable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                OldSelectCostCenterActivity.this.emitter = emitter;
            }
        });
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change emits the whole current text, not just the part that changed.
                emitter.onNext(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        searchView.addTextChangedListener(watcher);
        // doFinally removes the watcher when the stream completes, errors or is disposed.
        return textChangeObservable.doFinally(new Action() {
            @Override
            public void run() throws Exception {
                searchView.removeTextChangedListener(watcher);
            }
        });
    }

    private Observable<String> doWork(){
        // debounce holds each text for 400 ms and drops it if a newer one arrives first, so typing
        // "a" then "ab" quickly emits only "ab". Its timer runs on a background scheduler, which
        // is why results are moved to the main thread before the adapter is touched.
        return getTextChangedObservable().debounce(400, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
    }
    private void searchList(String str){
        // Empty text shows the full list again.
        if(TextUtils.isEmpty(str)){
            adapter.setList(list);
            return;
        }
        List<ApplyCommonBean.DataBean.ListBean> searchList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ApplyCommonBean.DataBean.ListBean listBean = list.get(i);
            // A plain, case-sensitive substring match on the entry name.
            if(listBean.getName().contains(str)){
                searchList.add(listBean);
            }
        }
        adapter.setList(searchList);
    }
}
