// Stand-in for the Play Store billing processor: no store is reached here. It reports its
// purchase history restored, then itself initialized; it lists the three subscriptions of
// BuillingActivity at its own prices; it owns nothing and every purchase comes back unpaid,
// unless a test's own call fills the static lists below.
package c.b.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c_2 {
    /** Owned managed products and subscriptions; empty unless a test adds to them. */
    public static final List<String> ownedProducts = new ArrayList<>();
    public static final List<String> ownedSubscriptions = new ArrayList<>();
    /** Products whose purchase the store would accept; empty unless a test adds to them. */
    public static final List<String> paidProducts = new ArrayList<>();

    private static final Map<String, String> PRICES = new HashMap<>();

    static {
        PRICES.put("frenchy_subscribtion_one_month_id", "4,99 €");
        PRICES.put("frenchy_subscription_six_months", "24,99 €");
        PRICES.put("frenchy_subscribtion_one_year_id", "39,99 €");
    }

    private c_3 handler;

    public interface c_3 {
        void a(int errorCode, Throwable error);

        void a(String productId, i details);

        void b();

        void d();
    }

    public c_2(Context context, String licenseKey, String merchantId, c_3 handler) {
        this.handler = handler;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (c_2.this.handler != null) {
                    c_2.this.handler.b();
                    c_2.this.handler.d();
                }
            }
        });
    }

    public static boolean a(Context context) {
        return true;
    }

    public h b(String productId) {
        String price = PRICES.get(productId);
        return price == null ? null : new h(price);
    }

    public List<String> d() {
        return new ArrayList<>(ownedProducts);
    }

    public List<String> e() {
        return new ArrayList<>(ownedSubscriptions);
    }

    public boolean a(Activity activity, String productId) {
        if (handler == null) {
            return false;
        }
        if (paidProducts.contains(productId)) {
            ownedSubscriptions.add(productId);
            handler.a(productId, new i());
        } else {
            handler.a(1, null);
        }
        return true;
    }

    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void g() {
        handler = null;
    }
}
