/*
 * Builds the Koin module that wires the validations feature: API clients, repositories,
 * interactors, UI model mappers and presenters. The API clients and repositories are singletons,
 * so every consumer shares one instance, including one in-memory filter repository. Interactors,
 * helpers, mappers and presenters are factories, so each lookup builds a new object. Presenters
 * that take a CoroutineScope get it as a parameter supplied at lookup time, and the rest of their
 * arguments are resolved from the container by type.
 */
package com.m360.mobile.validations.di

import com.m360.mobile.util.cache.CacheContainerRegistry
import com.m360.mobile.validations.core.boundary.CorrectionRepository
import com.m360.mobile.validations.core.boundary.QuestionRepository
import com.m360.mobile.validations.core.boundary.ValidationFilterRepository
import com.m360.mobile.validations.core.boundary.ValidationsRepository
import com.m360.mobile.validations.core.interactor.GetAppliedValidationFilterInteractor
import com.m360.mobile.validations.core.interactor.GetAssessmentInteractor
import com.m360.mobile.validations.core.interactor.GetCorrectionInteractor
import com.m360.mobile.validations.core.interactor.GetCorrectionsInteractor
import com.m360.mobile.validations.core.interactor.GetDetailedValidationFilterInteractor
import com.m360.mobile.validations.core.interactor.GetSubmissionDetailInteractor
import com.m360.mobile.validations.core.interactor.GetUserNotificationsInteractor
import com.m360.mobile.validations.core.interactor.GetValidationsInteractor
import com.m360.mobile.validations.core.interactor.HasAccessToValidationsInteractor
import com.m360.mobile.validations.core.interactor.LoadValidationFilterInteractor
import com.m360.mobile.validations.core.interactor.SendValidationResultInteractor
import com.m360.mobile.validations.core.interactor.SetAppliedValidationFilterInteractor
import com.m360.mobile.validations.core.interactor.SubmitCriterionInteractor
import com.m360.mobile.validations.core.interactor.SubmitGeneralFeedbackInteractor
import com.m360.mobile.validations.core.interactor.helper.GetAccessToValidationsHelper
import com.m360.mobile.validations.core.interactor.helper.GetSubmissionDetailsHelper
import com.m360.mobile.validations.data.ApiQuestionRepository
import com.m360.mobile.validations.data.ApiValidationsRepository
import com.m360.mobile.validations.data.MemoryValidationFilterRepository
import com.m360.mobile.validations.data.api.courses.QuestionApi
import com.m360.mobile.validations.data.api.validations.ValidationsApi
import com.m360.mobile.validations.ui.assessment.AssessmentDetailPresenter
import com.m360.mobile.validations.ui.assessment.AssessmentDetailUiModelMapper
import com.m360.mobile.validations.ui.correction.CorrectionDetailPresenter
import com.m360.mobile.validations.ui.correction.CorrectionDetailUiModelMapper
import com.m360.mobile.validations.ui.correction.LearnerCorrectionDetailPresenter
import com.m360.mobile.validations.ui.correction.LearnerCorrectionDetailUiModelMapper
import com.m360.mobile.validations.ui.correction.StarRatingUiModelMapper
import com.m360.mobile.validations.ui.filter.detail.MultipleSelectionFilterPresenter
import com.m360.mobile.validations.ui.filter.detail.MultipleSelectionFilterUiModelMapper
import com.m360.mobile.validations.ui.filter.detail.SingleSelectionFilterPresenter
import com.m360.mobile.validations.ui.filter.list.ValidationFilterListPresenter
import com.m360.mobile.validations.ui.list.CorrectionsPresenter
import com.m360.mobile.validations.ui.list.ValidationsPresenter
import com.m360.mobile.validations.ui.list.ValidationsUiModelMapper
import com.m360.mobile.validations.ui.responseretry.ResponseRetryPresenter

import kotlinx.coroutines.CoroutineScope

import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Each call returns a new module object, so the caller decides when and how often the definitions
 * are loaded into a Koin application.
 */
