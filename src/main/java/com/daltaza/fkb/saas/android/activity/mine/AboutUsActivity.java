/*
 * Shows the app version, opens the user agreement and privacy policy web pages, and places a
 * customer-service call once the phone permission is granted. getLayoutId supplies the layout, and
 * initView looks up the views, shows the version and wires the phone row. initOnClick then
 * attaches handlers to the back button and the two protocol layers. It uses fields that initView
 * fills, so it depends on being called after initView.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Layer;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.evtevia.trip.utils.AppUtils;
import com.evtevia.trip.utils.StatusBarUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.listener.PermissionsSimpleListener;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.PermissionsUtils;

import java.util.List;

public class AboutUsActivity extends BaseActivity {


    /**
     * These three views are looked up in initView and only get their click handlers in
     * initOnClick.
     */
    private ImageView backView;
    private Layer userProtocolLayer;
    private Layer lawProtocolLayer;

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setSystemUiVisibility(this);
        backView = (ImageView) findViewById(R.id.aau_back_view);
        userProtocolLayer = (Layer) findViewById(R.id.au_user_protocol_layer);
        lawProtocolLayer = (Layer) findViewById(R.id.au_law_protocol_layer);

        TextView versionNameView = (TextView) findViewById(R.id.au_version_name_view);
        // For example, a version string of 2.3.1 from AppUtils.getVersion is shown as V2.3.1.
        versionNameView.setText(String.format("V%s", AppUtils.getVersion(this)));

        findViewById(R.id.layout_phone).setOnClickListener(v -> {
            // The call is placed only from onSuccess, so ACTION_CALL is never started unless the
            // CALL_PHONE check reports success; on failure a toast is shown instead.
            PermissionsUtils.permissionValidate(this, false, new PermissionsSimpleListener() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // The number comes from a string resource, so changing the hotline needs only
                    // a resource edit; with ACTION_CALL, the tel: URI dials the number directly
                    // instead of just opening the dialer.
                    Uri data = Uri.parse("tel:" + getString(R.string.string_customer_service_phone));
                    intent.setData(data);
                    // The clicked view's context is this activity, so the call screen opens on top
                    // of it.
                    v.getContext().startActivity(intent);
                }

                @Override
                public void onFailure(List<String> permissions) {
                    ToastUtils.show(R.string.no_permission_to_make_calls);
                }
            }, "我们需要您授权”电话“权限，用于支持一键拨打客服电话功能，请您同意", Manifest.permission.CALL_PHONE);
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initOnClick() {
        backView.setOnClickListener(view -> {
            finish();
        });
        userProtocolLayer.setOnClickListener(view -> {
            // Both protocol pages share BaseAPI.WEB_GROUP_URL and differ only in their title and
            // path suffix.
            JumpActivityUtils.jumpProtocol(this, "用户服务协议", false, BaseAPI.WEB_GROUP_URL + "questionList/userAgreement");
        });
        lawProtocolLayer.setOnClickListener(view -> {
            JumpActivityUtils.jumpProtocol(this,"隐私政策", false, BaseAPI.WEB_GROUP_URL + "questionList/privacy");
        });
    }
}
