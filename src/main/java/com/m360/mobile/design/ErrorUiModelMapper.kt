/*
 * Builds ErrorUiModel instances from either a typed M360Error or raw resource names. mapError
 * dispatches each error kind to its own private builder, which picks an icon and strings. None of
 * these builders sets an action, and only the network one adds retry text. mapToUiModel stands
 * apart and always uses the no-connection icon.
 */
package com.m360.mobile.design

import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings

class ErrorUiModelMapper {
    /**
     * errorTitleResId only affects network errors. errorMessageResId replaces the description for
     * business and network errors and is ignored for the others.
     */
    fun mapError(
        error: M360Error,
        errorTitleResId: String? = null,
        errorMessageResId: String? = null,
    ): ErrorUiModel {
        // Without an else branch this when must stay exhaustive, so a new M360Error subtype won't
        // compile until it is mapped here. Technical and ApiRequest share one look.
        return when (error) {
            is M360Error.Business -> mapBusinessError(error, errorMessageResId)
            is M360Error.Technical -> mapTechnicalError(error)
            is M360Error.ApiRequest -> mapTechnicalError(error)
            is M360Error.Server -> mapServerError(error)
            is M360Error.Maintenance -> mapMaintenanceError(error)
            is M360Error.Network -> mapNetworkError(errorTitleResId, errorMessageResId)
        }
    }

    /**
     * A null title name falls back to error_occurred. A null description name, or a null from
     * Strings.format, gives an empty description. For example, errorFormatArgs = listOf(3) is
     * spread as the single format argument.
     */
    fun mapToUiModel(
        errorStringResourceId: String?,
        titleStringResourceId: String? = null,
        errorFormatArgs: List<Any> = emptyList(),
        actionStringResourceId: String?,
        actionClickListener: () -> Unit,
    ): ErrorUiModel {
        return ErrorUiModel(
            icon = Drawables.getRes("ic_placeholder_no_connection"),
            title = titleStringResourceId?.let { Strings.get(it) } ?: Strings.get("error_occurred"),
            errorDescription = errorStringResourceId?.let {
                Strings.format(it, *errorFormatArgs.toTypedArray()) ?: ""
            } ?: "",
            actionText = actionStringResourceId?.let { Strings.get(it) },
            action = actionClickListener
        )
    }

    /**
     * The second parameter overrides the description, not the title. When it is null, the
     * description is formatted with the error's id and then its reportId.
     */
    private fun mapBusinessError(
        error: M360Error.Business,
        businessErrorTitleResId: String? = null
    ): ErrorUiModel {
        return ErrorUiModel(
            icon = Drawables.getRes("ic_exclamation_mark_losange"),
            title = Strings.get("error_business_title"),
            errorDescription = businessErrorTitleResId?.let { Strings.get(it) }
                ?: Strings.format(
                    "error_business_description",
                    error.id,
                    error.reportId
                )
        )
    }

    /**
     * Takes the base type because both Technical and ApiRequest errors land here, and only
     * reportId is read.
     */
    private fun mapTechnicalError(error: M360Error): ErrorUiModel {
        return ErrorUiModel(
            icon = Drawables.getRes("ic_error_technical"),
            title = Strings.get("error_technical_title"),
            errorDescription = Strings.format(
                "error_technical_description",
                error.reportId
            )
        )
    }

    private fun mapServerError(error: M360Error.Server): ErrorUiModel {
        return ErrorUiModel(
            icon = Drawables.getRes("ic_error_server"),
            title = Strings.get("error_server_title"),
            errorDescription = Strings.format(
                "error_server_description",
                error.reportId
            )
        )
    }

    private fun mapMaintenanceError(error: M360Error.Maintenance): ErrorUiModel {
        return ErrorUiModel(
            icon = Drawables.getRes("ic_error_maintenance"),
            title = Strings.get("error_maintenance_title"),
            errorDescription = Strings.format(
                "error_maintenance_description",
                error.reportId
            )
        )
    }

    /**
     * Each override falls back on its own, so a custom title can go with the default description.
     */
    private fun mapNetworkError(
        networkErrorTitleResId: String?,
        networkErrorMessageResId: String?,
    ): ErrorUiModel {
        return ErrorUiModel(
            icon = Drawables.getRes("ic_error_network"),
            title = Strings.get(networkErrorTitleResId ?: "error_network_title"),
            errorDescription = Strings.get(
                networkErrorMessageResId ?: "error_network_description"
            ),
            actionText = Strings.get("retry"),
        )
    }
}
