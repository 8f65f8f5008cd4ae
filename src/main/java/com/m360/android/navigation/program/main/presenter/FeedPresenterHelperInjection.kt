/*
 * Resolves a FeedPresenterHelper from Koin each time it is invoked, so it can serve as a
 * zero-argument factory function.
 */
package com.m360.android.navigation.program.main.presenter

import com.m360.mobile.feed.ui.presenter.FeedPresenterHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FeedPresenterHelperInjection(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> FeedPresenterHelper {
    /**
     * Scoped components resolve from their own scope and others from the root scope; the qualifier
     * and parameters lambda pass through unchanged, and the lambda is not evaluated here.
     */
    override fun invoke(): FeedPresenterHelper =
        if (component is KoinScopeComponent) {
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
