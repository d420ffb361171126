// Stand-in for the Tingyun APM SDK: trace hooks, no-ops.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {
    public static void startTracing(String name) {
    }
}