fun validationsCommonModule() =
    module {
        // The constructor argument is resolved by type from the container when the client is first
        // requested, not when the module is built.
        single { ValidationsApi(get()) }
        single { QuestionApi(get()) }

        // data
        single { ApiValidationsRepository(get()) }
        // Both interfaces point at the single ApiValidationsRepository instance, so
        // ValidationsRepository and CorrectionRepository lookups return the same object; building
        // a new repository here would split them into two separate instances.
        single<ValidationsRepository> { get<ApiValidationsRepository>() }
        single<CorrectionRepository> { get<ApiValidationsRepository>() }
        single<QuestionRepository> { ApiQuestionRepository(get()) }
        // The registration sits inside the single block, so it runs once, when the repository is
        // first created, and the registry holds that same shared instance.
        single<ValidationFilterRepository> {
            MemoryValidationFilterRepository().also { repository ->
                get<CacheContainerRegistry>().registerContainer(repository)
            }
        }

        // core
        factory { GetValidationsInteractor(get(), get(), get(), get()) }
        // factoryOf resolves every constructor parameter with get(), the same as the explicit
        // lambdas below, so adding a constructor parameter needs no change here as long as its
        // type is bound.
        factoryOf(::GetCorrectionInteractor)
        factory { GetAssessmentInteractor(get(), get()) }
        factory { SendValidationResultInteractor(get()) }
        factory { GetDetailedValidationFilterInteractor(get(), get(), get(), get()) }
        factory { GetAppliedValidationFilterInteractor(get()) }
        // Factories are rebuilt on each lookup, so interactors hold no state between callers
        // beyond what they get from the shared repositories.
        factory { HasAccessToValidationsInteractor(get()) }
        factory { GetUserNotificationsInteractor(get(), get()) }
        factory { GetAccessToValidationsHelper(get()) }
        factory { SetAppliedValidationFilterInteractor(get()) }
        factory { LoadValidationFilterInteractor(get(), get(), get()) }

        factory { ValidationsUiModelMapper(get(), get()) }
        // The caller must pass the scope with parametersOf when requesting the presenter; the
        // lambda takes it as its first parameter, and a lookup without it fails.
        factory { (scope: CoroutineScope) -> ValidationsPresenter(scope, get(), get(), get()) }
        factoryOf(::CorrectionDetailUiModelMapper)
        factoryOf(::CorrectionDetailPresenter)
        factory { AssessmentDetailUiModelMapper(get()) }
        // The four get() calls are matched by type to the remaining constructor parameters, in
        // order after the scope.
        factory { (scope: CoroutineScope) -> AssessmentDetailPresenter(scope, get(), get(), get(), get()) }
        factory { (scope: CoroutineScope) -> ValidationFilterListPresenter(scope, get(), get(), get()) }
        factory { MultipleSelectionFilterUiModelMapper(get(), get()) }
        factory { (scope: CoroutineScope) -> MultipleSelectionFilterPresenter(scope, get(), get(), get(), get()) }
        factory { (scope: CoroutineScope) -> ResponseRetryPresenter(scope, get()) }
        factory { (scope: CoroutineScope) -> SingleSelectionFilterPresenter(scope, get()) }
        // Declaring this interactor after the presenters that may use it is fine, because Koin
        // resolves dependencies at lookup time, not in declaration order.
        factory { GetCorrectionsInteractor(get(), get()) }
        factoryOf(::LearnerCorrectionDetailUiModelMapper)
        factoryOf(::StarRatingUiModelMapper)
        factoryOf(::SubmitCriterionInteractor)
        factoryOf(::SubmitGeneralFeedbackInteractor)
        factoryOf(::GetSubmissionDetailsHelper)
        factoryOf(::GetSubmissionDetailInteractor)
        // Like the other scoped presenters, this one needs a CoroutineScope passed at lookup,
        // while its two other dependencies come from the container.
        factory { (scope: CoroutineScope) -> LearnerCorrectionDetailPresenter(scope, get(), get()) }
        factory { (scope: CoroutineScope) -> CorrectionsPresenter(scope, get(), get(), get()) }
    }
