/*
 * Result pair used both for one-shot answers and for repeated progress reports; errors arrive as
 * message strings.
 */
package com.example.api;

public interface OnCallback<T> {

    void onSuccess(T result);

    void onError(String error);
}
