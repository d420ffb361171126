/*
 * Request kinds. HttpClient matches each constant's name to decide how the body is sent.
 */
package com.sollalix.zhuishushenqi.httputils;

public enum HttpRequestMethod {
    GET,
    POST,
    JSON,
    HEADJSON,
    DOWN_LOAD
}
