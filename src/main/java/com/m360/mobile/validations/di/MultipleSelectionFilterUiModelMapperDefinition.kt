package com.m360.mobile.validations.di

import com.m360.mobile.validations.filters.ui.detail.MultipleSelectionFilterUiModelMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds the mapper from a single scope lookup resolved by constructor parameter type.
 */
internal object MultipleSelectionFilterUiModelMapperDefinition : (Scope, DefinitionParameters) -> MultipleSelectionFilterUiModelMapper {
    override fun invoke(koinScope: Scope, parameters: DefinitionParameters): MultipleSelectionFilterUiModelMapper =
        MultipleSelectionFilterUiModelMapper(
            koinScope.get(),
        )
}
