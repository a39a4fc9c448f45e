package com.lzy.okgo.model;

/**
 * Stand-in for com.lzy.okgo.model.Response: the converted body of an answer (null on an error).
 */
public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
