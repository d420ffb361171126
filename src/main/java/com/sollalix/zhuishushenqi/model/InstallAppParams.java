/*
 * Wraps a token and an array of package names, and initParams turns them into JSON. The array is
 * written as a JSON array under the key pkgs, and a null array or token is omitted.
 */
package com.sollalix.zhuishushenqi.model;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class InstallAppParams {
    private String[] pkgs;
    private String token;

    public static String initParams(InstallAppParams params) {
        Gson gson = new Gson();
        if (gson instanceof Gson) {
            return NBSGsonInstrumentation.toJson(gson, params);
        }
        return gson.toJson(params);
    }

    public String[] getPkgs() {
        return this.pkgs;
    }

    public void setPkgs(String[] pkgs) {
        this.pkgs = pkgs;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
