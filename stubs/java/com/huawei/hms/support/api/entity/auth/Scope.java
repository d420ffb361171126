// Stand-in for the Huawei HMS SDK: an authorization scope.
package com.huawei.hms.support.api.entity.auth;

public class Scope {
    public Scope(String uri) {
    }
}
