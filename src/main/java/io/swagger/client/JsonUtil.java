/*
 * Shares one Gson for reading lists, and parses the server's UTC timestamps.
 */
package io.swagger.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * JSON helpers of the generated API client.
 */
public class JsonUtil {

    /**
     * Built with default settings: no custom adapters or naming rules.
     */
    public static final Gson gson = new GsonBuilder().create();

    /**
     * Reads a JSON array into a list of cls; a null or empty string gives null.
     */
    public static <T> List<T> deserializeToList(String jsonString, Class<T> cls) {
        // Erasure hides T at run time, so the List type is built from cls for Gson.
        return gson.fromJson(jsonString, TypeToken.getParameterized(List.class, cls).getType());
    }

    /**
     * The server's UTC time ("2024-05-01T10:00:00.000Z"), or null when it is not one.
     */
    public static Date parseUtcDate(String date) {
        // The Z is a literal, so a time given with a numeric offset does not parse and yields
        // null; setting UTC reads the fields as UTC.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return date == null ? null : format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
