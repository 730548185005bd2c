/*
 * Shows an online French corrector page in a WebView, trimmed down to its text editor, with native
 * actions on a bottom navigation bar. onCreateView either loads the page for the first time or
 * restores the WebView state saved in onDestroyView. PageWebViewClient hides the view while a page
 * loads, strips the page with jQuery once it finishes, and filters resource requests. The page
 * calls back through JsBridge, exposed as CallToAnAndroidFunction, to show the view or to share,
 * copy or save the editor text. Unless isProVersion is set, interstitial ads follow bar actions,
 * and a dated prompt offers the pro version.
 */
package com.galronor.mourad.frenchy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CorrectorFragment extends androidx.fragment.app.Fragment {
    private WebView webView;
    private Activity activity;
    Handler mHandler = new Handler();
    /**
     * Filled in onDestroyView from the WebView and handed to restoreState when onCreateView builds
     * a new view after the first load; it lives only as long as this fragment instance.
     */
    Bundle savedState;
    ProgressBar progressBar;
    InterstitialAd interstitialAd;
    InterstitialAd closeInterstitialAd;
    /**
     * Row id of the note the editor text was last saved to; 0 means no note yet, so the next
     * non-empty save inserts a row and the next empty save deletes nothing.
     */
    private int noteId = 0;
    /**
     * True until loadScribensPage has run once; after that onCreateView restores saved state and
     * reloadPage reloads in place instead of setting the WebView up again.
     */
    private boolean needsInitialLoad = true;
    private BottomNavigationView bottomNavigation;
    View fragmentView;
    /**
     * Parsed from the string argument "isProVersion" in onCreateView; anything other than "true"
     * (any case), including a missing value, leaves it false, which turns on ads and the purchase
     * prompt.
     */
    private boolean isProVersion = false;
    private SharedPreferences prefs = null;
    /**
     * In-memory partner of the persisted "firstrun" preference; ads appear only when both are
     * false, so the first bar action of each fragment instance never shows one.
     */
    private Boolean firstRun = true;
    /**
     * Created in onCreate, before any view exists, so it is ready when the page calls the bridge's
     * saveNote.
     */
    NoteDatabaseHelper noteDb;


    /**
     * Serves assets/js/<filename>.js as a JavaScript response so the WebView uses the bundled copy
     * instead of the network; the WebView reads and owns the stream. Returns null when the asset
     * can't be opened, and the WebView then fetches the request itself.
     */
    private WebResourceResponse loadAssetScript(String filename) {
        final AssetManager assets = activity.getAssets();
        final InputStream inputStream;
        try {
            Log.d("FrenchyApp","Loading from assets: ");
            inputStream = assets.open("js/"+filename+".js");
            Log.e("WEB-APP", "Error loading ccccccc ");
            return new WebResourceResponse("text/javascript", "UTF-8", inputStream);

        } catch (IOException e) {
            Log.e("WEB-APP", "Error loading  from assets: " + e.getMessage(), e);
        }
        return null;
    }

    /**
     * Builds the request for interstitialAd from the stored consent status: PERSONALIZED gets a
     * plain request, while any other status adds the npa=1 extra for the AdMob adapter so that
     * non-personalized ads are requested. interstitialAd must already be assigned, and any
     * exception is only logged.
     */
    private void loadAdRequest() {
        try {
            AdRequest adRequest;
            if (ConsentInformation.getInstance(getContext())
                    .getConsentStatus().toString().equals("PERSONALIZED")) {
                adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            } else {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                adRequest = builder.build();
                interstitialAd.loadAd(adRequest);
            }
        }catch (Exception e){
            Log.d("FrenchyApp","xxxxxxxx: "+ e.toString());
        }
    }

    /**
     * Informational only; the OK button just dismisses the dialog, and nothing is retried.
     */
    private void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Problème de connexion Internet");
        builder.setMessage("Veuillez-vous connecter à internet!");
        builder.setIcon(R.drawable.report_abuse);
        builder.setPositiveButton(getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog, int which) {
                    }
                }
        );
        builder.create().show();
    }

    /**
     * Reached only from the positive button of the pro dialog.
     */
    private void startPurchase() {
        Intent intent = new Intent(getContext(), BuillingActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Saves the WebView state before the view goes away, so a later onCreateView with
     * needsInitialLoad false can restore the page instead of loading it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        savedState = new Bundle();
        webView.saveState(savedState);
    }


    @Override
    public void onResume() {
        // Each resume replaces interstitialAd with a freshly requested ad.
        loadInterstitialAd();
        toggleKeyboard();
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The thread policy permits every operation on this thread, so StrictMode reports no
        // violations for work done here.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        if (getArguments() != null) {
            // Boolean.valueOf on a null or unexpected string gives false.
            isProVersion = Boolean.valueOf(getArguments().getString("isProVersion"));
        }

        fragmentView = inflater.inflate(R.layout.fragment_corrector, container, false);
        activity = getActivity();
        // The cast needs the host activity to be an AppCompatActivity with a support action bar;
        // otherwise it throws.
        androidx.appcompat.app.AppCompatActivity appCompatActivity = (androidx.appcompat.app.AppCompatActivity) activity;
        appCompatActivity.getSupportActionBar().setTitle("...écrivez ici");
        appCompatActivity.getSupportActionBar().setIcon(R.mipmap.icon_f);


        webView = (WebView) fragmentView.findViewById(R.id.webview);
        // When offline the page is neither loaded nor restored, and the WebView stays unconfigured
        // until a later view creation, or until a refresh made while online runs reloadPage.
        if (!isOnline()) {
            showNoInternetDialog();
        }else {
            if (needsInitialLoad) {
                loadScribensPage();
            } else {
                // a new WebView: it needs javascript, the client and the bridge again
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new PageWebViewClient());
                webView.addJavascriptInterface(new JsBridge(), "CallToAnAndroidFunction");
                webView.restoreState(savedState);
            }
        }

        // Ads are prepared even when offline; in pro mode loadCloseAd does nothing and
        // loadInterstitialAd creates an ad that has no unit id.
        loadCloseAd();
        loadInterstitialAd();
        initBottomNavigation();
        return fragmentView;
    }

    @Override
    public void onAttach(Context context) {
        // Checks the host contract at attach time and throws before any lifecycle work if the
        // context lacks the listener interface.
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        OnFragmentInteractionListener listener = (OnFragmentInteractionListener) context;
        activity = getActivity();
        super.onAttach(context);
    }


    private class BackgroundTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            performWork();
            return null;
        }

        public void performWork() {
        }
    }

    //this can be called by JavaScript using CallToAnAndroidFunction
    public class JsBridge {

        //must use this annotation for security if you app's target sdk is api 17 or greater
        @JavascriptInterface
        public void shareTextJS(String paramString){
            // The page passes the editor body as HTML; turning it into Spanned and then into a
            // String drops the tags, so plain text is shared. API 24 and later use the flags
            // overload, and older versions use the one-argument form.
            Spanned formattedText;
            if(android.os.Build.VERSION.SDK_INT >= 24){
                formattedText = android.text.Html.fromHtml(paramString ,Html.FROM_HTML_MODE_LEGACY);
            } else{
                formattedText = android.text.Html.fromHtml(paramString);
            }
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, formattedText.toString());
            sendIntent.setType("text/plain");
            // The chooser, titled Partager, lets the user pick the app that receives the text.
            CorrectorFragment.this.startActivity(Intent.createChooser(sendIntent, "Partager"));
        }
        @JavascriptInterface
        public void copyTextJS(String paramString2){
            Spanned formattedText;
            if(android.os.Build.VERSION.SDK_INT >= 24){
                formattedText = android.text.Html.fromHtml(paramString2 ,Html.FROM_HTML_MODE_LEGACY);
            } else{
                formattedText = android.text.Html.fromHtml(paramString2);
            }
            // Uses getActivity(), so the fragment must still be attached when the page calls back.
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("key",formattedText);
            clipboard.setPrimaryClip(clip);
        }

        @JavascriptInterface
        public void saveNote(String paramString2){
            Spanned formattedText;
            if(android.os.Build.VERSION.SDK_INT >= 24){
                formattedText = android.text.Html.fromHtml(paramString2 ,Html.FROM_HTML_MODE_LEGACY);
            } else{
                formattedText = android.text.Html.fromHtml(paramString2);
            }
            // Non-empty text updates the current note or inserts a new one, and empty text deletes
            // the current note. Example: the first save of "Bonjour" with noteId 0 inserts a row
            // and noteId becomes its id, say 3. A later save updates row 3. If row 3 was removed
            // elsewhere, updateNote returns 0 and a new row is inserted.
            if(!formattedText.toString().isEmpty()){
                //do save action
                if(noteId != 0 && noteDb.updateNote(new Note(noteId,formattedText.toString())) > 0){
                    //note exists, it is updated
                }else{
                    //note not in list, or deleted from it: insert note in list
                    noteDb.addNote(new Note(formattedText.toString()));
                    // addNote returns nothing, so the id is read back from the table as the id in
                    // the last row the query returns.
                    noteId = noteDb.getLastNoteId();
                }
            }else{
                //do delete action
                if(noteId != 0){
                    //remove that note
                    noteDb.deleteNoteById(noteId);
                    // Reset so that the next non-empty save inserts a row instead of updating the
                    // removed one.
                    noteId = 0;
                }
            }
        }

        @JavascriptInterface
        public void setVisible(){
            // The page calls this once the editor frame is ready, and it undoes the GONE set in
            // onPageStarted. Bridge calls arrive off the UI thread, so the view work is posted to
            // it.
            activity.runOnUiThread(new Runnable(){
                @Override
                public void run(){
                    webView.setVisibility(View.VISIBLE);
                    toggleKeyboard();
                    showToast("Commencer a écrire");
                }
            });
        }
    }

    public void showToast(String toast){
        Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }

        activity = getActivity();
        noteDb = new NoteDatabaseHelper(activity);

        prefs  = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    /**
     * Online means an active network exists and reports itself as both available and connected;
     * with no active network the later calls are skipped.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isAvailable() &&
                cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Clicks the page's #check button through jQuery to start the site's own correction; the page
     * must be loaded with jQuery present.
     */
    public void runCheck() {
        webView.loadUrl("javascript:$('#check').trigger('click')");
    }

    public void copyText(){
        // The view is looked up again from fragmentView so that the call targets the current
        // layout's WebView.
        webView=(WebView) fragmentView.findViewById(R.id.webview);
        // The page reads the editor iframe's body HTML and passes it to copyTextJS; the toast
        // below shows at once, without waiting for that callback.
        webView.loadUrl("javascript: window.CallToAnAndroidFunction.copyTextJS($(\"iframe#FrameTx\").contents().find(\"body\").html());");
        webView.clearFocus();
        showToast(getString(R.string.frenchy_copy_text));

    }

    /**
     * The host must be MainActivity, or the cast throws.
     */
    public void closeFragment(){
        hideKeyboard();
        ((MainActivity) getActivity()).showCardFragment();
    }

    /**
     * Must be implemented by activities that contain this fragment.
     */
    public interface OnFragmentInteractionListener {
    }

    public void hideKeyboard()
    {
        // Check if no view is focused
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token to hide from, so nothing happens.
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * Replaces interstitialAd with a new object on every call. With ads on, the ad is loaded
     * through loadAdRequest. In pro mode it gets a null unit id and is never loaded, so
     * showInterstitial finds it not loaded.
     */
    public void loadInterstitialAd() {
        if (!isProVersion) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                }

            });
            loadAdRequest();
        } else {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(null);

        }
    }

    /**
     * Only creates the close ad and a listener that shows it as soon as a load for it completes;
     * this method makes no load request itself.
     */
    public void loadCloseAd() {
        if (!isProVersion) {
            closeInterstitialAd = new InterstitialAd(activity);
            closeInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            closeInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdLoaded() {
                    closeInterstitialAd.show();
                }
            });
        }
    }
    /**
     * Before the first load it does the full setup; after that it adds the bridge again and forces
     * a reload from the page's own JavaScript, which keeps the current URL.
     */
    public void reloadPage(){
        if(needsInitialLoad){
            loadScribensPage();
        }else{
            webView=(WebView) fragmentView.findViewById(R.id.webview);
            webView.addJavascriptInterface(new JsBridge(), "CallToAnAndroidFunction");
            webView.loadUrl("javascript:window.location.reload(true)");
        }
    }

    private void initBottomNavigation() {
        bottomNavigation = (BottomNavigationView)
                fragmentView.findViewById(R.id.numberBottomBar);

        ShiftModeHelper.disableShiftMode(bottomNavigation);

        bottomNavigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        // When offline, neither the action nor the ad logic runs; returning false
                        // leaves the item unselected.
                        if(!isOnline()){
                            showNoInternetDialog();
                            webView.setBackgroundColor(Color.BLACK);
                            return false;
                        }
                        switch (item.getItemId()) {
                            case R.id.btn_check:
                                runCheck();
                                break;

                            case R.id.btn_copy:
                                copyText();
                                break;

                            case R.id.btn_share:
                                shareText();
                                break;

                            case R.id.btn_refresh:
                                // reload current page
                                reloadPage();
                                break;
                            case R.id.btn_save:
                                saveNote2();
                                break;
                            default:
                                return false;
                        }
                        // Worked example: on a fresh install, the first tap stores firstrun=false,
                        // sets firstRun=false and shows nothing. The second tap shows the ad if it
                        // has loaded and then requests the next one. A new fragment instance again
                        // skips its first tap.
                        if (!prefs.getBoolean("firstrun", true) && !firstRun) {
                            showInterstitial();
                            loadInterstitialAd();
                        } else {
                            // first run: skip the ad and set 'firstrun' as false
                            prefs.edit().putBoolean("firstrun", false).commit();
                            firstRun = false;
                        }
                        return true;
                    }

                });
    }

    /**
     * Sends the editor HTML to the bridge's saveNote and then runs copyText, so every save also
     * copies the text and shows the copy toast before the save toast.
     */
    public void saveNote2(){
        webView.loadUrl("javascript: window.CallToAnAndroidFunction.saveNote($(\"iframe#FrameTx\").contents().find(\"body\").html());");
        webView.clearFocus();
        copyText();
        showToast(getString(R.string.frenchy_save_text));
    }

    /**
     * Sets up the WebView with a zoomed-out wide viewport, the page client, JavaScript and the
     * bridge, then starts loading the corrector site. API 19 and later get a hardware layer, older
     * versions a software one.
     */
    public void loadScribensPage() {
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.setWebViewClient(new PageWebViewClient());
        //enabling javascript manually
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(), "CallToAnAndroidFunction");
        webView.loadUrl("https://www.scribens.fr");
        if (Build.VERSION.SDK_INT >= 19) {

            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {

            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {

            }
        });
        new BackgroundTask().execute();
        // Set last, so that from here on onCreateView and reloadPage take the restore or reload
        // path.
        needsInitialLoad = false;
    }

    /**
     * Hides the WebView during each load, trims the page when it finishes, filters resource
     * requests and decides where links open.
     */
    private class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // strip the page down to the text editor and notify the bridge when it is ready
            view.loadUrl("javascript: $('#FrameTx').ready( function () " +
                    "{ window.CallToAnAndroidFunction.setVisible(); });" +
                    "  document.getElementsByClassName(\"menu-header\")[0].remove()" +
                    ";"+ "" +
                    " $('.responsive').remove(); $('.container').removeClass('container');" +
                    " $('.container').removeClass('container');$('#TextArea').removeClass" +
                    "('TextEditor-FrameTx');$('#TextArea').css('height', '"+ view.getHeight() + "px' )" +

                    ";" +
                    " $('body').css('padding', '0px' );" +
                    "" +

                    "" +

                    " $('#PanelBtn').css('display', 'none' );" +
                    " $('#recherche').nextAll('section').remove(); $('#Titre').remove();" +
                    " $('.cookiebanner').remove();$('#TextArea').attr('placeholder', " +
                    "'Type a Location').val('').focus().blur();$('#main-footer ').remove(); ");

            // The progress bar shown in onPageStarted is hidden when each page finishes.
            progressBar = (ProgressBar) fragmentView.findViewById(R.id.progressBar1);
            progressBar.setVisibility(View.GONE);
            if (!isProVersion) {
                Log.e("ssssssssssssss", "ssssssssssssssss");
                // For non-pro users, every finished page starts a 40-second timer whose one-second
                // ticks do nothing; at the end showPromoIfDue decides whether to prompt, and any
                // exception it throws is swallowed.
                new CountDownTimer(40000, 1000) {

                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        try {
                            showPromoIfDue();
                        } catch (Exception e) {}
                    }
                }.start();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The WebView stays GONE until the page's bridge calls setVisible; any exception here
            // is ignored.
            try {
                progressBar = (ProgressBar) fragmentView.findViewById(R.id.progressBar1);
                progressBar.setVisibility(View.VISIBLE);

                webView = (WebView) fragmentView.findViewById(R.id.webview);
                webView.setVisibility(View.GONE);
                super.onPageStarted(view, url, favicon);
            } catch (Exception e) {
            }

        }

        /**
         * Used on APIs without the request-object overload. Site, font and jpg/png/bmp URLs go
         * through, but the jQuery 1.10.2 script is served from assets; every other URL gets an
         * empty body.
         */
        @Override
        @Deprecated
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            String fractionalPath;
            final AssetManager assets = activity.getAssets();
            // Split off the beginning of the url to get the filename without path info.
            if (url.contains("www.scribens.fr") || url.contains("fonts") ||
                    url.matches("([^\\s]+(\\.(?i)(jpg|png|bmp))$)")) {
                // Example: ".../jquery-1.10.2.min.js" loses ".js" here, and the next step keeps
                // "jquery-1.10.2.min". Lowercasing and turning dots and dashes into underscores
                // gives "jquery_1_10_2_min", which loads assets/js/jquery_1_10_2_min.js.
                fractionalPath = url.substring(0, url.lastIndexOf('.'));
                fractionalPath =
                        fractionalPath.substring(fractionalPath.lastIndexOf('/') + 1, fractionalPath.length());
                final String replace = fractionalPath.toLowerCase().replace(".", "_").replace("-", "_");
                try {
                    Log.v("WebViewx", "Replacing zzzzzz[" + assets.list(""));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (replace.contains("jquery_1_10_2_min")){
                    return loadAssetScript(replace);
                }
            }else {
                // Any request not matched above, such as one to another host, gets an empty
                // text/plain body, so nothing is loaded for it.
                ByteArrayInputStream EMPTY = new ByteArrayInputStream("".getBytes());
                return new WebResourceResponse("text/plain", "utf-8", EMPTY);
            }

            // Matched URLs other than the jQuery script return null, so the WebView fetches them
            // normally.
            return null;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // From Lollipop on, site and font requests load normally except jpg/png/bmp images,
            // which get an empty body, and every other host gets an empty body as well.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // block other hosts and images
                if(request.getUrl().toString().contains("www.scribens.fr") ||
                        request.getUrl().toString().contains("fonts") ){
                    // Matches a whitespace-free URL ending in .jpg, .png or .bmp in any case; a
                    // path ending in .PNG matches, while one ending in .png?x=1 does not.
                    if(request.getUrl().toString().matches("([^\\s]+(\\.(?i)(jpg|png|bmp))$)")){
                        ByteArrayInputStream EMPTY = new ByteArrayInputStream("".getBytes());
                        return new WebResourceResponse("text/plain", "utf-8", EMPTY);
                    }
                    else{
                        return super.shouldInterceptRequest(view, request);
                    }
                }else{
                    ByteArrayInputStream EMPTY = new ByteArrayInputStream("".getBytes());
                    return new WebResourceResponse("text/plain", "utf-8", EMPTY);
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        /**
         * Both overloads route to openUrl, so old and new API levels decide the same way.
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
            return openUrl(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            return openUrl(view, url);
        }

        // pages of the corrector stay in the WebView, other links open in an external app
        private boolean openUrl(WebView view, String url) {
            // Returns true in both branches so the WebView never navigates on its own: site pages
            // are loaded explicitly, other links go to an ACTION_VIEW intent, and a missing
            // handler is only logged.
            Uri uri = Uri.parse(url);
            if (isScribensUrl(uri)) {
                view.loadUrl(url);
            } else {
                try {
                    CorrectorFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    Log.e("WEB-APP", "Cannot open link: " + e.getMessage(), e);
                }
            }
            return true;
        }

        /**
         * Requires http or https and a host that equals the corrector domain or ends with a dot
         * followed by it, compared case-insensitively. A www subdomain passes, a host that only
         * starts with the domain and adds another suffix fails, and a mailto link fails the null
         * checks because it has no host.
         */
        private boolean isScribensUrl(Uri uri) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (scheme == null || host == null) {
                return false;
            }
            if (!scheme.equalsIgnoreCase("https") && !scheme.equalsIgnoreCase("http")) {
                return false;
            }
            host = host.toLowerCase();
            return host.equals("scribens.fr") || host.endsWith(".scribens.fr");
        }
    }

    public void showInterstitial() {
        // Shows only an ad that has already loaded; otherwise nothing happens, and the caller
        // requests a new ad right after.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Offers the pro version: the positive button opens the purchase screen and the negative one
     * just closes the dialog. The message gravity and the button colour are set after show()
     * because the dialog's views exist only from then on.
     */
    public void showProDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        ImageView image = new ImageView(getContext());
        image.setImageResource(R.drawable.ad_block);

        builder.setIcon(R.drawable.ad_block).setTitle("Acheter la version Pro").setMessage(R.string.buy_message)
                .setNegativeButton("Plus tard!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // cancel
                    }
                })
                .setPositiveButton("Abonner", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // on signup
                        startPurchase();
                    }
                });

        builder.setCancelable(true);
        AlertDialog alert11 = builder.create();
        alert11.show();
        ((TextView) alert11.findViewById(android.R.id.message)).setGravity(8);
        alert11.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(getResources().getColor(R.color.text_green));

    }

    /**
     * notificationDate holds the next due day as yyyy/MM/dd. With nothing stored, the prompt shows
     * now and the next is due in 10 days. When the stored day is today or earlier (it parses to
     * midnight, which is before now), the prompt shows and the next is due in 15 days. If the
     * stored text fails to parse, userDueCal keeps a time no earlier than cal, so nothing shows.
     */
    public void showPromoIfDue() {

        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Calendar cal = Calendar.getInstance();
        dateFormat.format(cal.getTime()).toString();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        String userNotificationDate = prefs.getString("notificationDate", "0");
        if(userNotificationDate.equals("0")) {
            //no date setup..is first install..next reminder in 10 days
            cal.add(Calendar.DATE, 10);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("notificationDate", dateFormat.format(cal.getTime()).toString());
            editor.commit();
            showProDialog();
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
            Calendar userDueCal=Calendar.getInstance();
            try {
                userDueCal.setTime(format.parse(userNotificationDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if(userDueCal.before(cal)) {
                cal.add(Calendar.DATE, 15);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("notificationDate", dateFormat.format(cal.getTime()).toString());
                Log.v("bbbbbsssss", "befooooor"+dateFormat.format(cal.getTime()).toString());
                editor.commit();
                showProDialog();
            }
        }
    }

    /**
     * Toggles rather than shows, so calling it while the keyboard is up hides it; without a
     * focused view it does nothing.
     */
    public void toggleKeyboard(){
        if(activity.getCurrentFocus() != null){
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    public void shareText(){
        // The bridge's shareTextJS opens the share chooser, and copyText then copies the same text
        // and shows the copy toast.
        webView.loadUrl("javascript: window.CallToAnAndroidFunction.shareTextJS($(\"iframe#FrameTx\").contents().find(\"body\").html());");
        webView.clearFocus();

        copyText();
    }

}
