/*
 * Shows a titled block of text, taking the title and body from the launching Intent's "title" and
 * "data" string extras. The back button finishes the screen.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.R;

public class ExplainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void initView(Bundle savedInstanceState) {

        Intent intent = getIntent();
        TextView text = (TextView) this.findViewById(R.id.content);
        // A missing extra gives null, which leaves the view blank.
        text.setText(intent.getStringExtra("data"));
        TextView title = (TextView) this.findViewById(R.id.title_bar);
        title.setText(intent.getStringExtra("title"));
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void initData() {
        MyLog.emptyMethod(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_explain;
    }

    /**
     * Only the back view is registered in initOnClick, so it is the only case handled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
