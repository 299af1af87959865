// Part of the replacement of the outside utility library cat.lib, written for this project from its callers.
package cat.lib.utils;

import cat.lib.errors.ErrorEx;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class StreamUtils {

    private StreamUtils() {
    }

    /**
     * Reads the whole stream as text in the given charset and closes it. On a read error or a
     * bad charset the error is recorded and null is returned.
     */
    public static String inputStreamToString(InputStream in, String charset, ErrorEx error) {
        if (in == null || charset == null) {
            error.setError("STREAM_ERROR", "DESCRIPTION: No stream or no charset given");
            return null;
        }
        try {
            Reader reader = new InputStreamReader(in, charset);
            StringBuilder res = new StringBuilder();
            char[] buffer = new char[4096];
            int read;
            while ((read = reader.read(buffer)) != -1) {
                res.append(buffer, 0, read);
            }
            return res.toString();
        } catch (IOException e) {
            error.setError("STREAM_ERROR", "DESCRIPTION: Could not read the stream",
                    "CHARSET: " + charset, "EXCEPTION: " + e.getMessage());
        } catch (IllegalArgumentException e) {
            error.setError("STREAM_ERROR", "DESCRIPTION: Bad charset",
                    "CHARSET: " + charset, "EXCEPTION: " + e.getMessage());
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // Nothing more to do: the text, if any, is already read.
            }
        }
        return null;
    }
}
