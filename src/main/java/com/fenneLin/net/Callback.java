/*
 * Receives the outcome of a request: a result code, the request's id, and two objects the caller
 * casts to whatever the request produced.
 */
package com.fenneLin.net;

public interface Callback {
    void onResult(int code, int requestId, Object entity, Object response);
}
