/*
 * Shows the saved notes as a vertical card list and manages interstitial ads for users who are not
 * on the pro version. onCreate reads the pro flag from the arguments and sets the activity field
 * before onCreateView uses them to build the title, the empty-state view and the list. onResume
 * rebuilds both ad objects each time the fragment comes back to the foreground. hideKeyboard and
 * ad construction depend on the activity field, so they must run after onCreate. The host activity
 * must implement OnFragmentInteractionListener, or attaching fails.
 */
package com.galronor.mourad.frenchy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import core.fonts.util.FontHelper;

import java.util.ArrayList;
import java.util.Collections;

public class CardListFragment extends androidx.fragment.app.Fragment {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter cardAdapter;
    private NoteDatabaseHelper dataSource;
    private ArrayList<Note> cards;
    private InterstitialAd interstitialAd;
    private InterstitialAd exitInterstitialAd;
    private View rootView;
    private Activity activity;
    /**
     * Parsed from the "isProVersion" argument in onCreate; when true, no ad request is made and
     * the action bar shows the pro title.
     */
    private boolean isProVersion = false;

    /**
     * Builds the request for interstitialAd from the consent status: "PERSONALIZED" gives a plain
     * request, and any other status adds the "npa" = "1" extra for AdMobAdapter. Any exception is
     * only logged, so an ad failure never reaches the UI.
     */
    private void loadAd() {
        try {
            AdRequest adRequest;
            // Non-personalized ads unless the user consented to personalized ones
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
            Log.d("AdDebug", "xxxxxxxx: " + e.toString());
        }
    }

    private void openBillingActivity() {
        Intent i=new Intent(getContext(),BuillingActivity.class);
        startActivity(i);
    }

    @Override
    public void onDestroy() {
        hideKeyboard();
        super.onDestroyView();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Both ad objects are recreated on every resume, so any interstitial loaded earlier is
        // replaced by a fresh instance.
        loadExitInterstitialAd();
        loadInterstitialAd();
        hideKeyboard();
        super.onResume();
    }

    @Override
    @SuppressLint({"WrongConstant", "WrongConstant"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(
                ((isProVersion) ? "Frenchy Pro" : "...Frenchy")
        );
        ((AppCompatActivity) activity).getSupportActionBar().setIcon(R.mipmap.icon_f);

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_card, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        dataSource = new NoteDatabaseHelper(activity);
        cards = dataSource.getAllNotes();
        // Reverses the order that getAllNotes returns, so its last entry appears at the top of the
        // list.
        Collections.reverse(cards);

        // With no notes the empty-state view is shown, and non-pro users also get an underlined
        // link that opens BuillingActivity. The adapter is still attached below, holding the empty
        // list.
        if (cards.size() == 0) {
            showEmptyView();

            if (!isProVersion) {
                TextView textBuyPro = (TextView)
                        rootView.findViewById(R.id.textBuyPro);
                textBuyPro.setText(R.string.frenchy_builling_text);
                textBuyPro.setTypeface(FontHelper.getLinkTypeface(getContext()));
                textBuyPro.setPaintFlags(textBuyPro.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                textBuyPro.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openBillingActivity();
                    }
                });
            }

        }
        // false keeps the layout unreversed.
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives this fragment so that it can reach public methods such as
        // showInterstitialAd and callCorrectorFragment.
        cardAdapter = new NotesAdapter(activity, cards, CardListFragment.this);
        recyclerView.setAdapter(cardAdapter);
        hideKeyboard();
        return rootView;
    }

    public interface OnFragmentInteractionListener {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the host type is checked; the cast listener is not kept.
        if (context instanceof OnFragmentInteractionListener) {
            OnFragmentInteractionListener listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
           // Boolean.valueOf gives true only for "true" in any letter case. A missing key gives
           // null, which yields false, and so does a value such as "yes".
           isProVersion = Boolean.valueOf(bundle.getString("isProVersion"));
        }


        if (ConsentInformation.getInstance(getContext()).getConsentStatus().toString().equals("PERSONALIZED")){
            Log.e("ERRRRRRSSSSSS","PERSONALIZED");
        }

        Log.e("ERRRRRR",String.valueOf(isProVersion));

        // Set here as well as in onCreateView because hideKeyboard on the next line reads it.
        activity = getActivity();
        hideKeyboard();
    }


    public void callCorrectorFragment(View v) {
        ((MainActivity) getActivity()).callCorrectorFragment(v);
    }

    /**
     * Acts only when some view in the activity holds focus; with no focused view it does nothing.
     */
    public void hideKeyboard() {
        View v = activity.getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    public void loadInterstitialAd() {
        if (!isProVersion) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }
            });
            // The request is built only after the ad unit id and listener are set on the new
            // object.
            loadAd();
        } else {

            // The pro version still gets a non-null ad object, so showInterstitialAd can call
            // isLoaded without a null check, but no request is made.
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(null);

        }

    }

    /**
     * For non-pro users, creates the exit ad with a listener that shows it as soon as it reports
     * loaded. In the pro version the field is left as it was.
     */
    public void loadExitInterstitialAd() {

        if (!isProVersion) {
            exitInterstitialAd = new InterstitialAd(activity);
            exitInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            exitInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdLoaded() {
                    exitInterstitialAd.show();
                }
            });

        }


    }


    /**
     * Shows the regular interstitial only if its request has finished loading. Calls made before
     * then are dropped, not queued.
     */
    public void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

    }

    /**
     * Needs rootView, so it is only valid once onCreateView has inflated the layout. It reveals
     * the empty-state view with the entry animation and applies the text typeface.
     */
    public void showEmptyView() {
        View emptyText = rootView.findViewById(R.id.empty_no_notes);
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.entry_animation));

        TextView tv = ((TextView) rootView.findViewById(R.id.textEmptyCard));
        tv.setTypeface(FontHelper.getTextTypeface(activity));
    }

}
