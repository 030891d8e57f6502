/*
 * Result callback: onSuccess carries the data, onFail carries a message text.
 */
package com.lorlenix.sdk.api.listener;

public interface CallBackListener<T> {
    void onSuccess(T data);

    void onFail(String message);
}
