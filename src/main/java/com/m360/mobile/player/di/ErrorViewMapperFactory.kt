/*
 * Supplies Koin with an ErrorViewMapper; the mapper takes no constructor arguments, so the scope
 * and parameters passed to invoke are ignored.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.courseplayer.data.mapper.ErrorViewMapper

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ErrorViewMapperFactory : (Scope, ParametersHolder) -> ErrorViewMapper {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ErrorViewMapper {
        return ErrorViewMapper()
    }
}
