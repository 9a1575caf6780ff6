/*
 * Keeps one lazily created instance that holds the Authorization header value, and offers a static
 * helper that turns request parameters into strings.
 */
package io.swagger.client;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The generated API client's shared invoker; it holds the Authorization header value sent with
 * every request.
 */
public class ApiInvoker {

    private static ApiInvoker instance;

    private String authToken;

    /**
     * Synchronized so that two threads calling at the same time cannot create two instances.
     */
    public static synchronized ApiInvoker getInstance() {
        if (instance == null) {
            instance = new ApiInvoker();
        }
        return instance;
    }

    /**
     * @param authToken the full header value, e.g. "Bearer abc"
     */
    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    /**
     * A parameter as the API sends it: a date in ISO 8601 (UTC, with milliseconds), anything else
     * as its string; null stays empty.
     */
    public static String parameterToString(Object param) {
        if (param == null) {
            return "";
        }
        if (param instanceof Date) {
            // A new formatter on each call, since SimpleDateFormat is not thread-safe; the zone is
            // forced to UTC so the output matches its literal Z.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.format((Date) param);
        }
        return String.valueOf(param);
    }
}
