/*
 * Builds a profile-editing screen entirely in code: a scrolling column with banner and portrait
 * images, an email label, eight text fields, change-password and save buttons, a progress bar and
 * an upload view. User actions go to the injected presenter, which pushes state back through
 * setUiModel and calls the dialog, message and quit methods. The presenter runs between onStart
 * and onStop. Field text travels by position, so the order of the fields list, of editedProfile's
 * indexes and of setUiModel's list must stay the same.
 */
package com.m360.android.navigation.profile.edit.view

import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import com.m360.android.R
import com.m360.android.core.upload.core.boundary.UploadProgressListener
import com.m360.android.navigation.profile.edit.EditProfileContract
import com.m360.android.navigation.profile.edit.model.EditProfileUiModel
import com.m360.android.navigation.profile.edit.model.EditedProfile
import com.m360.android.profile.edit.view.UploadProgressView
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

/**
 * The Dagger-era profile editing screen, written from `EditProfileModule` (the presenter's view and
 * flow controller, the change-password dialog's listener) and its members injector. Nothing opens
 * it: the app opens the current `profile/edit` screen.
 */
class EditProfileActivity : DaggerAppCompatActivity(), EditProfileContract.View,
    EditProfileContract.FlowController, ChangePasswordDialog.Listener {

    @Inject lateinit var presenter: EditProfileContract.Presenter

    private lateinit var banner: ImageView
    private lateinit var portrait: ImageView
    private lateinit var email: TextView
    private lateinit var fields: List<EditText>
    private lateinit var changePassword: Button
    private lateinit var save: Button
    private lateinit var progress: ProgressBar
    /**
     * True only while setUiModel writes text into the fields, so their text listeners do not
     * report that text back to the presenter as a user edit.
     */
    private var filling = false

    /**
     * Created lazily on its first use in onCreate, which casts it to View, so UploadProgressView
     * has to be a View.
     */
    override val uploadView: UploadProgressListener by lazy { UploadProgressView(this) }

    // The picked picture goes to the banner or the portrait, as the tapped image asked.
    private var pickBanner = false
    /**
     * Registered as a field initializer because a result launcher must be registered before the
     * activity starts. A cancelled pick (null uri) or a uri with no readable path returns early,
     * and the presenter is not called.
     */
    private val pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        val path = uri?.let(::picturePath) ?: return@registerForActivityResult
        if (pickBanner) presenter.onEditBanner(path) else presenter.onEditPortrait(path)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val column = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        banner = ImageView(this).also { it.setOnClickListener { pick(banner = true) } }
        portrait = ImageView(this).also { it.setOnClickListener { pick(banner = false) } }
        email = TextView(this)
        fields = listOf(
            R.string.prompt_first_name, R.string.prompt_last_name, R.string.prompt_biography,
            R.string.prompt_role, R.string.prompt_organization, R.string.prompt_phone,
            R.string.prompt_twitter, R.string.prompt_linkedin,
        ).map { hint ->
            EditText(this).apply {
                setHint(hint)
                inputType = InputType.TYPE_CLASS_TEXT
                // Each text change sends all eight field values, read fresh from the fields, to
                // the presenter.
                doAfterTextChanged { if (!filling) presenter.onProfileEdited(editedProfile()) }
            }
        }
        changePassword = Button(this).apply {
            setText(R.string.change_password)
            setOnClickListener { ChangePasswordDialog().show(supportFragmentManager, null) }
        }
        save = Button(this).apply { setOnClickListener { presenter.onSaveProfile(editedProfile()) } }
        progress = ProgressBar(this)
        // The order here is the on-screen order from top to bottom.
        listOf(banner, portrait, email, *fields.toTypedArray(), changePassword, save, progress)
            .forEach(column::addView)
        column.addView(uploadView as View)
        (uploadView as View).visibility = View.GONE
        setContentView(ScrollView(this).apply { addView(column) })
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        // Stops the presenter before super.onStop, mirroring onStart, which starts it after
        // super.onStart.
        presenter.stop()
        super.onStop()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = presenter.onQuit()

    override fun setUiModel(uiModel: EditProfileUiModel) {
        uiModel.banner?.showInto(banner)
        uiModel.portrait?.showInto(portrait)
        email.text = uiModel.email
        // Fields are filled only when the profile differs from what they hold, so typing is kept;
        // filling them reports no edit.
        if (uiModel.editedProfile != editedProfile()) {
            filling = true
            with(uiModel.editedProfile) {
                // The pairs are matched by position, so description fills the biography field and
                // job fills the role field.
                listOf(firstName, lastName, description, job, organization, phone, twitter, linkedIn)
            }.zip(fields).forEach { (value, field) -> field.setText(value) }
            filling = false
        }
        changePassword.visibility = if (uiModel.isChangePasswordVisible) View.VISIBLE else View.GONE
        save.visibility = if (uiModel.isSaveVisible) View.VISIBLE else View.GONE
        save.text = getString(R.string.action_save) + " " + uiModel.modificationText
        progress.visibility = if (uiModel.loading) View.VISIBLE else View.GONE
    }

    override fun showUnsavedChangeWarning() {
        UnsavedChangeDialog(this)
            .setOnDeleteClickListener { presenter.onQuitConfirmed() }
            .show()
    }

    override fun showMessage(message: Int) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showBlockingMessage(message: String) {
        AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.ok, null).show()
    }

    override fun quit() {
        // RESULT_OK is set on every quit, whether or not the profile was saved.
        setResult(RESULT_OK)
        finish()
    }

    override fun onPasswordChanged() = showMessage(R.string.prompt_password_updated)

    /**
     * The indexes follow the hint order in onCreate. For example, it[2] is the biography field and
     * becomes the third constructor argument, which setUiModel reads back as description.
     */
    private fun editedProfile(): EditedProfile = fields.map { it.text.toString() }.let {
        EditedProfile(it[0], it[1], it[2], it[3], it[4], it[5], it[6], it[7])
    }

    private fun pick(banner: Boolean) {
        pickBanner = banner
        pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    /**
     * Reads the media-store DATA column for the picked uri. It returns null when the query gives
     * no cursor, has no first row, or lacks the column. use closes the cursor in every case.
     */
    private fun picturePath(uri: Uri): String? =
        contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use {
            val index = it.getColumnIndex(MediaStore.Images.Media.DATA)
            if (it.moveToFirst() && index >= 0) it.getString(index) else null
        }
}
