// Stand-in for the Tingyun APM SDK: URLConnection hook that hands the connection straight back.
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

public class NBSInstrumentation {
    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
