/*
 * Covers the two pickers that list trainings from relatedTrainingList, and the form built from a
 * training's trip data. Both pickers finish with RESULT_OK and put the tapped training, as JSON,
 * in the data extra, which chosen reads back. The search screen filters rows as its text changes,
 * and the checks after each setText need no await. The form test reads the activity's private
 * dtComponentList by reflection to inspect the components it built.
 */
package com.daltaza.fkb.saas.android.activity.training_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.UserSettingBean;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Choosing a training to relate (the list and its search hand the chosen one back as JSON), and
 * the related-training form filled from the training's trip information.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SelectTrainingScreensTest extends StandInScreens {

    /**
     * The trainings sit under result rather than data; the second row's number and name are what
     * the search matches.
     */
    private static final String TRAININGS = "{\"statusCode\":200,\"result\":["
            + "{\"trainName\":\"安全培训\",\"trainNo\":\"PX2026001\",\"trainingCourseNumber\":\"班1\"},"
            + "{\"trainName\":\"消防\",\"trainNo\":\"PX2026002\",\"trainingCourseNumber\":\"班2\"}]}";

    /**
     * Fails unless the screen has already finished with RESULT_OK; it returns the trainNo parsed
     * from the data extra.
     */
    private static String chosen(Activity screen) throws Exception {
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return new JSONObject(shadowOf(screen).getResultIntent().getStringExtra("data")).getString("trainNo");
    }

    @Test
    public void listHandsBackTheTappedTrainingAndOpensTheSearch() throws Exception {
        api.answer("dt/biztraininfo/relatedTrainingList", TRAININGS);
        SelectTrainingActivity activity = launch(SelectTrainingActivity.class, intent(SelectTrainingActivity.class));
        // The list is requested with an empty JSON object as the body.
        assertEquals("{}", body("dt/biztraininfo/relatedTrainingList"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("班2", rowText(list, 1, R.id.class_name));

        // right_bar_add opens the search screen rather than adding anything.
        activity.findViewById(R.id.right_bar_add).performClick();
        assertEquals(SelectTrainingSearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Tapping the name in row 1 hands back the second training and finishes the picker.
        tapRow(list, 1, R.id.training_name);
        assertEquals("PX2026002", chosen(activity));
    }

    @Test
    public void searchFiltersByNameOrNumberAndHandsBackTheTappedTraining() throws Exception {
        api.answer("dt/biztraininfo/relatedTrainingList", TRAININGS);
        SelectTrainingSearchActivity activity = launch(SelectTrainingSearchActivity.class, intent(SelectTrainingSearchActivity.class));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        EditText search = activity.findViewById(R.id.et_search);
        // A full number matches only its own training, part of a name matches by substring, text
        // with no match empties the list, and empty text restores both rows.
        search.setText("PX2026002");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("消防", rowText(list, 0, R.id.training_name));
        search.setText("安全");
        assertEquals("安全培训", rowText(list, 0, R.id.training_name));
        search.setText("无此培训");
        assertEquals(0, list.getAdapter().getItemCount());
        search.setText("");
        assertEquals(2, list.getAdapter().getItemCount());

        // After clearing the search, row 0 is the first training again.
        tapRow(list, 0, R.id.training_name);
        assertEquals("PX2026001", chosen(activity));
    }

    @Test
    public void relatedTrainingFormTakesTheTripInformation() throws Exception {
        // Replaces the user setting with one whose bizSetting holds city 北京, the value the third
        // form component takes.
        UserManager.getInstance(RuntimeEnvironment.getApplication()).setUserSetting(new Gson().fromJson(
                "{\"data\":{\"user\":{\"id\":7},\"bizSetting\":{\"city\":\"北京\",\"cityCode\":\"110100\"}}}", UserSettingBean.class));
        // Six template components with styles 1, 1, 3, 3, 1 and 4; the trip response supplies the
        // proposer, start and end timestamps, and the trainNo.
        String data = "{\"data\":{\"dtTemplate\":{\"dtComponentList\":["
                + "{\"componentid\":1,\"style\":\"1\"},{\"componentid\":2,\"style\":\"1\"},{\"componentid\":10,\"style\":\"3\"},"
                + "{\"componentid\":8,\"style\":\"3\"},{\"componentid\":20,\"style\":\"1\"},{\"componentid\":30,\"style\":\"4\"}]},"
                + "\"generateTripInfoResp\":{\"proposerName\":\"张三\",\"proposerId\":\"7\",\"startDate\":1765886400000,"
                + "\"endDate\":1766059200000,\"trainNo\":\"PX01\"}}}";
        ApplyRelationTrainingActivity activity = launch(ApplyRelationTrainingActivity.class,
                intent(ApplyRelationTrainingActivity.class).putExtra("data", data));
        java.lang.reflect.Field field = ApplyRelationTrainingActivity.class.getDeclaredField("dtComponentList");
        field.setAccessible(true);
        List<ApplyDetailBean.DataBean.DtComponentListBean> form = (List<ApplyDetailBean.DataBean.DtComponentListBean>) field.get(activity);
        // One of the six components is dropped, leaving 5. The first gets the proposer's name as
        // data and id as value. The second gets the start date written with slashes, the third
        // gets the city, the fourth gets trainNo with its style changed from 3 to 2, and the last
        // keeps style 4.
        assertEquals(5, form.size());
        assertEquals("张三", form.get(0).getData());
        assertEquals("7", form.get(0).getValue());
        assertEquals("2025/12/16", form.get(1).getValue());
        assertEquals("北京", form.get(2).getValue());
        assertEquals("PX01", form.get(3).getData());
        assertEquals(2, form.get(3).getStyle());
        assertEquals(4, form.get(4).getStyle());
    }
}
