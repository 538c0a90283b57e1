/*
 * Checks NetworkProcessor.fetchIqid against the id service over an OkHttp client. A good answer
 * stores a 32-character id, the 6-hour interval and the fetch time, and later calls skip the
 * network until the interval has passed. A refused or empty exchange stores nothing, so the next
 * call tries again. Each test builds its own service, and the requests counter checks how many
 * calls went out.
 */
package org.velreren.video.v2.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import idservice.IdService;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velreren.video.v2.net.impl.OkHttpFetcher;
import org.velreren.video.v2.util.PrefUtil;

@RunWith(RobolectricTestRunner.class)
public class NetworkProcessorTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private IdService service;

    @Before
    public void setUp() throws Exception {
        // 6 is the interval the service hands out, and it comes back from getFetchTimeInterval as
        // 6.
        service = new IdService(6);
    }

    @After
    public void tearDown() {
        service.stop();
    }

    @Test
    public void fetchStoresIdIntervalAndTimeThenWaitsForTheInterval() throws Throwable {
        NetworkProcessor.getInstance().setNetworkFetcher(new OkHttpFetcher(service.client()));
        long before = System.currentTimeMillis();
        fetch();
        assertEquals(32, PrefUtil.getCloudIQID(context).length());
        assertEquals(6, PrefUtil.getFetchTimeInterval(context));
        assertTrue(PrefUtil.getLastFetchTime(context) >= before);

        // A second fetch straight away is skipped, so the counter stays at 1.
        fetch();
        assertEquals(1, service.requests);

        // Moving the last fetch time back by exactly six hours in milliseconds makes the stored
        // interval count as passed, so the next call goes out.
        PrefUtil.saveLastFetchTime(context, System.currentTimeMillis() - 6 * 60 * 60 * 1000L);
        fetch();
        assertEquals(2, service.requests);
    }

    @Test
    public void anotherCodeStoresNothingSoTheNextCallRetries() throws Throwable {
        // The interceptor replaces the request body with an empty POST. The processor stores
        // nothing from the service's answer, so both fetches reach the service and the id and time
        // stay at their defaults.
        OkHttpClient emptyBody = service.client().newBuilder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .post(RequestBody.create(null, new byte[0])).build()))
                .build();
        NetworkProcessor.getInstance().setNetworkFetcher(new OkHttpFetcher(emptyBody));
        fetch();
        fetch();
        assertEquals(2, service.requests);
        assertEquals("", PrefUtil.getCloudIQID(context));
        assertEquals(0L, PrefUtil.getLastFetchTime(context));

        // This keeps the service's answer but swaps its body for an empty string. The request
        // still counts as served, but the last fetch time stays 0.
        OkHttpClient emptyAnswer = service.client().newBuilder()
                .addInterceptor(chain -> chain.proceed(chain.request()).newBuilder()
                        .body(ResponseBody.create(null, "")).build())
                .build();
        NetworkProcessor.getInstance().setNetworkFetcher(new OkHttpFetcher(emptyAnswer));
        fetch();
        assertEquals(3, service.requests);
        assertEquals(0L, PrefUtil.getLastFetchTime(context));
    }

    /**
     * Off the main looper fetchIqid runs on the calling thread, so the join waits for it and what
     * it throws is thrown here.
     */
    private void fetch() throws Throwable {
        // A one-element array lets the handler's lambda hand the thread's exception back to the
        // caller.
        Throwable[] thrown = new Throwable[1];
        Thread thread = new Thread(() -> NetworkProcessor.getInstance().fetchIqid(context));
        thread.setUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        thread.start();
        thread.join();
        if (thrown[0] != null) {
            throw thrown[0];
        }
    }
}
