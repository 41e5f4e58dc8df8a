/*
 * Sends HTTP requests relative to a base URL, one HttpURLConnection at a time, and keeps the last
 * request body and response text in public fields. Each request method first calls connect, which
 * replaces url and connection, then sets the method and headers, writes the body and reads the
 * response. Headers and the method can only be set after connect, because that is where the
 * connection is created. The params map holds the session value and is sent as cookies by form
 * posts. parseJson and parseJsonMap work on the stored response.
 */
package unnamed;

import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.StringJoiner;

import garrovel.common.Log;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.PropertyMap;

public class HttpClient {

    public String baseUrl = null;
    public URL url;
    public HttpURLConnection connection;
    public PropertyMap params = new PropertyMap();
    public String body = ""; // request information
    public String response = ""; // response content
    private boolean autoClose = true;

    public HttpClient(String serverUrl) {
        setBaseUrl(serverUrl);
    }

    public HttpClient setBaseUrl(String serverUrl) {
        // connect joins baseUrl and path with no separator of its own, so the separator must come
        // from this suffix or from the path.
        baseUrl = FluentString.ensureSuffix(serverUrl, "/");
        return this;
    }

    public HttpClient clearSession() {
        params.remove("session");
        return this;
    }

    public HttpClient setSession(String session) {
        params.put("session", session);
        return this;
    }

    /**
     * A failure here is only logged. The chain then carries on with whatever connection is stored
     * at that point, which may be null or the previous one.
     */
    public HttpClient connect(String path, boolean uses_output) {
        if (baseUrl == null) {
            Log.warn(this, ".connect - url is null");
            return this;
        }
        try {
            url = new URL(baseUrl + path);
            connection = (HttpURLConnection) url.openConnection();
            // Output mode is needed to write a body. Fetches set input only, and HttpURLConnection
            // uses GET unless a method is set.
            if (uses_output) {
                connection.setDoOutput(true);
            } else {
                connection.setDoInput(true);
            }
        } catch (Exception e) {
            Log.warn(this, ".connect - exception: " + e.getMessage());
            e.printStackTrace();
        }
        return this;
    }

    public HttpClient writeIf(boolean condition, String request) {
        if (condition) {
            writeBody(request);
        }
        return this;
    }

    public boolean writeBody(String request) {
        OutputStreamWriter writer = null;
        try {
            writer = new OutputStreamWriter(connection.getOutputStream());
            // body is recorded before the write, so it holds the request even if the write fails.
            body = request;
            writer.write(body);
            FileIO.closeAll(autoClose, writer);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        FileIO.closeAll(autoClose, writer);
        return false;
    }

    /**
     * On any failure, including an HTTP error status that makes getInputStream throw, response is
     * set to "" and returned.
     */
    public String readResponse() {
        try {
            return response = FileIO.readStream(connection.getInputStream(), -1, 4096, false, autoClose);
        } catch (Exception e) {
            e.printStackTrace();
        }
        response = "";
        return response;
    }

    public HttpClient setContentType(String contentType) {
        try {
            connection.setRequestProperty("Content-Type", contentType);
        } catch (Exception e) {
            Log.warn(this, ".setContentType - exception: " + e.getMessage());
            e.printStackTrace();
        }
        return this;
    }

    public HttpClient setMethod(String method) {
        try {
            connection.setRequestMethod(method);
        } catch (Exception e) {
            Log.warn(this, ".setRequestMethod - exception: " + e.getMessage());
            e.printStackTrace();
        }
        return this;
    }

    public HttpClient useJson() {
        setContentType("application/json; utf-8");
        return this;
    }

    public HttpClient useForm() {
        setMethod("POST");
        setContentType("application/x-www-form-urlencoded; charset=UTF-8");
        return this;
    }

    /**
     * Entries are joined as "k=v; " and the final "; " is dropped, so {a=1, b=2} gives "a=1; b=2"
     * in the map's iteration order.
     */
    public HttpClient setCookies(Map<String, String> cookies) {
        if (!cookies.isEmpty()) {
            String joiner = "";
            for (Map.Entry<String, String> entry : cookies.entrySet()) {
                joiner += entry.getKey() + "=" + entry.getValue() + "; ";
            }
            if (joiner.length() > 2) {
                connection.setRequestProperty("Cookie", joiner.substring(0, joiner.length() - 2));
            }
        }
        return this;
    }

    public HttpClient fetch(String path) {
        connect(path, false).readResponse();
        return this;
    }

    public HttpClient post(String path, String request) {
        connect(path, true).writeIf(FluentString.isNotEmpty(request), request).readResponse();
        return this;
    }

    public HttpClient postJson(String path, String request) {
        connect(path, true).useJson().writeIf(FluentString.isNotEmpty(request), request).readResponse();
        return this;
    }

    public HttpClient postPairs(String path, String... form_pairs) {
        return postForm(path, new PropertyMap(form_pairs));
    }

    public HttpClient postForm(String path, Map<String, String> params) {
        connect(path, true);
        // The session and any other params go out in the Cookie header, while the form map is
        // URL-encoded into the body.
        useForm().setCookies(this.params).writeBody(encodeForm(params));
        readResponse();
        return this;
    }

    public JsonObject3 parseJson() {
        return JsonParser2.parse(response);
    }

    public PropertyMap parseJsonMap() {
        JsonObject3 e = parseJson();
        return (e == null) ? new PropertyMap() : e.toMap();
    }

    /**
     * Only the one Set-Cookie value that getHeaderField returns is read. It is split on ";", so
     * attributes such as Path also become entries.
     */
    public PropertyMap readCookies() {
        String raw_cookies = connection.getHeaderField("Set-Cookie");
        PropertyMap cookies = new PropertyMap();
        if (raw_cookies != null) {
            for (String c : raw_cookies.trim().split(";")) {
                String cc = c.trim();
                if (!cc.isEmpty()) {
                    cookies.putWithSplit(cc, '=');
                }
            }
        }
        return cookies;
    }

    /* PRIVATE METHODS */

    private static String encodeForm(Map<String, String> form) {
        // Pairs are URL-encoded and joined with "&", so {q=a b} becomes "q=a+b". A pair that fails
        // to encode is left out, and an empty map gives "".
        String body = "";
        if (form.size() > 0) {
            StringJoiner p = new StringJoiner("&");
            for (Map.Entry<String, String> pair : form.entrySet()) {
                try {
                    p.add(URLEncoder.encode(pair.getKey(), "UTF-8") + "=" + URLEncoder.encode(pair.getValue(), "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            body = p.toString();
        }
        return body;
    }

}
