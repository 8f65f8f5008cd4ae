/*
 * Resolves the GroupNavigator from the Koin scope of the given component each time it is invoked,
 * using the optional qualifier and parameter factory.
 */
package com.m360.android.forum.ui.forum.view

import android.content.ComponentCallbacks
import com.m360.mobile.navigation.GroupNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class ForumFragmentGroupNavigatorProvider(
	private val injectOwner: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?
) : () -> Any? {
	override fun invoke(): Any? {
		// Returns Any?, leaving the cast to the caller.
		return injectOwner.getKoinScope().get(clazz = GroupNavigator::class, qualifier = qualifier, parameters = parameters)
	}
}
