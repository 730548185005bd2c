/*
 * Sends the keys and values of a JSON object as a form-encoded POST body and returns the first
 * response line, or null for any status other than 200. post opens and configures the connection,
 * writes the body that encodeParams builds, and then reads the status and the body. Network and
 * encoding failures propagate as IOException, and a value that cannot be read propagates as
 * JSONException.
 */
package com.galronor.mourad.frenchy.puzzle;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpPoster {

    public static String post(String url, JSONObject params) throws IOException, JSONException {


        URL localURL = new URL(url);
        HttpURLConnection connection = (HttpURLConnection)localURL.openConnection();
        // Both timeouts are 20 seconds, given in milliseconds.
        connection.setReadTimeout(20000);
        connection.setConnectTimeout(20 * 1000);
        connection.setRequestMethod("POST");
        connection.setDoInput(true);
        connection.setDoOutput(true);

        // Opening the output stream connects to the server, so an unreachable host fails here with
        // IOException.
        OutputStream os = connection.getOutputStream();
        BufferedWriter writer = new BufferedWriter(
                new OutputStreamWriter(os, "UTF-8"));
        try {
            writer.write(encodeParams(params));
            writer.flush();
        } finally {
            // Closing in finally releases the stream even when encoding or writing throws.
            writer.close();
            os.close();
        }

        // Reading the status sends the request; a 201 or any other non-200 code also gives null.
        int responseCode = connection.getResponseCode();
        if(responseCode == HttpURLConnection.HTTP_OK) {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream()));
            StringBuffer stringBuffer = new StringBuffer("");
            String line = "";
            // only the first line of the response is read
            try {
                while((line=reader.readLine()) != null) {
                    stringBuffer.append(line);
                    break;

                }
            } finally {
                reader.close();
            }
            return stringBuffer.toString();
        } else {
            return null;
        }
    }

    /**
     * Joins URL-encoded key=value pairs with &, in the order the keys iterator gives. For example,
     * {"a":"x y","b":1} gives a=x+y&b=1, and an empty object gives "".
     */
    private static String encodeParams(JSONObject params) throws UnsupportedEncodingException, JSONException {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();
        while(itr.hasNext()) {

            String key= itr.next();
            Object value = params.get(key);

            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            // A nested JSON value is encoded as its JSON text, and JSONObject.NULL is encoded as
            // null.
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));

        }
        return result.toString();
    }

}
