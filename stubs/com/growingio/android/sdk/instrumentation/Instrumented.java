// Stand-in for GrowingIO's Instrumented: marks methods and classes the agent instrumented.
package com.growingio.android.sdk.instrumentation;

public @interface Instrumented {
}
