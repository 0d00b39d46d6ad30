package com.taltevo.android.vendor.module.aclink;

/**
 * What a repository hands its LiveData: the state of a load, what it gave and a message.
 */
public class Resource<T> {

    private final Status status;

    private final T data;

    private final String message;

    public Resource(Status status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public Status getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
