/*
 * Holds parameters in insertion order and encodes them as a form-style query string.
 */
package lib.okhttp.simple;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Ordered key/value pairs that make a request's query string.
 */
public class RequestParam {
    protected final Map<String, String> params = new LinkedHashMap<>();

    public String toQueryString() {
        StringJoiner query = new StringJoiner("&");
        // Example: a="x y", b="1&2" gives "a=x+y&b=1%262"; a null value throws, and no pairs give
        // an empty string.
        params.forEach((key, value) -> query.add(URLEncoder.encode(key, StandardCharsets.UTF_8) + "="
                + URLEncoder.encode(value, StandardCharsets.UTF_8)));
        return query.toString();
    }
}
