/*
 * Shows three subscription offers (one month, six months, one year), each with a buy button and a
 * price label, and routes them through the c_2 object held in billingProcessor. onCreate finds the
 * views, checks c_2.a(this), builds billingProcessor with an anonymous c_2.c_3 handler, and greys
 * out buttons whose product ids appear in billingProcessor.e(). That handler's d() callback fills
 * the price labels through updatePrices and sets billingReady, which onClick requires before it
 * passes the tapped product id to billingProcessor.a. onActivityResult offers results to
 * billingProcessor first, and onDestroy calls its g(); the activity's own c_2.c_3 methods are
 * separate from the handler given to the constructor.
 */
package com.galronor.mourad.frenchy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import java.util.Iterator;
import java.util.List;

import c.b.a.a.a.c_2;
import c.b.a.a.a.i;
import core.fonts.util.FontHelper;

public class BuillingActivity extends AppCompatActivity implements View.OnClickListener, c_2.c_3 {
    /**
     * Created once in onCreate; every billing call, price lookup and ownership check in this
     * activity goes through it.
     */
    private c_2 billingProcessor;
    private android.widget.TextView oneMonthPriceView;
    private android.widget.TextView sixMonthsPriceView;
    private android.widget.TextView oneYearPriceView;

    /**
     * Stays false until the handler's d() callback runs; onClick refuses every tap before then.
     */
    private boolean billingReady = false;

    /**
     * These ids are matched with List.contains, which uses equals, so each must match the ids the
     * processor reports character for character, spelling included.
     */
    private static final String ONE_MONTH_PRODUCT_ID = "frenchy_subscribtion_one_month_id";
    private static final String SIX_MONTHS_PRODUCT_ID = "frenchy_subscription_six_months";
    private static final String ONE_YEAR_PRODUCT_ID = "frenchy_subscribtion_one_year_id";

    // Google Play license key and merchant id
    private static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
    private static final String MERCHANT_ID = "YOUR_MERCHANT_ID";

    /**
     * Builds a dialog with the given message; the OK listener is empty, so pressing it only closes
     * the dialog.
     */
    private void showErrorDialog(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Un problème  est survenu");
        builder.setMessage(message);
        builder.setIcon(R.drawable.report_abuse);
        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Same dialog layout with a fixed retry message; it is shown from the activity's own a(int,
     * Throwable).
     */
    private void showRetryError() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Un problème  est survenu");
        builder.setMessage("Veuillez réessayer plus tard!");
        builder.setIcon(R.drawable.report_abuse);
        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {


            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Shown by the constructor handler's a(String, i) callback, with the success icon instead of
     * the error one.
     */
    private void showSubscriptionSuccess() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Merci pour votre abonnement");
        builder.setMessage("Félicitations ! Votre souscription a bien été prise en compte");
        builder.setIcon(R.drawable.ic_payment_accepted);
        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_builling);
        getIntent();
        Button oneMonthBuyBtn = (Button) findViewById(R.id.payBtnOneMonth);
        Button sixMonthsBuyBtn = (Button) findViewById(R.id.payBtnSixMonths);
        Button oneYearBuyBtn;

        sixMonthsPriceView = (TextView) findViewById(R.id.priceTextSixMonths);

        oneYearBuyBtn = (Button) findViewById(R.id.payBtnOneYear);

        oneYearPriceView = (TextView) findViewById(R.id.priceTextOneYear);

        oneMonthPriceView = (TextView) findViewById(R.id.priceTextOneMonth);

        // getSupportActionBar returns null when the theme has no action bar, so the next line
        // relies on the theme providing one; the Up arrow it enables is handled in
        // onOptionsItemSelected.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        /*
         * Verify we can run subscriptions on the current phone,
         * in-app billing features are available only on Android Market/Play version >= 3.9.16
         */

        if (!c_2.a(this)) {

            // The dialog does not stop onCreate: the buttons are still wired and billingProcessor
            // is still built afterwards.
            showErrorDialog("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");

        }
        // All three buttons share this activity as listener; onClick tells them apart by view id.
        oneMonthBuyBtn.setOnClickListener(this);
        sixMonthsBuyBtn.setOnClickListener(this);
        oneYearBuyBtn.setOnClickListener(this);

        TextView oneYearTextView = (TextView) findViewById(R.id.textOneYear);
        oneYearTextView.setTypeface(FontHelper.getTextTypeface(this));

        TextView sixMonthTaxtView = (TextView) findViewById(R.id.textSixMonth);
        sixMonthTaxtView.setTypeface(FontHelper.getTextTypeface(this));

        TextView oneMonthTextView = (TextView) findViewById(R.id.textOneMonth);
        oneMonthTextView.setTypeface(FontHelper.getTextTypeface(this));

