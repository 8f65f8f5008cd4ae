/*
 * Compose previews that render CertificateListView in four fixed states: a content list, empty,
 * loading and error. Each annotated preview entry point calls one of four private builders. Each
 * builder wraps the view in M360Theme and holds its state in a remembered MutableState. Every
 * callback it passes is a no-op, so the screen shows no interaction and stays in the state it
 * started with. The content previews all read the shared uiModelContent sample defined first.
 */
package com.m360.android.certificate.ui.user

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.google.accompanist.pager.ExperimentalPagerApi
import com.m360.android.certificate.R
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.certificate.ui.user.CertificateSummaryUiModel
import com.m360.mobile.certificate.ui.user.CertificationStatusUiModel
import com.m360.mobile.certificate.ui.user.CertificationSummaryListUiModel
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.id.toId
import com.m360.mobile.util.error.M360Error

/**
 * Sample list used by every content preview: three entries that differ by status (Valid, Expired,
 * ExpiringSoon), so each status styling appears once. The second has a long path name to show
 * wrapping or truncation, and only the third is external. Every download action has an empty url,
 * which is enough because onDownload ignores its arguments here.
 */
private val uiModelContent = CertificationSummaryListUiModel.Content(
    listOf(
        CertificateSummaryUiModel(
            id = "627a3ef5ba4c463aa379e19a".toId(),
            name = "Certificate name 01",
            deliveryDate = "Expires on 2021/12/31",
            expiryDate = "Expires on 2021/12/31",
            pathName = "This is a path name",
            sessionName = "Name of the session",
            certificationStatus = CertificationStatusUiModel.Valid,
            isExternal = false,
            download = CertificateSummaryUiModel.UserAction(
                icon = R.drawable.ic_download,
                title = "Download the certificate",
                url = ""
            )
        ),
        CertificateSummaryUiModel(
            id = "627a3ef5ba4c463aa379e19a".toId(),
            name = "Certificate name 02",
            deliveryDate = "Delivered on 2021/12/31",
            expiryDate = "Expires on 2021/12/31",
            pathName = "This is a very very very very very very very very very very long path name",
            sessionName = "Name of the session",
            certificationStatus = CertificationStatusUiModel.Expired,
            isExternal = false,
            download = CertificateSummaryUiModel.UserAction(
                icon = R.drawable.ic_download,
                title = "Download the certificate",
                url = ""
            )
        ),
        CertificateSummaryUiModel(
            id = "627a3ef5ba4c463aa379e19a".toId(),
            name = "Certificate name 03",
            deliveryDate = "Delivered on 2021/12/31",
            expiryDate = "Expires on 2021/12/31",
            pathName = "This is a path name",
            sessionName = "Name of the session",
            certificationStatus = CertificationStatusUiModel.ExpiringSoon,
            isExternal = true,
            download = CertificateSummaryUiModel.UserAction(
                icon = R.drawable.ic_download,
                title = "Download the certificate",
                url = ""
            )
        ),
    )
)

@Composable
@Preview(device = "id:pixel_5", heightDp = 850)
@Preview(uiMode = UI_MODE_NIGHT_YES, device = "id:pixel_5", heightDp = 850)
@Preview(device = "spec:width=360dp,height=640dp,dpi=220")
@Preview(locale = "ar", device = "spec:width=360dp,height=640dp,dpi=220")
@ExperimentalPagerApi
@ExperimentalAnimationApi
private fun CertificateListPreviewSmall() {
    ContentPreview()
}

/**
 * Shows the Empty state on a tall Pixel 5 and on the small 360x640 spec.
 */
@Composable
@Preview(name = "Empty", device = "id:pixel_5", heightDp = 850)
@Preview(name = "Empty", device = "spec:width=360dp,height=640dp,dpi=220")
private fun CertificateListEmptyPreviewSmall() {
    EmptyPreview()
}

/**
 * Shows the Loading state on the same two devices as the empty preview.
 */
@Composable
@Preview(name = "Loading", device = "id:pixel_5", heightDp = 850)
@Preview(name = "Loading", device = "spec:width=360dp,height=640dp,dpi=220")
private fun CertificateListLoadingPreviewSmall() {
    LoadingPreview()
}

/**
 * Shows the Error state on the same two devices, using the localized technical error texts.
 */
@Composable
@Preview(name = "Error", device = "id:pixel_5", heightDp = 850)
@Preview(name = "Error", device = "spec:width=360dp,height=640dp,dpi=220")
private fun CertificateListErrorPreviewSmall() {
    ErrorPreview()
}

/**
 * Covers landscape and large text. The Pixel 5 override sets width 850 and height 360, and the
 * spec swaps to 640x360. The last entry keeps a portrait screen but doubles the font scale.
 */
