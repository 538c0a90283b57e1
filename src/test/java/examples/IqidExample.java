package examples;

import android.content.Context;

import idservice.IdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velreren.video.v2.net.NetworkProcessor;
import org.velreren.video.v2.net.impl.OkHttpFetcher;
import org.velreren.video.v2.util.PrefUtil;

/**
 * A caller of the device-id library: the id service stand-in on 127.0.0.1, an OkHttp client that
 * sends the library's fixed service address there, and two fetches. Run with the README's start
 * command.
 */
@RunWith(RobolectricTestRunner.class)
public class IqidExample {
    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IdService service = new IdService(6);
        NetworkProcessor.getInstance().setNetworkFetcher(new OkHttpFetcher(service.client()));
        for (int i = 1; i <= 2; i++) {
            // Off the main looper the fetch runs on this thread, so it is done when join returns.
            Thread fetch = new Thread(() -> NetworkProcessor.getInstance().fetchIqid(context));
            fetch.start();
            fetch.join();
            System.out.println("fetch " + i + ": iqid " + PrefUtil.getCloudIQID(context)
                    + ", interval " + PrefUtil.getFetchTimeInterval(context) + " h, fetched at "
                    + PrefUtil.getLastFetchTime(context) + ", requests served " + service.requests);
        }
        service.stop();
    }
}
