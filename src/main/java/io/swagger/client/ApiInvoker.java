package io.swagger.client;

/**
 * The generated API client's shared invoker; it holds the Authorization header value sent with
 * every request.
 */
public class ApiInvoker {

    private static ApiInvoker instance;

    private String authToken;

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
}
