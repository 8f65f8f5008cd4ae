/*
 * Supplies Koin with the multiple-selection filter UI model mapper, whose single constructor
 * dependency is resolved from the scope by type, while runtime parameters are ignored.
 */
package com.m360.mobile.validations.di

import com.m360.mobile.validations.filters.ui.detail.MultipleSelectionFilterUiModelMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MultipleSelectionFilterUiModelMapperDefinition : (Scope, ParametersHolder) -> MultipleSelectionFilterUiModelMapper {
    override fun invoke(koinScope: Scope, parameters: ParametersHolder): MultipleSelectionFilterUiModelMapper =
        MultipleSelectionFilterUiModelMapper(
            koinScope.get(),
        )
}
