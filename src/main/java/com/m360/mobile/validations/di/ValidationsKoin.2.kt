package com.m360.mobile.validations.di

import com.m360.mobile.validations.validations.ui.assessment.AssessmentDetailContract
import com.m360.mobile.validations.validations.ui.assessment.AssessmentDetailPresenter
import com.m360.mobile.validations.validations.ui.assessment.AssessmentDetailUiModelMapper
import com.m360.mobile.validations.validations.ui.correction.CorrectionDetailContract
import com.m360.mobile.validations.validations.ui.correction.CorrectionDetailUiModelMapper
import com.m360.mobile.validations.validations.ui.list.ValidationsContract
import com.m360.mobile.validations.validations.ui.list.ValidationsUiModelMapper
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module

/**
 * Every binding is a factory, so each injection builds a new mapper or presenter. The assessment
 * presenter takes its coroutine scope and view as injection parameters, and callers must pass them
 * in that order.
 */
internal val validationsModule: Module.() -> Unit = {
    factory { ValidationsUiModelMapper(get(), get()) }
    factory<ValidationsContract.Presenter> { validationsPresenterFactory(get(), get(), get(), get(), get()) }

    factory { CorrectionDetailUiModelMapper(get()) }
    factory<CorrectionDetailContract.CorrectionDetailContractPresenter> { correctionDetailPresenterFactory(get(), get(), get(), get()) }

    factory { AssessmentDetailUiModelMapper(get()) }
    factory<AssessmentDetailContract.AssessmentDetailContractPresenter> { (scope: CoroutineScope, view: AssessmentDetailContract.View) ->
        AssessmentDetailPresenter(scope, view, get(), get(), get(), get())
    }
}
