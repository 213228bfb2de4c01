/*
 * Main browser screen that hosts an AgentWebFragment started on Google and drives it from bottom
 * back, forward, home and downloads buttons, with a navigation drawer holding a share item. Each
 * resume counts toward a rate prompt shown every fourth time until the user rates. An interstitial
 * ad is loaded in onCreate for the exit flow, and adAction records why the ad was shown so
 * onAdClosed can open ExitActivity and finish. Back presses are handled in order by the drawer,
 * the web history, the home view and finally an exit confirmation dialog.
 */
package videodownloader.free.downloader.com.downloaderone.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import videodownloader.free.downloader.com.downloaderone.Fragment.AgentWebFragment;
import videodownloader.free.downloader.com.downloaderone.R;
import videodownloader.free.downloader.com.downloaderone.down.DownloadAllActivity;
import videodownloader.free.downloader.com.downloaderone.model.AppConfig;
import videodownloader.free.downloader.com.downloaderone.ui.CustomDialogHelper;
import videodownloader.free.downloader.com.downloaderone.utils.CheckPermission;
import videodownloader.free.downloader.com.downloaderone.utils.SharePrefrenceHelper;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, EasyPermissions.PermissionCallbacks
{
   
    private FragmentManager mFragmentManager;
    private AgentWebFragment mAgentWebFragment;
    /**
     * Time of the last first back press, used by exitApp's double-press check; it starts at 0.
     */
    private long mExitTime;


    private InterstitialAd interstitial;//插屏广告
    /**
     * Starts at 0 and stays at AD_ACTION_EXIT once showExitAd has run.
     */
    private int adAction;// 1是退出
    public static final int AD_ACTION_EXIT = 1;
    public TextView searchTextView;
    public EditText searchEdit;
    public ImageView clearBtn;
    private View homeBtn;
    private View backBtn;
    private View forwardBtn;
    private View fileBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The ad starts loading first so it has time to be ready when the user exits, and
        // interstitial is set before the exit dialog can read it.
        loadAdmob();
        initNavigationView();
        // Must be set before showWebFragment, which begins its transaction on it.
        mFragmentManager = getSupportFragmentManager();
        initView();
        showWebFragment();
        // Asks for write permission with request code 1; the answer comes back through
        // onRequestPermissionsResult.
        CheckPermission.checkWritePermission(this, 1);
        initBmob();
    }

    private void initBmob()
    {
        
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
        rate();
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    private void rate()
    {

        // Once RATED is stored as true, the counter stops and the dialog never shows again.
        if (!SharePrefrenceHelper.getSharedPrefBoolean(this, SharePrefrenceHelper.RATED, false))
        {

            // The count persists in shared preferences across launches. Resumes 1 to 3 do nothing,
            // the 4th shows the dialog, then the 8th, the 12th and so on until the user rates.
            int count = SharePrefrenceHelper.getSharedPrefInt(this, SharePrefrenceHelper.RATE_ONRESUME_COUNT, 0);
            count++;
            SharePrefrenceHelper.putSharedPrefInt(this, SharePrefrenceHelper.RATE_ONRESUME_COUNT, count);

            if (count % 4 == 0)
            {
                showRateDialog();
            }
            
        }
    }

    private void showRateDialog()
    {
        final AlertDialog dialog = CustomDialogHelper.getRateContentDialog(MainActivity.this, getString(R.string.rate_for_us));
        dialog.show();
        // The listener is attached after show() because AlertDialog creates its buttons only when
        // it is shown. This listener replaces the button's default one, so dismiss has to be
        // called here.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                // If no store app can handle the market link, nothing opens, but the user is still
                // marked as rated below.
                if (intent.resolveActivity(getPackageManager()) != null)
                {
                    startActivity(intent);
                }
                SharePrefrenceHelper.putSharedPrefBoolean(MainActivity.this, SharePrefrenceHelper.RATED, true);
                dialog.dismiss();

            }
        });
    }

    private void initView()
    {
        backBtn = findViewById(R.id.layout_back);
        forwardBtn = findViewById(R.id.layout_go);
        homeBtn = findViewById(R.id.layout_home);
        fileBtn = findViewById(R.id.layout_file);
        backBtn.setOnClickListener(this);
        forwardBtn.setOnClickListener(this);
        homeBtn.setOnClickListener(this);
        fileBtn.setOnClickListener(this);
    }

    /**
     * The fragment is added to container_framelayout with its class name as tag, and the start URL
     * is written under URL_KEY into the bundle passed to getInstance.
     */
    private void showWebFragment()
    {
        FragmentTransaction fmTransaction = mFragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        mAgentWebFragment= AgentWebFragment.getInstance(bundle);
        fmTransaction.add(R.id.container_framelayout, mAgentWebFragment, AgentWebFragment.class.getName());
        bundle.putString(AgentWebFragment.URL_KEY, "https://www.google.com");
        fmTransaction.commit();
    }

    @Override
    public void onClick(View v)
    {
        // Only the four bottom views use this listener, so the default branch serves layout_file
        // and opens DownloadAllActivity.
        switch (v.getId())
        {
            case R.id.layout_back:
                mAgentWebFragment.back();
                break;
            case R.id.layout_go:
                mAgentWebFragment.forward();
                break;
            case R.id.layout_home:
                mAgentWebFragment.showHomeView();
                break;
                
            default:
                Intent intent=new Intent(this,DownloadAllActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // Each press is taken by the first matching step: close an open drawer, go back in web
        // history, restore a hidden home view, or else ask to exit.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
        }

        else if (mAgentWebFragment.canGoBack())
        {
            mAgentWebFragment.back();
        } else if (mAgentWebFragment.homeLayout.getVisibility() == View.GONE) {
            mAgentWebFragment.showHomeView();
            }
         else
        {
            exitAppWithAd();
        }
    }

    /**
     * Returns true only for a second press within 1500 ms of the one that showed the toast. For
     * example, presses at 0 and 1000 ms return false then true, while a second press at 2000 ms
     * shows the toast again and resets the time.
     */
    private boolean exitApp()
    {
        if (System.currentTimeMillis() - mExitTime > (1500))
        {
            Toast.makeText(this, getString(R.string.again_exit), Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        }
        else
        {
            return true;

        }
        return false;
    }
    private void exitAppWithAd() {
        CustomDialogHelper.getTextHintDialog(this, getString(R.string.exit_title), getString(R.string.exit_msg), getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With a loaded ad, ExitActivity opens when the ad closes; otherwise
                // System.exit(0) ends the process at once without ExitActivity.
                if(interstitial.isLoaded()){
                    showExitAd();
                }else {
                    System.exit(0);
                }
            }
        }).show();
        }




    private void initNavigationView()
    {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer icon to the drawer, and syncState sets the icon to
        // match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // The settings item is consumed with no action.
        if (id == R.id.action_settings)
        {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {

        // Only the share item acts; every item closes the drawer and is reported as handled.
        if (item.getItemId() == R.id.nav_share)
        {
            share(this, "https://play.google.com/store/apps/details?id=" + getPackageName());
        }
        
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms)
    {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms)
    {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into a call to onPermissionsGranted or
        // onPermissionsDenied on this activity, and both of those do nothing.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    /**
     * Records an analytics event, then sends the text with ACTION_SEND as text/plain. The catch
     * repeats the same startActivity call, so a second exception goes to the caller.
     */
    public void share(Context context, String content)
    {
        MobclickAgent.onEvent(this,"shareapp");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setType("text/plain");
        try
        {
            context.startActivity(intent);
        }
        catch (Exception e)
        {
            context.startActivity(intent);
        }

    }

    private void showExitAd() {
        if (interstitial.isLoaded()) {
            // adAction is set before show so onAdClosed knows to leave the app, and a new ad is
            // requested right after show.
            adAction = AD_ACTION_EXIT;
            interstitial.show();
            refreshInterstitial();
        }
    }


    private void loadAdmob() {

        try {
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(AppConfig.getMeAdmobChaAppExit());
            interstitial.setAdListener(new AdListener()
            {
                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLoaded()
                {
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened()
                {
                    super.onAdOpened();

                }




                @Override
                public void onAdClosed()
                {
                    super.onAdClosed();

                    // Any other close leaves the activity as it is.
                    if (adAction == AD_ACTION_EXIT) {
                        startActivity(new Intent(MainActivity.this, ExitActivity.class));
                        finish();
                    } 
                }

                @Override
                public void onAdLeftApplication()
                {
                    super.onAdLeftApplication();
                    
                }
            });
        }
        catch (Throwable e)
        {

        }
        finally
        {
            // Placed in finally so a load is requested even if the listener setup threw.
            refreshInterstitial();
        }
    }


    private void refreshInterstitial()
    {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        
        interstitial.loadAd(adRequest);

    }
    
    
}
