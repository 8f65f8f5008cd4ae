/*
 * Declares the Koin modules that wire the validations feature. API clients are shared singletons,
 * while UI mappers and presenters are factories built fresh on each request. Presenters receive
 * their view, coroutine scope or navigator as injection parameters from the caller. Their mappers,
 * interactors and repositories are resolved from the container. validationCommonModules groups
 * these modules with platformModule so they can be loaded together.
 */
package com.m360.mobile.validations.di

import com.m360.mobile.validations.filters.ui.detail.MultipleSelectionFilterContract
import com.m360.mobile.validations.filters.ui.detail.MultipleSelectionFilterUiModelMapper
import com.m360.mobile.validations.filters.ui.detail.SingleSelectionFilterContract
import com.m360.mobile.validations.filters.ui.detail.SingleSelectionFilterPresenter
import com.m360.mobile.validations.filters.ui.list.ValidationFilterListContract
import com.m360.mobile.validations.data.api.courses.QuestionApi
import com.m360.mobile.validations.validations.data.api.platform.PlatformApi
import com.m360.mobile.validations.validations.data.api.validations.ValidationsApi
import com.m360.mobile.validations.validations.ui.ValidationsNavigator
import com.m360.mobile.validations.validations.ui.assessment.AssessmentDetailContract
import com.m360.mobile.validations.validations.ui.assessment.AssessmentDetailPresenter
import com.m360.mobile.validations.validations.ui.assessment.AssessmentDetailUiModelMapper
import com.m360.mobile.validations.validations.ui.correction.CorrectionDetailContract
import com.m360.mobile.validations.validations.ui.correction.CorrectionDetailPresenter
import com.m360.mobile.validations.validations.ui.correction.CorrectionDetailUiModelMapper
import com.m360.mobile.validations.validations.ui.list.ValidationsContract
import com.m360.mobile.validations.validations.ui.list.ValidationsPresenter
import com.m360.mobile.validations.validations.ui.list.ValidationsUiModelMapper
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import org.koin.dsl.module

val filterModule = module {
    // The definition function receives the resolving Scope and the caller's parameter holder, so
    // whatever parameters the caller passes are handed on to it unchanged.
    factory<ValidationFilterListContract.ValidationFilterListContractPresenter> { ValidationFilterListPresenterDefinition(this, it) }
    factory { MultipleSelectionFilterUiModelMapper(get()) }
    factory<MultipleSelectionFilterContract.ValidationFilterDetailContractPresenter> { MultipleSelectionFilterPresenterDefinition(this, it) }
    // The caller must supply the view as the first injection parameter, while the repository is
    // taken from the container.
    factory<SingleSelectionFilterContract.ValidationSortingContractPresenter> { (view: SingleSelectionFilterContract.View) ->
        SingleSelectionFilterPresenter(view = view, validationFilterRepository = get())
    }
}

val networkModule = module {
    // single keeps one client per Koin application, and each client is built from one dependency
    // resolved by type.
    single { ValidationsApi(get()) }
    single { QuestionApi(get()) }
    single { PlatformApi(get()) }
}

val validationsModule = module {
    factory { ValidationsUiModelMapper(get()) }
    // Parameters are destructured by position, so callers must pass scope, view and navigator in
    // exactly this order and with these types, or resolution fails.
    factory<ValidationsContract.Presenter> { (lifecycleScope: CoroutineScope, view: ValidationsContract.View, navigator: ValidationsNavigator) ->
        ValidationsPresenter(
            uiScope = lifecycleScope,
            view = view,
            uiModelMapper = get(),
            interactor = get(),
            navigator = navigator,
            filterInteractor = get(),
        )
    }
    factory {
        CorrectionDetailUiModelMapper(
            userImageFactory = get(),
        )
    }
    // Same positional contract as the list presenter, but with only scope and view.
    factory<CorrectionDetailContract.CorrectionDetailContractPresenter> { (lifecycleScope: CoroutineScope, view: CorrectionDetailContract.View) ->
        CorrectionDetailPresenter(
            uiScope = lifecycleScope,
            view = view,
            uiModelMapper = get(),
            interactor = get(),
            sendInteractor = get(),
            analytics = get(),
        )
    }
    // The assessment presenter takes its coroutine scope and view as injection parameters, in that order.
    factory { AssessmentDetailUiModelMapper(get()) }
    // The four get() calls are resolved from the types of the constructor's remaining parameters,
    // in declaration order.
    factory<AssessmentDetailContract.AssessmentDetailContractPresenter> { (scope: CoroutineScope, view: AssessmentDetailContract.View) ->
        AssessmentDetailPresenter(scope, view, get(), get(), get(), get())
    }
}

/**
 * Builds the module from the ValidationsCoreModule declaration rather than from an inline block.
 */
val coreModule = module(moduleDeclaration = ValidationsCoreModule)

/**
 * The custom getter returns a new list on each access, though the module objects in it are the
 * same top-level values.
 */
val validationCommonModules: List<Module>
    get() = listOf(
        platformModule,
        coreModule,
        networkModule,
        validationsModule,
        filterModule,
    )
