/*
 * Builds a CertificateImage for a media and company pair by asking the media content repository
 * for the certificate thumbnail content, which the image loads only when shown into a view.
 */
package com.m360.mobile.certificate.ui.image

import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.media.core.entity.IMedia

class CertificateImageFactory(
    private val mediaContentRepository: MediaContentRepository,
) {

    fun getImage(
        mediaId: Id<IMedia>,
        companyId: Id<ICompany>
    ): CertificateImage {
        return CertificateImage(
            mediaContent = mediaContentRepository.getCertificateThumbnail(
                mediaId = mediaId,
                companyId = companyId,
            ),
        )
    }
}
