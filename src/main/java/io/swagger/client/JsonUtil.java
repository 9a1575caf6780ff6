package io.swagger.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON helpers of the generated API client.
 */
public class JsonUtil {

    public static final Gson gson = new GsonBuilder().create();

    /**
     * Reads a JSON array into a list of cls; a null or empty string gives null.
     */
    public static <T> List<T> deserializeToList(String jsonString, Class<T> cls) {
        return gson.fromJson(jsonString, TypeToken.getParameterized(List.class, cls).getType());
    }
}
