package com.dorvavio.services;

import io.swagger.client.ApiException;

import java.io.Serializable;

/**
 * Serializable so it can travel as an intent extra; the data type must be serializable too.
 */
public class ApiResponse<T> implements Serializable {
    private T data;
    private Exception exception = null;

    ApiResponse(T data) {
        this.data = data;
    }

    /**
     * A failed request: no data, and the exception that ended it.
     */
    static <T> ApiResponse<T> failure(Exception exception) {
        ApiResponse<T> response = new ApiResponse<>((T) null);
        response.exception = exception;
        return response;
    }

    /**
     * Success with an empty string as data, since exception stays null.
     */
    public static ApiResponse<String> empty() {
        return new ApiResponse<>("");
    }

    /**
     *  Returns a code for the error.  If the request was successful,
     *  this will be 0.
     */
    public int getErrorCode() {
        if(isSuccessful()){
            return 0;
        }
        // Non-ApiException failures also report 0, so 0 alone does not mean success.
        if(exception instanceof ApiException){
            ApiException apiException = (ApiException) exception;
            return apiException.getCode();
        }
        return 0;
    }

    public Exception getException(){
        return exception;
    }

    public T getData(){
        return data;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
