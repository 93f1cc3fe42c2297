package com.fenvatia.fastfitness;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric answers whether a host such as "localhost" is a numeric address by resolving it
 * (yes); Android parses it (no). The OSS SDK asks before it builds an upload's URL.
 */
@Implements(InetAddresses.class)
public class ShadowInetAddresses {

    @Implementation
    protected static boolean isNumericAddress(String address) {
        return address.matches("[0-9.]+") || address.contains(":");
    }
}
