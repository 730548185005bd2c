/*
 * Turns one JSON correction record into an HTML text, a list of SolutionItem entries and the
 * ordered ids of the page spans in that HTML. The constructor does all of the parsing, and the
 * getters only return the results. The HTML comes from the top-level TexteSolution, or from
 * TexteHtML of the first VectPartText entry when TexteSolution is absent. That HTML is parsed
 * twice: into a jsoup Document, which getSpanText and indexOfSpan search, and into a styled
 * CharSequence for display.
 */
package com.galronor.mourad.frenchy.puzzle;

import android.os.Build;
import android.text.Html;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class CorrectionParser {
    private JSONObject json;
    JSONObject solutionCorrection;

    private String htmlText;
    private Document document;
    List<SolutionItem> solutions;
    List<String> pageIds;

    private CharSequence spannedText;

    /**
     * Any required key that is missing makes the constructor throw JSONException, so no partly
     * built parser is returned.
     */
    public CorrectionParser(JSONObject json) throws JSONException {
        this.json = json;
        parseDocument();
    }

    private void parseDocument() throws JSONException {
        solutions = new ArrayList<>();
        JSONObject jsonObject;
        String texte = "TexteSolution";

        if (json.has("TexteSolution")) {
            jsonObject = json;
        } else {
            // An absent or empty VectPartText array throws JSONException here.
            jsonObject = json.getJSONArray("VectPartText").getJSONObject(0);
            texte = "TexteHtML";
        }

        htmlText = jsonObject.getString(texte);

        solutionCorrection = json.getJSONObject("SolutionCor");
        JSONObject solutionMap = solutionCorrection.getJSONObject("MapMotSolution");
        Iterator<String> iterator = solutionMap.keys();
        // Only JSONObject values become SolutionItem entries; strings, numbers and arrays in
        // MapMotSolution are skipped.
        while (iterator.hasNext()) {
            String nextKey = iterator.next();
            Object keyValue = solutionMap.get(nextKey);
            if (keyValue instanceof JSONObject) {
                JSONObject item= (JSONObject) solutionMap.get(nextKey);
                SolutionItem solution = new SolutionItem(item);
                solutions.add(solution);
            }
        }

        document = Jsoup.parse(htmlText);
        // The two-argument fromHtml exists from API 24 (N), and this test uses it only above N.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            spannedText = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spannedText= Html.fromHtml(htmlText);
        }


        pageIds = new ArrayList<>();
        // Keeps the first p<digits> run of each span's attributes. getSpanText and indexOfSpan
        // repeat this selector, so all three must stay identical.
        for(Element span: document.select("span[id~=p[0-9]+]")) {
            // The attributes render as text such as ` id="p12"`, which is trimmed to id="p12"; the
            // find below then gives p12.
            String id = span.attributes().toString().trim();
            Pattern p = Pattern.compile("p[0-9]+");
            Matcher matcher = p.matcher(id);
            if (matcher.find()) {
                pageIds.add(matcher.group());
                Log.e("xxxx",matcher.group());
            }

        }

    }

    public CharSequence getSpannedText() {
        return spannedText;
    }

    public String getSpanText(String id) {
        // The id goes into the string unescaped, so it must be given as bare text such as p3.
        final String s = "id=\"" + id + "\"";

        for(Element span: document.select("span[id~=p[0-9]+]")) {
            String _id = span.attributes().toString();
            // Matches only when the trimmed attributes are exactly id="<id>", e.g. id="p3" for p3; no
            // match gives "".
            if (s.trim().equals(_id.trim())) {
                return span.text();
            }
        }

        return "";
    }

    // Character offset of the span with the given id, counted over the texts of the spans before it
    public int indexOfSpan(String id) {
        final String s = "id=\"" + id + "\"";

        int index = 0;
        for(Element span: document.select("span[id~=p[0-9]+]")) {
            String _id = span.attributes().toString();
            if (s.trim().equals(_id.trim())) {
                return index;
            } else {
                // For spans p1 "Bonjour" and p2 "le", indexOfSpan("p3") returns 7 + 2 = 9. Text
                // outside the matched spans is not counted, and jsoup's text() normalises
                // whitespace first.
                index += span.text().length();
            }

        }

        return -1;
    }

    /**
     * Returns the field itself, so changes made by a caller show up in this parser.
     */
    public List<String> getPageIds() {
        return pageIds;
    }

    public List<SolutionItem> getSolutions() {
        return solutions;
    }
}
