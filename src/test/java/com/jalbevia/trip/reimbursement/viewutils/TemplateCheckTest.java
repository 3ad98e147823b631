/*
 * Feeds small hand-built forms to TemplateUtils.checkTemplateMustWirte and reads the toast it
 * raises to learn which check failed. Fields are told apart by componentId, which selects the rule
 * applied to each one. Toasts go through a toast library that must be initialised first, and the
 * share id in the shared RTSCreateManager singleton is cleared before each case.
 */
package com.jalbevia.trip.reimbursement.viewutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.OtherpropBean;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The checks a fee or bill form passes before it is saved, and the message each failure shows. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TemplateCheckTest {

    /**
     * Runs before every case: the toast library needs the application before any check can show a
     * message, and clearing the share id keeps one left in the singleton from leaking into the
     * share check.
     */
    @Before
    public void toasts() {
        com.hjq.toast.ToastUtils.init(RuntimeEnvironment.getApplication());
        RTSCreateManager.getInstance().clearShareId();
    }

    /**
     * Puts the same string in both value and valueData of the form body, so a field reads alike
     * whichever of the two a check uses.
     */
    private static Template field(int componentId, String label, boolean required, String valueData) {
        Template template = new Template();
        template.setComponentId(componentId);
        template.setLabel(label);
        template.setRequired(required);
        FromBody body = new FromBody();
        body.setValue(valueData);
        body.setValueData(valueData);
        template.setFromBody(body);
        return template;
    }

    /** The message the check shows, or null when the form passes. */
    private static String check(Template... form) {
        // Clearing old toasts makes the latest toast this check's own; the next line then requires
        // that a true result always comes with a message and a false one with none.
        ShadowToast.reset();
        boolean failed = TemplateUtils.checkTemplateMustWirte(Arrays.asList(form), RuntimeEnvironment.getApplication(), 0.0, 0.0);
        assertEquals(failed, ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void invoiceAmountMustBePositiveAndCoverTaxAndNetAmount() {
        assertEquals("发票金额不能为0", check(field(110005, "发票金额", true, "0")));
        assertEquals("发票金额不能为负数", check(field(110005, "发票金额", true, "-5")));
        // A tax of 100.01 exceeds the invoice amount of 100, so the tax rule fails.
        assertEquals("发票金额不能小于税额", check(field(110005, "发票金额", true, "100"), field(110018, "税额", false, "100.01")));
        assertEquals("发票金额不能小于不含税金额", check(field(110005, "发票金额", true, "100"), field(110017, "不含税金额", false, "120")));
        // A tax of 6 and a net amount of 94 both stay below 100, so the form passes with no toast.
        assertEquals(null, check(field(110005, "发票金额", true, "100"), field(110018, "税额", false, "6"), field(110017, "不含税金额", false, "94")));
        // An empty value on a required field gets its own empty-field message rather than the zero
        // one.
        assertEquals("发票金额不能为空", check(field(110005, "发票金额", true, "")));
    }

    @Test
    public void platesItemisedMustEachHaveAnAmountAndAddUpToTheReimbursement() {
        Template amount = field(100006, "报销金额", true, "50");
        Template plates = field(100008, "车牌号", true, "");
        OtherpropBean itemised = new OtherpropBean();
        itemised.setShowDetails(1);
        // showDetails 1 marks the plate field as itemised, so its valueData is read as a JSON list
        // of plates with amounts.
        plates.setOtherpropJsonObject(itemised);

        plates.getFromBody().setValueData("[{\"carNo\":\"京A1\",\"amount\":30.5},{\"carNo\":\"京A2\",\"amount\":19.5}]");
        // 30.5 + 19.5 = 50 matches the reimbursement amount.
        assertEquals(null, check(amount, plates));
        plates.getFromBody().setValueData("[{\"carNo\":\"京A1\",\"amount\":30.5},{\"carNo\":\"京A2\",\"amount\":19.4}]");
        // 30.5 + 19.4 = 49.9 misses 50, so the sum check fails.
        assertEquals("车牌费用金额总和不等于报销金额", check(amount, plates));
        plates.getFromBody().setValueData("[{\"carNo\":\"京A1\",\"amount\":50},{\"carNo\":\"京A2\",\"amount\":0}]");
        // Here the sum is 50, yet an item amount of zero still fails.
        assertEquals("车牌费用金额不能为0", check(amount, plates));
        assertEquals("报销金额不能为0", check(field(100006, "报销金额", true, "0")));
    }

    @Test
    public void requiredFieldsShareAndCheckCode() {
        assertEquals("事由不能为空", check(field(100009, "事由", true, null)));
        // The same null value passes once the field is not required.
        assertEquals(null, check(field(100009, "事由", false, null)));
        assertEquals("申报金额不能为空", check(field(100002, "申报金额", true, "")));
        // The share field fails even though it is not required, since no share data exists after
        // the share id was cleared.
        assertEquals("分摊数据不能为空", check(field(100016, "费用分摊", false, null)));
        // A letter in the check code fails it, while four digits pass.
        assertEquals("发票校验码输入有误", check(field(110012, "校验码", false, "12a4")));
        assertEquals(null, check(field(110012, "校验码", false, "1234")));
    }
}
