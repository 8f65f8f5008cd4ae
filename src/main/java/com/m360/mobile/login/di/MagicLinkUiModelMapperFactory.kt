/*
 * Supplies Koin with a MagicLinkUiModelMapper that has no dependencies.
 */
package com.m360.mobile.login.di

import com.m360.mobile.login.ui.login.MagicLinkUiModelMapper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MagicLinkUiModelMapperFactory: Function2<Scope, ParametersHolder, MagicLinkUiModelMapper> {

    override fun invoke(koinScope: Scope, parameters: ParametersHolder): MagicLinkUiModelMapper {
        // The scope and parameters go unused, and each invocation returns a new instance.
        return MagicLinkUiModelMapper()
    }
}
