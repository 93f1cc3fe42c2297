package com.fenvatia.fastfitness;

import com.fenvatia.fastfitness.common.AppConfig;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.UncheckedIOException;

import stubserver.StubServer;

/**
 * Points the app at the replacement server (stubs/stubserver). As a class rule it runs before the
 * app's Application starts:
 *
 * <pre>@ClassRule public static final StubServerRule SERVER = new StubServerRule();</pre>
 *
 * The server starts once, on a free port, and stays up; before each test class it forgets what the
 * app sent before. get() gives it for assertions, e.g. get().decryptPassword(text) or
 * get().getTrainings(userId).
 */
public class StubServerRule extends ExternalResource {
    private static StubServer server;

    public static synchronized StubServer get() {
        if (server == null) {
            try {
                server = StubServer.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty(AppConfig.SERVER_PROPERTY, server.getBaseUrl());
        return server;
    }

    @Override
    protected void before() {
        get().clear();
    }
}
