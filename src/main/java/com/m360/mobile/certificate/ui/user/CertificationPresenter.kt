/*
 * Loads a certification on request and exposes its screen state and one-off navigation events as
 * flows for the UI. start resets the state to Loading, then a coroutine in the injected UI scope
 * fetches the data and maps success or failure into a CertificationUiModel. Each user-action
 * method launches a coroutine that emits one navigation event, and the download method records
 * analytics first.
 */
package com.m360.mobile.certificate.ui.user

import com.m360.mobile.certificate.core.interactor.GetCertificationInteractor
import com.m360.mobile.certificate.core.model.CertificationSummary
import com.m360.mobile.certificate.navigation.LinkedInShareNavigation
import com.m360.mobile.certificate.ui.CertificateAnalytics
import com.m360.mobile.deeplink.navigation.ExternalNavigation
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.id.Id
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

public class CertificationPresenter(
    uiScope: CoroutineScope,
    private val getCertification: GetCertificationInteractor,
    private val uiModelMapper: CertificationUiModelMapper,
    private val errorUiModelMapper: ErrorUiModelMapper,
    private val analytics: CertificateAnalytics,
) : CoroutineScope by uiScope {

    /**
     * Starts as Loading so collectors have a state before any load completes.
     */
    private val _uiModel = MutableStateFlow<CertificationUiModel>(CertificationUiModel.Loading)
    public val uiModel: KmpStateFlow<CertificationUiModel> = KmpStateFlow(_uiModel)

    /**
     * With no replay or buffer, emit suspends until current collectors receive the event, and an
     * event emitted with no collector is dropped.
     */
    private val _navigation = MutableSharedFlow<Navigation>()
    public val navigation: KmpFlow<Navigation> = KmpFlow(_navigation)

    public fun start(certificationId: Long) {
        // Reset first so a repeated start shows Loading rather than the old result; earlier
        // launches are not cancelled, so whichever load finishes last sets the state.
        _uiModel.value = CertificationUiModel.Loading
        launch {
            _uiModel.update { loadCertification(certificationId) }
        }
    }

    /**
     * Maps the interactor's Success with the UI mapper and turns Failure into an Error model built
     * from the error mapper.
     */
    private suspend fun loadCertification(certificationId: Long): CertificationUiModel {
        val result = getCertification.execute(GetCertificationInteractor.Request(certificationId))
        return when (result) {
            is GetCertificationInteractor.Response.Success -> uiModelMapper.map(
                result.certification,
                result.summary
            )

            is GetCertificationInteractor.Response.Failure -> CertificationUiModel.Error(
                errorUiModelMapper.mapError(
                    result.error
                )
            )
        }
    }

    /**
     * The suggested file name embeds the raw id, so raw 42 gives certificate-42.pdf.
     */
    public fun onCertificationDownload(url: String, id: Id<CertificationSummary>): Job = launch {
        analytics.onCertificateDownload()
        _navigation.emit(
            ExternalNavigation.Download(
                url,
                "certificate-${id.raw}.pdf"
            )
        )
    }

    /**
     * Passes the URL and the user and path ids unchanged into the LinkedIn share event.
     */
    public fun onLinkedInShare(url: String, userId: String, pathId: String): Job = launch {
        _navigation.emit(LinkedInShareNavigation.Url(url, userId, pathId))
    }

    /**
     * Emits the app-download variant, which carries only the user and path ids.
     */
    public fun onLinkedInAppDownload(userId: String, pathId: String): Job = launch {
        _navigation.emit(LinkedInShareNavigation.AppDownload(userId, pathId))
    }
}
