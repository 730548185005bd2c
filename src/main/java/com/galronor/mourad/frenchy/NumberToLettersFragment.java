/*
 * Turns a number typed by the user into written-out words by downloading a remote page and reading
 * one heading from it, then lets the user copy or share the result. Every bottom bar action first
 * checks connectivity. A conversion runs NumberFetchTask: onPreExecute builds the URL on the UI
 * thread, doInBackground downloads and parses the page with Jsoup, and onPostExecute writes the
 * text into letterNumber. Unless the isProVersion argument is true, interstitial ads are set up
 * and shown around these actions, and the main one is reloaded five seconds after each action.
 */
package com.galronor.mourad.frenchy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * A simple fragment subclass.
 * Activities that contain this fragment must implement the
 * {@link NumberToLettersFragment.NumberFragmentListener} interface.
 */
public class NumberToLettersFragment extends androidx.fragment.app.Fragment {
    private BottomNavigationView bottomBar;
    private Activity activity;
    View rootView;
    InterstitialAd interstitialAd;
    InterstitialAd interstitialAdSecond;
    ProgressBar progressBar;
    EditText numberInput;
    /**
     * Stays false unless the arguments hold the string "true" (case ignored) under isProVersion.
     * It must be set before setupSecondAd and setupFirstAd read it in onCreateView.
     */
    private boolean isProVersion = false;

    public NumberToLettersFragment() {
        // Required empty public constructor
    }


    /**
     * Copies the converted letters from letterNumber.
     */
    private void copyText() {
        TextView txt = (TextView) rootView.findViewById(R.id.letterNumber);

        if ((txt.getText() != null)) {


            String txt1 = txt.getText().toString();

            // Below Honeycomb only the older text clipboard exists, so the SDK level chooses which
            // ClipboardManager to use; both copy the same string.
            int sdk = Build.VERSION.SDK_INT;
            if (sdk < Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);

                clipboard.setText(txt1);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);

                android.content.ClipData clip = android.content.ClipData.newPlainText("WordKeeper", txt1);

                clipboard.setPrimaryClip(clip);
            }
            showToast(activity.getResources().getString(R.string.frenchy_copy_text));

        }


    }

    /**
     * Reloads only the main interstitial, so setupFirstAd must have created it first. Consent
     * status is compared by name: PERSONALIZED gets a plain request, and every other status,
     * unknown included, gets the npa=1 extra that asks AdMob for non-personalized ads. Any
     * exception is logged and the ad stays unloaded.
     */
    private void loadAd() {
        try {
            AdRequest adRequest;

            if (ConsentInformation.getInstance(getContext()).getConsentStatus().toString().equals("PERSONALIZED")) {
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
        } catch (Exception e) {
            Log.d("FrenchyAds", "xxxxxxxx: " + e.toString());
        }
    }

    private void shareText() {

        TextView textView = (TextView) rootView.findViewById(R.id.letterNumber);
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, textView.getText().toString());
        startActivity(Intent.createChooser(sendIntent, "Partager"));
    }


    @Override
    public void onDestroy() {
        showInterstitial();
        super.onDestroyView();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        showInterstitial();
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        activity = getActivity();
        Bundle extras = getArguments();

        if (extras != null) {


            // Boolean.valueOf on a String is true only for "true", ignoring case; a missing key
            // gives null and so false.
            isProVersion = Boolean.valueOf(extras.getString("isProVersion"));

        }

        rootView = inflater.inflate(R.layout.fragment_number_to_letters, container, false);
        androidx.appcompat.app.AppCompatActivity appCompatActivity = (androidx.appcompat.app.AppCompatActivity) activity;
        appCompatActivity.getSupportActionBar().setTitle("Nombre en lettres");

        numberInput = (EditText) rootView.findViewById(R.id.numberText);

        // The second ad is set up before the first, and its listener shows it as soon as it
        // finishes loading, apart from any bottom bar action.
        setupSecondAd();


        setupFirstAd();

        bottomBar = (BottomNavigationView) rootView.findViewById(R.id.numberBottomBar);
        bottomBar.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {


            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Every action is blocked while offline, including copy and share, which need no
                // network. Returning false leaves the item unselected.
                if (!isInternetAvailable()) {

                    showNoInternetDialog();
                    return false;
                }


                switch (item.getItemId()) {
                    case R.id.btn_convert:
                        NumberFetchTask numberFetchTask = new NumberFetchTask();

                        numberFetchTask.execute();
                        break;
                    case R.id.btn_copy_text:
                        copyText();
                        break;
                    case R.id.btn_share_text:
                        shareText();
                        break;
                    default:
                        return false;
                }

                // The ad is shown right after the action starts. The timer then waits 5000 ms,
                // ticking every 1000 ms with no effect, and reloads the main ad so a new one can
                // be ready for the next action.
                showInterstitial();
                new CountDownTimer(5000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        // not used
                    }

                    public void onFinish() {

                        loadAd();

                    }
                }.start();


                return true;
            }
        });

        return rootView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof NumberFragmentListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    public boolean isInternetAvailable() {
        //Checking network state
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        return (cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected());
    }


    public interface NumberFragmentListener {

    }

    private void showNoInternetDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());

