/*
 * Checks the payee pickers, whose tabs each hold a fragment with its own list. Employees come from
 * user/queryPayeeInfo, and other payees come from the paged supplier search. listOf selects a tab,
 * finds its fragment by the same index and waits for one row, while result reads the FromBody
 * handed back under "data" with RESULT_OK. A payee's valueData carries the bank card the payment
 * goes to. The new payer screen lets that card be switched through a bottom bank list dialog,
 * which must survive recreation.
 */
package com.jalbevia.trip.reimbursement.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.RtsTestSupport;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.dialog.BottomBankListDialog;
import com.jalbevia.trip.reimbursement.fragment.ChooseOtherPayerFragment;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Choosing who is paid: employees and other payees, each with the bank card the payment goes to. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PayerScreensTest extends RtsTestSupport {

    /**
     * A payee with two cards, the first of type P and the second of type S. The first is expected
     * by default and the second after switching.
     */
    private static final String PAYEE = "{\"name\":\"张三\",\"code\":\"E1\",\"erpAccount\":\"1001\",\"bankList\":["
            + "{\"bankName\":\"工行\",\"bankAccount\":\"6222\",\"type\":\"P\"},{\"bankName\":\"农行\",\"bankAccount\":\"6228\",\"type\":\"S\"}]}";

    /**
     * Tab 0 is shown at launch, so only later tabs are selected, and the fragment list index is
     * taken to match the tab index.
     */
    private RecyclerView listOf(FragmentActivity activity, int tab) {
        if (tab > 0) {
            ((TabLayout) activity.findViewById(R.id.tlTabLayout)).getTabAt(tab).select();
            ShadowLooper.idleMainLooper();
        }
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(tab);
        RecyclerView list = fragment.getView().findViewById(R.id.rvRecyclerView);
        // Each answer in these tests holds one payee, so one item means the list is bound.
        await(() -> list.getAdapter().getItemCount() == 1);
        return list;
    }

    private FromBody result(Activity activity) {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (FromBody) shadowOf(activity).getResultIntent().getSerializableExtra("data");
    }

    @Test
    public void personalPayerFragmentHandsBackTheTappedEmployee() {
        api.answer("user/queryPayeeInfo", page("[{\"name\":\"张三\",\"code\":\"E1\",\"erpAccount\":\"1001\","
                + "\"bankName\":\"工行\",\"bankAccount\":\"6222\"}]"));
        FragmentActivity activity = launch(ChoosePayerActivity.class, intent(ChoosePayerActivity.class).putExtra("data", new FromBody()));
        RecyclerView list = listOf(activity, 0);
        assertEquals("1001", rowText(list, 0, R.id.tv_hr_number));
        rowView(list, 0, 0).performClick();

        FromBody field = result(activity);
        assertEquals("张三", field.getValue());
        // The employee's name becomes value, and the bank details go into valueData as JSON.
        assertTrue(field.getValueData(), field.getValueData().contains("\"bankAccount\":\"6222\""));
    }

    @Test
    public void personalPayerFragmentReloadsOnRefreshAfterAFailedFirstLoad() {
        // A 500 on the first load leaves the list empty. Waiting for the loading dialog to close
        // ensures the failure was handled before the reload answer is set.
        api.answer("user/queryPayeeInfo", 500, "{}");
        FragmentActivity activity = launch(ChoosePayerActivity.class, intent(ChoosePayerActivity.class).putExtra("data", new FromBody()));
        body("user/queryPayeeInfo");
        await(() -> !LoadingDialogHelper.isShow());
        api.answer("user/queryPayeeInfo", page("[{\"name\":\"张三\",\"code\":\"E1\",\"erpAccount\":\"1001\"}]"));
        SmartRefreshLayout refresh = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.srlSmartRefreshLayout);
        // autoRefresh must request again and bind the new answer.
        refresh.autoRefresh();

        assertEquals("1001", rowText(listOf(activity, 0), 0, R.id.tv_hr_number));
        // The refresh must also end once the answer is bound.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void otherPayerFragmentHandsBackThePayeesFirstCard() {
        api.answer("mobileReimb/mdata/findPubSupplierByPage", page("[" + PAYEE + "]"));
        FragmentActivity activity = launch(ChoosePayerActivity.class, intent(ChoosePayerActivity.class).putExtra("data", new FromBody()));
        RecyclerView list = listOf(activity, 1);
        assertEquals("6222", rowText(list, 0, R.id.tv_bank_accout));
        // Tapping the inner layout, not the row, picks the payee; the first card 6222 and the code
        // E1 go into valueData.
        rowView(list, 0, R.id.ll_inner).performClick();

        FromBody field = result(activity);
        assertTrue(field.getValueData(), field.getValueData().contains("\"bankAccount\":\"6222\"")
                && field.getValueData().contains("\"code\":\"E1\""));
    }

    @Test
    public void otherPayerFragmentLoadMoreAppendsTheNextPage() {
        // Turns the page's nextPage flag on, so a further page may be loaded.
        api.answer("mobileReimb/mdata/findPubSupplierByPage", page("[" + PAYEE + "]").replace("\"nextPage\":false", "\"nextPage\":true"));
        FragmentActivity activity = launch(ChoosePayerActivity.class, intent(ChoosePayerActivity.class).putExtra("data", new FromBody()));
        RecyclerView list = listOf(activity, 1);
        api.answer("mobileReimb/mdata/findPubSupplierByPage", page("[" + PAYEE.replace("6222", "6333") + "]"));
        ChooseOtherPayerFragment fragment = (ChooseOtherPayerFragment) activity.getSupportFragmentManager().getFragments().get(1);
        // Calls the fragment's load-more handler directly instead of dragging the list.
        fragment.onLoadmore(fragment.getView().findViewById(R.id.srlSmartRefreshLayout));

        await(() -> api.requests("mobileReimb/mdata/findPubSupplierByPage").size() == 2 && list.getAdapter().getItemCount() == 2);
        // The second page is appended below the first rather than replacing it.
        assertEquals("6222", rowText(list, 0, R.id.tv_bank_accout));
        assertEquals("6333", rowText(list, 1, R.id.tv_bank_accout));
    }

    @Test
    public void otherPayerNewFragmentSwitchesTheCardThroughTheBankList() {
        api.answer("user/queryPayeeInfo", page("[" + PAYEE + "]"));
        FragmentActivity activity = launch(ChoosePayerNewActivity.class, intent(ChoosePayerNewActivity.class).putExtra("data", new FromBody()));
        RecyclerView list = listOf(activity, 0);
        // This control opens the bank list dialog, which the fragment manager holds under the
        // empty tag.
        rowView(list, 0, R.id.rv_find_more_bankcard).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        RecyclerView cards = dialog.getDialog().findViewById(R.id.rv_bankList);
        assertEquals("农行", rowText(cards, 1, R.id.tv_name));
        // Picking the second card updates both the row's bank name and the card that is sent back.
        rowView(cards, 1, 0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("供应商 | 农行", rowText(list, 0, R.id.tv_bank_name));
        rowView(list, 0, R.id.ll_inner).performClick();

        // The handed-back valueData now carries the second card's account, 6228.
        assertTrue(result(activity).getValueData().contains("\"bankAccount\":\"6228\""));
    }

    @Test
    public void bankListDialogComesBackWhenTheScreenIsRecreated() {
        api.answer("user/queryPayeeInfo", page("[" + PAYEE + "]"));
        ActivityController<ChoosePayerNewActivity> screen = Robolectric.buildActivity(ChoosePayerNewActivity.class,
                intent(ChoosePayerNewActivity.class).putExtra("data", new FromBody())).setup();
        rowView(listOf(screen.get(), 0), 0, R.id.rv_find_more_bankcard).performClick();
        ShadowLooper.idleMainLooper();
        // Recreating the screen must bring the dialog fragment back from the saved fragment state.
        screen.recreate();
        ShadowLooper.idleMainLooper();

        assertTrue(screen.get().getSupportFragmentManager().findFragmentByTag("") instanceof BottomBankListDialog);
    }
}
