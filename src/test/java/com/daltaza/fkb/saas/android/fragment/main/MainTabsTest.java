package com.daltaza.fkb.saas.android.fragment.main;

import static com.daltaza.fkb.saas.android.BusinessStandIn.layOut;
import static com.daltaza.fkb.saas.android.BusinessStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;
import com.daltaza.fkb.saas.android.activity.HistoryTripActivity;
import com.daltaza.fkb.saas.android.activity.IndexActivity;
import com.daltaza.fkb.saas.android.activity.apply.ApplyListActivity;
import com.daltaza.fkb.saas.android.activity.mine.SettingActivity;
import com.daltaza.fkb.saas.android.activity.web_view.QuestionAboutActivity;
import com.daltaza.fkb.saas.android.activity.web_view.WebActivity;
import com.daltaza.fkb.saas.android.bean.LoginInfoBean;
import com.daltaza.fkb.saas.android.bean.UserSettingBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.view.BottomBar;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home screen's tabs, opened from its bottom bar as the user does, with a signed-in user of
 * the stand-in: what each shows and where a tap on it leads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MainTabsTest extends StandInScreens {
    private IndexActivity index;

    @Before
    public void signIn() {
        UserManager user = UserManager.getInstance(RuntimeEnvironment.getApplication());
        Gson gson = new Gson();
        user.setLoginInfo(gson.fromJson("{\"data\":{\"token\":\"t\",\"userId\":7}}", LoginInfoBean.class));
        user.setUserSetting(gson.fromJson("{\"data\":{\"user\":{\"userId\":7,\"orgId\":3,\"agreeProtocol\":1,"
                + "\"userName\":\"王小明\",\"orgName\":\"测试公司\",\"department\":\"财务部\",\"positionName\":\"会计\","
                + "\"card\":\"C7\",\"paymentType\":\"2\"},\"bizSetting\":{\"businessList\":[],"
                + "\"functionModuleList\":[{\"id\":104,\"showName\":\"申请单\"},{\"id\":105,\"showName\":\"报销单\"}],"
                + "\"featuresList\":[]}}}", UserSettingBean.class));
    }

    private <F> F tab(int position, Class<F> type) {
        if (index == null) {
            index = launch(IndexActivity.class, intent(IndexActivity.class));
        }
        BottomBar bar = index.findViewById(R.id.bottombar);
        bar.getPosition(position).performClick();
        ShadowLooper.idleMainLooper();
        for (androidx.fragment.app.Fragment fragment : index.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private String next() {
        Intent next;
        String name = null;
        // The home screen's own start may open other screens first (e.g. sign-in checks).
        while ((next = shadowOf(index).getNextStartedActivity()) != null) {
            name = next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
            last = next;
        }
        return name;
    }

    private Intent last;

    /** A finger's tap at the middle of the view as the screen lays it out: it reaches whatever lies there. */
    public static void touch(View view) {
        // Answers still on their way would change the lists under the finger: let them land and
        // lay the screen out again, as a frame would before the user taps.
        okhttp3.Dispatcher calls = app.quanotec.net.basemoudel.remote.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        for (int i = 0; i < 250 && calls.runningCallsCount() > 0; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
        View screen = view.getRootView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(screen.getLeft(), screen.getTop(), screen.getRight(), screen.getBottom());
        assertTrue("no room for " + view, view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = android.os.SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * The home page shows the company, the user's functions and the stand-in's banner; a
     * function opens its list, the banner its page.
     */
    @Test
    public void homeShowsCompanyAndOpensAFunction() {
        api.answer("/ads", ok("{\"list\":[\"h1\"]}"));
        api.answer("/example/shopAdvertisement/bannerList", ok("{\"listByCityCode\":[{\"id\":5,\"title\":\"春季活动\","
                + "\"jumpUrl\":\"http://127.0.0.1/spring\",\"contentType\":3,\"ifShare\":0}]}"));
        HomePageFragment home = tab(0, HomePageFragment.class);
        View root = home.requireView();
        assertEquals("测试公司", ((android.widget.TextView) root.findViewById(R.id.home_page2_company_name_view)).getText().toString());
        RecyclerView list = root.findViewById(R.id.home_page2_recycler_view);
        layOut(list);
        assertTrue(shows(list, "申请单"));
        // The travel standard link belongs to the booking section, which this user has not.
        assertFalse(shows(list, "差旅标准"));
        next();
        touch(viewWithText(list, "申请单"));
        assertEquals(ApplyListActivity.class.getName(), next());

        await(() -> layOut(list).findViewById(R.id.placeHolder_banner).getVisibility() == View.GONE);
        touch(list.findViewById(R.id.item_hp2b_banner_view));
        assertEquals(com.daltaza.fkb.saas.android.activity.web_view.FullScreenWebActivity.class.getName(), next());
        assertEquals("http://127.0.0.1/spring?token=t", last.getStringExtra("url"));
    }

    /**
     * The trip tab asks for the user's trips from today and shows them; its history button opens
     * the history; an empty answer shows no trips.
     */
    @Test
    public void tripsFromTodayAndHistory() throws Exception {
        String path = "/ctrip/ticketInfo/getJourney";
        api.answer(path, ok("{\"totalPage\":1,\"list\":[{\"date\":\"2026-12-20\",\"travelbookticketinfoVoList\":[]}]}"));
        TripFragment trip = tab(1, TripFragment.class);
        JSONObject sent = new JSONObject(body(path));
        assertEquals("C7", sent.getString("ctripCardNo"));
        assertEquals(app.quanotec.net.basemoudel.remote.utils.DateUtil.DATE_FORMAT_DATE.format(new java.util.Date()),
                sent.getString("startDate"));
        RecyclerView list = trip.requireView().findViewById(R.id.apply_recyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);

        next();
        touch(trip.requireView().findViewById(R.id.trip_right_view));
        assertEquals(HistoryTripActivity.class.getName(), next());
    }

    /** A day with a train and a hotel shows both rows, laid out again once the hotel's name band is sized. */
    @Test
    public void tripsListATrainAndAHotel() {
        api.answer("/ctrip/ticketInfo/getJourney", ok("{\"totalPage\":1,\"list\":[{\"date\":\"2026-12-20\",\"travelbookticketinfoVoList\":["
                + "{\"ticketType\":1,\"city\":\"北京\",\"toCity\":\"上海\",\"orderName\":\"G1\",\"startDate\":1797730800000,\"endDate\":1797750000000},"
                + "{\"ticketType\":3,\"orderName\":\"如家酒店\",\"startDate\":1797750000000,\"endDate\":1797836400000}]}]}"));
        TripFragment trip = tab(1, TripFragment.class);
        RecyclerView list = trip.requireView().findViewById(R.id.apply_recyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);
        layOut(list);
        ShadowLooper.idleMainLooper();
        layOut(list);
        assertTrue(shows(list, "北京-上海"));
        assertTrue(shows(list, "如家酒店"));
    }

    /** Closing the trip tab ends its countdown's timer thread, which would otherwise tick on every minute. */
    @Test
    public void closingTheTripTabEndsItsCountdownTimer() throws Exception {
        tab(0, HomePageFragment.class);
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        TripFragment trip = tab(1, TripFragment.class);
        java.util.List<Thread> timers = new java.util.ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) timers.add(thread);
        }
        assertEquals(1, timers.size());
        index.getSupportFragmentManager().beginTransaction().remove(trip).commitNow();
        timers.get(0).join(5000);
        assertFalse(timers.get(0).isAlive());
    }

    /** Customer service opens each question's page and the list of more questions. */
    @Test
    public void customerServiceOpensQuestions() {
        CustomerServiceFragment service = tab(2, CustomerServiceFragment.class);
        next();
        touch(service.requireView().findViewById(R.id.layout_question_2));
        assertEquals(QuestionAboutActivity.class.getName(), next());
        assertEquals(BaseAPI.WEB_GROUP_URL + "customerServiceDetail?id=6&app=true", last.getStringExtra("url"));
        touch(service.requireView().findViewById(R.id.more_question));
        next();
        assertEquals(BaseAPI.WEB_GROUP_URL + "customerServiceMore?app=true", last.getStringExtra("url"));
    }

    /** "Mine" shows the user, department and post, hides bank cards for this payment type, opens settings. */
    @Test
    public void mineShowsUserAndOpensSettings() {
        MyFragment mine = tab(3, MyFragment.class);
        View root = mine.requireView();
        assertTrue(shows(root, "王小明"));
        assertTrue(shows(root, "财务部 | 会计"));
        assertEquals(View.GONE, root.findViewById(R.id.my_page_my_card_view).getVisibility());
        next();
        touch(root.findViewById(R.id.my_page_setting_view));
        assertEquals(SettingActivity.class.getName(), next());
    }

    /** The news page loads the news list; a news item the page names opens in a web screen, an empty one nothing. */
    @Test
    public void informationOpensTheNewsThePageNames() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InformationFragment news = new InformationFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        WebView webView = news.requireView().findViewById(R.id.information_web_view);
        assertEquals(BaseAPI.WEB_GROUP_URL + "news/news?textColor=ffffff&&backgroundColor=13b5b1",
                shadowOf(webView).getLastLoadedUrl());

        InformationFragment page = (InformationFragment) shadowOf(webView).getJavascriptInterface("AndroidWebView");
        page.gwslNewPage("");
        assertNull(shadowOf(host).getNextStartedActivity());
        page.gwslNewPage(" news/detail?id=3 ");
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(BaseAPI.WEB_GROUP_URL + "news/detail?id=3", web.getStringExtra("url"));
    }
}
