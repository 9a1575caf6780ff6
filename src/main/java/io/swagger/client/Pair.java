package io.swagger.client;

/**
 * A query parameter of the generated API client. Its callers (com.dorvavio.api.StoriesApi,
 * ImagePresentor) only name the type so far.
 */
public class Pair {
}
