/*
 * A Firebase Provider whose get returns the shared, immutable empty set from Collections on every
 * call, and which holds no state.
 */
package com.star.sdk.data.com.google.firebase.components;

import java.util.Collections;

public final class ComponentRuntimeEmptySetProvider implements com.google.firebase.inject.Provider<java.util.Set<Object>> {

    @Override
    public java.util.Set<Object> get() {
        return Collections.emptySet();
    }
}
