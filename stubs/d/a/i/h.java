// An element of the jsoup facade d.a.c_2, handing on to org.jsoup.
package d.a.i;

import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Element;

public class h {
    private final Element element;

    public h(Element element) {
        this.element = element;
    }

    /** Its attributes; their text is jsoup's, e.g. ` id="p3"`. */
    public Attributes a() {
        return element.attributes();
    }

    /** Its text. */
    public String L() {
        return element.text();
    }
}
