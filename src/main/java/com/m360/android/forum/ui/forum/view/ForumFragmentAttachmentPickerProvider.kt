/*
 * Resolves an AttachmentPicker from the Koin scope of the given Android component, forwarding the
 * optional qualifier and parameter factory.
 */
package com.m360.android.forum.ui.forum.view

import android.content.ComponentCallbacks
import com.m360.mobile.attachments.core.AttachmentPicker
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class ForumFragmentAttachmentPickerProvider(
	private val injectOwner: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?
) : () -> Any? {
	override fun invoke(): Any? {
		// A scope lookup runs on every invoke, and the result is typed Any?, so callers cast it
		// themselves.
		return injectOwner.getKoinScope().get(clazz = AttachmentPicker::class, qualifier = qualifier, parameters = parameters)
	}
}
