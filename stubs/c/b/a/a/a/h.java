// Stand-in for the billing processor's listing details: p is the price text.
package c.b.a.a.a;

public class h {
    public final String p;

    public h(String p) {
        this.p = p;
    }
}
