package com.m360.mobile.validations.di

import org.koin.core.module.Module
import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.module

/**
 * Repositories are registered with single, so every injection shares one instance; interactors use
 * factory, so each injection builds a new one.
 */
private val coreModuleDeclaration: ModuleDeclaration = {
    single(definition = ValidationsRepositoryDefinition)
    single(definition = QuestionRepositoryDefinition)
    single(definition = PlatformRepositoryDefinition)
    // In-memory filter state has to be shared, so a single instance is kept
    single(definition = ValidationFilterRepositoryDefinition)
    factory(definition = GetValidationsInteractorDefinition)
    factory(definition = GetCorrectionInteractorDefinition)
    factory(definition = GetAssessmentInteractorDefinition)
    factory(definition = GetAppliedValidationFilterInteractorDefinition)
    factory(definition = HasAccessToValidationsInteractorDefinition)
    factory(definition = GetPendingValidationCountInteractorDefinition)
    factory(definition = SetAppliedValidationFilterInteractorDefinition)
    factory(definition = LoadValidationFilterInteractorDefinition)
}

/**
 * The two false arguments leave eager creation and definition overriding off for this module.
 */
val coreModule = module(false, false, coreModuleDeclaration)

val validationsModule = module(false, false, validationsModuleDeclaration)

val filterModule = module(false, false, filterModuleDeclaration)

val networkModule = module(false, false, networkModuleDeclaration)


/**
 * Getter, so each read builds a new list; platformModule, networkModule and the other declarations
 * are defined elsewhere in this package.
 */
val validationCommonModules: List<Module>
    get() = listOf(
        platformModule,
        coreModule,
        networkModule,
        validationsModule,
        filterModule,
    )
