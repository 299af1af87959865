// Part of the replacement of the outside utility library cat.lib, written for this project from its callers.
package cat.lib.tcpIP;

import cat.lib.errors.ErrorEx;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Small helpers around java.net.HttpURLConnection.
 */
public class HttpUtils {

    private static final int METHOD_POST = 1;

    private static final String SESSION_COOKIE = "JSESSIONID";

    private HttpUtils() {
    }

    /**
     * Opens a connection to url with method 0 (GET) or 1 (POST). A connection or send failure is
     * recorded in error, but the connection is still returned; null only when the URL cannot be
     * parsed or opened as HTTP.
     */
    public static HttpURLConnection requestUrlConnection(String url, int method, String params,
            String contentType, String sessionId, int timeoutMs, ErrorEx error) {
        URLConnection opened;
        try {
            opened = new URL(url).openConnection();
        } catch (MalformedURLException e) {
            error.setError("URL_ERROR", "DESCRIPTION: Bad URL", "URL: " + url,
                    "EXCEPTION: " + e.getMessage());
            return null;
        } catch (IOException e) {
            error.setError("CONNECTION_ERROR", "DESCRIPTION: Could not open the connection",
                    "URL: " + url, "EXCEPTION: " + e.getMessage());
            return null;
        }
        if (!(opened instanceof HttpURLConnection)) {
            error.setError("URL_ERROR", "DESCRIPTION: Not an HTTP URL", "URL: " + url);
            return null;
        }
        HttpURLConnection conn = (HttpURLConnection) opened;
        if (timeoutMs > 0) {
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
        }
        if (sessionId != null) {
            conn.setRequestProperty("Cookie", SESSION_COOKIE + "=" + sessionId);
        }
        try {
            if (method == METHOD_POST) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type",
                        contentType != null ? contentType : "application/x-www-form-urlencoded");
                if (params != null) {
                    OutputStream out = conn.getOutputStream();
                    try {
                        out.write(params.getBytes("UTF-8"));
                        out.flush();
                    } finally {
                        out.close();
                    }
                } else {
                    conn.connect();
                }
            } else {
                conn.setRequestMethod("GET");
                conn.connect();
            }
        } catch (IOException e) {
            error.setError("CONNECTION_ERROR", "DESCRIPTION: Could not connect or send the request",
                    "URL: " + url, "EXCEPTION: " + e.getMessage());
        }
        return conn;
    }

    /**
     * The response body stream, or null when conn is null, error already holds an error, the
     * server answers with status 400 or more, or reading fails (the last two are recorded).
     */
    public static InputStream getInputStream(HttpURLConnection conn, String url, ErrorEx error) {
        if (conn == null || error.getError() != null) {
            return null;
        }
        try {
            int status = conn.getResponseCode();
            if (status >= 400) {
                error.setError("HTTP_ERROR", "DESCRIPTION: The server answered with an error",
                        "URL: " + url, "STATUS: " + status);
                return null;
            }
            return conn.getInputStream();
        } catch (IOException e) {
            error.setError("CONNECTION_ERROR", "DESCRIPTION: Could not read the response",
                    "URL: " + url, "EXCEPTION: " + e.getMessage());
            return null;
        }
    }

    /** The JSESSIONID the server set in a Set-Cookie header, or null. Never throws. */
    public static String getSessionId(HttpURLConnection conn) {
        if (conn == null) {
            return null;
        }
        try {
            Map<String, List<String>> headers = conn.getHeaderFields();
            if (headers == null) {
                return null;
            }
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                if (!"Set-Cookie".equalsIgnoreCase(header.getKey()) || header.getValue() == null) {
                    continue;
                }
                for (String cookie : header.getValue()) {
                    if (cookie == null) {
                        continue;
                    }
                    int semicolon = cookie.indexOf(';');
                    String pair = semicolon == -1 ? cookie : cookie.substring(0, semicolon);
                    int equal = pair.indexOf('=');
                    if (equal != -1 && pair.substring(0, equal).trim().equals(SESSION_COOKIE)) {
                        return pair.substring(equal + 1).trim();
                    }
                }
            }
        } catch (RuntimeException e) {
            // Headers not available (e.g. the connection failed): no session.
        }
        return null;
    }

    public static void disconnect(HttpURLConnection conn, ErrorEx error) {
        if (conn != null) {
            conn.disconnect();
        }
    }

    /** The map as application/x-www-form-urlencoded text "k1=v1&k2=v2" (UTF-8; null as ""). */
    public static String encodeParams(Map params) {
        StringBuilder res = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Object item : params.entrySet()) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) item;
            if (res.length() > 0) {
                res.append('&');
            }
            res.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return res.toString();
    }

    private static String encode(Object value) {
        try {
            return value == null ? "" : URLEncoder.encode(value.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("UTF-8 is not supported", e);
        }
    }
}
