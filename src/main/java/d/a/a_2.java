/*
 * Declares a small API: a_2 takes a URL through a(String) and returns a jsoup Document from get().
 * a_3 is a self-typed base whose setters return T, so calls chain on the subtype. d_2 and e extend
 * a_3; d_2 adds getters that include a Proxy, a Parser and a collection of b_2 entries, and e adds
 * a method that returns a Document.
 */
package d.a;

import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface a_2 {
    a_2 a(String url);

    Document get() throws IOException;

    /**
     * Each constant carries a flag, read by b(), that is true only for POST, PUT and PATCH.
     */
    public static enum c_2 {
        GET(false),
        POST(true),
        PUT(true),
        DELETE(false),
        PATCH(true),
        HEAD(false),
        OPTIONS(false),
        TRACE(false);

        private final boolean b;

        private c_2(final boolean b) {
            this.b = b;
        }

        public final boolean b() {
            return this.b;
        }
    }

    public interface b_2 {
        String a();

        String c();

        InputStream d();

        boolean b();

        String value();
    }

    public interface e extends a_2.a_3<a_2.e> {
        Document e() throws IOException;
    }

    public interface d_2 extends a_2.a_3<a_2.d_2> {
        boolean d();

        int g();

        a_2.d_2 a(String value);

        boolean b();

        boolean f();

        a_2.d_2 a(Parser parser);

        Parser o();

        String c();

        Proxy m();

        Collection<a_2.b_2> n();

        int l();

        boolean h();

        String k();
    }

    /**
     * Bounding T by a_3 lets a chained call such as a(name, value) on an a_2.e return a_2.e.
     */
    public interface a_3<T extends a_2.a_3> {
        T a(String name, String value);

        URL i();

        T a(a_2.c_2 method);

        Map<String, String> a();

        T a(URL url);

        a_2.c_2 j();

        Map<String, List<String>> p();

        boolean b(String name);

        T c(String name);

        T b(String name, String value);
    }
}
