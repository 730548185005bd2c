/*
 * Checks, under Robolectric, how a correction reply becomes spanned text, page ids and solutions,
 * how one solution's positions and type are read, and how posting and page fetching behave against
 * a local HTTP server. That server records every request body and answers by path: "/page" gets an
 * h6 page, "/gone" a 404, and any other path two lines of plain text. It is stopped in a finally
 * block, so its port and thread are freed even when an assertion fails.
 */
package com.galronor.mourad.frenchy.puzzle;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpServer;

import d.a.a_2;
import d.a.c_2;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.parser.Parser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {
    /**
     * Start_Pos is always empty and Type is '2'; the id is inserted as given, so a test can pass a
     * non-numeric one.
     */
    private static JSONObject item(String end, String id) throws JSONException {
        return new JSONObject("{End_Pos:'" + end + "',Start_Pos:'',Id:'" + id + "',IdFin:'',Type:'2',"
                + "IdPhrase:'p1',EstSuggestion:'true',ExplicationSolution:'',vectSolution:[{Left:'a',Right:'b'}]}");
    }

    @Test
    public void correctionParserReadsTextSolutionsAndSpans() throws Exception {
        // MapMotSolution holds one object and one plain number (b:3), and only the object is
        // expected to count as a solution.
        JSONObject reply = new JSONObject("{TexteSolution:'<span id=\"p1\">Le</span> <span id=\"p2\">chat</span>',"
                + "SolutionCor:{MapMotSolution:{a:" + item("5", "1") + ",b:3}}}");
        CorrectionParser parser = new CorrectionParser(reply);
        assertEquals("Le chat", parser.getSpannedText().toString());
        assertEquals(asList("p1", "p2"), parser.getPageIds());
        assertEquals(1, parser.getSolutions().size());
        assertEquals("chat", parser.getSpanText("p2"));
        assertEquals("", parser.getSpanText("p9"));
        assertEquals(2, parser.indexOfSpan("p2"));
        assertEquals(-1, parser.indexOfSpan("p9"));

        // This reply has no TexteSolution, so the text and page ids are expected to come from the
        // TexteHtML of the VectPartText parts.
        parser = new CorrectionParser(new JSONObject(
                "{VectPartText:[{TexteHtML:'<span id=\"p3\">x</span>'}],SolutionCor:{MapMotSolution:{}}}"));
        assertEquals(asList("p3"), parser.getPageIds());
        assertEquals("x", parser.getSpannedText().toString());
        // A reply without SolutionCor must fail to construct.
        assertThrows(JSONException.class, () -> new CorrectionParser(new JSONObject("{TexteSolution:'a'}")));
    }

    @Test
    public void solutionItemReadsPositionsTypeAndPhrase() throws Exception {
        SolutionItem solution = new SolutionItem(item("5", ""));
        assertEquals(5, solution.getEndPos());
        // An empty Start_Pos is expected to read as 0.
        assertEquals(0, solution.getStartPos());
        assertEquals(2, solution.getType());
        assertEquals("p1", solution.getPhrase());
        // A non-numeric Id makes construction throw, so the Id is parsed as a number.
        assertThrows(NumberFormatException.class, () -> new SolutionItem(item("5", "x")));
    }

    @Test
    public void httpPosterAndJsoupFacadeTalkToAServer() throws Exception {
        // StringBuffer is used because the handler appends from the server's thread.
        StringBuffer body = new StringBuffer();
        // Port 0 lets the system pick a free port, which is read back into base.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            body.append(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            String path = exchange.getRequestURI().getPath();
            byte[] reply = (path.equals("/page") ? "<h6>douze</h6>" : "first\nsecond").getBytes();
            exchange.getResponseHeaders().add("Content-Type", "text/html");
            exchange.sendResponseHeaders(path.equals("/gone") ? 404 : 200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // Only the first line of the reply is expected, and the body is form-encoded with the
            // space sent as "+".
            assertEquals("first", HttpPoster.post(base + "/ok", new JSONObject("{a:'x y',b:1}")));
            assertEquals("a=x+y&b=1", body.toString());
            // A 404 reply is expected to give null rather than throw.
            assertNull(HttpPoster.post(base + "/gone", new JSONObject()));
            assertEquals("douze", c_2.a(base + "/page").get().select("h6").text());
        } finally {
            server.stop(0);
        }
        // These two calls parse strings directly and need no server.
        assertEquals("Le chat", c_2.b("<p>Le</p><p>chat</p>").select("p").text());
        assertEquals("x", c_2.a("<b id=p1>x</b>", "http://h/", Parser.htmlParser()).select("b").get(0).text());
        for (a_2.c_2 method : a_2.c_2.values()) {
            assertEquals(asList("POST", "PUT", "PATCH").contains(method.name()), method.b());
        }
    }
}
