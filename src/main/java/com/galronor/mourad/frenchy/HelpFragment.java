/*
 * Shows a fixed remote page in a WebView with a banner ad below it. onCreateView sets the action
 * bar title and icon, configures and loads the WebView, and requests the ad. HelpWebViewClient
 * keeps every followed link inside the same WebView and injects a script each time a page starts
 * and finishes loading. The host steps back through that WebView's history with canGoBackInWeb and
 * goBackInWeb, which work only after onCreateView has run.
 */
package com.galronor.mourad.frenchy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdRequest;

/**
 * A simple fragment subclass that shows a web page in a WebView.
 */
public class HelpFragment extends androidx.fragment.app.Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private View rootView;
    private Handler hadnler= new Handler();;
    private WebView webView;
    private Activity activity;
    private com.google.android.gms.ads.AdView adView;

    public HelpFragment() {
        // Required empty public constructor
    }

    @Override
    public void onDestroy() {
        super.onDestroy();



    }

    /**
     * Runs loadInBackground on a worker thread when onCreateView executes it; it has no
     * onPostExecute, so nothing reaches the UI from it.
     */
    private class PreloadTask extends AsyncTask<Void, Void, Void> {

        public void loadInBackground() {
        }


        @Override
        protected Void doInBackground(Void... params) {
            loadInBackground();


            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView=inflater.inflate(R.layout.fragment_help, container, false);

        // The host must be an AppCompatActivity with a support action bar, or the cast or the
        // title call fails here.
        activity=getActivity();
        androidx.appcompat.app.AppCompatActivity appCompatActivity = (androidx.appcompat.app.AppCompatActivity) activity;
        appCompatActivity.getSupportActionBar().setTitle("...définition");
        appCompatActivity.getSupportActionBar().setIcon(R.mipmap.icon_f);

        webView =  (WebView) rootView.findViewById(R.id.defWebView) ;
        // Initial scale 1, overview mode and a wide viewport together lay the page out at its full
        // width and then zoom it out to fit the screen.
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.setWebViewClient(new HelpWebViewClient());
        // Without JavaScript the javascript: URLs injected by HelpWebViewClient would not run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://leconjugueur.lefigaro.fr/conjugaison/verbe/");

        PreloadTask mPeloadTask = new PreloadTask();
        mPeloadTask.execute();


        adView = (com.google.android.gms.ads.AdView) rootView.findViewById(R.id.adView);



        AdRequest adRequest=new AdRequest.Builder().build();

            adView.loadAd(adRequest);





        return rootView;
    }

    /**
     * Fails fast when the host does not implement HelpFragmentListener; the interface has no
     * methods, so this only limits which activities may host the fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof HelpFragmentListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }

    }

    /**
     * Lets the host handle the back key: call this first, and call goBackInWeb only when it
     * returns true.
     */
    public boolean canGoBackInWeb() {
        return webView.canGoBack();
    }

    public void goBackInWeb() {
        webView.goBack();
    }


    public void openMainActivity() {
        ((MainActivity) getActivity()).showCardFragment();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface HelpFragmentListener {

    }




    /**
     * The injected script registers a DOMContentLoaded handler that calls
     * CallToAnAndroidFunction.setVisible(). It also starts a 500 ms interval that keeps removing
     * the banner, mobile header, aside, footer and #propose elements, so anything the page adds
     * back is removed again. Each injection adds another interval.
     */
    private class HelpWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            Log.e("xxxxxccc","hello");
            view.loadUrl("javascript: document.addEventListener('DOMContentLoaded', function() {" +
                    "window.CallToAnAndroidFunction.setVisible(); });" +
                   "setInterval(function(){ document.getElementById('megaban').remove();document.getElementById('header_mobile').remove();document.querySelector('aside').remove();" +
                    "document.querySelector('footer').remove();document.querySelector('#propose').remove();},500);" +
                    "");
            webView.setVisibility(View.VISIBLE);

        }

        @Override
        public void onPageStarted(WebView webView1, String url, Bitmap favicon) {
            webView.setVisibility(View.VISIBLE);


            webView1.loadUrl("javascript: document.addEventListener('DOMContentLoaded', function() {" +
                    "window.CallToAnAndroidFunction.setVisible(); });" +
                    "setInterval(function(){ document.getElementById('megaban').remove();document.getElementById('header_mobile').remove();document.querySelector('aside').remove();" +
                    "document.querySelector('footer').remove();document.querySelector('#propose').remove();},500);" +
                    "");


            super.onPageStarted(webView1, url, favicon);

        }

        /**
         * Loading the URL in this same view and returning true keeps links inside the app. The
         * String overload below serves older API levels that only call the deprecated form.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            return true;


        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }


}
