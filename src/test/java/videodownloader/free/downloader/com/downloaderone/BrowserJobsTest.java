/*
 * Robolectric tests drive MainActivity and its AgentWebFragment through the launch handover,
 * shortcuts, address bar, download icon, rate prompt, drawer, help links, storage permission and
 * Back order. Each test calls start for a fresh activity and fragment, then acts through helpers
 * that click a view and idle the main looper, so posted work runs before the asserts. Started
 * activities are read from Robolectric's record of intents, and dialogs from ShadowDialog's latest
 * one, so each check sees only the newest.
 */
package videodownloader.free.downloader.com.downloaderone;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lzy.okserver.OkDownload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import videodownloader.free.downloader.com.downloaderone.Fragment.AgentWebFragment;
import videodownloader.free.downloader.com.downloaderone.activity.*;
import videodownloader.free.downloader.com.downloaderone.down.ParseUrlActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserJobsTest {
    /**
     * Set by start; JUnit makes a new instance for each test, so no test sees another test's
     * activity.
     */
    private ActivityController<MainActivity> c;
    private MainActivity a;
    private AgentWebFragment f;

    private void start() {
        c = Robolectric.buildActivity(MainActivity.class).setup();
        a = c.get();
        Await.idle();
        // Idling first runs the work posted during setup, then the fragment is looked up by its
        // class name used as the tag.
        f = (AgentWebFragment) a.getFragmentManager().findFragmentByTag(AgentWebFragment.class.getName());
    }

    /**
     * Ids are looked up in the fragment's view only; views owned by the activity need
     * a.findViewById.
     */
    private View v(int id) { return f.getView().findViewById(id); }

    private void click(View view) { view.performClick(); Await.idle(); }

    private void click(int id) { click(v(id)); }

    /**
     * Types into the search box and presses the search text, the same path a user takes.
     */
    private void search(String text) { ((EditText) v(R.id.edittext_search)).setText(text); click(R.id.textview_search); }

    /**
     * layout_home names both the grid and a button in the web bar; searching from layout_back's
     * parent finds the bar's one.
     */
    private View bar(int id) { return ((View) a.findViewById(R.id.layout_back).getParent()).findViewById(id); }

    /**
     * Both visibilities must agree: the grid is shown and the web layout is gone.
     */
    private boolean home() {
        return v(R.id.layout_home).getVisibility() == View.VISIBLE && v(R.id.web_layout).getVisibility() == View.GONE;
    }

    /**
     * This consumes the next queued intent and throws NullPointerException when nothing was
     * started, so a missing launch fails right here.
     */
    private String started() { return shadowOf(a).getNextStartedActivity().getComponent().getClassName(); }

    /**
     * Returns null when no dialog has been shown yet, which rate relies on to assert that no
     * prompt has appeared.
     */
    private Dialog dlg() { return ShadowDialog.getLatestDialog(); }

    private void assertDialog(int title) {
        assertTrue(dlg().isShowing());
        // The cast expects an android.app.AlertDialog; another dialog type fails with
        // ClassCastException.
        assertEquals(a.getString(title), shadowOf((AlertDialog) dlg()).getTitle().toString());
    }

    private DrawerLayout drawer() { return (DrawerLayout) a.findViewById(R.id.drawer_layout); }

    // The splash hands over to MainActivity once the ad fails, and only once; downloads go to /0Down.
    @Test
    public void launch() throws Exception {
        // setup drives the splash through create, start and resume, and the idle runs what it
        // posted.
        Activity s = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Await.idle();
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(s.isFinishing());
        // an ad failure reported after the home screen opened starts nothing more
        Field ad = LoadingActivity.class.getDeclaredField("interstitial"), listener = InterstitialAd.class.getDeclaredField("listener");
        ad.setAccessible(true);
        listener.setAccessible(true);
        ((AdListener) listener.get(ad.get(s))).onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        // The first intent was consumed above, so null here means no second start.
        assertNull(shadowOf(s).getNextStartedActivity());
        assertTrue(OkDownload.getInstance().getFolder().endsWith("/0Down"));
    }

    // Shortcuts, addresses and search words open in the web view.
    @Test
    public void browse() {
        start();
        assertTrue(home());
        click(R.id.layout_inst);
        assertEquals(View.VISIBLE, v(R.id.web_layout).getVisibility());
        assertEquals(View.GONE, v(R.id.layout_home).getVisibility());
        assertEquals("https://www.instagram.com", f.getCurrentUrl());
        search("example.com");
        assertEquals("http://example.com", f.getCurrentUrl());
        search("cat videos");
        // Spaces in the words become "+", as URLEncoder encodes them.
        assertEquals("https://www.google.com/search?q=cat+videos", f.getCurrentUrl());
    }

    // The bar's Home returns to the grid; Back there asks to exit.
    @Test
    public void navigate() {
        start();
        click(R.id.layout_inst);
        click(bar(R.id.layout_home));
        assertTrue(home());
        // Back on the grid shows the exit dialog, which is checked by its title.
        a.onBackPressed();
        assertDialog(R.string.exit_title);
    }

    // The download icon refuses unsupported pages and sends supported ones to the parser.
    @Test
    public void downloadIcon() {
        start();
        // The Google page contains none of the supported sites, so the icon shows the refusal
        // dialog instead of starting the parser.
        click(R.id.layout_google);
        click(R.id.imageview_download);
        assertDialog(R.string.title_not_support_download);
        click(bar(R.id.layout_home));
        click(R.id.layout_inst);
        click(R.id.imageview_download);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ParseUrlActivity.class.getName(), i.getComponent().getClassName());
        // The page address travels in the "website" extra.
        assertEquals("https://www.instagram.com", i.getStringExtra("website"));
    }

    // Every 4th resume prompts for a rating until the user rates.
    @Test
    public void rate() {
        start();
        // With the resume done by start, three pause/resume rounds reach the 4th resume; before
        // each round no dialog exists yet.
        for (int i = 2; i <= 4; i++) {
            assertNull(dlg());
            c.pause().resume();
        }
        AlertDialog d = (AlertDialog) dlg();
        assertTrue(d.isShowing());
        assertEquals(a.getString(R.string.rate_for_us), shadowOf(d).getMessage().toString());
        // Pressing rate closes the prompt and stores rated=true in the "data" preferences.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(d.isShowing());
        assertTrue(a.getSharedPreferences("data", 0).getBoolean("rated", false));
        // These rounds pass the 8th resume, another multiple of 4; since the latest dialog is
        // still d, no new prompt was shown.
        for (int i = 5; i <= 8; i++) c.pause().resume();
        assertSame(d, dlg());
    }

    // The toolbar button opens the drawer; its Share row shares the store link and closes it.
    @Test
    public void share() {
        start();
        Toolbar t = (Toolbar) a.findViewById(R.id.toolbar);
        assertNotNull(t.getNavigationIcon());
        // The navigation button is reached as the toolbar's ImageButton child.
        for (int i = 0; i < t.getChildCount(); i++) if (t.getChildAt(i) instanceof ImageButton) click(t.getChildAt(i));
        assertTrue(drawer().isDrawerOpen(GravityCompat.START));
        ViewGroup nav = (ViewGroup) a.findViewById(R.id.nav_view);
        // Rows are matched by their "Share" text; each child of nav_view is cast to TextView.
        for (int i = 0; i < nav.getChildCount(); i++)
            if ("Share".contentEquals(((TextView) nav.getChildAt(i)).getText())) click(nav.getChildAt(i));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, i.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + a.getPackageName(), i.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(drawer().isDrawerOpen(GravityCompat.START));
    }

    // The help link opens the tips, the + opens the add-download screen.
    @Test
    public void help() {
        start();
        click(R.id.text_help);
        // started() takes intents in order, so the help intent is consumed before the + click.
        assertEquals(TipsActivity.class.getName(), started());
        click(R.id.button_add);
        assertEquals(DownAddActivity.class.getName(), started());
    }

    // Storage access is requested only when missing; EasyPermissions routes granted and denied results.
    @Test
    public void permission() {
        start();
        String w = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // start itself requested storage access, since the permission was not yet granted.
        assertEquals(w, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(w);
        // Once the permission is granted, a fresh MainActivity requests nothing.
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getLastRequestedPermission());
        final String[] got = new String[2];
        // Result 0 means granted and -1 denied, so "a" goes to onPermissionsGranted and "b" to
        // onPermissionsDenied, both with code 1.
        EasyPermissions.onRequestPermissionsResult(1, new String[]{"a", "b"}, new int[]{0, -1}, new EasyPermissions.PermissionCallbacks() {
            public void onPermissionsGranted(int code, List<String> perms) { got[0] = code + "" + perms; }
            public void onPermissionsDenied(int code, List<String> perms) { got[1] = code + "" + perms; }
        });
        assertArrayEquals(new String[]{"1[a]", "1[b]"}, got);
    }

    // Back closes the drawer, then goes back in web history (Robolectric's WebView keeps none, so it is pushed), then home, then exit.
    @Test
    public void backOrder() {
        start();
        click(R.id.layout_inst);
        // Each page is pushed right after it loads, giving the history Instagram, then
        // example.com.
        history();
        search("example.com");
        history();
        drawer().openDrawer(GravityCompat.START);
        // The first Back only closes the drawer; the page stays.
        a.onBackPressed();
        assertFalse(drawer().isDrawerOpen(GravityCompat.START));
        assertEquals("http://example.com", f.getCurrentUrl());
        // The second Back goes to the previous page in the history.
        a.onBackPressed();
        assertEquals("https://www.instagram.com", f.getCurrentUrl());
        assertFalse(home());
        // With no earlier page, the third Back returns to the grid and shows no dialog.
        a.onBackPressed();
        assertTrue(home());
        assertNull(dlg());
        a.onBackPressed();
        assertDialog(R.string.exit_title);
    }

    private void history() {
        // The WebView is taken as the first child of webview_frame.
        shadowOf((WebView) ((ViewGroup) v(R.id.webview_frame)).getChildAt(0)).pushEntryToHistory(f.getCurrentUrl());
    }
}
