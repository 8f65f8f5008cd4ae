/*
 * Models the path description screen as one of three states: loaded content, an error wrapping an
 * ErrorUiModel, or loading. Content nests a header, requirements, steps and an optional
 * certificate. Its refresh and error fields sit beside that data, so they can be shown without
 * dropping the loaded content.
 */
package com.m360.mobile.path.ui.description

import com.m360.mobile.certificate.ui.image.CertificateImage
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.StepUiModel
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.path.ui.image.PathLibraryImage
import com.m360.mobile.richtext.RichTextElement
import com.m360.mobile.util.ui.Image
import com.m360.mobile.util.ui.Strings

/**
 * Being sealed, a when over these states must cover Content, Error and Loading.
 */
sealed class PathDescriptionUiModel {

    data class Content(
        val header: Header,
        val requirements: List<Requirement>,
        val steps: List<Step>,
        val certificate: Certificate?,
        val isRefreshing: Boolean,
        val userActionError: String?,
        val inaccessibleError: String?,
        val certificateNotAvailableError: Boolean,
    ) : PathDescriptionUiModel() {

        data class Header(
            val image: Image,
            val iconImage: PathLibraryImage?,
            val name: String,
            val authorName: String,
            val action: Action?,
            val richText: List<RichTextElement>,
            val session: Session?,
            val downloadState: DownloadState,
            val language: String,
            val shouldShowTranslations: Boolean,
            val translations: List<Pair<String, String>>,
        ) {
            /**
             * Only title and period are required; by default the session has not ended, withdrawal
             * is off and unregistering from classroom slots is on.
             */
            data class Session(
                val title: String,
                val period: String,
                val hasEnded: Boolean = false,
                val canWithdraw: Boolean = false,
                val canUnregisterFromClassroomSlots: Boolean = true,
            )

            sealed class Action {
                data object WaitingForApproval : Action()
                /**
                 * A null disability is what AVAILABLE uses, while CREDIT_RESTRICTED carries a text
                 * taken from Strings by key.
                 */
                data class Register(val disability: String?) : Action() {
                    companion object {
                        val AVAILABLE = Register(disability = null)
                        /**
                         * Companion values are created once, on first use of the companion, so
                         * this Strings lookup also runs only then.
                         */
                        val CREDIT_RESTRICTED = Register(disability = Strings["session_credit_restricted"])
                    }
                }
                data object Next : Action()
                data object Loading : Action()
                data object RequestPluginEnrollment : Action()
            }
        }

        data class Requirement(
            val training: TrainingUiModel,
        )

        /**
         * lockedText is nullable, so a step can be built with or without it.
         */
        data class Step(
            val id: String,
            val uiModel: StepUiModel,
            val lockedText: String?,
        )

        data class Certificate(
            val title: String,
            val image: CertificateImage?,
            val isCompleted: Boolean,
        )
    }

    data class Error(
        val error: ErrorUiModel,
    ) : PathDescriptionUiModel()

    /**
     * Holds no data, so one shared instance serves every loading state.
     */
    object Loading : PathDescriptionUiModel()
}
