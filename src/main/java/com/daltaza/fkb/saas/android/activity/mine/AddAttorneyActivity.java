/*
 * Runs the screen for adding or editing an authorization, of approval or proxy-submission kind,
 * granted to a trustee for a date range. initView reads the intent extras and lays out either the
 * add form or the read-mostly edit form. initData builds the model and dialogs and records a
 * snapshot of the field texts. Department and trustee picks arrive through EventBus messages
 * (selectItem) or onActivityResult and fill resultAssId, resultAssName, mode and idArray. Dates
 * come back through callChooseCalendarDate, and Save sends everything to AttorneyModel, whose
 * success callback refreshes lists and closes the screen.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.DepCodeBean;
import com.daltaza.fkb.saas.android.bean.PostAttorneyBean;
import com.daltaza.fkb.saas.android.bean.SelectPersonNewBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.dialog.DateMonthDialog;
import com.daltaza.fkb.saas.android.model.AttorneyModel;
import com.daltaza.fkb.saas.android.utils.CustomDate;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.SelectListMenu;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for view clicks, HTTP results, the exit dialog's positive button and
 * the date dialog's choice callback.
 */
public class AddAttorneyActivity extends BaseActivity implements View.OnClickListener, HttpResultCallBack, DialogInterface.OnClickListener, DateMonthDialog.ChooseDateListener {

    public final static String TAG = "AddAttorneyActivity";

    /**
     * Reference snapshot written by validateBack(null, ...). Because it is static, every instance
     * of this activity shares the same snapshot.
     */
    private static StringBuilder stringBuilder;
    /**
     * assId, assName, assDept and assDeptId come from intent extras and are only sent back in the
     * edit request.
     */
    private int assId;
    private String assName;
    /**
     * Set only by a department message in selectItem and stays 0 until then.
     */
    private int deptId;

    private TextView department;
    private TextView clientele;
    private TextView start_date;
    private TextView end_date;

    private DateMonthDialog dateMonthDialog;
    /**
     * Both dates are slash-separated strings, either built in callChooseCalendarDate or taken from
     * the intent in edit mode. They are later parsed with new Date(String).
     */
    private String startDate;
    private String endDate;

    /**
     * Tells callChooseCalendarDate which field the open date dialog is editing; onClick sets it
     * just before showing the dialog.
     */
    private boolean start;
    private AttorneyModel attorneyModel;

    private IOSDialog exitDialog;
    private String deptName;
    /**
     * Must list the views in the same order as the validateBack call in initData, since the check
     * compares their concatenated texts.
     */
    private View[] views;

    /**
     * Comma-joined trustee ids and names. In add mode both must be non-empty before Save sends a
     * request.
     */
    private String resultAssId;
    private String resultAssName;

    private TextView selectAuthorityTypeView;
    /**
     * In edit mode this is overwritten with authorizationType; it is passed to
     * EventBusUtils.upDateList after a successful save.
     */
    private int pageType;//1 approval authorization, 2 proxy submission authorization

    private String type;//"add_info" when adding, otherwise editing
    private String assDept;
    private int assDeptId;
    private int id;
    private int authorizationType;//1 approval, 2 proxy submission

