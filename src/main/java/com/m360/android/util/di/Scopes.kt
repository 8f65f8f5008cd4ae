package com.m360.android.util.di

import android.content.ComponentCallbacks
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoin
import org.koin.androidx.scope.createActivityRetainedScope
import org.koin.androidx.scope.createFragmentScope
import org.koin.androidx.scope.getScopeOrNull
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.scope.ScopeCallback

/**
 * Lazy, so the scope is created on first access, once the activity is usable.
 */
fun ComponentActivity.activityCustomScope(scopeId: String, closeWithParent: Boolean = true): Lazy<Scope> =
    lazy { getOrCreateScope(scopeId, closeWithParent) }

fun Fragment.fragmentCustomScope(
    scopeId: String,
    useParentActivityScope: Boolean = true,
    closeWithParent: Boolean = false,
): Lazy<Scope> = lazy { getOrCreateScope(scopeId, useParentActivityScope, closeWithParent) }

fun ComponentActivity.getOrCreateScope(scopeId: String, closeWithParent: Boolean = true): Scope {
    // Reuses the activity's own scope, or creates a retained one that outlives configuration
    // changes.
    val parentScope: Scope = getScopeOrNull() ?: createActivityRetainedScope()
    // The id doubles as the scope qualifier, so a second call with the same id returns the
    // existing scope.
    val customScope: Scope = getKoin().getScopeOrNull(scopeId) ?: getKoin().createScope(scopeId, named(scopeId))

    // Bind to the parent scope so it can access dependencies.
    customScope.linkTo(parentScope)

    // If we want to release it when parent scope is closed...
    if (closeWithParent) {
        // A callback is added on every call, so reusing an id adds more close hooks to the parent.
        parentScope.registerCallback(object : ScopeCallback {
            override fun onScopeClose(scope: Scope) {
                customScope.close()
            }
        })
    }

    return customScope
}

fun Fragment.getOrCreateScope(
    scopeId: String,
    useParentActivityScope: Boolean = true,
    closeWithParent: Boolean = false,
): Scope {
    // With useParentActivityScope the fragment scope is linked to the activity scope.
    val parentScope: Scope = getScopeOrNull() ?: createFragmentScope(useParentActivityScope)
    val customScope: Scope = getKoin().getScopeOrNull(scopeId) ?: getKoin().createScope(scopeId, named(scopeId))

    // Bind to the parent scope so it can access dependencies.
    customScope.linkTo(parentScope)

    // If Fragment's Scope and parentScope are not the same
    // and if we want to release it when parent scope is closed...
    if (useParentActivityScope.not() && closeWithParent) {
        // Skipped when the activity scope is shared, so a custom scope is not closed with the
        // activity by default.
        parentScope.registerCallback(object : ScopeCallback {
            override fun onScopeClose(scope: Scope) {
                customScope.close()
            }
        })
    }

    return customScope
}
