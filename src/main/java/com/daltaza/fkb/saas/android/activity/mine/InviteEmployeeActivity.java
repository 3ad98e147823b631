/*
 * Builds an invitation link for the current user and a chosen department, then shares it by a menu
 * with a messaging option, as a QR code, or by copying it. After the department picker opens, the
 * choice arrives as a JSON string in an EventBus message. selectCode parses that string, sets
 * deptId and builds shareUrl from baseUrl. Each share action first checks deptId, because shareUrl
 * is null until a department is picked. It then records a statistics event before acting. Grid
 * menu positions 0 and 1 route to the two message channels.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;

import com.google.gson.Gson;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.DepCodeBean;
import com.daltaza.fkb.saas.android.bean.QuickBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.listener.OnItemClickQuickBeanListener;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.SelectGridMenu;
import com.daltaza.fkb.saas.android.view.ZXingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  邀请员工
 */

public class InviteEmployeeActivity extends BaseActivity implements View.OnClickListener, OnItemClickQuickBeanListener {

    private TextView choose_department, company_name;
    /**
     * 0 means no department has been chosen yet. The three share actions refuse to run while it is
     * 0.
     */
    private int deptId;
    /**
     * shareUrl is set in selectCode. content is built in initData from the user and organisation
     * names and becomes the start of the SMS text.
     */
    private String shareUrl, content;
    private SelectGridMenu listMenu;
    private String baseUrl;
    private LinearLayout face_to_face;

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBusUtils.register(this);
        TextView title = findViewById(R.id.title_bar);
        title.setText(R.string.invite_employee_title);
        choose_department = findViewById(R.id.choose_department);
        company_name = findViewById(R.id.company_name);
        face_to_face = findViewById(R.id.face_to_face);

        // Ends with the department parameter name, so selectCode only appends the id and the name.
        // For example, department 12 named "Sales" gives baseUrl + "12&companyName=Sales".
        baseUrl = BaseAPI.WEB_GROUP_URL + "invitation/travelInvitation?inviteeUserId=" + UserManager.getInstance(this).getId() + "&inviteeDepartmentId=";
    }

    @Override
    public void initData() {
        listMenu = new SelectGridMenu(this);
        // List order fixes the menu positions: index 0 is the WeChat entry and index 1 is the SMS
        // entry. onItemClick switches on these positions.
        List<QuickBean> list = new ArrayList<>();
        list.add(new QuickBean(R.drawable.invite_wechat, "微信邀请"));
        list.add(new QuickBean(R.drawable.invite_msg, "短信邀请"));
        listMenu.addList(list);
        listMenu.addListener(this);
        company_name.setText(UserManager.getInstance(this).getOrgName());

        content = UserManager.getInstance(this).getUserName() + "邀请您加入" + UserManager.getInstance(this).getOrgName();
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.choose_department).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_invite).setOnClickListener(this);
        findViewById(R.id.face_to_face).setOnClickListener(this);
        findViewById(R.id.link_invite).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.choose_department:
                // The link and deptId keep the previous department until a new selection arrives.
                JumpActivityUtils.jumpDepSelectEmployee(this, 4, "选择部门");
                break;
            case R.id.btn_invite:
                if (deptId == 0) {
                    showText("请先选择部门");
                    return;
                }

                //分享邀请，统计上报
                Record record = new Record();
                record.setEventId("s_my_Company_share");
                record.setEventName("公司管理-分享邀请员工加入");
                StatisticsUtils.count(record);

                // The menu is shown only after the department check passes and the statistics
                // event is recorded.
                listMenu.show();
                break;
            case R.id.face_to_face:
                if (deptId == 0) {
                    showText("请先选择部门");
                    return;
                }

                //面对面邀请，统计上报
                Record record1 = new Record();
                record1.setEventId("s_my_Company_face");
                record1.setEventName("公司管理-面对面邀请");
                StatisticsUtils.count(record1);

                // The QR dialog encodes the current shareUrl, which is non-null here because a
                // department was selected.
                new ZXingDialog().showZxing(face_to_face, this, shareUrl);
                break;
            case R.id.link_invite:
                if (deptId == 0) {
                    showText("请先选择部门");
                    return;
                }

                //复制邀请链接，统计上报
                Record record2 = new Record();
                record2.setEventId("s_my_Company_copy");
                record2.setEventName("公司管理-复制邀请链接");
                StatisticsUtils.count(record2);

                AppUtils.copy(shareUrl, this);
                showText("复制链接成功");
                break;
        }
    }

    private void weChatShare() {

    }

    private void sendMsg() {
        // An "smsto:" URI with no number opens the messaging app with no recipient. The body is
        // pre-filled with the invitation text and link.
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", content + "邀请链接：" + shareUrl);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCode(Message m) {
        if (m.what == ConstantInt.CODE_DEPARTMENT) {
            String deptStr = (String) m.obj;
            // m.obj must be a JSON String for this message id; any other object type makes the
            // cast throw.
            DepCodeBean bean = new Gson().fromJson(deptStr, DepCodeBean.class);
            choose_department.setGravity(Gravity.CENTER);
            choose_department.setText(bean.getDeptName());
            deptId = bean.getId();
            // Uri.encode percent-escapes the department name, so spaces or "&" in it cannot break
            // the query string.
            shareUrl = baseUrl + deptId + "&companyName=" + Uri.encode(bean.getDeptName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_employee;
    }

    @Override
    public void onItemClick(View v, int position, QuickBean quickBean) {
        // Each branch records its own statistics event before starting the share. Positions other
        // than 0 and 1 do nothing.
        switch (position) {
            case 0:
                //统计上报
                Record record = new Record();
                record.setEventId("s_my_Company_weixin");
                record.setEventName("公司管理-通过微信分享邀请员工加入");
                StatisticsUtils.count(record);
                weChatShare();
                break;
            case 1:
                //统计上报
                Record record1 = new Record();
                record1.setEventId("s_my_Company_msm");
                record1.setEventName("公司管理-通过短信分享邀请员工加入");
                StatisticsUtils.count(record1);

                sendMsg();
                break;
        }
    }
}
