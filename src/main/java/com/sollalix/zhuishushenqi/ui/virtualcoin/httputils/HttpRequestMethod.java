/*
 * Request kinds that the coin HTTP layer names. HttpClient passes the chosen constant's name on as
 * a string.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.httputils;

public enum HttpRequestMethod {
    GET,
    POST,
    JSON,
    HEADJSON,
    JSON_POST_ERROR,
    DOWN_LOAD,
    PUT
}
