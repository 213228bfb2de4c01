package videodownloader.free.downloader.com.downloaderone;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import videodownloader.free.downloader.com.downloaderone.manager.OKHttpHelper;
import videodownloader.free.downloader.com.downloaderone.model.AppConfig;
import videodownloader.free.downloader.com.downloaderone.utils.EncodeUtils;
import videodownloader.free.downloader.com.downloaderone.utils.FileUtils;
import videodownloader.free.downloader.com.downloaderone.utils.HttpUrlUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigAndRulesTest {
    private final String configUrl = AppConfig.CONFIG_URL;
    private HttpServer server;

    @After
    public void tearDown() {
        AppConfig.CONFIG_URL = configUrl;
        if (server != null) server.stop(0);
    }

    @Test
    public void loadConfigSavesTheHostsKeysAndAFailedFetchKeepsThem() throws Exception {
        final AtomicInteger requests = new AtomicInteger();
        server = Await.server();
        server.createContext("/", exchange -> {
            boolean good = exchange.getRequestURI().getPath().equals("/config");
            byte[] body = (good ? "{\"a_id\":\"id\",\"a_kai\":\"kai\",\"a_cha\":\"cha\",\"a_cha_tip\":\"tip\","
                    + "\"a_cha_videoplay\":\"play\",\"a_cha_eixt\":\"exit\",\"a_banner\":\"banner\","
                    + "\"down_hos\":\"http://127.0.0.1:9/parse\",\"support_urls\":\"example.org, video.test\"}"
                    : "{\"a_id\":\"other\"").getBytes("UTF-8");
            exchange.sendResponseHeaders(good ? 200 : 500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            requests.incrementAndGet();
        });
        AppConfig.CONFIG_URL = Await.url(server, "/config");
        OKHttpHelper.getInstance().loadConfig();
        Await.until(() -> !AppConfig.getAdmobBannerId().isEmpty() && !HttpUrlUtils.getParseHost().equals(AppConfig.HOST));
        assertEquals("id kai cha tip play exit banner", AppConfig.getAdmobAppId() + " " + AppConfig.getAdmobKaiId() + " "
                + AppConfig.getAdmobChaId() + " " + AppConfig.getMeAdmobChaTip() + " " + AppConfig.getMeAdmobChaVideoPlay()
                + " " + AppConfig.getMeAdmobChaAppExit() + " " + AppConfig.getAdmobBannerId());
        assertEquals("http://127.0.0.1:9/parse", HttpUrlUtils.getParseHost());
        assertFalse(HttpUrlUtils.canDownload("https://example.org/v/1"));
        HttpUrlUtils.initSupportUrls();
        assertTrue(HttpUrlUtils.canDownload("https://example.org/v/1"));
        assertTrue(HttpUrlUtils.canDownload("http://video.test/x"));

        AppConfig.CONFIG_URL = Await.url(server, "/broken");
        OKHttpHelper.getInstance().loadConfig();
        Await.until(() -> requests.get() == 2);
        Thread.sleep(200);
        assertEquals("id", AppConfig.getAdmobAppId());
    }

    @Test
    public void urlRulesTellAddressesWordsYoutubeAndSupportedSites() {
        assertTrue(HttpUrlUtils.isUrl("example.com"));
        assertTrue(HttpUrlUtils.isUrl("https://m.example.com/a?b=c"));
        assertTrue(HttpUrlUtils.isUrl("localhost:8080/x"));
        assertFalse(HttpUrlUtils.isUrl("cat videos"));
        assertFalse(HttpUrlUtils.isUrl("hello"));

        assertTrue(HttpUrlUtils.isYoutubeVideoUrl("https://www.youtube.com/watch?v=abc"));
        assertTrue(HttpUrlUtils.isYoutubeVideoUrl("https://m.youtube.com/watch?feature=x&v=abc"));
        assertTrue(HttpUrlUtils.isYoutubeVideoUrl("https://youtu.be/abc"));
        assertFalse(HttpUrlUtils.isYoutubeVideoUrl("https://www.youtube.com/"));

        HttpUrlUtils.initSupportUrls();
        assertTrue(HttpUrlUtils.canDownload("https://www.instagram.com/p/x"));
        assertTrue(HttpUrlUtils.canDownload("https://mobile.twitter.com/a/status/1"));
        assertFalse(HttpUrlUtils.canDownload("https://www.google.com"));
        assertFalse(HttpUrlUtils.canDownload("https://www.youtube.com/watch?v=abc&from=instagram.com"));
        assertFalse(HttpUrlUtils.canDownload(""));
    }

    @Test
    public void encodeXorsWithTheKeyAndSizesUseTheirUnit() {
        assertEquals("ChgI", EncodeUtils.Encode("abc", "kz"));
        assertEquals("aHR0cDovL3g=", EncodeUtils.Encode("http://x", ""));

        assertEquals("512B", FileUtils.formatFileSize(512));
        assertEquals("1.50KB", FileUtils.formatFileSize(1536));
        assertEquals("3.00MB", FileUtils.formatFileSize(3L * 1024 * 1024));
        assertEquals("2.00GB", FileUtils.formatFileSize(2L * 1024 * 1024 * 1024));
    }
}
