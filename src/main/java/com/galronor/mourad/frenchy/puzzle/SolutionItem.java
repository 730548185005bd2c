/*
 * Copies one solution entry from a JSON object: the start and end positions, the type, the phrase
 * id and one pair for each element of vectSolution. A numeric field holding an empty string keeps
 * the default 0. A key that is missing throws JSONException, and a value that is not numeric
 * throws NumberFormatException.
 */
package com.galronor.mourad.frenchy.puzzle;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SolutionItem {
    int endPos, startPos, type = 0;

    String phrase;
    List<SolutionPair> pairs;
    public SolutionItem(JSONObject solution) throws JSONException {
        // For example, "End_Pos":"17" gives 17 and "End_Pos":"" leaves 0, while "17a" throws.
        if (solution.getString("End_Pos").length() > 0) {
            this.endPos = Integer.parseInt(solution.getString("End_Pos"));
        }
        if (solution.getString("Start_Pos").length() > 0) {
            this.startPos = Integer.parseInt(solution.getString("Start_Pos"));
        }
        // Id, IdFin, EstSuggestion and ExplicationSolution are read but their values are not kept
        if (solution.getString("Id").length() > 0) {
            // Even though the result is discarded, a non-numeric Id or IdFin still throws here.
            Integer.parseInt(solution.getString("Id"));
        }
        if (solution.getString("IdFin").length() > 0) {
            Integer.parseInt(solution.getString("IdFin"));
        }
        if (solution.getString("Type").length() > 0) {
            this.type = Integer.parseInt(solution.getString("Type"));
        }
        this.phrase = solution.getString("IdPhrase");
        Boolean.valueOf(solution.getString("EstSuggestion"));

        solution.getString("ExplicationSolution");


        pairs = new ArrayList<SolutionItem.SolutionPair>();
        // vectSolution is required, and each of its elements must have Left and Right strings.
        JSONArray vectSolution = solution.getJSONArray("vectSolution");
        for (int j = 0; j < vectSolution.length(); j++) {
            JSONObject item2 = vectSolution.getJSONObject(j);
            pairs.add(new SolutionPair(item2.getString("Left"), item2.getString("Right")));
            Log.e("pppppppp---p", item2.getString("Left"));
        }

    }

    class SolutionPair {
        public SolutionPair(String left, String right) {
        }
    }

    public int getEndPos() {
        return endPos;
    }

    public String getPhrase() {
        return phrase;
    }

    public int getStartPos() {
        return startPos;
    }

    public int getType() {
        return type;
    }

}
