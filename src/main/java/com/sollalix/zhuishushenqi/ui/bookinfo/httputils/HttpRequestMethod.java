/*
 * Selects how RequestTask handles a successful response: as text, as parsed JSON, or as a file
 * download.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.httputils;

public enum HttpRequestMethod {
    GET,
    POST,
    JSON,
    JSON_POST_ERROR,
    DOWN_LOAD,
    HEADJSON,
    PUT
}
