/*
 * Sends a GET built with FastHttpClient to an ApiStandIn. It checks that a value containing & and
 * = is percent-encoded, so it arrives as one keyword parameter, while the commas in the location
 * value are left as they are.
 */
package cn.renrevan.commons.http;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GetBuilderTest {

    @Test
    public void aValueWithAnAmpersandArrivesAsOneParameter() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            api.answer("/search", "{}");
            FastHttpClient.get().url(api.url().replaceAll("/$", "")).addPath("/search")
                    .addParams("keyword", "A&B=C").addParams("location", "116.4,39.9").build().execute();
            String query = api.requests("/search").get(0).query;
            assertTrue(query, query.contains("keyword=A%26B%3DC") && query.contains("location=116.4,39.9"));
        }
    }
}
