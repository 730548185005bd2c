// A parsed page of the jsoup facade d.a.c_2, handing on to org.jsoup.
package d.a.i;

import java.util.ArrayList;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class f {
    private final Document document;

    public f(Document document) {
        this.document = document;
    }

    /** The elements that match the CSS query. */
    public Elements g(String cssQuery) {
        return new Elements(document.select(cssQuery));
    }

    public static class Elements extends ArrayList<h> {
        private final org.jsoup.select.Elements selected;

        Elements(org.jsoup.select.Elements selected) {
            this.selected = selected;
            for (Element element : selected) {
                add(new h(element));
            }
        }

        /** The texts of the elements, joined by a space. */
        public String c() {
            return selected.text();
        }
    }
}
