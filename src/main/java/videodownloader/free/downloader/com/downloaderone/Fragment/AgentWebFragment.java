/*
 * A browser screen that shows either a home panel (search box and site shortcuts) or an embedded
 * AgentWeb page, and sends the current page on for download parsing. Typed text goes through
 * handleUrlinText, which makes it a URL or a search URL, and then to openUrl, which builds the
 * AgentWeb on first use and switches to the web panel. The WebViewClient copies each new page's
 * URL into the search box and sets the download icon. Two interstitial ads sit in front of the
 * download and add-task actions: when an ad is ready it is shown first, and its close callback
 * runs the action and loads the next ad. Lifecycle and key events are passed to AgentWeb only once
 * it exists.
 */
package videodownloader.free.downloader.com.downloaderone.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.PermissionInterceptor;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import videodownloader.free.downloader.com.downloaderone.DownloadApp;
import videodownloader.free.downloader.com.downloaderone.R;
import videodownloader.free.downloader.com.downloaderone.activity.DownAddActivity;
import videodownloader.free.downloader.com.downloaderone.activity.TipsActivity;
import videodownloader.free.downloader.com.downloaderone.common.FragmentKeyDown;
import videodownloader.free.downloader.com.downloaderone.common.UIController;
import videodownloader.free.downloader.com.downloaderone.down.ParseUrlActivity;
import videodownloader.free.downloader.com.downloaderone.model.AppConfig;
import videodownloader.free.downloader.com.downloaderone.ui.CustomDialogHelper;
import videodownloader.free.downloader.com.downloaderone.utils.HttpUrlUtils;
import videodownloader.free.downloader.com.downloaderone.utils.SearchUtils;
import videodownloader.free.downloader.com.downloaderone.utils.ToastUtil;

public class AgentWebFragment extends Fragment implements FragmentKeyDown {
    protected AgentWeb mAgentWeb;
    public final static String URL_KEY = "url_key";
    public final static String TAG = "AgentWebFragment";
    @Bind(R.id.webview_frame)
    FrameLayout webFrame;
    @Bind(R.id.web_layout)
    RelativeLayout webLayout;
    public EditText searchEdit;
    public ImageView clearBtn;
    public TextView searchTextView;
    @Bind(R.id.imageview_download)
    ImageView downImageView;

    @Bind(R.id.text_demo)
    TextView demoTextView;

    /**
     * Counts add-button presses. An ad is tried on presses 0, 3, 6 and so on.
     */
    int addClickCount = 0;
    public RelativeLayout homeLayout;

    /**
     * The order must match the indexes used in logoClick: 0 google, 1 instagram, 2 facebook, 3
     * yahoo, 4 twitter.
     */
    public String[] logos = new String[]{"https://www.google.com", "https://www.instagram.com", "https://m.facebook.com",
            "https://www.yahoo.com", "https://mobile.twitter.com"};


    private InterstitialAd interstitial;
    private InterstitialAd interstitialAddTask;

    public AgentWebFragment() {

    }

    public static AgentWebFragment getInstance(Bundle bundle) {
        AgentWebFragment agentWebFragment = new AgentWebFragment();
        if (bundle != null)
            agentWebFragment.setArguments(bundle);
        return agentWebFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_agentweb, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initView, which uses demoTextView. initListener must come
        // before initView too, because initView attaches mOnclickListener; in the other order both
        // buttons would get a null listener.
        ButterKnife.bind(this, view);
        initListener();
        initView(view);
        startAdmobAd();
        loadAdmobChaAddTask();
    }

    private void initAgentWeb(String url) {
        // Built only once, from openUrl. It attaches to webFrame with match-parent size, blocks
        // opening other apps (DISALLOW), and loads url right away through go.
        mAgentWeb = AgentWeb.with(this)//
                .setAgentWebParent(webFrame, -1, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(-1, 3)//
                .setWebViewClient(mWebViewClient)//
                .setWebChromeClient(mWebChromeClient) //
                .setPermissionInterceptor(mPermissionInterceptor) ///
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //
                .setAgentWebUIController(new UIController(getActivity()))
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)//
                .interceptUnkownUrl() //
                .createAgentWeb() //
                .ready()//
                .go(url);

        // Web contents debugging only in a debuggable build.
        if ((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            AgentWebConfig.debug();
        }
        // Turns off the overscroll edge effect on the page.
        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);

    }


