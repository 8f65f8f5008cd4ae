/*
 * Contract for profile editing: the view reports edits, saves, quit requests and chosen banner or
 * portrait file paths to the presenter. The presenter sends back a whole UI model, warnings and
 * messages, and asks the flow controller to quit.
 */
package com.m360.android.navigation.profile.edit

import com.m360.android.core.upload.core.boundary.UploadProgressListener
import com.m360.android.navigation.profile.edit.model.EditProfileUiModel
import com.m360.android.navigation.profile.edit.model.EditedProfile

interface EditProfileContract {
  interface Presenter {
    fun onProfileEdited(profile: EditedProfile)
    fun start()
    fun stop()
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
