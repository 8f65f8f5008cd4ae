/*
 * Looks up the MediaViewerNavigator in the Koin scope of the given component when invoked,
 * forwarding the optional qualifier and lazily built parameters.
 */
package com.m360.android.forum.ui.forum.view

import android.content.ComponentCallbacks
import com.m360.mobile.navigation.MediaViewerNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class ForumFragmentMediaViewerNavigatorProvider(
	private val injectOwner: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?
) : () -> Any? {
	override fun invoke(): Any? {
		// The parameter factory, if any, is handed to Koin rather than called here.
		return injectOwner.getKoinScope().get(clazz = MediaViewerNavigator::class, qualifier = qualifier, parameters = parameters)
	}
}
