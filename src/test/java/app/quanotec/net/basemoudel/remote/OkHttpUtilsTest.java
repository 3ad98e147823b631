/*
 * Each test scripts an answer for one path with api.answer, builds a request with the OkHttpUtils
 * builders, and executes it with modelCallback. It then waits in awaitResult until Result records
 * an outcome and checks both what reached the callback and what api recorded as sent. setUp and
 * tearDown give every test its own api instance, and result is a new Result for each test object
 * JUnit creates.
 */
package app.quanotec.net.basemoudel.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import standin.ApiStandIn;

/**
 * Requests sent through OkHttpUtils reach the API stand-in, and its answer comes back to the
 * caller on the main thread the way the app's models hand it on (SimpleCallBack to
 * HttpResultCallBack).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OkHttpUtilsTest {
    private ApiStandIn api;
    private final Result result = new Result();

    /** What reached the caller. */
    static class Result implements HttpResultCallBack {
        Object response;
        /**
         * -1 means the callback has not run; done() depends on the ids the tests pass being
         * non-negative.
         */
        int successId = -1;
        int failureId = -1;
        String errorMsg;
        boolean onMainThread;

        @Override
        public void onSuccessBack(Object response, int id) {
            this.response = response;
            successId = id;
            // Taken when the success callback runs, so a test can assert delivery happened on the
            // main looper and not on a network thread.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onFailureBack(int id) {
            failureId = id;
        }

        boolean done() {
            return successId != -1 || failureId != -1;
        }
    }

    /** As the app's models do: errors and answers go on to the screen's HttpResultCallBack. */
    private <T> SimpleCallBack<T> modelCallback() {
        return new SimpleCallBack<T>() {
            @Override
            public void onError(Call call, Exception e, int id, String errorMsg) {
                result.errorMsg = errorMsg;
                result.onFailureBack(id);
            }

            @Override
            public void onResponse(T response, int id) {
                result.onSuccessBack(response, id);
            }
        };
    }

    private void awaitResult() throws InterruptedException {
        // Five-second deadline in nanoseconds, measured with nanoTime so wall-clock changes do not
        // affect it.
        long end = System.nanoTime() + 5_000_000_000L;
        while (!result.done() && System.nanoTime() < end) {
            // Callbacks posted to the main looper only run when the test idles it under
            // Robolectric, so each round drains it, then sleeps 10 ms to let the request proceed.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no callback within 5 s", result.done());
    }

    @Before
    public void setUp() {
        api = ApiStandIn.start();
    }

    @After
    public void tearDown() {
        api.close();
    }

    @Test
    public void postStringReachesServerAndParsedAnswerComesBack() throws Exception {
        api.answer("/api/user/login", "{\"statusCode\":200,\"msg\":\"ok\"}");
        Map<String, String> headers = new HashMap<>();
        // The server must see a Content-Type starting with application/json and the token header
        // unchanged, as the last assertions check.
        headers.put("Content-Type", EncrypType.JSON);
        headers.put("token", "t-1");

        // The id set on the builder is the id both callbacks report, which is how each test
        // recognises its request.
        OkHttpUtils.postString().headers(headers).setClass(BaseBean.class).id(7)
                .url(api.url() + "api/user/login").content("{\"name\":\"a\"}")
                .build().execute(this.<BaseBean>modelCallback());
        awaitResult();

        assertEquals(7, result.successId);
        assertTrue(result.onMainThread);
        assertEquals(200, ((BaseBean) result.response).getStatusCode());
        assertEquals("ok", ((BaseBean) result.response).getMsg());
        List<ApiStandIn.Recorded> sent = api.requests("/api/user/login");
        assertEquals(1, sent.size());
        assertEquals("POST", sent.get(0).method);
        assertEquals("{\"name\":\"a\"}", sent.get(0).body);
        assertEquals("t-1", sent.get(0).header("token"));
        assertTrue(sent.get(0).header("Content-Type").startsWith("application/json"));
    }

    @Test
    public void errorStatusGoesToOnErrorWithTheBody() throws Exception {
        // No answer is scripted for this path; the reply's 404 status must reach onError with the
        // reply body, containing statusCode 404, as errorMsg.
        OkHttpUtils.postString().setClass(BaseBean.class).id(9)
                .url(api.url() + "api/unknown").content("{}")
                .build().execute(this.<BaseBean>modelCallback());
        awaitResult();

        assertEquals(9, result.failureId);
        assertNull(result.response);
        assertTrue(result.errorMsg, result.errorMsg.contains("\"statusCode\":404"));
    }

    @Test
    public void malformedAnswerGoesToOnErrorNotOnResponse() throws Exception {
        // A body that cannot be parsed into BaseBean must go to onError with the raw text as
        // errorMsg, never to onResponse.
        api.answer("/api/list", "<html>gateway</html>");
        OkHttpUtils.postString().setClass(BaseBean.class).id(3)
                .url(api.url() + "api/list").content("{}")
                .build().execute(this.<BaseBean>modelCallback());
        awaitResult();

        assertEquals(3, result.failureId);
        assertEquals("<html>gateway</html>", result.errorMsg);
    }

    @Test
    public void getWithStringClassHandsBackTheTextAndSendsParams() throws Exception {
        api.answer("/dt/unread", "{\"statusCode\":200}");
        // With String.class as the target type the body is handed back as text, and addParams on a
        // GET becomes the query string page=2.
        OkHttpUtils.get().url(api.url() + "dt/unread").addParams("page", "2").setClass(String.class).id(4)
                .build().execute(this.<String>modelCallback());
        awaitResult();

        assertEquals("{\"statusCode\":200}", result.response);
        ApiStandIn.Recorded sent = api.requests("/dt/unread").get(0);
        assertEquals("GET", sent.method);
        assertEquals("page=2", sent.query);
    }

    @Test
    public void unreachableServerGivesOnErrorWithEmptyMessage() throws Exception {
        String url = api.url();
        // Closing api before sending makes url unreachable; the connection failure must reach
        // onError with an empty, not null, message.
        api.close();
        OkHttpUtils.postString().setClass(BaseBean.class).id(5).url(url + "api/x").content("{}")
                .build().execute(this.<BaseBean>modelCallback());
        awaitResult();

        assertEquals(5, result.failureId);
        assertEquals("", result.errorMsg);
    }

    @Test
    public void urlWithoutSchemeGivesOnErrorInsteadOfThrowing() throws Exception {
        // e.g. PushHeaderModel.BASE_URL still "" makes the url "ads"
        OkHttpUtils.postString().setClass(BaseBean.class).id(6).url("ads").content("{}")
                .build().execute(this.<BaseBean>modelCallback());
        awaitResult();

        // Only the failure id is checked: an address without a scheme must be reported through
        // onError instead of throwing from execute.
        assertEquals(6, result.failureId);
    }
}
