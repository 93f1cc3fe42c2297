// Stand-in for GrowingIO's Configuration: the start options, not used by the no-op stand-in.
package com.growingio.android.sdk.collection;

public class Configuration {

    public Configuration trackAllFragments() {
        return this;
    }

    public Configuration setChannel(String channel) {
        return this;
    }

    public Configuration setDebugMode(boolean debugMode) {
        return this;
    }
}
