/*
 * Launches the two question screens against replies registered on api for their paths, then reads
 * the rendered RecyclerView rows. The list screen sends its id extra as levelOneId and builds its
 * rows from the reply's classes. The all-categories screen passes a tapped category's id on as the
 * id extra of the list screen it starts.
 */
package com.daltaza.fkb.saas.android.activity.custom_service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.mine.MineTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The customer service question screens run against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class QuestionScreensTest extends MineTestSupport {

    /** A question category's list is asked for by its child id and shows each class by name. */
    @Test
    public void categoryQuestionsAreAskedForAndShown() throws Exception {
        String path = "/example/faqLevel/listLevelTwoAndQuestionTitle";
        api.answer(path, "{\"statusCode\":200,\"data\":[{\"className\":\"Tickets\",\"questionList\":"
                + "[{\"question\":\"How to refund?\",\"id\":\"q1\"}]}]}");
        Intent intent = intent(QuestionListActivity.class).putExtra("id", 9).putExtra("maxchoose", 2);
        QuestionListActivity activity = launch(QuestionListActivity.class, intent);
        // The int id extra 9 goes out in the request body as levelOneId.
        assertEquals(9, new JSONObject(body(path)).getInt("levelOneId"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // There is one row per class, not per question: one class holding one question gives a
        // count of 1.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Tickets", rowText(list, 0, R.id.title));
    }

    /** All categories are shown by name; tapping one opens its question list by its id. */
    @Test
    public void allCategoriesShowAndOpenTheirList() {
        api.answer("/example/faqResult/toView", "{\"statusCode\":200,\"data\":[{\"className\":\"Hotels\","
                + "\"id\":4,\"sList\":[]}]}");
        AllQuestionActivity activity = launch(AllQuestionActivity.class, intent(AllQuestionActivity.class));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Hotels", rowText(list, 0, R.id.title));
        // The click goes to the title view inside the row, not to the row's item view.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionListActivity.class.getName(), next.getComponent().getClassName());
        // The category's numeric id 4 is carried as an int extra and read back with getIntExtra.
        assertEquals(4, next.getIntExtra("id", 0));
    }
}