        /*
         * Setup our billing processor to handle in-app billing for the subscriptions,
         * its handler reports errors, purchases, restored history and initialization
         */
        billingProcessor = new c_2(this, LICENSE_KEY, MERCHANT_ID, new c_2.c_3() {
            @Override
            public void a(int errorCode, Throwable error) {
                // Only code 2 produces a dialog; the handler ignores every other code.
                if (errorCode == 2) {
                    showErrorDialog("vous n'êtes pas connecté à internet");
                }
            }

            @Override
            public void a(String productId, i details) {
                showSubscriptionSuccess();
            }

            @Override
            public void b() {
                // Shows the callback name as a toast, then logs each entry of d() and of e() under
                // the tag APP_BUILING.
                showToast("onPurchaseHistoryRestored");
                Iterator ownedProducts = billingProcessor.d().iterator();
                while (ownedProducts.hasNext()) {
                    Log.d("APP_BUILING", "Owned Managed Product: " + (String) ownedProducts.next());
                }
                Iterator ownedSubscriptions = billingProcessor.e().iterator();
                while (ownedSubscriptions.hasNext()) {
                    Log.d("APP_BUILING", "Owned Subscription: " + (String) ownedSubscriptions.next());
                }
            }

            @Override
            public void d() {
                c_2.a(getApplicationContext());
                // An exception from updatePrices is printed, not rethrown, so billingReady still
                // becomes true even when the labels were left unfilled.
                try {
                    updatePrices();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                billingReady = true;
            }
        });
        // Read once, right after the processor is built; the buttons' owned look is set only here,
        // not when a later callback fires.
        List<String> products = billingProcessor.e();

        /*
         * Disable the buttons of the subscriptions the user already owns
         * and update their text
         */
        if (!products.isEmpty()) {
            // Each tier is tested on its own, so several buttons can be marked "Activé" at once;
            // an empty list leaves all three untouched.
            if (products.contains(ONE_YEAR_PRODUCT_ID)) {
                oneYearBuyBtn.setBackgroundResource(R.drawable.btn_desactivated_gradient);
                oneYearBuyBtn.setText("Activé");
                oneYearBuyBtn.setTextColor(getResources().getColor(R.color.gray));
            }
            if (products.contains(SIX_MONTHS_PRODUCT_ID)) {
                sixMonthsBuyBtn.setBackgroundResource(R.drawable.btn_desactivated_gradient);
                sixMonthsBuyBtn.setText("Activé");
                sixMonthsBuyBtn.setTextColor(getResources().getColor(R.color.gray));
            }
            if (products.contains(ONE_MONTH_PRODUCT_ID)) {
                oneMonthBuyBtn.setBackgroundResource(R.drawable.btn_desactivated_gradient);
                oneMonthBuyBtn.setText("Activé");
                oneMonthBuyBtn.setTextColor(getResources().getColor(R.color.gray));
            }
        }
    }


    @Override
    public void onDestroy() {
        // The null check covers an activity destroyed before onCreate reached the assignment.
        if (billingProcessor != null)
            billingProcessor.g();
        super.onDestroy();
    }

    /**
     * For each tier the label is the text in field p of b(id) plus a period suffix; the green
     * colour and 1.1x size cover only that text. For example, if p is "4,99 €" (6 characters), the
     * label is "4,99 €/1 Mois" and both spans cover indices 0 to 6. It is called only from the
     * handler's d(), after onCreate has found the three views.
     */
    public void updatePrices() {
        // Show the prices returned by the billing servers, price part highlighted
        Spannable spanOneMonth = new SpannableString(billingProcessor.b(ONE_MONTH_PRODUCT_ID).p + "/1 Mois");
        spanOneMonth.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_green)), 0, billingProcessor.b(ONE_MONTH_PRODUCT_ID).p.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanOneMonth.setSpan(new RelativeSizeSpan(1.1f), 0, billingProcessor.b(ONE_MONTH_PRODUCT_ID).p.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Spannable spanSixMonths = new SpannableString(billingProcessor.b(SIX_MONTHS_PRODUCT_ID).p + "/6 Mois");
        spanSixMonths.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_green)), 0, billingProcessor.b(SIX_MONTHS_PRODUCT_ID).p.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanSixMonths.setSpan(new RelativeSizeSpan(1.1f), 0, billingProcessor.b(SIX_MONTHS_PRODUCT_ID).p.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Spannable spanYear = new SpannableString(billingProcessor.b(ONE_YEAR_PRODUCT_ID).p + "/12 Mois");
        spanYear.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_green)), 0, billingProcessor.b(ONE_YEAR_PRODUCT_ID).p.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanYear.setSpan(new RelativeSizeSpan(1.1f), 0, billingProcessor.b(ONE_YEAR_PRODUCT_ID).p.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        oneYearPriceView.setText(spanYear);
        sixMonthsPriceView.setText(spanSixMonths);
        oneMonthPriceView.setText(spanOneMonth);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // billingProcessor.a gets the result first; the superclass sees it only when that call
        // returns false.
        if (!billingProcessor.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up/Home item is handled here; every other item goes to the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Guards against taps that arrive before the handler's d() has run.
        if (!billingReady) {
            showToast("Billing not initialized.");
            return;
        }
        // Ids other than the three buy buttons fall through and do nothing.
        switch (view.getId()) {
            case R.id.payBtnOneMonth: {
                billingProcessor.a(this, ONE_MONTH_PRODUCT_ID);
                break;
            }
            case R.id.payBtnSixMonths: {
                billingProcessor.a(this, SIX_MONTHS_PRODUCT_ID);
                break;
            }
            case R.id.payBtnOneYear: {
                billingProcessor.a(this, ONE_YEAR_PRODUCT_ID);
                break;
            }
        }
    }

    /**
     * The activity's own c_2.c_3 methods; this one and b() and d() below are empty.
     */
    @Override
    public void a(String productId, i details) {
    }

    @Override
    public void a(int errorCode, Throwable error) {
        // Any code other than 1 shows the retry dialog; code 1 is passed over silently.
        if (errorCode != 1) {
            showRetryError();
        }

    }

    @Override
    public void b() {
    }

    @Override
    public void d() {
    }

}
