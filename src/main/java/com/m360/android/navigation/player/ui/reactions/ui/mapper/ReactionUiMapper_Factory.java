/*
 * Supplies ReactionUiMapper objects, which need no dependencies: get delegates to newInstance,
 * which builds a new mapper on every call, while create returns one shared factory.
 */
package com.m360.android.navigation.player.ui.reactions.ui.mapper;

import dagger.internal.Factory;

public final class ReactionUiMapper_Factory implements Factory<ReactionUiMapper> {
    @Override
    public ReactionUiMapper get() {
        return newInstance();
    }

    public static ReactionUiMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ReactionUiMapper newInstance() {
        return new ReactionUiMapper();
    }

    /**
     * The holder class is initialised only on the first create call, and JVM class initialisation
     * ensures that INSTANCE is built exactly once, even when callers are concurrent.
     */
    private static final class InstanceHolder {
        private static final ReactionUiMapper_Factory INSTANCE = new ReactionUiMapper_Factory();
    }
}
