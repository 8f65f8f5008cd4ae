/*
 * Implements the certificate repository over a remote API and a local store. Outlines and
 * certifications are first looked up locally with a freshness limit. On a miss, the API result is
 * converted to a core entity and written back to the store only if it succeeded. Summaries skip
 * the store and always come from the API. Links inside entities use the API base URL read from the
 * URL config at call time.
 */
package com.m360.mobile.certificate.data

import com.m360.mobile.certificate.core.model.CertificateOutline
import com.m360.mobile.certificate.core.model.Certification
import com.m360.mobile.certificate.core.model.CertificationSummary
import com.m360.mobile.certificate.core.repository.CertificateRepository
import com.m360.mobile.certificate.data.api.ApiCertificateOutline
import com.m360.mobile.certificate.data.api.CertificateApi
import com.m360.mobile.certificate.data.database.CertificateDao
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.mapFirst
import com.m360.mobile.util.network.UrlConfigProvider
import kotlin.time.Duration

class CachedCertificateRepository(
    private val networkSource: CertificateApi,
    private val localSource: CertificateDao,
    private val urlConfigProvider: UrlConfigProvider,
) : CertificateRepository {

    // Serves the cached outline when it is fresh enough, otherwise fetches it and caches the result.
    override suspend fun getCertificateOutlineForPath(
        pathId: String,
        freshness: Duration,
    ): Either<CertificateOutline, Throwable> {
        // Second from the store sends the call to the network. A network failure is returned as
        // is, and the store is not consulted again.
        return when (val localOutline = localSource.getCertificateOutline(pathId, freshness)) {
            is Either.First -> Success(localOutline.value)
            is Either.Second -> networkSource.getCertificateOutline(pathId)
                .mapFirst(ApiCertificateOutline::toEntity)
                .also { certificateOutlineResult ->
                    if(certificateOutlineResult is Either.First){
                        // Stored under pathId, the same key the lookup above uses.
                        localSource.storeCertificateOutline(pathId, certificateOutlineResult.value)
                    }
                }
        }
    }

    /**
     * Every summary in the list gets its PDF link from the same apiUrl, read once per call.
     */
    override suspend fun getAllCertificationSummaries(userId: String): Either<List<CertificationSummary>, Throwable> {
        return networkSource.getAllCertificationSummaries(userId).mapFirst { summaries ->
            val urlConfig = urlConfigProvider.urlConfig
            summaries.map {
                it.toEntity(urlConfig.apiUrl)
            }
        }
    }

    // Serves the cached certification when it is fresh enough, otherwise fetches it and caches the result.
    override suspend fun getCertification(uid: Long, freshness: Duration): Either<Certification, Throwable> {
        return when (val localValue = localSource.getCertification(uid, freshness)) {
            is Either.First -> Success(localValue.value)
            is Either.Second -> {
                // Read once before the call, so the link kept in the stored entity uses the apiUrl
                // that was current at fetch time.
                val urlConfig = urlConfigProvider.urlConfig
                networkSource.getCertification(uid).mapFirst { value ->
                    value.toEntity(urlConfig.apiUrl)
                }.also { result ->
                    if(result is Either.First){
                        localSource.storeCertification(result.value)
                    }
                }
            }
        }
    }
}
