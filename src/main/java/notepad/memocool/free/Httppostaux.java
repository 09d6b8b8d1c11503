/*
 * Builds a form-encoded body from the pairs, POSTs it over HttpURLConnection, reads the whole
 * response as UTF-8 and parses it as a JSON array. Each failure along the way, from encoding to
 * parsing, is logged under one tag, and the connection is disconnected on every path once it was
 * opened.
 */
package notepad.memocool.free;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;

/**
 * Posts form parameters to the promo server and reads its JSON answer.
 */
public class Httppostaux {

    /**
     * POSTs the pairs form-encoded to url and gives the body as a JSONArray, or null when the
     * exchange or the parse fails.
     */
    public JSONArray getserverdata(ArrayList<NameValuePair> parameters, String urlwebserver) {
        HttpURLConnection conn = null;
        try {
            StringBuilder form = new StringBuilder();
            for (NameValuePair pair : parameters) {
                // Pairs are joined with '&' in list order, and names and values are URL-encoded as
                // UTF-8. A null value is sent as empty, so ("q", null) gives "q=".
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
            byte[] body = form.toString().getBytes("UTF-8");

            conn = (HttpURLConnection) new URL(urlwebserver).openConnection();
            // Allows 10 s to connect and 10 s between reads.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();

            // An error status makes getInputStream throw, which the catch turns into null.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                result.write(buffer, 0, n);
            }
            in.close();
            // The body must be a JSON array; an object or an empty body throws here.
            return new JSONArray(result.toString("UTF-8"));
        } catch (Exception e) {
            Log.e("log_tag", "Error in http connection or in the JSON " + e.toString());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
