/*
 * Singleton whose login check simply asks UserManager; it keeps no session state of its own.
 */
package com.sollalix.zhuishushenqi.httputils.client.session;

import com.sollalix.zhuishushenqi.util.UserManager;

public final class SessionManager {
    private static SessionManager instance;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public final boolean isLoggedIn() {
        return UserManager.isLoggedIn();
    }
}
