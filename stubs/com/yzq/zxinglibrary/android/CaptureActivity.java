// Plain stand-in for the QR scanning screen (com.yzq.zxinglibrary), written from the project's callers.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * No camera here: the code is typed in, and "确定" returns it as RESULT_OK with the extra
 * "codedContent", as a scan would.
 */
public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(this);
        input.setHint("二维码内容");
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            String content = input.getText().toString().trim();
            if (TextUtils.isEmpty(content)) return;
            setResult(RESULT_OK, new Intent().putExtra("codedContent", content));
            finish();
        });
        root.addView(input);
        root.addView(ok);
        setContentView(root);
    }
}
