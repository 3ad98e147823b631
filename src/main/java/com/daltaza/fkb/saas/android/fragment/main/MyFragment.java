/*
 * Shows the user's "My" page: name, head text, department and position, an optional bank card
 * entry, and rows that lead to other screens. The values come from the UserManager instance.
 * bindData2View copies them to the views in initData and again whenever an EventBus Message with
 * CODE_UPDATE_DATA arrives. In onCreate, a FragmentHintManager is added as a lifecycle observer
 * and given this fragment as its OnViewHandlerListener. Through that interface, onViewShow and
 * onViewHide receive type codes that toggle the info group and the certificate hint. EventBus
 * registration happens in initView and is undone in onDestroy.
 */
package com.daltaza.fkb.saas.android.fragment.main;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;

import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.listener.OnViewHandlerListener;
import com.daltaza.fkb.saas.android.manager.FragmentHintManager;
import com.daltaza.fkb.saas.android.manager.PictureConfigurationManager;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * “我的”页面
 * <p>
 */
public class MyFragment extends BaseFragment implements View.OnClickListener, OnViewHandlerListener {

    /**
     * Set in initData. bindData2View and onClick dereference it, so both need initData to have run
     * first.
     */
    private UserManager userManager;
    private TextView headTextView, staffNameView, departmentAndPositionView, bankCardView, perfectCertificateView;
    private Group infoGroup;
    private ImageView perfectCertificatePointView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Observing getLifecycle() ties the hint manager to the fragment's own lifecycle, not to
        // its view's lifecycle.
        super.onCreate(savedInstanceState);
        //注册
        getLifecycle().addObserver(FragmentHintManager.getInstance(this, this));
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // Registered here but unregistered in onDestroy, not in onDestroyView, so the subscription
        // stays in place while the view is torn down and rebuilt.
        EventBusUtils.register(this);
        headTextView = rootView.findViewById(R.id.my_page_head_text_view);
        // Fake bold thickens the stroke without needing a bold typeface.
        headTextView.getPaint().setFakeBoldText(true);
        staffNameView = rootView.findViewById(R.id.my_page_user_name_view);
        departmentAndPositionView = rootView.findViewById(R.id.my_page_department_and_position_view);
        infoGroup = rootView.findViewById(R.id.my_page_info_group);
        perfectCertificateView = rootView.findViewById(R.id.my_page_perfect_certificate_view);
        perfectCertificatePointView = rootView.findViewById(R.id.my_page_perfect_certificate_point_view);
        bankCardView = rootView.findViewById(R.id.my_page_my_card_view);
        TextView title = rootView.findViewById(R.id.fm_title_view);
        title.getPaint().setFakeBoldText(true);
    }

    @Override
    public void initData() {
        // This instance is obtained with the host activity and reused for every later rebind and
        // click.
        userManager = UserManager.getInstance(requireActivity());
        bindData2View();
    }

    @Override
    public void initOnClick() {
        view.findViewById(R.id.my_page_user_info_layout).setOnClickListener(this);
        view.findViewById(R.id.my_page_my_order_view).setOnClickListener(this);
        view.findViewById(R.id.my_page_certificate_layout).setOnClickListener(this);
        bankCardView.setOnClickListener(this);
        view.findViewById(R.id.my_page_about_us_view).setOnClickListener(this);
        view.findViewById(R.id.my_page_setting_view).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView; without it EventBus would keep a reference to the
        // destroyed fragment.
        EventBusUtils.unRegister(this);
    }

    /**
     * This runs on the main thread because it touches views. Only message code CODE_UPDATE_DATA
     * triggers a rebind; other messages are ignored. TripFragment reacts to the same code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(Message message) {
        if (message.what == ConstantInt.CODE_UPDATE_DATA) {
            bindData2View();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    private void bindData2View() {
        String staffName = userManager.getUserName();
        staffNameView.setText(staffName);
        // The head area shows text that StringUtils.getTwoName derives from the staff name, not an
        // image.
        String headName = StringUtils.getTwoName(staffName);
        headTextView.setText(headName);
        boolean showBank = userManager.isBankLook();
        // GONE rather than INVISIBLE, so the layout closes the gap when isBankLook returns false.
        bankCardView.setVisibility(showBank ? View.VISIBLE : View.GONE);
        String department = userManager.getDepartment();
        String position = userManager.getUserPositionName();
        // For example, department Sales and position Manager give "Sales | Manager"; String.format
        // prints a null value as "null".
        departmentAndPositionView.setText(String.format("%s | %s", department, position));
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = requireActivity();
        // One listener serves all six views registered in initOnClick, so the id chooses the
        // destination; ids not listed do nothing.
        int id = v.getId();
        if (id == R.id.my_page_user_info_layout) {
            //我的信息
            JumpActivityUtils.jumpMyIfoActivity(activity);
        } else if (id == R.id.my_page_my_order_view) {
            //我的订单
            if ("E".equals(userManager.getLoanUserStatus())) {
                // A loan status of "E" is checked first and blocks the order list whatever the
                // booking configuration says.
                ToastUtils.show("您的借调关系已结束，无法进行差旅订单相关操作");
            } else if (new PictureConfigurationManager(getContext(), true).getShowMyList()) {
                JumpActivityUtils.jumpOrderListActivity(activity);
            } else {
                ToastUtils.show("公司尚未开通预订业务，请联系公司管理员");
            }
        } else if (id == R.id.my_page_certificate_layout) {
            //完善资质
            JumpActivityUtils.jumpCertificateActivity(activity);
        } else if (id == R.id.my_page_my_card_view) {
            //银行卡页跳转
            JumpActivityUtils.jumpBankCardActivity(activity);
        } else if (id == R.id.my_page_about_us_view) {
            //关于我们
            JumpActivityUtils.jumpAboutActivity(activity);
        } else if (id == R.id.my_page_setting_view) {
            //设置页
            JumpActivityUtils.jumpSettingActivity(activity);
        }
    }

    @Override
    public void onViewShow(int type) {
        // Type 1 reveals the info group and type 2 reveals the certificate text and its red dot
        // together; other codes are ignored.
        switch (type) {
            case 1:
                infoGroup.setVisibility(View.VISIBLE);
                break;
            case 2:
                //完善资质-显示“完善”文字，与提示红点
                perfectCertificatePointView.setVisibility(View.VISIBLE);
                perfectCertificateView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewHide(int type) {
        // Mirrors onViewShow with GONE for the same type codes, so the two calls must agree on
        // their numbering.
        switch (type) {
            case 1:
                infoGroup.setVisibility(View.GONE);
                break;
            case 2:
                //完善资质-隐藏“完善”文字，与提示红点
                perfectCertificatePointView.setVisibility(View.GONE);
                perfectCertificateView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
