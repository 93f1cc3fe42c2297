/*
 * Builds dynamic proxies for annotated DAO interfaces. Each interface method call becomes a
 * DbInvocation that carries the cached MethodHandler for that method, and it is handed to a lazily
 * created CallExecutor. Handlers are cached per Method in a ConcurrentHashMap shared by all
 * proxies from one factory.
 */
package com.fenvatia.library.db;

import android.content.Context;
import android.support.annotation.Nullable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final  class ProxyFactory
{
    private final Map<Method, MethodHandler<?, ?>> methodCache = new ConcurrentHashMap<>();
    private CallExecutor factory;

    public <T> T create(final Context context,final Class<T> service) {
        // Builds every handler up front, so an interface without DatabaseName throws here rather
        // than on its first call.
        preloadMethods(service);
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[] { service },
                new InvocationHandler() {

                    @Override
                    public Object invoke(Object proxy, Method method, @Nullable Object[] args)
                            throws Throwable {
                        // Object methods such as toString or hashCode run on the InvocationHandler
                        // itself and skip the database path.
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        MethodHandler<?, ?> methodHandler = getMethodHandler(service, method);
                        // A fresh invocation per call keeps each call's arguments separate, while
                        // the handler is shared.
                        DbInvocation<?> hvk = new DbInvocation(context,methodHandler, args);

                        return getExecutor().submit(hvk);
                    }
                });
    }

    public synchronized CallExecutor getExecutor() {
        if (factory == null) {
            // Created on first use under the instance lock, then reused.
            factory = new DefaultCallExecutor<>();
        }
        return factory;
    }

    private void preloadMethods(Class<?> api) {
        for (Method method : api.getDeclaredMethods()) {
            getMethodHandler(api, method);
        }
    }

    MethodHandler<?, ?> getMethodHandler(Class<?> service, Method method) {
        MethodHandler<?, ?> result = methodCache.get(method);
        if (result != null)
            return result;
        // A lock-free lookup serves hits. On a miss, the lock and a second lookup ensure one
        // handler per Method.
        synchronized (this) {
            result = methodCache.get(method);
            if (result == null) {
                result = new MethodHandler<>(service, this, method);
                methodCache.put(method, result);
            }
            return result;
        }
    }

    public static final class Builder {

        private String name;
        private int version;
        public Builder() {
        }

        public ProxyFactory build() {
             return new ProxyFactory();
        }

    }

}
