/*
 * Supplies three preview states of the detail UI model: default data, an error and loading.
 */
package com.m360.android.mytrainings.ui.detail

import com.m360.android.design.compose.preview.PreviewParams
import com.m360.mobile.mytrainings.ui.section.MyWorkDetailUiModel

class MyWorkDetailModelProvider : PreviewParams<MyWorkDetailUiModel>(
    PreviewParams.Data { default() },
    PreviewParams.Data { error() },
    PreviewParams.Data { loading },
)
