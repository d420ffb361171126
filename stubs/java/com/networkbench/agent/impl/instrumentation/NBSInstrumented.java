// Stand-in for the Tingyun APM SDK: marker annotation of instrumented classes.
package com.networkbench.agent.impl.instrumentation;

public @interface NBSInstrumented {
}
