/*
 * Presents a user's certifications. start and onRefresh fetch summaries through the interactor and
 * publish the mapped result, or an error, on a state flow. A successful fetch also caches the
 * summaries and user id that open requests read later. Open, download and discover actions emit
 * navigation events on a shared flow, each launched in the injected UI scope.
 */
package com.m360.mobile.certificate.ui.user

import com.m360.mobile.certificate.core.interactor.GetUserCertificationSummariesInteractor
import com.m360.mobile.certificate.core.model.CertificationSummary
import com.m360.mobile.certificate.navigation.CertificateNavigation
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

class UserCertificationsPresenter(
    uiScope: CoroutineScope,
    private val getCertifications: GetUserCertificationSummariesInteractor,
    private val uiModelMapper: CertificateListUiModelMapper,
    private val errorUiModelMapper: ErrorUiModelMapper,
    private val analytics: CertificateAnalytics,
) : CoroutineScope by uiScope {

    /**
     * Filled only by a successful load, so onCertificateOpen finds nothing until start or
     * onRefresh has succeeded.
     */
    private var certifications: List<CertificationSummary> = emptyList()
    private var userId: String = ""

    private val _uiModel = MutableStateFlow<CertificationSummaryListUiModel>(CertificationSummaryListUiModel.Loading)
    val uiModel: KmpStateFlow<CertificationSummaryListUiModel> = KmpStateFlow(_uiModel)

    /**
     * Has no replay or buffer, so emit waits for collectors, and an event emitted with no
     * collector subscribed is lost.
     */
    private val _navigation = MutableSharedFlow<Navigation>()
    val navigation: KmpFlow<Navigation> = KmpFlow(_navigation)

    fun start() {
        // Resets to Loading even when content is showing, so calling start again blanks the list
        // until the fetch returns.
        _uiModel.value = CertificationSummaryListUiModel.Loading

        launch {
            _uiModel.update {
                loadCertificates()
            }
        }
    }

    fun onRefresh() {
        // Only Content gets the refreshing flag; Loading, Empty and Error stay as they are while
        // the reload runs.
        _uiModel.update {
            when (it) {
                is CertificationSummaryListUiModel.Content -> it.copy(isRefreshing = true)
                is CertificationSummaryListUiModel.Loading, is CertificationSummaryListUiModel.Empty, is CertificationSummaryListUiModel.Error -> it
            }
        }

        launch {
            // The loaded model replaces the current state outright instead of being merged into
            // it.
            _uiModel.update {
                loadCertificates()
            }
        }
    }

    private suspend fun loadCertificates(): CertificationSummaryListUiModel {
        return when (val res = getCertifications.execute()) {
            is GetUserCertificationSummariesInteractor.Response.Failure -> {
                CertificationSummaryListUiModel.Error(errorUiModelMapper.mapError(res.error))
            }

            is GetUserCertificationSummariesInteractor.Response.Success -> {
                // The cache is written before mapping, so later open requests search the same list
                // that is displayed.
                this.certifications = res.certificates
                this.userId = res.userId
                uiModelMapper.map(res.certificates)
            }
        }
    }

    fun onCertificateOpen(id: Id<CertificationSummary>) = launch {
        // Taps are ignored unless content is shown, for example during the Loading state set by
        // start.
        if (_uiModel.value !is CertificationSummaryListUiModel.Content) return@launch

        val certification = certifications.firstOrNull { it.id == id }
        if (certification != null) {
            _navigation.emit(CertificateNavigation.Certification(certification.uid, userId, ""))
        }
    }

    fun onCertificationDownload(url: String, id: Id<CertificationSummary>) = launch {
        analytics.onExternalCertificateDownload()
        // The file name comes from the raw id, so a raw id of abc gives certificate-abc.pdf. The
        // analytics call is made before the event is emitted.
        _navigation.emit(ExternalNavigation.Download(url, "certificate-${id.raw}.pdf"))
    }

    fun onDiscoverMore() = launch {
        _navigation.emit(ExternalNavigation.DeepLink("/catalog"))
    }
}
