/*
 * Static helpers that turn a Class key into a Firebase Qualified key and pass it to the given
 * ComponentContainer. The class-keyed overloads wrap the type with Qualified.unqualified and
 * forward the call unchanged. The two Qualified-keyed overloads go through the container's
 * provider methods instead. Each call works only on the container passed in, and the class keeps
 * no state between calls.
 */
package com.star.sdk.data.com.google.firebase.components;

import com.google.firebase.components.ComponentContainer;

public abstract class ComponentContainerDefaults {

    public static <T> T get(ComponentContainer componentContainer, Class<T> type) {
        return componentContainer.get(com.google.firebase.components.Qualified.unqualified(type));
    }

    public static <T> com.google.firebase.inject.Provider<T> getProvider(ComponentContainer componentContainer, Class<T> type) {
        return componentContainer.getProvider(com.google.firebase.components.Qualified.unqualified(type));
    }

    public static <T> com.google.firebase.inject.Deferred<T> getDeferred(ComponentContainer componentContainer, Class<T> type) {
        return componentContainer.getDeferred(com.google.firebase.components.Qualified.unqualified(type));
    }

    public static <T> java.util.Set<T> setOf(ComponentContainer componentContainer, Class<T> type) {
        return componentContainer.setOf(com.google.firebase.components.Qualified.unqualified(type));
    }

    /**
     * Asks for the provider first and returns null when the container has none, so get is never
     * called on a null provider.
     */
    public static <T> T get(ComponentContainer componentContainer, com.google.firebase.components.Qualified<T> qualified) {
        com.google.firebase.inject.Provider<T> provider = componentContainer.getProvider(qualified);
        if (provider == null) {
            return null;
        }
        return provider.get();
    }

    /**
     * Resolves the set through setOfProvider and reads it at once, so the caller gets the set
     * contents rather than a provider it must query later.
     */
    public static <T> java.util.Set<T> setOf(ComponentContainer componentContainer, com.google.firebase.components.Qualified<T> qualified) {
        return componentContainer.setOfProvider(qualified).get();
    }

}
