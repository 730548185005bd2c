// The connection of the jsoup facade d.a.c_2, handing on to org.jsoup.
package d.a.g;

import d.a.a_2;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class c_2 implements a_2 {
    private String url;

    public static a_2 c(String url) {
        return new d.a.g.c_2().a(url);
    }

    @Override
    public a_2 a(String url) {
        this.url = url;
        return this;
    }

    @Override
    public Document get() throws IOException {
        return Jsoup.connect(url).get();
    }
}