    public View.OnClickListener mOnclickListener;


    /**
     * Returns true for every URL, permission set and action.
     */
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {

        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            return true;
        }
    };

    protected void initListener() {
        mOnclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both the clear and search buttons, and it branches on the
                // view id.
                int id = v.getId();
                switch (id) {
                    case R.id.button_clear:
                        searchEdit.setText("");
                        break;
                    case R.id.textview_search:
                        if (searchEdit.getText() != null) {
                            String searchUrl = searchEdit.getText().toString();
                            // The typed text is turned into a URL or a search URL before it loads,
                            // then the keyboard is closed.
                            handleUrlinText(searchUrl);
                            closeKeyBoard();
                        }

                        break;


                }
            }
        };


    }

    /**
     * Uses the application context to get the input service, and the search box's window token to
     * pick which window's keyboard to hide.
     */
    public void closeKeyBoard() {
        // 隐藏软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) DownloadApp.mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    private void handleUrlinText(String searchUrl) {
        String url = searchUrl;
        if (!TextUtils.isEmpty(searchUrl)) {
            if (HttpUrlUtils.isUrl(searchUrl)) {
                if (!searchUrl.contains("://")) {
                    url = "http://" + searchUrl;
                }

            } else {
                url = SearchUtils.buildSearchUrl(searchUrl);
            }

        }
        openUrl(url);
    }

    protected void initView(View view) {
        // The demo link is shown only after the current time passes AppConfig.FFS.
        if (System.currentTimeMillis() > AppConfig.FFS) {
            demoTextView.setVisibility(View.VISIBLE);
        }

        // These views are found by hand here, not by the binder, so they are set only after
        // onViewCreated runs.
        homeLayout = view.findViewById(R.id.layout_home);
        searchEdit = view.findViewById(R.id.edittext_search);
        searchTextView = view.findViewById(R.id.textview_search);
        clearBtn = view.findViewById(R.id.button_clear);

        searchTextView.setOnClickListener(mOnclickListener);
        clearBtn.setOnClickListener(mOnclickListener);
        initSearchEdit();

        view.findViewById(R.id.text_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), TipsActivity.class));
            }
        });

    }

    @OnClick({R.id.layout_google,
            R.id.layout_inst,
            R.id.layout_facebook,
            R.id.layout_yahoo,
            R.id.layout_twitter,
            R.id.text_demo
    })
    public void logoClick(View view) {
        int viewId = view.getId();
        // Default used if the view id matches no case below.
        String logoUrl = "https://www.google.com";
        switch (viewId) {
            case R.id.layout_google:
                logoUrl = logos[0];
                break;
            case R.id.layout_inst:
                logoUrl = logos[1];
                break;
            case R.id.layout_facebook:
                logoUrl = logos[2];
                break;
            case R.id.layout_yahoo:
                logoUrl = logos[3];
                break;
            case R.id.layout_twitter:
                logoUrl = logos[4];
                break;
            case R.id.text_demo:
                // The demo link opens one fixed post.
                logoUrl = "https://www.instagram.com/p/BqjUJKhBAZE/?utm_source=ig_share_sheet&igshid=5vk01ujg5d2t";
                break;
        }
        openUrl(logoUrl);

    }

    @OnClick(R.id.button_add)
    public void addDownload(View view) {
        // On press 0, if the ad is loaded, the ad shows and DownAddActivity opens later from
        // onAdClosed. Presses 1 and 2 open it directly. The count goes up either way, so if the ad
        // is not ready at press 0, the next chance is press 3.
        if (addClickCount % 3 == 0 && interstitialAddTask.isLoaded()) {
            interstitialAddTask.show();
        } else {
            startActivity(new Intent(getActivity(), DownAddActivity.class));
        }
        addClickCount++;
    }

    @OnClick(R.id.imageview_download)
    public void downloadClick(View v) {
        // The analytics event is logged for every tap, before the ad check.
        MobclickAgent.onEvent(getActivity(),"downloadbtn_click");

        // When the ad is ready, the download check waits for onAdClosed. Otherwise it runs right
        // away.
        if (interstitial.isLoaded()) {
            displayInterstitial();
        } else {
            handDownClick();
        }


    }

    private void handDownClick() {
        String url = getCurrentUrl();
        // Unsupported pages get a hint dialog. A supported, non-empty URL is sent to
        // ParseUrlActivity under the "website" extra. An empty URL that passes canDownload does
        // nothing.
        if (!HttpUrlUtils.canDownload(url)) {
            CustomDialogHelper.getTextHintDialog(getContext(), getString(R.string.title_not_support_download), getString(R.string.desc_not_support_download), getString(R.string.sure), null).show();
        } else if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(getActivity(), ParseUrlActivity.class);
            intent.putExtra("website", url);
            startActivity(intent);
        }
    }

    private void initSearchEdit() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Spaces are removed before checking, so "   " counts as empty and hides the clear
                // button.
                if (String.valueOf(editable.toString()).replace(" ", "").length() > 0) {
                    clearBtn.setVisibility(View.VISIBLE);
                } else {
                    clearBtn.setVisibility(View.GONE);
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Go action loads the text the same way the search button does, but
                // it does not close the keyboard. Returning false keeps the default editor
                // handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    handleUrlinText(searchEdit.getText().toString());
                }
                return false;
            }
        });
    }


    @Override
    public void onResume() {
        // The browser is created lazily, so these forwards are skipped until the first page opens.
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }


    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {

        // Returning false before the browser exists lets the host handle the key.
        if (mAgentWeb == null)
            return false;
        return mAgentWeb.handleKeyEvent(keyCode, event);
    }

    protected WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            Log.i(TAG, "onProgressChanged:" + newProgress + "  view:" + view);

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }
    };

    protected WebViewClient mWebViewClient = new WebViewClient() {


        // Maps each page URL to its start time in milliseconds. It is filled in onPageStarted and
        // read in onPageFinished.
        private HashMap<String, Long> timer = new HashMap<>();

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {


            // The Uri is turned into a string and passed to the string overload, so both API paths
            // follow one rule.
            return shouldOverrideUrlLoading(view, request.getUrl() + "");
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);


        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("intent://")) {
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            timer.put(url, System.currentTimeMillis());
            // Keeps the address box in step with the page being loaded.
            searchEdit.setText(url);
            // The download button is hidden on YouTube video pages. Elsewhere the icon is coloured
            // or grey depending on HttpUrlUtils.canDownload.
            if (HttpUrlUtils.isYoutubeVideoUrl(url)) {
                downImageView.setVisibility(View.GONE);
            } else {
                downImageView.setVisibility(View.VISIBLE);
                if (HttpUrlUtils.canDownload(url)) {
                    downImageView.setImageResource(R.mipmap.icon_down);
                } else {
                    downImageView.setImageResource(R.mipmap.icon_down_gray);
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Logs the load time only when a start time was recorded for this exact URL. For
            // example, a start at 1000 and a finish at 1450 logs 450 ms.
            if (timer.get(url) != null) {
                long overTime = System.currentTimeMillis();
                Long startTime = timer.get(url);
                Log.i(TAG, "  page mUrl:" + url + "  used time:" + (overTime - startTime));
            }

        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    };


    @Override
    public void onDestroyView() {
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();

    }

    public boolean canGoBack() {
        if (mAgentWeb == null)
            return false;

        // showHomeView loads about:blank, so that page counts as having nothing to go back to.
        if ("about:blank".equals(mAgentWeb.getWebCreator().getWebView().getUrl())) {
            return false;
        }
        return mAgentWeb.getWebCreator().getWebView().canGoBack();
    }

    public void back() {
        if (mAgentWeb == null)
            return;
        // When there is no history, back shows the home panel instead of leaving the page.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.back();
        } else
            showHomeView();
    }

    public void forward() {
        if (mAgentWeb == null)
            return;
        // Shows the web panel again if a page URL exists, even when there is no forward history.
        if (!TextUtils.isEmpty(mAgentWeb.getWebCreator().getWebView().getUrl())) {
            showSearchView();
        }
        if (mAgentWeb.getWebCreator().getWebView().canGoForward()) {
            mAgentWeb.getWebCreator().getWebView().goForward();
        }
    }


    public void showSearchView() {
        webLayout.setVisibility(View.VISIBLE);
        homeLayout.setVisibility(View.GONE);
    }

    public void showHomeView() {
        try {
            // If no page has been opened yet, mAgentWeb is null and the exception is swallowed
            // after the panels switch. Loading about:blank makes canGoBack report false.
            searchEdit.setText(getString(R.string.search_hint));
            webLayout.setVisibility(View.GONE);
            homeLayout.setVisibility(View.VISIBLE);
            mAgentWeb.getWebCreator().getWebView().loadUrl("about:blank");
        } catch (Throwable t) {

        }

    }

    public void openUrl(String url) {
        // The browser is built on the first call, then url is loaded through the URL loader on
        // every call.
        if (mAgentWeb == null) {
            initAgentWeb(url);
        }
        mAgentWeb.getUrlLoader().loadUrl(url);
        showSearchView();

    }


    /**
     * openUrl must have run first, since mAgentWeb is created there. In the shown code, only
     * handDownClick calls this.
     */
    public String getCurrentUrl() {


        return mAgentWeb.getWebCreator().getWebView().getUrl();
    }

    private void startAdmobAd() {
        try {
            interstitial = new InterstitialAd(getContext());
            interstitial.setAdUnitId(AppConfig.getAdmobChaId());
            // Only onAdClosed does any work. The other callbacks just pass through to the
            // superclass.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    // The download check the ad stood in front of runs now, then the next ad is
                    // requested so it is ready for the next tap.
                    handDownClick();
                    requestNewInterstitial();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }
            });
        }catch (Throwable t){

        }
        // The first load request sits outside the try, so it runs after the listener setup.
        requestNewInterstitial();

    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitial.loadAd(adRequest);
    }

    /**
     * 展示广告
     */
    public void displayInterstitial() {
        // The loading toast appears even if the ad turns out not to be ready.
        ToastUtil.showToast(getContext(),R.string.loading);
        // Show the ad only if it has been loaded.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    private void toCleanWebCache() {

        if (mAgentWeb != null) {
            mAgentWeb.clearWebCache();
            // Toasts only when a browser exists to clear.
            Toast.makeText(getActivity(), "已清理缓存", Toast.LENGTH_SHORT).show();

        }

    }


    private void loadAdmobChaAddTask() {
        try {
            // Uses its own ad unit from AppConfig.getMeAdmobChaTip, separate from the download ad.
            interstitialAddTask = new InterstitialAd(getActivity());
            interstitialAddTask.setAdUnitId(AppConfig.getMeAdmobChaTip());
            interstitialAddTask.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // After the ad closes, the add-task screen opens and the ad reloads, ready for
                    // the next third press.
                    startActivity(new Intent(getActivity(), DownAddActivity.class));
                    refreshInterstitial(interstitialAddTask);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }
            });
        } catch (Throwable t) {

        } finally {
            // The finally block makes sure the first load is requested even if setting up the
            // listener throws.
            refreshInterstitial(interstitialAddTask);
        }
    }

    /**
     * Loads a fresh default ad request into the given interstitial. Used for both the initial load
     * and reloads after close.
     */
    private void refreshInterstitial(InterstitialAd interstitialAd) {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }


}
