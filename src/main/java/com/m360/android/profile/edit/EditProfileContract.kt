/*
 * Splits the edit profile screen into three parts. The presenter receives edits, saves, quit
 * requests and new banner or portrait file paths. The view is updated with ui models and messages.
 * The flow controller leaves the screen.
 */
package com.m360.android.profile.edit

import com.m360.android.core.upload.core.boundary.UploadProgressListener
import com.m360.android.profile.edit.model.EditProfileUiModel
import com.m360.android.profile.edit.model.EditedProfile

interface EditProfileContract {
    interface Presenter {
        fun start()
        fun stop()
        fun onProfileEdited(profile: EditedProfile)
        fun onSaveProfile(profile: EditedProfile)
        fun onQuit()
        fun onQuitConfirmed()
        fun onEditBanner(filePath: String)
        fun onEditPortrait(filePath: String)
    }

    interface View {
        val uploadView: UploadProgressListener

        fun setUiModel(uiModel: EditProfileUiModel)
        fun showUnsavedChangeWarning()
        fun showMessage(message: Int)
        fun showBlockingMessage(message: String)
    }

    interface FlowController {
        fun quit()
    }
}
