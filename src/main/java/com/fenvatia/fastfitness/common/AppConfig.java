package com.fenvatia.fastfitness.common;

import android.content.Context;

import okhttp3.HttpUrl;

/**
 * Fixed configuration: the API base URL, the object storage keys and the assets folder of the
 * course sounds. The system property SERVER_PROPERTY replaces the outside hosts.
 */
public class AppConfig {
    /**
     * Folder under assets that holds the voice cues and the default background music.
     */
    public static String coursesFolderPath = "courses";
    public static boolean loggingEnabled = false;

    /**
     * System property holding the base URL of a replacement server (stubs/stubserver). When it is
     * set, the API hosts and the object storage endpoints point at that server.
     */
    public static final String SERVER_PROPERTY = "fastfitness.server";

    public static String getServerUrl() {
        return System.getProperty(SERVER_PROPERTY);
    }

    /**
     * Ends with "/", as Retrofit writes it, because DomainHeaderInterceptor replaces this exact text.
     */
    public static String getBaseUrl() {
        return "https://restapi.example/";
    }

    /**
     * The replacement server as localhost:port, or the given OSS endpoint when none is set. Not the
     * server's IP: the OSS SDK sends to an IP endpoint only with a Host header that the app's client
     * configuration does not set. Under a host name the object key is the whole path.
     */
    public static String getOssEndpoint(String endpoint) {
        HttpUrl server = getServerUrl() != null ? HttpUrl.parse(getServerUrl()) : null;
        return server != null ? "localhost:" + server.port() : endpoint;
    }

    public static String getOssAccessId(Context context) {
        return "YOUR_OSS_ACCESS_KEY_ID";
    }

    public static String getOssAccessKey(Context context) {
        return "YOUR_OSS_ACCESS_KEY_SECRET";
    }
}
