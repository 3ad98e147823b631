/*
 * Exercises the ride-hailing application and reimbursement commits directly, without an activity,
 * on templates parsed from a server-shaped reply. template() fills in only the travel-type
 * component's value and the reason, so each case varies just those two. The commits report through
 * a listener. An empty list of listener calls, together with the latest toast, shows that a commit
 * stopped.
 */
package com.daltaza.fkb.saas.android.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.DiDiTemplateBean;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The ride-hailing forms' commit steps on templates as the server sends them: a required field
 * left empty or a business trip type without its explanation stops the commit with a toast;
 * a complete form goes on to the parameters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DidiCommitTest {
    /**
     * The first %s is the travel-type component's value, itself a JSON object written as text; the
     * second is the reason. The reason's required flag is written TRUE, and the empty-reason cases
     * show it still counts as required.
     */
    private static final String TEMPLATE = "{\"statusCode\":200,\"data\":{\"bizCode\":0,\"body\":{\"templateId\":7,"
            + "\"dtComponentList\":[{\"componentid\":11002,\"label\":\"出行类型\",\"required\":\"true\",\"placeholder\":\"请选择出行类型\","
            + "\"data\":\"因公\",\"value\":\"%s\",\"optionsJsonObject\":[{\"label\":\"因公加班\",\"value\":\"2\"},{\"label\":\"因私\",\"value\":\"1\"}]},"
            + "{\"componentid\":11003,\"label\":\"用车事由\",\"required\":\"TRUE\",\"placeholder\":\"请填写用车事由\",\"value\":\"%s\"}]}}}";
    private Application app;

    @Before
    public void toasts() {
        app = RuntimeEnvironment.getApplication();
        // ToastUtils is given the application before any commit runs, so toasts can show;
        // ShadowToast then reads the latest one.
        ToastUtils.init(app);
    }

    private static DiDiTemplateBean.DataBean template(String type, String reason) {
        // Quotes in the type are escaped so the object stays inside one JSON string: {"value":"1"}
        // is inserted as {\"value\":\"1\"}. getData() returns the data part of the parsed reply.
        return new Gson().fromJson(String.format(TEMPLATE, type.replace("\"", "\\\""), reason), DiDiTemplateBean.class).getData();
    }

    @Test
    public void applicationCommitChecksTypeExplanationThenRequiredFields() {
        final List<Integer> committed = new ArrayList<>();
        // Option 2 with an empty costTypeAddInfo stops before the listener is called, even though
        // the reason is filled. The expected toast contains the label of option 2.
        DidiApplicationCommit commit = new DidiApplicationCommit(template("{\"value\":\"2\",\"costTypeAddInfo\":\"\"}", "加班"), app);
        commit.setParamListener(committed::add);
        commit.commitStep();
        assertTrue(committed.isEmpty());
        assertEquals("请选择因公加班", ShadowToast.getTextOfLatestToast());

        // With the explanation given, the empty reason is what stops the commit; the expected
        // toast equals the reason's placeholder.
        commit = new DidiApplicationCommit(template("{\"value\":\"2\",\"costTypeAddInfo\":\"项目上线\"}", ""), app);
        commit.setParamListener(committed::add);
        commit.commitStep();
        assertTrue(committed.isEmpty());
        assertEquals("请填写用车事由", ShadowToast.getTextOfLatestToast());

        // With option 1 and a reason, the commit reaches the listener, which receives 1.
        commit = new DidiApplicationCommit(template("{\"value\":\"1\"}", "加班"), app);
        commit.setParamListener(committed::add);
        commit.commitStep();
        assertEquals(1, (int) committed.get(0));
    }

    @Test
    public void reimbursementCommitSendsOrderTemplateAndForm() throws Exception {
        // Only the template's component list is reused, as the form of a claim; its reason starts
        // out empty.
        DiDiTemplateBean.DataBean data = template("{\"value\":\"1\"}", "");
        ApplyDetailBean.DataBean form = new ApplyDetailBean.DataBean();
        form.setDtComponentList(data.getBody().getDtComponentList());
        final List<String> params = new ArrayList<>();
        DidiReimbursementCommit commit = new DidiReimbursementCommit();
        commit.setDataBean(form);
        commit.setOrderNo("R100");
        commit.setTemplateId(7);
        commit.setType(3);
        // Each call is recorded as type:body. With type 3 the entry starts with 3:, and
        // substring(2) leaves just the JSON; a two-digit type would need a longer cut.
        commit.setGetParamListener((srt, type) -> params.add(type + ":" + srt));
        commit.commitStep();
        assertTrue(params.isEmpty());
        assertEquals("请填写用车事由", ShadowToast.getTextOfLatestToast());

        // The same form object is changed in place, and commitStep runs again without the form
        // being set anew. This time it must send order R100 and template 7 under
        // dtContentDetailDidi, with the reason inside the form text.
        form.getDtComponentList().get(1).setValue("加班");
        commit.commitStep();
        assertTrue(params.get(0).startsWith("3:"));
        JSONObject sent = new JSONObject(params.get(0).substring(2));
        assertEquals("R100", sent.getString("orderNo"));
        assertEquals(7, sent.getJSONObject("dtContentDetailDidi").getInt("templateId"));
        assertTrue(sent.getJSONObject("dtContentDetailDidi").getString("dtContent").contains("加班"));
    }
}