@Composable
@Preview(device = "id:pixel_5", widthDp = 850, heightDp = 360)
@Preview(device = "spec:width=640dp,height=360dp,dpi=220")
@Preview(fontScale = 2f, device = "spec:width=360dp,height=640dp,dpi=220")
@ExperimentalPagerApi
@ExperimentalAnimationApi
private fun CertificateListLandscapePreviewSmall() {
    ContentPreview()
}

/**
 * Pairs the same small screen in the default and Arabic locales, so left-to-right and
 * right-to-left layouts can be compared side by side.
 */
@Composable
@Preview(device = "spec:width=360dp,height=640dp,dpi=220")
@Preview(locale = "ar", device = "spec:width=360dp,height=640dp,dpi=220")
@ExperimentalAnimationApi
@ExperimentalPagerApi
private fun CertificateListRtlPreviewSmall() {
    ContentPreview()
}

/**
 * Pairs the small screen at font scale 1 and 2 to check that text growth does not clip the cards.
 */
@Composable
@Preview(device = "spec:width=360dp,height=640dp,dpi=220")
@Preview(fontScale = 2f, device = "spec:width=360dp,height=640dp,dpi=220")
@ExperimentalAnimationApi
@ExperimentalPagerApi
private fun CertificateListScaledPreviewSmall() {
    ContentPreview()
}

/**
 * Large phone spec, 411x891 at 420 dpi, to check spacing on a roomier portrait screen.
 */
@Composable
@Preview(device = "spec:width=411dp,height=891dp,dpi=420")
@ExperimentalAnimationApi
@ExperimentalPagerApi
private fun CertificateListPreviewLarge() {
    ContentPreview()
}

/**
 * Three tablet sizes, to see how the list uses wide layouts.
 */
@Composable
@Preview(device = "id:pixel_c")
@Preview(device = "spec:width=1280dp,height=752dp,dpi=240", name = "medium tablet")
@Preview(device = "id:10in WXGA (Tablet)")
@ExperimentalAnimationApi
@ExperimentalPagerApi
private fun CertificateListPreviewTablet() {
    ContentPreview()
}

@Composable
@Preview
private fun CertificateListPreviewDark() {
    ContentPreview()
}

/**
 * remember keeps the same MutableState across recompositions. No callback ever writes to it, so
 * the view always shows uiModelContent.
 */
@Composable
@ExperimentalAnimationApi
@ExperimentalPagerApi
private fun ContentPreview() = M360Theme {
    CertificateListView(
        state = remember { mutableStateOf(uiModelContent) },
        onOpen = {},
        onRestart = {},
        onBack = {},
        onRefresh = {},
        onDownload = { _, _ -> },
        onDiscoverMore = {},
        modifier = Modifier.fillMaxSize()
    )
}

/**
 * Same wiring as ContentPreview, with the Empty model as its only state.
 */
@Composable
@ExperimentalAnimationApi
@ExperimentalPagerApi
private fun EmptyPreview() = M360Theme {
    CertificateListView(
        state = remember {
            mutableStateOf(CertificationSummaryListUiModel.Empty)
        },
        onOpen = {},
        onRestart = { },
        onBack = {},
        onRefresh = {},
        onDownload = { _, _ -> },
        onDiscoverMore = {},
        modifier = Modifier.fillMaxSize()
    )
}

/**
 * Same wiring again, with the Loading model as its fixed state.
 */
@Composable
@ExperimentalAnimationApi
@ExperimentalPagerApi
private fun LoadingPreview() = M360Theme {
    CertificateListView(
        state = remember { mutableStateOf(CertificationSummaryListUiModel.Loading) },
        onOpen = {},
        onRestart = { },
        onBack = {},
        onRefresh = {},
        onDownload = { _, _ -> },
        onDiscoverMore = {},
        modifier = Modifier.fillMaxSize()
    )
}

/**
 * The error model is built in the composable body because stringResource needs a composition to
 * resolve localized text. remember keeps only the first uiModel, so later rebuilds on
 * recomposition do not replace it.
 */
@Composable
@ExperimentalAnimationApi
@ExperimentalPagerApi
private fun ErrorPreview() {
    val uiModel = CertificationSummaryListUiModel.Error(
        error = M360Error.Technical(cause = Throwable(message = "Random error")).let { error ->
            ErrorUiModel(
                icon = R.drawable.ic_error_technical,
                title = stringResource(R.string.error_technical_title),
                errorDescription = stringResource(R.string.error_technical_description, error.reportId),
                actionText = null,
            )
        }
    )
    // Only the view sits inside the theme. The error model above is plain data and does not need
    // theme values.
    M360Theme {
        CertificateListView(
            state = remember { mutableStateOf(uiModel) },
            onOpen = {},
            onRestart = {},
            onBack = {},
            onRefresh = {},
            onDownload = { _, _ -> },
            onDiscoverMore = {},
            modifier = Modifier.fillMaxSize()
        )
    }
}
