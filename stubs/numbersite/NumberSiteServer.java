// Replacement for the number site www.chiffre-en-lettre.fr, which can't be reached here: an HTTPS
// server on 127.0.0.1:443 that answers /ecrire-nombre-<n> ("," as the decimal separator) with a
// page holding the number written out in French (ICU4J's spell-out rules) and the amount in euros
// and centimes, where NumberToLettersFragment reads them. What is not a number gets a 404. The
// JVM is pointed here by -Djdk.net.hosts.file=stubs/number-site.hosts, and trusts the self-signed
// certificate that keytool makes during the build (see pom.xml: javax.net.ssl.*).
package numbersite;

import com.ibm.icu.text.RuleBasedNumberFormat;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Locale;

import javax.net.ssl.SSLContext;

public class NumberSiteServer implements HttpHandler {
    private static final String PATH = "/ecrire-nombre-";

    /** Starts the server, unless one already serves the port in this JVM. */
    public static void start() throws IOException, GeneralSecurityException {
        HttpsServer server;
        try {
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        } catch (BindException e) {
            return;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", new NumberSiteServer());
        server.start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String number = path.startsWith(PATH) ? path.substring(PATH.length()) : "";
        String page = number.matches("-?[0-9]+(,[0-9]+)?")
                ? page(new BigDecimal(number.replace(',', '.'))) : null;
        byte[] body = (page == null ? "<html><body>Page introuvable</body></html>" : page)
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The page: in div.conteneur > div.partieCentrale > span.col1 > div, h6 number 7 holds the
     *  number in letters and h6 number 16 the amount in euros. */
    static String page(BigDecimal number) {
        StringBuilder children = new StringBuilder();
        for (int child = 1; child <= 16; child++) {
            if (child == 7) {
                children.append("<h6>").append(spellOut(number)).append("</h6>");
            } else if (child == 16) {
                children.append("<h6>").append(euros(number)).append("</h6>");
            } else {
                children.append("<br>");
            }
        }
        return "<html><body><div class=\"conteneur\"><div class=\"partieCentrale\"><span class=\"col1\"><div>"
                + children + "</div></span></div></div></body></html>";
    }

    private static String spellOut(BigDecimal number) {
        return new RuleBasedNumberFormat(Locale.FRENCH, RuleBasedNumberFormat.SPELLOUT).format(number);
    }

    private static String euros(BigDecimal number) {
        BigDecimal amount = number.setScale(2, RoundingMode.HALF_UP);
        BigDecimal units = new BigDecimal(amount.toBigInteger());
        int cents = amount.subtract(units).movePointRight(2).abs().intValue();
        String text = spellOut(units) + (units.abs().compareTo(BigDecimal.ONE) > 0 ? " euros" : " euro");
        if (cents > 0) {
            text += " et " + spellOut(BigDecimal.valueOf(cents)) + (cents > 1 ? " centimes" : " centime");
        }
        return text;
    }
}
