/*
 * Drives the bank card list, detail and add screens with scripted API replies and the
 * MineTestSupport helpers. A click on a list row starts the detail screen with the card id, and
 * the detail screen sends that id back to the server as bankCardId. On the add screen, the city
 * picker starts a province list. A click on a province starts the next list, set up only through
 * its url and data extras.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The bank card list opens a card's details; adding a card refuses a form without a city, whose
 * choice goes from a province to its cities.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BankCardScreensTest extends MineTestSupport {

    @Test
    public void listShowsCardsAndOpensDetails() {
        // The list reply carries data as a bare array, while the detail reply wraps a single
        // object.
        api.answer("user/bankcard/list", "{\"statusCode\":200,\"data\":[{\"id\":11,\"isDefault\":1,"
                + "\"bankName\":\"工商银行\",\"bankCardNo\":\"6222020000001234\"}]}");
        api.answer("user/bankcard/get", "{\"statusCode\":200,\"data\":{\"id\":11,\"name\":\"Li\","
                + "\"subBankName\":\"北京支行\",\"bankCardNo\":\"6222020000001234\",\"isDefault\":1}}");
        BankCardActivity list = launch(BankCardActivity.class, intent(BankCardActivity.class));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("工商银行", rowText(rows, 0, R.id.bank_name));

        ((android.view.View) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bank_name).getParent()).performClick();
        // Clicking the parent of the bank name view starts the detail screen with card id 11 as an
        // int extra.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(11, next.getIntExtra("id", 0));
        BankCardDetailActivity detail = launch(BankCardDetailActivity.class, next);
        assertTrue(body("user/bankcard/get").contains("\"bankCardId\":11"));
        // On the detail screen, the view with the bank_name id shows the sub-branch name from the
        // reply, not the bank name.
        await(() -> text(detail, R.id.bank_name).equals("北京支行"));
        assertEquals("Li", text(detail, R.id.uer_name));
    }

    @Test
    public void addCardWithoutCityIsRefused() {
        AddBankCardActivity add = launch(AddBankCardActivity.class,
                intent(AddBankCardActivity.class).putExtra("type", 1));
        // Only the type extra is set, so saving fails first on the missing city. No request to any
        // path reaches the server.
        add.findViewById(R.id.right_bar).performClick();
        assertEquals("请选择开户城市", toast());
        assertTrue(api.requests().isEmpty());
    }

    @Test
    public void cityChoiceGoesFromProvinceToItsCities() {
        api.answer("user/bankcard/bankProvinces", "{\"statusCode\":200,\"data\":[{\"code\":\"33\",\"name\":\"浙江\"}]}");
        AddBankCardActivity add = launch(AddBankCardActivity.class,
                intent(AddBankCardActivity.class).putExtra("type", 1));
        add.findViewById(R.id.select_city).performClick();
        // The province list is launched from the Intent that the add screen started.
        SelectProvinceActivity provinces = launch(SelectProvinceActivity.class, shadowOf(add).getNextStartedActivity());
        assertEquals("请选择城市", text(provinces, R.id.title_bar));
        RecyclerView rows = provinces.findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("浙江", rowText(rows, 0, R.id.list_item_tv));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent cities = shadowOf(provinces).getNextStartedActivity();
        // A province click starts the next list with the areas path, and wraps the province code
        // as JSON, so code 33 becomes provinceCode 33.
        assertEquals("user/bankcard/bankAreas", cities.getStringExtra("url"));
        assertEquals("{\"provinceCode\":\"33\"}", cities.getStringExtra("data"));
    }
}
