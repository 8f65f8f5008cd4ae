/*
 * Builds a ChangeForgottenPasswordUiModelMapper for Koin from two mappers that it looks up in the
 * scope.
 */
package com.m360.mobile.login.di

import com.m360.mobile.login.ui.changeforgottenpassword.ChangeForgottenPasswordUiModelMapper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ChangeForgottenPasswordUiModelMapperFactory :
    Function2<Scope, ParametersHolder, ChangeForgottenPasswordUiModelMapper> {

    override fun invoke(koinScope: Scope, parameters: ParametersHolder): ChangeForgottenPasswordUiModelMapper {
        // Each mapper is resolved by its declared constructor type with no qualifier, so exactly
        // one unqualified binding of each type must be registered or Koin throws while building.
        return ChangeForgottenPasswordUiModelMapper(
            errorUiModelMapper = koinScope.get(qualifier = null, parameters = null),
            changePasswordCheckerMapper = koinScope.get(qualifier = null, parameters = null),
        )
    }
}
