/*
 * Resolves a MediaViewerNavigator from Koin on every invocation, so it serves as a zero-argument
 * factory function.
 */
package com.m360.android.navigation.program.main.presenter

import com.m360.android.media.ui.navigator.MediaViewerNavigator
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MediaViewerNavigatorInjection(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> MediaViewerNavigator {
    /**
     * A KoinScopeComponent supplies its own scope, and any other component uses the Koin root
     * scope; the qualifier and parameters are forwarded as given.
     */
    override fun invoke(): MediaViewerNavigator = if (component is KoinScopeComponent) {
        component.scope.get(
            qualifier = qualifier,
            parameters = parameters,
        )
    } else {
        component.getKoin().scopeRegistry.rootScope.get(
            qualifier = qualifier,
            parameters = parameters,
        )
    }
}
