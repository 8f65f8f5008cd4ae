/*
 * Resolves the UserNavigator from the Koin scope of the given component on each invoke, passing
 * the optional qualifier and parameter factory through to Koin.
 */
package com.m360.android.forum.ui.forum.view

import android.content.ComponentCallbacks
import com.m360.mobile.navigation.UserNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class ForumFragmentUserNavigatorProvider(
	private val injectOwner: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?
) : () -> Any? {
	override fun invoke(): Any? {
		// No result is cached, so repeated calls repeat the scope lookup.
		return injectOwner.getKoinScope().get(clazz = UserNavigator::class, qualifier = qualifier, parameters = parameters)
	}
}