// set title
        alertDialogBuilder.setTitle("Problème de connexion Internet");

// set dialog message
        alertDialogBuilder
                .setMessage("Veuillez-vous connecter à internet!")
                .setIcon(R.drawable.report_abuse)

                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });


// create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

// show it
        alertDialog.show();
    }

    /**
     * In the pro version the object is still created, but with a null unit id and no load, so
     * showInterstitial can call isLoaded without a null check.
     */
    public void setupFirstAd() {
        if (!isProVersion) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

            });
            loadAd();
        } else {
            interstitialAd = new InterstitialAd(activity);

            interstitialAd.setAdUnitId(null);

        }
    }

    /**
     * Unlike setupFirstAd, the pro branch leaves interstitialAdSecond null, so any use of it has
     * to respect isProVersion.
     */
    public void setupSecondAd() {
        if (!isProVersion) {
            interstitialAdSecond = new InterstitialAd(activity);
            interstitialAdSecond.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            interstitialAdSecond.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdLoaded() {
                    interstitialAdSecond.show();

                }
            });
        }
    }

    /**
     * Does nothing until an ad has finished loading, so it can be called on each action and
     * lifecycle event without a check first.
     */
    public void showInterstitial() {

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Built on the UI thread inside the bottom bar listener, so its field initialisers can look up
     * the checkbox and result view from rootView. The url field is completed later, in
     * onPreExecute.
     */
    public class NumberFetchTask extends AsyncTask<String, Integer, String> {

        String url = "https://www.chiffre-en-lettre.fr/ecrire-nombre-";
        Document document;
        String result = "";
        CheckBox checkbox = (CheckBox) rootView.findViewById(R.id.euroCheck);
        TextView letterView = (TextView) rootView.findViewById(R.id.letterNumber);

        @Override
        protected String doInBackground(String... urls) {
            try {
                document = Jsoup.connect(url).get();


                // The euro checkbox chooses which heading is read: the 16th child h6 when checked,
                // the 7th otherwise. A selector that matches nothing gives an empty string.
                if (checkbox.isChecked()) {
                    result = document.select("body > div.conteneur > div.partieCentrale > span.col1 > div > h6:nth-child(16)").text();
                } else {
                    result = document.select("body > div.conteneur > div.partieCentrale > span.col1 > div > h6:nth-child(7)").text();
                }


            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Reads the field this.result rather than the parameter, because doInBackground stores the
         * text in the field and returns null.
         */
        @Override
        protected void onPostExecute(String result) {

            progressBar.setVisibility(View.GONE);
            letterView.setText(this.result);
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar2);
            progressBar.setVisibility(View.VISIBLE);
            letterView.setText("");
            // Runs on the UI thread before the download, so numberInput can be read here. A
            // decimal point becomes a comma: input 12.5 appends "12,5" to the base URL, while
            // empty input appends nothing and fetches the base page.
            url = url + numberInput.getText().toString().replace(".", ",");
        }


    }


}
