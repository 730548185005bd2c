/*
 * Static shortcuts: a builds an a_2 through d.a.g.c_2.c, and the other two methods parse HTML into
 * a jsoup Document.
 */
package d.a;

import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;

public class c_2 {
    public static a_2 a(String url) {
        return d.a.g.c_2.c(url);
    }

    public static Document a(String html, String base, Parser parser) {
        return parser.parseInput(html, base);
    }

    public static Document b(String html) {
        // An empty base URI leaves relative links unresolved.
        return Parser.parse(html, "");
    }
}
