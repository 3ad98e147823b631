/*
 * Runs start-up setup on a JobIntentService worker thread: it sets the pull-to-refresh texts,
 * installs exception handling and opens the two city databases into static sessions on
 * GWYXApplication. enqueueWork queues the job and onHandleWork runs initConfig, whose steps run in
 * order. CopyDatabase.initManager has to run before openCityDatabase, which reaches the databases
 * through CopyDatabase.getManager.
 */
package com.daltaza.fkb.saas.android.service;

import android.content.Context;
import android.content.Intent;

import android.database.sqlite.SQLiteDatabase;

import androidx.core.app.JobIntentService;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.daltaza.fkb.saas.android.GWYXApplication;
import com.daltaza.fkb.saas.android.db.CopyDatabase;
import com.daltaza.fkb.saas.android.greendao.DaoMaster;
import com.daltaza.fkb.saas.android.greendao.DaoSession;
import com.daltaza.fkb.saas.android.helper.MyExceptionHelp;

public class InitService extends JobIntentService {
    private static final String ACTION_INIT = "init_sgcc";
    /**
     * Fixed id shared by every enqueue of this service; onHandleWork does not read the action set
     * below.
     */
    private static final int JOB_ID = 1;

    public static void enqueueWork(Context context) {
        Intent intent = new Intent(context, InitService.class);
        intent.setAction(ACTION_INIT);
        enqueueWork(context, InitService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        initConfig();
    }

    private void initConfig() {
        //修改下拉刷新加载文字
        initRefresh();
        //初始化异常处理
        MyExceptionHelp.create(this);
        // The city pickers read these sessions through GWYXApplication.getDaoSession.
        CopyDatabase.initManager(getApplicationContext());
        // Either session is null when its copy fails, and keeps its earlier value until this job
        // runs, so readers of these fields must handle null.
        GWYXApplication.mDaoSession = openCityDatabase(GWYXApplication.DATA_NAME);
        GWYXApplication.mDaoSessionNew = openCityDatabase(GWYXApplication.DATA_BUSINESS_NAME);
    }

    /**
     * Copies the named city database out of the assets when needed and opens a session on it;
     * null when the copy fails.
     */
    private DaoSession openCityDatabase(String name) {
        SQLiteDatabase db = CopyDatabase.getManager().getDatabase(name, new DaoMaster.DevOpenHelper(this, name));
        // A new DaoMaster wraps the returned database, and each call opens a new session.
        return db == null ? null : new DaoMaster(db).newSession();
    }


    /**
     * 设置下拉，上拉加载文字
     */
    private void initRefresh() {
        // These are static fields, so the texts apply to the whole process rather than to one
        // view; most states are set to empty strings.
        ClassicsFooter.REFRESH_FOOTER_LOADING = "加载中...";
        ClassicsFooter.REFRESH_FOOTER_PULLUP = "";
        //上拉加载释放时文本
        ClassicsFooter.REFRESH_FOOTER_RELEASE = "";
        //正在加载文本
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = "";
        //完成文本
        ClassicsFooter.REFRESH_FOOTER_FINISH = "";
        //失败文本
        ClassicsFooter.REFRESH_FOOTER_FAILED = "";
        //没有更多数据文本
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = "已加载全部";

        //下拉刷新的文本样式
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = "";
        //正在刷新文本
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "加载中...";
        //正在加载文本
        ClassicsHeader.REFRESH_HEADER_LOADING = "加载中...";
        //释放加载文本
        ClassicsHeader.REFRESH_HEADER_RELEASE = "加载中...";
        //加载完成文本
        ClassicsHeader.REFRESH_HEADER_FINISH = "";
        //失败文本
        ClassicsHeader.REFRESH_HEADER_FAILED = "";
        //最后更新时间文本
        ClassicsHeader.REFRESH_HEADER_LASTTIME = "";
        //二楼文本
        ClassicsHeader.REFRESH_HEADER_SECOND_FLOOR = "";
    }
}
