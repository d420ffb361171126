// Stand-in for the Huawei HMS SDK: an API that a client is built with.
package com.huawei.hms.api;

public class Api<O> {
    public Api(String name) {
    }
}
