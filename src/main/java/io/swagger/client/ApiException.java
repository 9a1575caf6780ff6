/*
 * Keeps its own code and message rather than passing them to Exception, which is why getMessage is
 * overridden to return the stored copy. The three-argument form also keeps the response body.
 */
package io.swagger.client;

/**
 * A failed call of the generated API client: the HTTP status code, the message and, when the
 * server sent one, the response body.
 */
public class ApiException extends Exception {

    private int code = 0;
    private String message = null;
    private String responseBody = null;

    public ApiException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ApiException(int code, String message, String responseBody) {
        this(code, message);
        this.responseBody = responseBody;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
