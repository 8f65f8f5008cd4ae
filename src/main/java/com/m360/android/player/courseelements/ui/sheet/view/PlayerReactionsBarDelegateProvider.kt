/*
 * Resolves a PlayerReactionsBarDelegate from the component's Koin scope on every call. The
 * optional qualifier and parameters are handed to the lookup as given, so a null qualifier selects
 * the unqualified definition.
 */
package com.m360.android.player.courseelements.ui.sheet.view

import android.content.ComponentCallbacks
import com.m360.android.player.reactions.bar.ui.view.PlayerReactionsBarDelegate
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PlayerReactionsBarDelegateProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> PlayerReactionsBarDelegate {

    override fun invoke(): PlayerReactionsBarDelegate = callbacks.getKoinScope().get(PlayerReactionsBarDelegate::class, qualifier, parameters)
}
