package com.m360.android.externallink.ui.list

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.externallink.ui.ExternalLinkListUiModel
import com.m360.mobile.externallink.ui.ExternalLinkUiModel

/**
 * Five links make the list long enough to show scrolling and icon variety; each thumbnailLink is a
 * drawable name rather than a URL.
 */
val uiModelContent = ExternalLinkListUiModel.Content(
    listOf(
        ExternalLinkUiModel(
            title = "Emploi du temps",
            link = "https://google.com",
            thumbnailLink = "ic_agenda"
        ),
        ExternalLinkUiModel(
            title = "Absence",
            link = "https://vimeo.com",
            thumbnailLink = "ic_absence"
        ),
        ExternalLinkUiModel(
            title = "Certificat",
            link = "https://facebook.com",
            thumbnailLink = "ic_certificate"
        ),
        ExternalLinkUiModel(
            title = "Enquête",
            link = "https://youtube.com",
            thumbnailLink = "ic_survey"
        ),
        ExternalLinkUiModel(
            title = "Autre",
            link = "https://yahoo.com",
            thumbnailLink = "ic_link"
        )
    )
)

@Composable
private fun CertificateListPreview(@PreviewParameter(provider = ExternalLinkListProvider::class) param: PreviewParams.Data<ExternalLinkListUiModel>) {
    M360Theme {
        // Wrapping the provided model in remembered state matches the State parameter
        // ExternalLinkListView expects, so each preview parameter renders unchanged.
        val state = remember { mutableStateOf(param.value()) }
        val modifier = Modifier.fillMaxSize()
        // The three empty lambdas make clicks and refresh no-ops in preview.
        ExternalLinkListView(state, {}, {}, {}, modifier)
    }
}
