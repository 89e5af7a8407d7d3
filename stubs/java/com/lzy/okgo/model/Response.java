// Stand-in for OkGo 3.x (not served): the answer, or the failure when none came back.
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final okhttp3.Response rawResponse;
    private final Throwable exception;

    public Response(T body, okhttp3.Response rawResponse, Throwable exception) {
        this.body = body;
        this.rawResponse = rawResponse;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public boolean isSuccessful() {
        return rawResponse != null && rawResponse.isSuccessful();
    }

    /** The HTTP reason phrase, or the failure's text when no answer came back. */
    public String message() {
        return rawResponse != null ? rawResponse.message() : String.valueOf(exception);
    }
}