    private final List<String> authorityNameList = new ArrayList<>();
    private SelectListMenu selectListMenu;
    /**
     * 0 when the trustee selection is cleared, 1 after a person list comes back in
     * onActivityResult for pageType 1, and 2 after the 65569 message. It is sent unchanged to
     * addAttorneyInfo.
     */
    private int mode = 0;
    /**
     * Ids of the current selection, handed to the picker screens; set to null whenever the
     * selection is cleared.
     */
    private String[] idArray;
    /**
     * Next free slot in idArray while onActivityResult fills it.
     */
    private int index=0;
    /**
     * Formats today without a time part, so callChooseCalendarDate can reparse it and compare
     * against the start of today.
     */
    private final SimpleDateFormat APPROVE_LIST_DATE_FORMAT_DATE = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);

    @Override
    public void initView(Bundle savedInstanceState) {
        // Needed for selectItem to receive department and trustee messages; onDestroy unregisters
        // it.
        EventBusUtils.register(this);
        Intent intent = getIntent();
        // Defaults to -1 when the caller passes no "code" extra.
        pageType = intent.getIntExtra("code", -1);
        type = intent.getStringExtra("type");
        assId = intent.getIntExtra("assigneeId", 0);
        assName = intent.getStringExtra("assigneeName");
        assDept = intent.getStringExtra("assigneeDept");
        assDeptId = intent.getIntExtra("assigneeDeptId", 0);
        String startDateExtra = intent.getStringExtra("startDate");
        String endDateExtra = intent.getStringExtra("endDate");

        id = intent.getIntExtra("id", 0);
        authorizationType = intent.getIntExtra("authorizationType", 0);

        TextView tvTitle = (TextView) findViewById(R.id.title_bar);
        tvTitle.setText(R.string.label_attorney);

        TextView saveTv = (TextView) findViewById(R.id.right_bar);
        saveTv.setText(R.string.save);

        department = (TextView) findViewById(R.id.department);
        clientele = (TextView) findViewById(R.id.clientele);
        selectAuthorityTypeView = (TextView) findViewById(R.id.aa_select_authority_type_view);
        start_date = (TextView) findViewById(R.id.start_date);
        TextView type = (TextView) findViewById(R.id.type);
        end_date = (TextView) findViewById(R.id.end_date);

        TextView layer2RightView = (TextView) findViewById(R.id.aa_layout2_right_view);

        LinearLayout authorization = (LinearLayout) findViewById(R.id.lin_authorization);
        LinearLayout linDepartment = (LinearLayout) findViewById(R.id.lin_department);
        LinearLayout linClientele = (LinearLayout) findViewById(R.id.lin_clientele);
        // Order matters: selectClick maps position 0 to pageType 1 (approval) and any other
        // position to 2 (proxy submission).
        authorityNameList.add(getResources().getString(R.string.examine_approve));
        authorityNameList.add(getResources().getString(R.string.daiti));
        selectListMenu = new SelectListMenu(this);
        selectListMenu.addListener(selectClick);
        selectListMenu.setData(authorityNameList);



        MyLog.d(TAG, "type = " + this.type);
        // Add mode shows the type selector and the trustee row. Edit mode shows fixed type,
        // department and assignee texts plus the dates from the intent.
        if ("add_info".equals(this.type)) {
            authorization.setVisibility(View.GONE);
            linDepartment.setVisibility(View.VISIBLE);
            linClientele.setVisibility(View.VISIBLE);
            selectAuthorityTypeView.setVisibility(View.VISIBLE);
            type.setVisibility(View.GONE);
            selectAuthorityTypeView.setOnClickListener(v -> selectListMenu.show());
            // Only pageType 1 shows the approval label; any other value, including the -1 default,
            // shows the proxy label.
            selectAuthorityTypeView.setText(pageType == 1 ? getResources().getString(R.string.examine_approve) : getResources().getString(R.string.daiti));
        } else {
            selectAuthorityTypeView.setVisibility(View.GONE);
            type.setVisibility(View.VISIBLE);
            type.setText(authorizationType == 2 ? getResources().getString(R.string.daiti) : getResources().getString(R.string.examine_approve));
            // Keeps pageType in step with the stored authorization, so the list refresh after
            // saving targets the right type.
            pageType = authorizationType;
            authorization.setVisibility(View.VISIBLE);
            linClientele.setVisibility(View.GONE);

            startDate = startDateExtra;
            endDate = endDateExtra;
            start_date.setText(startDate);
            end_date.setText(endDate);
            layer2RightView.setText(assName);
            // The department cannot be changed in edit mode; removing the drawables hides its
            // picker arrow.
            department.setEnabled(false);
            department.setCompoundDrawables(null, null, null, null);
            department.setText(assDept);
        }

    }

    /**
     * Changing the authorization type resets the whole trustee selection, since each type opens a
     * different picker.
     */
    private final OnItemClickListener selectClick = new OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            selectListMenu.dismiss();
            selectAuthorityTypeView.setText(authorityNameList.get(position));
            pageType = position == 0 ? 1 : 2;

            resultAssId = "";
            clientele.setText(resultAssName = "");
            mode=0;
            idArray=null;
            index=0;

        }
    };

    @Override
    public void initData() {
        // Runs after initView, whose views and pageType it reads. It rewrites the selector text
        // from pageType and disables it.
        selectAuthorityTypeView.setEnabled(false);
        selectAuthorityTypeView.setCompoundDrawables(null,null,null,null);
        selectAuthorityTypeView.setText(pageType == 2 ? getResources().getString(R.string.daiti) : "\u5ba1\u6279\u6388\u6743");
        attorneyModel = new AttorneyModel(this, this);

        exitDialog = new IOSDialog(AddAttorneyActivity.this);
        exitDialog.setMessage(R.string.label_you_sure_cancel_edit);
        exitDialog.setPositiveButton(R.string.btn_sure, this);
        exitDialog.setNegativeButton(R.string.btn_cancel, null);

        dateMonthDialog = new DateMonthDialog(this);
        dateMonthDialog.setChooseDateListener(this);
        views = new View[]{selectAuthorityTypeView, department, clientele, start_date, end_date};

        // Taken last, after every text is set, so leaving without changes compares equal and
        // closes without the confirm dialog.
        validateBack(null, selectAuthorityTypeView, department, clientele, start_date, end_date);
    }

    /**
     * With a null builder, records the current texts of the views as the reference;
     * otherwise appends the current texts to the builder and compares them with the reference.
     */
    public static boolean validateBack(StringBuilder builder, View... views) {
        // Only EditText and TextView contents are appended, so other views add nothing. The
        // EditText test comes first, but since EditText extends TextView both branches read
        // getText the same way.
        if (builder != null) {
            for (View view : views) {
                if (view instanceof EditText) {
                    builder.append(((EditText) view).getText());
                } else if (view instanceof TextView) {
                    builder.append(((TextView) view).getText());
                }
            }
        } else {
            stringBuilder = new StringBuilder();
            for (View view : views) {
                if (view instanceof EditText) {
                    stringBuilder.append(((EditText) view).getText());
                } else if (view instanceof TextView) {
                    stringBuilder.append(((TextView) view).getText());
                }
            }
        }

        // A non-null builder needs an earlier call with null to have set the static snapshot. With
        // null the method always returns false; otherwise it returns true only when the current
        // texts match the snapshot character for character.
        if (builder != null) {
            return stringBuilder.toString().equals(builder.toString());
        } else {
            return false;
        }
    }

    @Override
    public void initOnClick() {
        // The back arrow and the Save text in the title bar share onClick with the form fields.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.right_bar).setOnClickListener(this);
        department.setOnClickListener(this);
        clientele.setOnClickListener(this);
        start_date.setOnClickListener(this);
        end_date.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_attorney;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectItem(Message msg) {
        // A picked department arrives as JSON for DepCodeBean. Its id and name are stored, and the
        // trustee text is emptied so a trustee chosen under the previous department is not kept.
        if (msg.what == ConstantInt.CODE_DEPARTMENT) {
            String json = (String) msg.obj;
            DepCodeBean depCodeBean = new Gson().fromJson(json, DepCodeBean.class);
            deptId = depCodeBean.getId();
            deptName = depCodeBean.getDeptName();
            department.setText(deptName);

            resultAssId = "";
            clientele.setText(resultAssName = "");
        }

        // The 65569 message carries a JSON ListBean. Its duty id and name become the single
        // trustee, with mode 2 and no idArray.
        if (msg.what == 65569) {
            String json = (String) msg.obj;
            PostAttorneyBean.DataBean.ListBean res = new Gson().fromJson(json, PostAttorneyBean.DataBean.ListBean.class);
            resultAssId = String.valueOf(res.getDutyId());
            clientele.setText(resultAssName = res.getDutyName());
            mode = 2;
            idArray = null;
        }
    }

    @Override
    public void onClick(View v) {
        // This local id shadows the field id; the edit request below uses this.id explicitly to
        // reach the record id.
        int id = v.getId();
        if (id == R.id.back) {
            // Same unsaved-changes check as onBackPressed.
            if (!validateBack(new StringBuilder(), views)) {
                exitDialog.show();
            } else {
                finish();
            }

        } else if (id == R.id.department) {
            JumpActivityUtils.jumpDepSelect(this, 4, getResources().getString(R.string.please_select_a_department));
        } else if (id == R.id.clientele) {
            // The picker needs a department, so deptName must have arrived through selectItem
            // first; deptId alone is never empty once turned into a string.
            if (TextUtils.isEmpty(deptId + "") || TextUtils.isEmpty(deptName)) {
                ToastUtils.show(R.string.trustee_department_first);
                return;
            }
            // Approval passes both idArray and resultAssId to the person-and-post picker; proxy
            // submission passes idArray and an empty string to the authorization chooser.
            if (pageType == 1) {
                MyLog.d(TAG, "resultAssId = " + resultAssId);
                JumpActivityUtils.jumpSelPersonAndPost(this, deptId, idArray, resultAssId);
            }
            if (pageType == 2) {
                JumpActivityUtils.jumpChooseAuthorizationActivity(this, deptId, 2, idArray, "");
            }
        } else if (id == R.id.start_date) {
            // The flag is set before showing the dialog, and any stored date is preselected in it.
            start = true;
            dateMonthDialog.setTitle(getResources().getString(R.string.start_time));
            if (!TextUtils.isEmpty(startDate)) {
                dateMonthDialog.setSelectDate(new Date(startDate));
            }
            dateMonthDialog.show();
        } else if (id == R.id.end_date) {
            // An end date needs a start date to compare against, so without one the start-time
            // label is shown as a toast instead.
            if (TextUtils.isEmpty(startDate)) {
                ToastUtils.show(getResources().getString(R.string.start_time));
                return;
            }
            start = false;
            dateMonthDialog.setTitle(getResources().getString(R.string.end_time));
            if (!TextUtils.isEmpty(endDate)) {
                dateMonthDialog.setSelectDate(new Date(endDate));
            }
            dateMonthDialog.show();
        } else if (id == R.id.right_bar) {
            // Add mode checks the trustee first, then both dates. Only then is the loading dialog
            // shown and the request sent.
            if ("add_info".equals(type)) {
                if (TextUtils.isEmpty(resultAssId) || TextUtils.isEmpty(resultAssName)) {
                    ToastUtils.show(getResources().getString(R.string.trustee_first));
                    return;
                }
                if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
                    ToastUtils.show(R.string.time_cannot_be_empty);
                } else {
                    LoadingDialogHelper.showLoad(this);
                    // Shadows the field type. Its value comes from the selector's displayed text:
                    // approval text gives 1, anything else gives 2, and a matching statistics
                    // record is counted before the request.
                    int type;
                    String textProxySubmit = selectAuthorityTypeView.getText().toString();
                    boolean isExamineApprove = getString(R.string.examine_approve).equals(textProxySubmit);
                    Record record = new Record();
                    if (isExamineApprove){
                        type=1;
                        record.setEventId("s_my_saveApproval");
                        record.setEventName("\u4fdd\u5b58\u5ba1\u6279\u6388\u6743");
                    }else{
                        type=2;
                        record.setEventId("s_my_savePresented");
                        record.setEventName("\u4fdd\u5b58\u4ee3\u63d0\u6388\u6743");
                    }
                    StatisticsUtils.count(record);

                    attorneyModel.addAttorneyInfo(this, resultAssId, resultAssName, deptName, deptId, startDate, endDate, type,mode);

                }
            } else {
                // Edit mode sends the record id and assignee values from the intent, the current
                // dates and the original authorizationType.
                if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
                    ToastUtils.show(R.string.time_cannot_be_empty);
                } else {
                    LoadingDialogHelper.showLoad(this);
                    attorneyModel.EditAttorneyInfo(this, this.id, assId, assName, assDept, assDeptId, startDate, endDate, authorizationType);
                }
            }
        }
    }

    /**
     * @param task  4  add    5  edit
     */
    @Override
    public void onSuccessBack(Object o, int task) {
        // The loading dialog is dismissed first. The toast depends on whether the add or the edit
        // task finished, then lists for pageType are refreshed and the screen closes.
        LoadingDialogHelper.dismissDialog();
        if (task == AttorneyModel.ATTORNEY_ADD_INFO) {
            ToastUtils.show(R.string.toast_add_success);
        } else if (task == AttorneyModel.ATTORNEY_EDIT_INFO) {
            ToastUtils.show(R.string.toast_edit_success);
        }
        EventBusUtils.upDateList(pageType);
        finish();
    }

    @Override
    public void onFailureBack(int task) {
        // On failure only the loading dialog goes away, so the form stays open for another try.
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result, such as a cancelled picker, keeps the current selection. requestCode and
        // resultCode are not checked; the JSON list comes from the "data" extra.
        if (data == null)
            return;
        Type type = new TypeToken<List<SelectPersonNewBean.DataBean.SectionBean.ListBean>>() {
        }.getType();

        List<SelectPersonNewBean.DataBean.SectionBean.ListBean> list = new Gson().fromJson(data.getStringExtra("data"), type);
        // Ids and names are joined with commas, and the trailing comma is dropped by substring.
        // Picking ids 12 and 34 named A and B gives resultAssId "12,34", name "A,B", and idArray
        // holding "12" and "34" followed by four nulls.
        if(pageType==1){
            idArray=new String[6];
            index=0;
            if (list!=null&&list.size()!=0){
                StringBuilder sb = new StringBuilder();
                StringBuilder  sb1 = new StringBuilder();
                for (SelectPersonNewBean.DataBean.SectionBean.ListBean listBean : list) {
                    sb.append(listBean.getId());
                    sb.append(",");
                    sb1.append(listBean.getUserName());
                    sb1.append(",");
                    idArray[index++] = String.valueOf(listBean.getId());
                }
                resultAssId = sb.substring(0,sb.length() - 1);
                clientele.setText(resultAssName = sb1.substring(0,sb1.length() - 1));
                mode = 1;
            }else {
                clientele.setText(resultAssName = "");
                mode=0;
                resultAssId = "";
                idArray=null;
            }
            // Returning here keeps the pageType 2 block from also running on the same result.
            return;
        }
        // Same joining as above but mode is left unchanged. An empty list replaces idArray with an
        // empty array while resultAssId and the name keep their previous values.
        if(pageType==2){
            idArray=new String[6];
            index=0;
            if (list!=null&&list.size()!=0){
                StringBuilder sb = new StringBuilder();
                StringBuilder  sb1 = new StringBuilder();
                for (SelectPersonNewBean.DataBean.SectionBean.ListBean listBean : list) {
                    sb.append(listBean.getId());
                    sb.append(",");
                    sb1.append(listBean.getUserName());
                    sb1.append(",");
                    idArray[index++] = String.valueOf(listBean.getId());
                }
                resultAssId = sb.substring(0,sb.length() - 1);
                clientele.setText(resultAssName = sb1.substring(0,sb1.length() - 1));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key follows the same rule as the back arrow: confirm if any field text
        // changed, otherwise close.
        if (!validateBack(new StringBuilder(), views)) {
            exitDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the exit dialog's positive button reaches here; its negative button has no listener
        // and just dismisses.
        finish();
    }

    @Override
    public void callChooseCalendarDate(CustomDate date) {
        StringBuilder sb = new StringBuilder();
        // Year, month and day are joined with slashes. Both the chosen string and the stored
        // strings go through new Date(String), so they compare on the same footing.
        sb.append(date.getYear()).append("/").append(date.getMonth()).append("/").append(date.getDay());
        if (start) {//start date must not be before today
            String format = APPROVE_LIST_DATE_FORMAT_DATE.format(new Date());
            // Today is formatted without a time and reparsed, giving midnight. A start date of
            // today therefore passes, and only earlier days are rejected.
            boolean after = (new Date(sb.toString())).getTime() < (new Date(format)).getTime() ? true : false;
            if (after) {
                ToastUtils.show(R.string.start_time_needs_after_today);
                return;
            }
            // A start later than the current end date clears the end date and returns without
            // storing the new start, so the user must pick the end again.
            if (!TextUtils.isEmpty(endDate)) {//start date after the end date clears the end date
                boolean after1 = (new Date(sb.toString())).getTime() > (new Date(endDate)).getTime() ? true : false;
                if (after1) {
                    end_date.setText("");
                    endDate = "";
                    ToastUtils.show(R.string.reselect_the_end_time);
                    return;
                }
            }
        }
        // An end date equal to the start is allowed; only an earlier one is refused.
        if (!start) {//end date must not be before the start date
            if ((new Date(sb.toString())).getTime() < (new Date(startDate)).getTime()) {
                ToastUtils.show(R.string.end_time_later_than_starttime);
                return;
            }
        }


        // Reached only after every check passes, so the text and the stored string are always set
        // together.
        if (start) {
            start_date.setText(sb.toString());
            startDate = sb.toString();
        } else {
            end_date.setText(sb.toString());
            endDate = sb.toString();
        }
    }
}
