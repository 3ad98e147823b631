/*
 * Walks department selection from the user's department list to a picked child department. The
 * list is loaded from the server, then filtered by the search box. The one remaining parent row
 * opens the child screen, and the child row clicked there is posted on the EventBus with code
 * 65544. Form collects those posts into posted, which the test checks along with both screens
 * finishing. The subscriber is registered before launch and removed in a finally block.
 */
package com.daltaza.fkb.saas.android.activity.apply;

import static com.daltaza.fkb.saas.android.BusinessStandIn.await;
import static com.daltaza.fkb.saas.android.BusinessStandIn.awaitRequest;
import static com.daltaza.fkb.saas.android.BusinessStandIn.json;
import static com.daltaza.fkb.saas.android.BusinessStandIn.layOut;
import static com.daltaza.fkb.saas.android.BusinessStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.BusinessStandIn;
import com.daltaza.fkb.saas.android.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import standin.ApiStandIn;

/**
 * Department selection: the user's departments are listed and searched, a department with
 * children opens the child list, and a picked department is posted (code 65544) to the form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SelectDepartmentScreensTest {
    private ApiStandIn api;
    /**
     * Filled by Form on the posting thread and read by the test; one JSON string for each
     * department posted with code 65544.
     */
    private final List<String> posted = new ArrayList<>();

    /**
     * Receives Message posts from the default EventBus as the form would, and keeps only the
     * payloads of code 65544.
     */
    public class Form {
        @Subscribe
        public void on(Message message) {
            if (message.what == 65544) posted.add((String) message.obj);
        }
    }

    @Before
    public void setUp() {
        api = BusinessStandIn.start();
    }

    @After
    public void tearDown() {
        api.close();
    }

    @Test
    public void aSearchedDepartmentIsPostedAndAParentOpensItsChildren() throws Exception {
        // Finance has no children, while Engineering nests Mobile (id 5) under data, so
        // Engineering is the row that opens the child screen.
        api.answer("/user/biztraveldept/getDeptByLoginUser", "{\"statusCode\":200,\"data\":["
                + "{\"deptName\":\"Finance\",\"id\":3},"
                + "{\"deptName\":\"Engineering\",\"id\":4,\"data\":[{\"deptName\":\"Mobile\",\"id\":5}]}]}");
        Form form = new Form();
        // The default bus is shared across the process, so the subscriber is removed in finally;
        // otherwise it would keep collecting posts from later tests.
        EventBus.getDefault().register(form);
        try {
            Intent intent = new Intent().putExtra("title", "Department").putExtra("type", 0);
            SelectDepartmentActivity activity =
                    Robolectric.buildActivity(SelectDepartmentActivity.class, intent).setup().get();
            awaitRequest(api, "/user/biztraveldept/getDeptByLoginUser");
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            await("departments", () -> shows(layOut(list), "Engineering"));

            // A search that matches nothing empties the list; the next narrows it to one.
            EditText search = activity.findViewById(R.id.et_search);
            // The count is checked straight after setText, so filtering must take effect at once:
            // "zzz" matches neither name, and "eng" matches only Engineering even though that name
            // starts with a capital letter.
            search.setText("zzz");
            assertEquals(0, list.getAdapter().getItemCount());
            search.setText("eng");
            assertEquals(1, list.getAdapter().getItemCount());
            // Laying out binds the filtered row, so a view holder exists at adapter position 0.
            layOut(list);
            while (shadowOf(activity).getNextStartedActivity() != null) ;
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.select_into).performClick();
            Intent children = shadowOf(activity).getNextStartedActivity();
            assertEquals(SelectChildDepActivity.class.getName(), children.getComponent().getClassName());

            SelectChildDepActivity child =
                    Robolectric.buildActivity(SelectChildDepActivity.class, children).setup().get();
            RecyclerView childList = child.findViewById(R.id.recyclerView);
            assertTrue(shows(layOut(childList), "Mobile"));
            // Clicking the name on the child row picks Mobile: its JSON with id 5 is posted once,
            // and both the child screen and the parent list finish.
            childList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dep_name).performClick();
            // Runs queued main-thread work before the post and finish checks.
            ShadowLooper.idleMainLooper();
            assertEquals(1, posted.size());
            assertEquals(5, json(posted.get(0)).getInt("id"));
            assertTrue(child.isFinishing());
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(form);
        }
    }
}
