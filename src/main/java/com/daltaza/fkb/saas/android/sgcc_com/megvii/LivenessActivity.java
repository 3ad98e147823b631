package com.daltaza.fkb.saas.android.sgcc_com.megvii;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import com.daltaza.fkb.saas.android.R;

/**
 * Stand-in for the face capture screen of the liveness SDK, which is not part of this build (a
 * device camera and a vendor engine). It keeps the screen's contract with its callers: it reads
 * "num" (the number of actions asked for) and answers with RESULT_OK and a "result" extra holding
 * {"result": text}, plus "image_best" bytes only when a face image was taken. With no engine it
 * takes no image, so its answer is always that no face was detected; back answers RESULT_CANCELED.
 */
public class LivenessActivity extends Activity implements View.OnClickListener {
    public static final String NO_FACE = "未检测到人脸";

    private int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liveness);
        num = getIntent().getIntExtra("num", 0);
        TextView prompt = findViewById(R.id.liveness_prompt);
        prompt.setText(num > 0 ? "请按提示完成" + num + "个动作" : "请正对屏幕");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.liveness_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.liveness_start) {
            JSONObject result = new JSONObject();
            try {
                result.put("result", NO_FACE);
            } catch (JSONException e) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            Intent data = new Intent();
            data.putExtra("result", result.toString());
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
