/*
 * Holds a token and a LikeCate and turns them into a JSON string through initParams. Under Gson's
 * default naming, the field names token and likeCate become the JSON keys.
 */
package com.sollalix.zhuishushenqi.model;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UserLikeCateParam {

    private String token ;
    private LikeCate likeCate ;

    /**
     * The newly created Gson always passes the instanceof test, so serialization runs through
     * NBSGsonInstrumentation.toJson and that string is returned.
     */
    public static String initParams(UserLikeCateParam params){
        Gson gson = new Gson();
        String result = gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, params) : gson.toJson(params);
        return result ;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public LikeCate getLikeCate() {
        return likeCate;
    }

    public void setLikeCate(LikeCate likeCate) {
        this.likeCate = likeCate;
    }
}
