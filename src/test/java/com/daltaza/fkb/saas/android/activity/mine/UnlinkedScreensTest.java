/*
 * Launches screens directly by their intents. EstimateActivity must refuse a submit with no stars,
 * then send the rating and comment. Its picture grid must keep the count it announced to observers
 * equal to its item count after a delete. MessageAlertActivity reads its switch state from SPUtils
 * under a key built from the stored user name. MessageListDetailActivity flattens the server's
 * dated groups into one row list. SimplePictureUploadView.picLists is a static list shared across
 * tests, so the grid test empties it on its last line.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.my.MessageListDetailAdapter;
import com.daltaza.fkb.saas.android.view.SimplePictureUploadView;

import ch.ielse.view.SwitchView;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.quanotec.net.basemoudel.remote.utils.SPUtils;

/**
 * Screens that only a JumpActivityUtils method opens (nothing calls it yet), started with its
 * intent: the rating refuses a submit without stars; the alert switch shows the stored choice;
 * the message detail merges its groups into one list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UnlinkedScreensTest extends MineTestSupport {

    @Test
    public void estimateNeedsStarsThenSendsThem() {
        api.answer("example/appraise/addAppraise", "{\"statusCode\":200,\"msg\":\"谢谢\"}");
        EstimateActivity estimate = launch(EstimateActivity.class, intent(EstimateActivity.class));
        estimate.findViewById(R.id.submit).performClick();
        // The rating is still at zero, so the click ends in this toast.
        assertEquals("请先选择星级！", toast());
        ((MaterialRatingBar) estimate.findViewById(R.id.star)).setRating(4);
        ((EditText) estimate.findViewById(R.id.comment)).setText("准时");
        estimate.findViewById(R.id.submit).performClick();
        String sent = body("example/appraise/addAppraise");
        // Both the star count and the comment text must reach the addAppraise body, as star and
        // userContent.
        assertTrue(sent, sent.contains("\"star\":4") && sent.contains("\"userContent\":\"准时\""));
    }

    @Test
    public void deletingAPictureAtTheLimitAnnouncesTheAddCellAgain() {
        EstimateActivity estimate = launch(EstimateActivity.class, intent(EstimateActivity.class));
        androidx.recyclerview.widget.RecyclerView grid = estimate.findViewById(R.id.pic_recycler);
        com.daltaza.fkb.saas.android.adapter.PictureSelectAdapter adapter =
                (com.daltaza.fkb.saas.android.adapter.PictureSelectAdapter) grid.getAdapter();
        // Three pictures fill the grid up to the limit of 3 passed to update below.
        for (int i = 0; i < 3; i++) {
            com.daltaza.fkb.saas.android.bean.PicBean picture = new com.daltaza.fkb.saas.android.bean.PicBean();
            picture.setUrl("http://localhost/p" + i + ".jpg");
            SimplePictureUploadView.picLists.add(picture);
        }
        // As bindData hands the pictures on, up to the screen's 3.
        adapter.update(SimplePictureUploadView.picLists, 3);
        grid.measure(500, 500);
        grid.layout(0, 0, 500, 500);
        // announced starts from the current count and follows every removal and insertion notice,
        // so it ends at the count the grid was told about.
        int[] announced = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                announced[0] -= count;
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                announced[0] += count;
            }
        });
        // A removal notice alone would leave announced one below the adapter's count. The
        // assertion below holds only if the returning add cell is announced as an insertion too.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteLayout).performClick();
        // Two pictures and the add cell: the count the grid was told of is the adapter's.
        assertEquals(3, adapter.getItemCount());
        assertEquals(adapter.getItemCount(), announced[0]);
        // picLists is static, so it is emptied to keep these pictures out of later tests.
        SimplePictureUploadView.picLists.clear();
    }

    @Test
    public void messageAlertShowsStoredChoice() {
        new SPUtils(RuntimeEnvironment.getApplication()).putString("app_pref_username", "13800000000");
        // The preference key is OPEN_MESSAGE_ALERT followed by the stored user name, so both
        // values are written before launch.
        new SPUtils(RuntimeEnvironment.getApplication()).putBoolean("OPEN_MESSAGE_ALERT13800000000", false);
        MessageAlertActivity alert = launch(MessageAlertActivity.class, intent(MessageAlertActivity.class));
        // The stored false must come through as a closed switch.
        assertFalse(((SwitchView) alert.findViewById(R.id.switchView)).isOpened());
    }

    @Test
    public void messageDetailMergesGroupsAndHeadsEachWithItsTime() throws Exception {
        api.answer("example/inform/inform", "{\"statusCode\":200,\"data\":["
                + "{\"time\":1700000000000,\"list\":[{\"informName\":\"A\",\"receiveTime\":1700000000000},{\"informName\":\"B\"}]},"
                + "{\"time\":1700100000000,\"list\":[]},"
                + "{\"time\":1700200000000,\"list\":[{\"informName\":\"C\"}]}]}");
        // As JumpActivityUtils.jumpMessageDetail starts it.
        MessageListDetailActivity detail = launch(MessageListDetailActivity.class,
                intent(MessageListDetailActivity.class).putExtra("title", "审批消息").putExtra("maxchoose", 3));
        assertEquals("审批消息", text(detail, R.id.title_bar));
        // The maxchoose extra, 3, is what the screen sends as informType.
        assertEquals(3, new org.json.JSONObject(body("example/inform/inform")).getInt("informType"));
        androidx.recyclerview.widget.RecyclerView rows = detail.findViewById(R.id.recyclerView);
        // The three groups hold two, zero and one items, so the flattened list has 2 + 0 + 1 = 3
        // rows.
        await(() -> rows.getAdapter().getItemCount() == 3);
        MessageListDetailAdapter adapter = (MessageListDetailAdapter) rows.getAdapter();
        // The empty group adds no row, so its time heads none.
        assertEquals(1700000000000L, adapter.getPosition(0).getTime());
        // Row 1 is B, the second item of the first group. It gets no group time, so it reads 0.
        assertEquals(0, adapter.getPosition(1).getTime());
        assertEquals(1700200000000L, adapter.getPosition(2).getTime());
        assertEquals("C", adapter.getPosition(2).getInformName());
        // Binding a fresh holder at position 2 checks that the row title comes from the merged
        // list's third item, C.
        com.daltaza.fkb.saas.android.adapter.view_holder.my.MessageListDetailViewHolder row = adapter.createViewHolder(rows, 0);
        adapter.bindViewHolder(row, 2);
        assertEquals("C", ((android.widget.TextView) row.itemView.findViewById(R.id.message_title)).getText().toString());
    }
}
