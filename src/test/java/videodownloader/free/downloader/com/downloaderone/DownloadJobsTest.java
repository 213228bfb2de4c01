package videodownloader.free.downloader.com.downloaderone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.*;
import android.net.Uri;
import android.view.*;
import android.widget.TextView;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.sun.net.httpserver.*;

import java.io.*;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import videodownloader.free.downloader.com.downloaderone.activity.DownAddActivity;
import videodownloader.free.downloader.com.downloaderone.down.*;
import videodownloader.free.downloader.com.downloaderone.model.VideoModel;
import videodownloader.free.downloader.com.downloaderone.utils.*;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    static final String PAGE = "https://v.example/watch?v=42&t=1";
    static final byte[] DATA = new byte[200_000];
    static { new Random(7).nextBytes(DATA); }
    final List<String> asked = new CopyOnWriteArrayList<>();
    final CountDownLatch gate = new CountDownLatch(1);
    volatile String answer;
    HttpServer s;

    @Before public void serve() throws Exception {
        s = Await.server();
        s.createContext("/parse", x -> { asked.add(URLDecoder.decode(new String(x.getRequestBody().readAllBytes(), UTF_8), "UTF-8")); send(x, answer.getBytes(UTF_8), false); });
        s.createContext("/f/", x -> send(x, DATA, false));
        s.createContext("/slow/", x -> send(x, DATA, true));
    }

    @After public void stop() { gate.countDown(); s.stop(0); }

    // Sends half, then (hold) waits for the gate before the rest.
    void send(HttpExchange x, byte[] b, boolean hold) throws IOException {
        x.sendResponseHeaders(200, b.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(b, 0, b.length / 2); o.flush();
            if (hold) gate.await(10, TimeUnit.SECONDS);
            o.write(b, b.length / 2, b.length - b.length / 2);
        } catch (InterruptedException | IOException e) { x.close(); }
    }

    static Application app() { return RuntimeEnvironment.getApplication(); }

    static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    static String row(ViewGroup rows, int i, int a, int b) { return text(rows.getChildAt(i), a) + " " + text(rows.getChildAt(i), b); }

    static <T extends Activity> T open(Class<T> c) { return Robolectric.buildActivity(c).setup().get(); }

    static void click(View v) { v.performClick(); Await.idle(); }

    static List<Progress> saved() { return com.lzy.okgo.db.DownloadManager.getInstance().getAll(); }

    ParseUrlActivity parse(String host) {
        SharePrefrenceHelper.putString(app(), SharePrefrenceHelper.DOWN_HOST, host);
        return Robolectric.buildActivity(ParseUrlActivity.class, new Intent(app(), ParseUrlActivity.class).putExtra("website", PAGE)).setup().get();
    }

    DownloadTask add(String path) {
        VideoModel m = new VideoModel();
        m.downUrl = Await.url(s, path);
        m.name = path;
        DownloadManager.getInstance().addTask(m);
        return OkDownload.getInstance().getTask(m.downUrl);
    }

    @Test public void parseListsVariantsOrShowsRetry() throws Exception {
        answer = "ok###[{name:'Cat',quality:'720p',ext:'mp4',size:2048},{name:'Cat',quality:'360p',ext:'webm',size:0}]";
        ParseUrlActivity a = parse(Await.url(s, "/parse"));
        ViewGroup rows = a.findViewById(R.id.down_recyclerview);
        Await.until(() -> rows.getChildCount() == 2);
        assertEquals("Cat", text(a.getWindow().getDecorView(), R.id.textview_name));
        assertEquals("720p mp4  2.00KB", row(rows, 0, R.id.down_quality, R.id.down_format));
        assertEquals("360p webm", row(rows, 1, R.id.down_quality, R.id.down_format));
        assertEquals("q=" + EncodeUtils.Encode(PAGE, DownloadApp.JIMI_CODE), asked.get(0));
        // empty list: retry layout; a tap asks again and, once videos come, the retry layout goes
        answer = "ok###[]";
        ParseUrlActivity r = parse(Await.url(s, "/parse"));
        View err = r.findViewById(R.id.error_layout);
        Await.until(() -> err.getVisibility() == View.VISIBLE);
        answer = "ok###[{name:'Cat',quality:'720p',ext:'mp4'}]";
        click(err);
        ViewGroup found = r.findViewById(R.id.down_recyclerview);
        Await.until(() -> found.getChildCount() == 1);
        assertEquals(3, asked.size());
        assertEquals(View.GONE, err.getVisibility());
        // host unreachable: retry layout, spinner gone
        HttpServer gone = Await.server();
        String closed = Await.url(gone, "/parse");
        gone.stop(0);
        ParseUrlActivity b = parse(closed);
        Await.until(() -> b.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, b.findViewById(R.id.imageview_loading).getVisibility());
    }

    @Test public void downloadOnMobileDataAsksFirst() throws Exception {
        String url = Await.url(s, "/f/v.mp4");
        answer = "ok###[{name:'Cat',quality:'720p',ext:'mp4',downUrl:'" + url + "'}]";
        ParseUrlActivity a = parse(Await.url(s, "/parse"));
        ViewGroup rows = a.findViewById(R.id.down_recyclerview);
        Await.until(() -> rows.getChildCount() == 1);
        click(rows.getChildAt(0).findViewById(R.id.down_click));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.title_liuliang), shadowOf(d).getTitle().toString());
        assertNull(OkDownload.getInstance().getTask(url));
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        assertNotEquals(Progress.NONE, OkDownload.getInstance().getTask(url).progress.status);
        assertEquals(View.VISIBLE, a.findViewById(R.id.imageview_red_tip).getVisibility());
    }

    @Test public void addByUrlDownloadsIntoAppFolder() throws Exception {
        DownAddActivity a = open(DownAddActivity.class);
        click(a.findViewById(R.id.button_start));
        assertEquals(0, saved().size());
        String url = Await.url(s, "/f/clip.bin");
        ((TextView) a.findViewById(R.id.edittext_url)).setText(url);
        ((TextView) a.findViewById(R.id.edittext_name)).setText("Clip");
        click(a.findViewById(R.id.button_start));
        DownloadTask t = OkDownload.getInstance().getTask(url);
        Await.until(() -> t.progress.status == Progress.FINISH);
        String folder = OkDownload.getInstance().getFolder();
        assertTrue(folder.endsWith("/0Down") && t.progress.filePath.startsWith(folder + "/"));
        assertArrayEquals(DATA, Files.readAllBytes(Paths.get(t.progress.filePath)));
        assertEquals("Clip", ((VideoModel) saved().get(0).extra1).name);
    }

    @Test public void downloadsListPausesResumesOpensAndRemoves() throws Exception {
        DownloadTask v = add("/slow/big.mp4"), p = add("/f/doc.pdf");
        Await.until(() -> v.progress.status == Progress.LOADING && p.progress.status == Progress.FINISH);
        DownloadAllActivity a = open(DownloadAllActivity.class);
        ViewGroup rows = a.findViewById(R.id.recyclerView);
        assertEquals(2, rows.getChildCount());
        assertEquals("/f/doc.pdf", text(rows.getChildAt(1), R.id.item_name));
        click(a.findViewById(R.id.pauseAll));
        assertEquals(Progress.PAUSE, v.progress.status);
        gate.countDown();
        click(a.findViewById(R.id.startAll));
        Await.until(() -> v.progress.status == Progress.FINISH);
        assertArrayEquals(DATA, Files.readAllBytes(Paths.get(v.progress.filePath)));
        click(rows.getChildAt(0));
        Dialog player = ShadowDialog.getLatestDialog();
        assertTrue(player.isShowing());
        a.onBackPressed();
        assertFalse(player.isShowing() || a.isFinishing());
        click(rows.getChildAt(1));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(Uri.fromFile(new File(p.progress.filePath)), i.getData());
        click(a.findViewById(R.id.removeAll));
        assertEquals(0, rows.getChildCount());
        assertTrue(new File(v.progress.filePath).exists() && new File(p.progress.filePath).exists());
    }

    @Test public void savedTaskIsListedAfterRestart() throws Exception {
        DownloadTask t = add("/f/old.pdf");
        Await.until(() -> t.progress.status == Progress.FINISH);
        // restart: a new DownloadApp on the same storage
        DownloadApp again = new DownloadApp();
        Method attach = Application.class.getDeclaredMethod("attach", Context.class);
        attach.setAccessible(true);
        attach.invoke(again, app().getBaseContext());
        again.onCreate();
        DownloadTask r = OkDownload.getInstance().getTask(t.progress.tag);
        assertNotSame(t, r);
        assertEquals(Progress.FINISH, r.progress.status);
        assertEquals(DATA.length, r.progress.totalSize);
        ViewGroup rows = open(DownloadAllActivity.class).findViewById(R.id.recyclerView);
        assertEquals(1, rows.getChildCount());
        assertEquals("/f/old.pdf " + app().getString(R.string.status_finish), row(rows, 0, R.id.item_name, R.id.item_status));
    }
}
