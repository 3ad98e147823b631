/*
 * Keeps a list screen's data and status display in step with paged network results. A screen first
 * wires it up with initRefreshLayouts or initStatusLayout, plus setAdapter where needed. It then
 * passes each response to onSuccessBack, onWaitShareSuccessBack or onFailureBack. Those callbacks
 * rebuild or extend the held list, hand it to the adapter, and switch the StatusView between
 * content, empty, offline, error and apportion states. onFailureBack also ends the
 * SmartRefreshLayout's pull-down refresh or load-more animation.
 */
package com.jalbevia.trip.reimbursement.viewutils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.BaseRecyclerAdapter;
import com.jalbevia.trip.reimbursement.common.NetWorkErrorCode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evtevia.ui.helper.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewUtils<T> {
    private RecyclerView recyclerView;
    private StatusView statusView;
    private BaseRecyclerAdapter adapter;

    /**
     * Static, so one page counter is shared by every instance and every screen that uses it.
     */
    public static int pageIndex = 1;
    public static final int pageSize = 20;
    public static final int pageSize1000 = 1000;

    public static final int usePage = 1;

    /**
     * Rows accumulated across pages; the adapter is given this same list on each successful
     * update.
     */
    private List<T> list = null; // 请求的数据

    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Error codes that onFailureBack shows as an empty list rather than as an error.
     */
    private int EnptyCode = 999;
    private int EnptyCode68 = 68;

    public BaseRecyclerAdapter getAdapter ( ){
        return adapter;
    }

    public void setAdapter ( BaseRecyclerAdapter adapter ){
        this.adapter = adapter;
    }

    public RecyclerView getRecyclerView ( ){
        return recyclerView;
    }

    public void setRecyclerView ( RecyclerView recyclerView ){
        this.recyclerView = recyclerView;
    }

    /**
     * Private, so instances come only from create(), which returns a raw-typed instance.
     */
    private RecyclerViewUtils ( ){

        list = new ArrayList<T>();
    }


    public static RecyclerViewUtils create(){
        return new RecyclerViewUtils();
    }

    public void initLinearLayout ( RecyclerView recyclerView, Context context ){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager( context );
        recyclerView.setLayoutManager( linearLayoutManager );
    }


    /**
     * Stores the status view, refresh layout and adapter for the callbacks; the recyclerView
     * argument only gets a vertical LinearLayoutManager and is not stored.
     */
    public void initRefreshLayouts ( RecyclerView recyclerView, Context context, StatusView statusView, SmartRefreshLayout smartRefreshLayout, BaseRecyclerAdapter adapter ){
        this.statusView = statusView;
        this.smartRefreshLayout = smartRefreshLayout;
        this.adapter = adapter;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager( context );
        recyclerView.setLayoutManager( linearLayoutManager );
    }

    /**
     * Same as the five-argument form but leaves the adapter field untouched, so setAdapter must
     * supply it before onSuccessBack or onWaitShareSuccessBack runs.
     */
    public void initRefreshLayouts ( RecyclerView recyclerView, Context context, StatusView statusView, SmartRefreshLayout smartRefreshLayout ){
        this.statusView = statusView;
        this.smartRefreshLayout = smartRefreshLayout;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager( context );
        recyclerView.setLayoutManager( linearLayoutManager );
    }


    public void onSuccessBack ( List<T> mlist, int task, int refreshType ){
        // When task equals refreshType the call is a refresh and the list restarts; otherwise the
        // page is appended, e.g. 20 held rows plus 20 new rows gives 40.
        if (task == refreshType) {
            this.list = new ArrayList<>();
        }

        if (mlist != null) {
            list.addAll( mlist );
        }

        // An empty result shows the empty state and returns before the adapter is updated, so the
        // adapter keeps its previous rows.
        if (list == null || list.size() == 0) {
            statusView.showEmpty();
            return;
        }
        statusView.showContent();
        adapter.setNewData( this.list );
    }

    public void onWaitShareSuccessBack ( List<T> mlist ){
        // Always replaces the list, so pages are never appended here; null or empty input shows
        // the apportion state instead of content.
        this.list = new ArrayList<>();
        if (mlist == null) {
            statusView.showApportion();
            return;
        }
        list.addAll( mlist );

        if (list == null || list.size() == 0) {
            statusView.showApportion();
            return;
        }
        statusView.showContent();
        adapter.setNewData( this.list );


    }


    public void onFailureBack ( int task, int errCode, BaseActivity context, View.OnClickListener onClickListener ){
        if (context == null) {
            return;
        }

        LoadingDialogHelper.dismissDialog();

        // Task 1 is treated as a first-page load whose failure is shown full-screen, e.g. errCode
        // 68 shows the empty state; a code matching none of the branches leaves the status view as
        // it was.
        if (task == 1) {
            if (errCode == NetWorkErrorCode.NET_ERROR) {
                statusView.showOffline( onClickListener );
            } else if (errCode == EnptyCode || errCode == EnptyCode68) {
                statusView.showEmpty();
            } else if (errCode == NetWorkErrorCode.ERROR_DATA) {
                statusView.showError( onClickListener );
            }
            // Null check because the refresh layout is only set by initRefreshLayouts.
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh( true );
            }
        } else if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadmore( true );
        }
    }


    /**
     * Looks up fixed view ids in the activity and sets the adapter on the RecyclerView directly;
     * the adapter field stays unset.
     */
    public void initStatusLayout ( BaseActivity baseActivity, RecyclerView.Adapter adapter ){
        recyclerView = (RecyclerView) baseActivity.findViewById( R.id.rvRecyclerView );
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager( baseActivity );
        recyclerView.setLayoutManager( linearLayoutManager );
        statusView = (StatusView) baseActivity.findViewById( R.id.svStatusView );
        recyclerView.setAdapter( adapter );

    }

    /**
     * Adds a vertical divider and returns the same RecyclerView for chaining.
     */
    public RecyclerView addItemDecoration ( Context context, RecyclerView recyclerView ){
        recyclerView.addItemDecoration( new RTSDividerItemDecoration( context, LinearLayoutManager.VERTICAL ) );
        return recyclerView;
    }


}
