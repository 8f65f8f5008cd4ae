/*
 * Builds a PlayerReactionUiModelMapper from the user and custom reaction image factories resolved
 * in the Koin scope, a new one per call.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.reactions.bar.ui.presenter.PlayerReactionUiModelMapper
import com.m360.mobile.reactions.ui.CustomReactionImageFactory
import com.m360.mobile.user.ui.image.UserImageFactory
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Arity 2 matches the Scope and ParametersHolder arguments; the result is typed Any.
 */
class PlayerReactionUiModelMapperFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The parameters are unused; both factories must have definitions or scope.get throws.
        return PlayerReactionUiModelMapper(
            scope.get<UserImageFactory>(),
            scope.get<CustomReactionImageFactory>(),
        )
    }
}
