package d.a;

import d.a.j.g;

public class c_2 {
    public static a_2 a(String url) {
        return d.a.g.c_2.c(url);
    }

    /**
     * Unlike b(html), the caller chooses both the base and the parser.
     */
    public static d.a.i.f a(String html, String base, g parser) {
        return parser.a(html, base);
    }

    public static d.a.i.f b(String html) {
        return g.b(html, "");
    }
}
