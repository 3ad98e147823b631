/*
 * Runs the customer-service screen: a button that phones the support line and rows that each open
 * a help web page. initView looks up the title and the call button, and initOnClick attaches the
 * click actions. The call button goes through PermissionsUtils with the CALL_PHONE permission and
 * a rationale message, then either places the call or shows a toast. Each question row builds its
 * page address from BaseAPI.WEB_GROUP_URL plus a fixed id and app=true. initOnClick reads
 * callPhoneView, which initView assigns, so calling it first would throw a NullPointerException.
 */
package com.daltaza.fkb.saas.android.fragment.main;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.listener.PermissionsSimpleListener;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.PermissionsUtils;

import java.util.List;

public class CustomerServiceFragment extends BaseFragment {

    /**
     * Assigned in initView and read only by initOnClick to attach the call action.
     */
    private TextView callPhoneView;

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        TextView title = rootView.findViewById(R.id.auf_title_view);
        // Fake bold draws a thicker stroke on the existing typeface instead of switching to a bold
        // font.
        title.getPaint().setFakeBoldText(true);
        callPhoneView = rootView.findViewById(R.id.au_call_phone_view);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initOnClick() {
        //拨打客服电话
        callPhoneView.setOnClickListener(v -> PermissionsUtils.permissionValidate(requireActivity(), false, new PermissionsSimpleListener() {
            // Runs only after CALL_PHONE is granted; ACTION_CALL places the call directly instead
            // of opening the dialer, which is why the permission check wraps it.
            @Override
            public void onSuccess() {
                Intent intent = new Intent(Intent.ACTION_CALL);
                // The number comes from a string resource behind the tel: scheme, so changing the
                // support number needs no code change.
                intent.setData(Uri.parse("tel:" + getString(R.string.string_customer_service_phone)));
                // The clicked view's context starts the call activity.
                v.getContext().startActivity(intent);
            }

            // The list of denied permissions is ignored; any refusal produces the same toast.
            @Override
            public void onFailure(List<String> permissions) {
                ToastUtils.show(R.string.no_permission_to_make_calls);
            }
        }, "我们需要您授权”电话“权限，用于支持一键拨打客服电话功能，请您同意", Manifest.permission.CALL_PHONE));
        /**
         * 更多
         */
        view.findViewById(R.id.more_question).setOnClickListener(view -> JumpActivityUtils.jumpToQuestion(getContext(), BaseAPI.WEB_GROUP_URL + "customerServiceMore?app=true"));
        // Row positions do not match page ids: rows 0 to 5 open ids 1, 2, 6, 7, 10 and 11, so
        // reordering rows means editing these ids. Each lambda's parameter shadows the inherited
        // view field.
        view.findViewById(R.id.layout_question_0).setOnClickListener(view -> JumpActivityUtils.jumpToQuestion(getContext(), BaseAPI.WEB_GROUP_URL + "customerServiceDetail?id=1&app=true"));
        view.findViewById(R.id.layout_question_1).setOnClickListener(view -> JumpActivityUtils.jumpToQuestion(getContext(), BaseAPI.WEB_GROUP_URL + "customerServiceDetail?id=2&app=true"));
        view.findViewById(R.id.layout_question_2).setOnClickListener(view -> JumpActivityUtils.jumpToQuestion(getContext(), BaseAPI.WEB_GROUP_URL + "customerServiceDetail?id=6&app=true"));
        view.findViewById(R.id.layout_question_3).setOnClickListener(view -> JumpActivityUtils.jumpToQuestion(getContext(), BaseAPI.WEB_GROUP_URL + "customerServiceDetail?id=7&app=true"));
        view.findViewById(R.id.layout_question_4).setOnClickListener(view -> JumpActivityUtils.jumpToQuestion(getContext(), BaseAPI.WEB_GROUP_URL + "customerServiceDetail?id=10&app=true"));
        view.findViewById(R.id.layout_question_5).setOnClickListener(view -> JumpActivityUtils.jumpToQuestion(getContext(), BaseAPI.WEB_GROUP_URL + "customerServiceDetail?id=11&app=true"));

    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id looked up in initView and initOnClick, or findViewById
        // returns null and the calls on the result fail.
        return R.layout.fragment_about_us;
    }
}
