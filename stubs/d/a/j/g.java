// The HTML parser of the jsoup facade d.a.c_2, handing on to org.jsoup.
package d.a.j;

import d.a.i.f;

import org.jsoup.parser.Parser;

public class g {
    public static f b(String html, String baseUri) {
        return new f(Parser.parse(html, baseUri));
    }

    public static f a(String html, String baseUri) {
        return new f(Parser.htmlParser().parseInput(html, baseUri));
    }
}
