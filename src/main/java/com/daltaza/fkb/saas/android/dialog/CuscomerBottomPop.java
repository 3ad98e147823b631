package com.daltaza.fkb.saas.android.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.core.BottomPopupView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.apply.CustomSelectAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.BaseSelectBean;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

/**
 * Bottom popup listing options parsed from a JSON string. The chosen items come back to
 * onItemClick.click as a JSON string.
 */
public class CuscomerBottomPop extends BottomPopupView implements OnItemClickListener {
    protected TextView tvTitle;
    protected TextView rightBar;
    protected CustomSelectAdapter adapter;
    private final Context context;
    private String[] stringArray;
    private String data;
    private String title;//标题
    private int num;//是否多选
    private String no_edit_resource;
    private onItemClick clickListener;

    public void setClickListener(onItemClick clickListener) {
        this.clickListener = clickListener;
    }


    public void setStringArray(String[] stringArray) {
        this.stringArray = stringArray;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setNo_edit_resource(String no_edit_resource) {
        this.no_edit_resource = no_edit_resource;
    }

    public CuscomerBottomPop(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        rightBar = findViewById(R.id.tv_sure);
        tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.tvClose).setOnClickListener(v -> dismiss());
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setText(title);
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerLine(context, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter = new CustomSelectAdapter(context));
        adapter.addListener(this);
        adapter.setMode(num);
        // Only a num above 1 gets the confirm button. Otherwise a tap returns through onItemClick.
        if (num > 1) {
            rightBar.setVisibility(VISIBLE);
            rightBar.setOnClickListener(v -> {
                returnData();
            });
        }
        // Comma-separated ids, e.g. "a,b" becomes ["a", "b"].
        if (!TextUtils.isEmpty(no_edit_resource)) {
            adapter.setNotEdit(no_edit_resource.split(","));
        }
        //处理后台返回 选项信息
        //OptionsJson
        if (data != null && data.length() > 0) {
            Type type = new TypeToken<List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean>>() {
            }.getType();
            List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> list = JsonUtils.jsonToObject(data, type);
            adapter.addData(list);
        }
        //初始值
        if (stringArray != null && stringArray.length > 0) {
            adapter.setSelect(Arrays.asList(stringArray));
        }

    }

    @Override
    public void onItemClick(View itemView, int data) {
        if (adapter.selectOne(data)) {
            returnData();
        }
    }

    protected void returnData() {
        List<BaseSelectBean> select = adapter.getSelect();
        // An empty selection shows a toast and keeps the popup open.
        if (select.size() == 0) {
            ToastUtils.show("请选择");
            return;
        }
        dismiss();

        // The listener receives the selection serialized by Gson as a JSON array.
        String s = new Gson().toJson(select);
        clickListener.click(s);

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_customer_bottom;
    }


    public interface onItemClick {
        void click(String select);
    }
}
