package com.m360.android.profile.edit.view

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.activity.compose.setContent
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.profile.changemypassword.ChangeMyPasswordActivity
import com.m360.android.util.PresenterViewModel
import com.m360.android.util.startBinding
import com.m360.android.util.whenStarted
import com.m360.mobile.profile.ui.edit.model.EditProfileActions
import com.m360.mobile.profile.ui.edit.presenter.EditProfileEvent
import com.m360.mobile.profile.ui.edit.presenter.EditProfilePresenter

import java.io.File

import kotlinx.coroutines.CoroutineScope

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class EditProfileActivity : AppCompatActivity() {

    companion object {
        const val RESULT_LOAD_IMAGE_PROFILE = 324
        const val RESULT_LOAD_IMAGE_BANNER = 325

        @JvmStatic
        fun createIntent(context: Context) = Intent(context, EditProfileActivity::class.java)
    }

    /**
     * Holds RESULT_LOAD_IMAGE_PROFILE or RESULT_LOAD_IMAGE_BANNER between launching the picker and
     * getting its result.
     */
    private var requestedPicture = 0

    private val createPresenter = { scope: CoroutineScope ->
        getKoinScope().get<EditProfilePresenter>(parameters = { parametersOf(scope) })
    }

    /**
     * The SavedStateHandle is ignored; starting the presenter needs nothing restored.
     */
    private val startPresenter = { presenter: EditProfilePresenter, handle: SavedStateHandle ->
        presenter.start()
    }

    // Forwards the presenter's one-shot events to the activity
    private val collectEvents: suspend (EditProfilePresenter) -> Unit = { presenter ->
        presenter.events.collect { event ->
            when (event) {
                EditProfileEvent.ChangePassword -> showChangePasswordDialog()
                is EditProfileEvent.Quit -> finishWithResult(event.isProfileUpdated)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private val presenterViewModel = lazy(LazyThreadSafetyMode.NONE) {
        val factory = if (this is SavedStateRegistryOwner) {
            PresenterViewModel.Factory(createPresenter, startPresenter, this)
        } else {
            PresenterViewModel.StatelessFactory(createPresenter, startPresenter)
        }
        // The fixed key means a recreated activity gets back the same view model, and so the same
        // presenter and state.
        ViewModelProvider(
            this,
            factory
        ).get("${EditProfilePresenter::class.java.name}", PresenterViewModel::class.java) as PresenterViewModel<EditProfilePresenter>
    }

    /**
     * Binding is set up in the constructor so event collection is tied to the lifecycle from the
     * start; the presenter itself is started only once the activity reaches STARTED.
     */
    init {
        presenterViewModel.startBinding(this, null, collectEvents, emptyList())
        whenStarted {
            presenterViewModel.value.start()
        }
    }

    internal val presenter by lazy { presenterViewModel.value.presenter }

    /**
     * registerForActivityResult is called during construction because registration must happen
     * before the activity reaches STARTED.
     */
    private val pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {
        it?.let {
            // requestedPicture records which picker was launched; the default 0 matches neither
            // branch, so such a result is dropped.
            when (requestedPicture) {
                RESULT_LOAD_IMAGE_BANNER -> bannerImageLoaded(it)
                RESULT_LOAD_IMAGE_PROFILE -> profileImageLoaded(it)
            }
        }
    }

    private class PicturePathExtractor(val contentResolver: ContentResolver) {

        fun getPicturePath(uri: Uri): String? {
            val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
            // Returns null when the provider gives no cursor; the cursor is closed after reading.
            return contentResolver.query(uri, filePathColumn, null, null, null)?.use {
                return getPicturePathFromCursor(it, filePathColumn)
            }
        }

        private fun getPicturePathFromCursor(
            cursor: Cursor,
            filePathColumn: Array<String>,
        ): String? {
            // An empty result yields null rather than throwing.
            if (!cursor.moveToFirst()) return null
            val columnIndex = cursor.getColumnIndex(filePathColumn[0])
            // getColumnIndex returns -1 when the provider has no DATA column, which is reported as
            // null.
            if (columnIndex < 0) return null
            return cursor.getString(columnIndex)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow()
        setContent {
            M360Theme {
                EditProfileScreen(
                    uiModel = presenter.uiModel.collectAsState(),
                    uploadUiModel = presenter.uploadUiModel.collectAsState(),
                    actions = bindActions()
                )
            }
        }
    }

    /**
     * Presenter methods are bound directly; only the two picture actions go through the activity,
     * which owns the picker.
     */
    internal fun bindActions(): EditProfileActions = with(presenter) {
        EditProfileActions(
            onQuit = ::onQuitWithConfirmation,
            onProfilePicClick = { changePicture(RESULT_LOAD_IMAGE_PROFILE) },
            onBannerPicClick = { changePicture(RESULT_LOAD_IMAGE_BANNER) },
            onFirstNameChanged = ::onFirstNameChanged,
            onLastNameChanged = ::onLastNameChanged,
            onBiographyChanged = ::onBiographyChanged,
            onOrganizationChanged = ::onOrganizationChanged,
            onJobChanged = ::onJobChanged,
            onPhoneChanged = ::onPhoneChanged,
            onLinkedInChanged = ::onLinkedInChanged,
            onChangePasswordClick = ::onChangePassword,
            onSaveClick = ::onSave,
            onInvalidFormErrorDisplayed = ::onErrorDisplayed,
            onConfirmQuit = ::onConfirmQuit,
            onCancelQuit = ::onCancelQuit,
            onRetry = ::start,
            onUploadCancelled = ::onUploadCancelled,
        )
    }

    /**
     * Back does not finish directly; the presenter decides and later sends Quit.
     */
    override fun onBackPressed() {
        presenter.onQuitWithConfirmation()
    }

    private fun initWindow() {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.let {
            // xor flips the light status bar flag: it is cleared if already set and set if not, so
            // the result depends on the flags already present.
            it.systemUiVisibility = it.systemUiVisibility xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    internal fun showChangePasswordDialog() {
        startActivity(ChangeMyPasswordActivity.createIntent(this))
    }

    private fun changePicture(activityResult: Int) {
        // Set before launch so the shared pickMedia callback knows whether the image is for the
        // profile or the banner.
        requestedPicture = activityResult
        val intent = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        pickMedia.launch(intent)
    }

    private fun bannerImageLoaded(selectedImageUri: Uri) {
        val picturePathExtractor = PicturePathExtractor(contentResolver)
        val picturePath = picturePathExtractor.getPicturePath(selectedImageUri)
        picturePath?.let {
            // The banner is decoded only to read its height and width; a file that cannot be
            // decoded is reported as a picker failure.
            val bitmap = BitmapFactory.decodeFile(picturePath)
            if (bitmap != null) {
                presenter.onNewBannerChosen(
                    path = picturePath,
                    height = bitmap.height,
                    width = bitmap.width,
                    size = File(picturePath).length()
                )
            } else displayPickedFailedError()
        } ?: displayPickedFailedError()
    }

    private fun profileImageLoaded(selectedImageUri: Uri) {
        val picturePathExtractor = PicturePathExtractor(contentResolver)
        val picturePath = picturePathExtractor.getPicturePath(selectedImageUri)
        picturePath?.let {
            // Unlike the banner, the profile picture is not decoded, so an undecodable file is
            // passed on without error.
            presenter.onNewProfilePicChosen(picturePath, size = File(picturePath).length())
        } ?: displayPickedFailedError()
    }

    private fun displayPickedFailedError() {
        Toast.makeText(
            this,
            com.m360.android.profile.R.string.error_picker_failed,
            Toast.LENGTH_SHORT
        ).show()
    }

    internal fun finishWithResult(isProfileUpdated: Boolean) {
        // The result is set before finish() so it is delivered to the caller.
        EditProfileActivityResultContract.setResult(
            activity = this,
            isProfileUpdated = isProfileUpdated,
        )
        finish()
    }
}
