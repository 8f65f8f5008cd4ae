/*
 * Registers the validation and filter bindings into a Koin module, with four repositories as
 * singletons and ten interactors as factories. Each binding delegates construction to a definition
 * object, invoked with the resolving scope and the call's parameters, so dependency lookup happens
 * inside those objects rather than here.
 */
package com.m360.mobile.validations.di

import com.m360.mobile.validations.validations.core.boundary.PlatformRepository
import com.m360.mobile.validations.validations.core.boundary.QuestionRepository
import com.m360.mobile.validations.validations.core.boundary.ValidationsRepository
import com.m360.mobile.validations.validations.core.interactor.GetAssessmentInteractor
import com.m360.mobile.validations.validations.core.interactor.GetCorrectionInteractor
import com.m360.mobile.validations.validations.core.interactor.GetPendingValidationCountInteractor
import com.m360.mobile.validations.validations.core.interactor.GetValidationsInteractor
import com.m360.mobile.validations.validations.core.interactor.HasAccessToValidationsInteractor
import com.m360.mobile.validations.validations.core.interactor.SendValidationResultInteractor
import com.m360.mobile.validations.filters.core.boundary.ValidationFilterRepository
import com.m360.mobile.validations.filters.core.interactor.GetAppliedValidationFilterInteractor
import com.m360.mobile.validations.filters.core.interactor.GetDetailedValidationFilterInteractor
import com.m360.mobile.validations.filters.core.interactor.LoadValidationFilterInteractor
import com.m360.mobile.validations.filters.core.interactor.SetAppliedValidationFilterInteractor
import org.koin.core.module.Module

/**
 * Typed as a function on Module so it can be applied to a module being built, adding bindings to
 * it rather than creating its own module.
 */
internal object ValidationsCoreModule : (Module) -> Unit {
    /**
     * Lambdas run only when a type is requested, so registration order does not constrain which
     * binding may depend on which.
     */
    override fun invoke(module: Module) {
        // single keeps one instance per Koin container, created on first request; inside the
        // lambda, this is the scope and it is the parameter holder.
        module.single<ValidationsRepository> { ValidationsRepositoryDefinition(this, it) }
        module.single<QuestionRepository> { QuestionRepositoryDefinition(this, it) }
        module.single<PlatformRepository> { PlatformRepositoryDefinition(this, it) }
        module.single<ValidationFilterRepository> { ValidationFilterRepositoryDefinition(this, it) }

        // factory builds a fresh instance on every request, so no interactor instance is shared
        // between callers.
        module.factory<GetValidationsInteractor> { GetValidationsInteractorDefinition(this, it) }
        module.factory<GetCorrectionInteractor> { GetCorrectionInteractorDefinition(this, it) }
        module.factory<GetAssessmentInteractor> { GetAssessmentInteractorDefinition(this, it) }
        module.factory<SendValidationResultInteractor> { SendValidationResultInteractorDefinition(this, it) }
        module.factory<GetDetailedValidationFilterInteractor> { GetDetailedValidationFilterInteractorDefinition(this, it) }
        module.factory<GetAppliedValidationFilterInteractor> { GetAppliedValidationFilterInteractorDefinition(this, it) }
        module.factory<HasAccessToValidationsInteractor> { HasAccessToValidationsInteractorDefinition(this, it) }
        module.factory<GetPendingValidationCountInteractor> { GetPendingValidationCountInteractorDefinition(this, it) }
        module.factory<SetAppliedValidationFilterInteractor> { SetAppliedValidationFilterInteractorDefinition(this, it) }
        module.factory<LoadValidationFilterInteractor> { LoadValidationFilterInteractorDefinition(this, it) }
    }
}
