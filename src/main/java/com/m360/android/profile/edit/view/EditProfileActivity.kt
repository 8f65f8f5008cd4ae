/*
 * Hosts the profile-editing screen: an activity that gets an EditProfilePresenter through a
 * ViewModel and Koin, and the Compose functions that draw the presenter's state. In onCreate the
 * presenter's uiModel and uploadUiModel flows are collected as Compose state, and every user
 * gesture goes back to the presenter through the EditProfileActions built in bindActions. Picture
 * changes pass through the activity first. It records which slot was requested, launches the
 * system photo picker, turns the returned URI into a file path, and hands the path, the file size
 * and, for banners, the dimensions to the presenter. One-shot presenter events either open the
 * change-password screen or set the activity result and finish.
 */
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
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.Banner
import com.m360.android.design.compose.BannerStyle
import com.m360.android.design.compose.EditText
import com.m360.android.design.compose.textFieldColors
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.placeholder.ErrorPlaceholderView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.popup.Popup
import com.m360.android.design.compose.popup.PopupButton
import com.m360.android.design.compose.popup.PopupOverlay
import com.m360.android.profile.R
import com.m360.mobile.media.ui.image.rememberMediaContentPainter
import com.m360.mobile.profile.ui.edit.model.EditProfileUiModel
import com.m360.mobile.profile.ui.edit.model.UploadUiModel
import com.m360.mobile.user.ui.image.UserPortraitView
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EditProfileActivity : AppCompatActivity() {

    /**
     * The two constants are not used as request codes here; they only mark, in requestedPicture,
     * which image slot the next picker result belongs to.
     */
    companion object {
        const val RESULT_LOAD_IMAGE_PROFILE = 324
        const val RESULT_LOAD_IMAGE_BANNER = 325

        /**
         * The intent carries no extras, so the screen needs nothing from its caller. JvmStatic
         * lets Java callers write EditProfileActivity.createIntent(context) without naming the
         * companion.
         */
        @JvmStatic
        fun createIntent(context: Context) = Intent(context, EditProfileActivity::class.java)
    }

    /**
     * Holds RESULT_LOAD_IMAGE_PROFILE or RESULT_LOAD_IMAGE_BANNER once a picker has been launched;
     * 0 means nothing has been requested yet, and a result that arrives in that state matches no
     * branch and is dropped.
     */
    private var requestedPicture = 0

    /**
     * Resolves the presenter from this activity's Koin scope and passes the given coroutine scope
     * in as its parameter.
     */
    private val createPresenter = { scope: CoroutineScope ->
        getKoinScope().get<EditProfilePresenter>(parameters = { parametersOf(scope) })
    }

    /**
     * Passed to the factory together with createPresenter; its body starts the presenter it is
     * given.
     */
    private val startPresenter = { presenter: EditProfilePresenter, handle: SavedStateHandle ->
        presenter.start()
    }

    // Forwards the presenter's one-shot events to the activity
    private val collectEvents: suspend (EditProfilePresenter) -> Unit = { presenter ->
        presenter.events.collect { event ->
            when (event) {
                // ChangePassword opens a separate activity and leaves this one running; Quit ends
                // this screen through finishWithResult.
                EditProfileEvent.ChangePassword -> showChangePasswordDialog()
                is EditProfileEvent.Quit -> finishWithResult(event.isProfileUpdated)
            }
        }
    }

    /**
     * The cast is unchecked because ViewModelProvider.get returns the raw PresenterViewModel type,
     * while the code relies on it holding an EditProfilePresenter.
     */
    @Suppress("UNCHECKED_CAST")
    private val presenterViewModel = lazy(LazyThreadSafetyMode.NONE) {
        // The factory is picked by whether this activity is a SavedStateRegistryOwner; only the
        // first factory receives the activity as a third argument.
        val factory = if (this is SavedStateRegistryOwner) {
            PresenterViewModel.Factory(createPresenter, startPresenter, this)
        } else {
            PresenterViewModel.StatelessFactory(createPresenter, startPresenter)
        }
        // Because the ViewModel is looked up under a fixed key (the presenter class name), a
        // recreated activity gets back the existing PresenterViewModel and its presenter instead
        // of building new ones.
        ViewModelProvider(
            this,
            factory
        ).get("${EditProfilePresenter::class.java.name}", PresenterViewModel::class.java) as PresenterViewModel<EditProfilePresenter>
    }

    /**
     * Runs at construction, before onCreate, so these lifecycle hooks are set up before any
     * lifecycle callback fires.
     */
    init {
        presenterViewModel.startBinding(this, null, collectEvents, emptyList())
        whenStarted {
            // Runs whenever the whenStarted hook fires, and calls start on the ViewModel obtained
            // from the lazy holder.
            presenterViewModel.value.start()
        }
    }

    /**
     * Every presenter call in this class goes through this property, so the first use forces the
     * ViewModel lookup if nothing has done so yet.
     */
    internal val presenter by lazy { presenterViewModel.value.presenter }

    /**
     * Registered in a field initializer because activity-result launchers must be registered
     * before the activity reaches STARTED. The callback gets null when the user leaves the picker
     * without choosing, and the let skips that case.
     */
    private val pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {
        it?.let {
            // The URI alone does not say which slot it is for, so the slot saved by changePicture
            // picks the handler.
            when (requestedPicture) {
                RESULT_LOAD_IMAGE_BANNER -> bannerImageLoaded(it)
                RESULT_LOAD_IMAGE_PROFILE -> profileImageLoaded(it)
            }
        }
    }

    /**
     * Turns a content URI into a file-system path by reading MediaStore's DATA column.
     */
    private class PicturePathExtractor(val contentResolver: ContentResolver) {

        fun getPicturePath(uri: Uri): String? {
            val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
            // The result is null in three cases: the query returns no cursor, the cursor has no
            // rows, or the DATA column is absent. use closes the cursor even though the inner
            // return leaves the function from inside the block.
            return contentResolver.query(uri, filePathColumn, null, null, null)?.use {
                return getPicturePathFromCursor(it, filePathColumn)
            }
        }

        private fun getPicturePathFromCursor(
            cursor: Cursor,
            filePathColumn: Array<String>,
        ): String? {
            // Only the first row is read; a URI for a single picture is expected to give at most
            // one.
            if (!cursor.moveToFirst()) return null
            val columnIndex = cursor.getColumnIndex(filePathColumn[0])
            // getColumnIndex returns -1 for an unknown column, and reading with -1 would throw, so
            // a missing column ends in null.
            if (columnIndex < 0) return null
            return cursor.getString(columnIndex)
        }
    }

    /**
     * initWindow runs before setContent so the window flags are set before the Compose content is
     * first laid out.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow()
        setContent {
            M360Theme {
                // collectAsState is called inside composition, so the screen recomposes each time
                // either presenter flow emits.
                EditProfileScreen(
                    state = presenter.uiModel.collectAsState(),
                    uploadState = presenter.uploadUiModel.collectAsState(),
                    actions = bindActions()
                )
            }
        }
    }

    /**
     * with(presenter) binds each method reference to the presenter, so most actions go directly to
     * it. The two picture actions go to the activity first, because they must launch the picker.
     * onRetry reuses the presenter's start to reload after an error.
     */
    internal fun bindActions(): EditProfileActions = with(presenter) {
        EditProfileActions(
            onBack = ::onQuitWithConfirmation,
            onChangePortrait = { changePicture(RESULT_LOAD_IMAGE_PROFILE) },
            onChangeBanner = { changePicture(RESULT_LOAD_IMAGE_BANNER) },
            onFirstNameChange = ::onFirstNameChanged,
            onLastNameChange = ::onLastNameChanged,
            onBiographyChange = ::onBiographyChanged,
            onOrganizationChange = ::onOrganizationChanged,
            onJobChange = ::onJobChanged,
            onPhoneChange = ::onPhoneChanged,
            onLinkedinChange = ::onLinkedInChanged,
            onChangePassword = ::onChangePassword,
            onSave = ::onSave,
            onErrorDisplayed = ::onErrorDisplayed,
            onConfirmQuit = ::onConfirmQuit,
            onCancelQuit = ::onCancelQuit,
            onRetry = ::start,
            onUploadCancel = ::onUploadCancelled,
        )
    }

    /**
     * Back is not passed to super, so pressing it never closes the activity directly. The
     * presenter decides, and the activity closes only when a Quit event arrives.
     */
    override fun onBackPressed() {
        presenter.onQuitWithConfirmation()
    }

    private fun initWindow() {
        // With a translucent status bar, the content is drawn under it; BackButton adds
        // statusBarsPadding to make up for this.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.let {
            // xor flips the light-status-bar bit: if the decor view already had it, it is cleared,
            // otherwise it is set.
            it.systemUiVisibility = it.systemUiVisibility xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    internal fun showChangePasswordDialog() {
        startActivity(ChangeMyPasswordActivity.createIntent(this))
    }

    /**
     * The slot must be stored before launching, because the picker callback gets back only a URI.
     */
    private fun changePicture(activityResult: Int) {
        requestedPicture = activityResult
        // ImageOnly limits the picker to images; videos cannot be chosen.
        val intent = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        pickMedia.launch(intent)
    }

    /**
     * The file is decoded in full just to read its width and height. If there is no path, or the
     * file cannot be decoded, the same toast appears. Example: a 1200x900 image of 350000 bytes
     * reaches the presenter as height 900, width 900→1200, fileSize 350000.
     */
    private fun bannerImageLoaded(selectedImageUri: Uri) {
        val picturePathExtractor = PicturePathExtractor(contentResolver)
        val picturePath = picturePathExtractor.getPicturePath(selectedImageUri)
        picturePath?.let {
            val bitmap = BitmapFactory.decodeFile(picturePath)
            if (bitmap != null) {
                presenter.onNewBannerChosen(
                    filePath = picturePath,
                    height = bitmap.height,
                    width = bitmap.width,
                    fileSize = File(picturePath).length()
                )
            } else displayPickedFailedError()
        } ?: displayPickedFailedError()
    }

    /**
     * Unlike the banner path, the portrait is not decoded, so only a missing path leads to the
     * error toast; File.length returns 0 for a path that does not exist.
     */
    private fun profileImageLoaded(selectedImageUri: Uri) {
        val picturePathExtractor = PicturePathExtractor(contentResolver)
        val picturePath = picturePathExtractor.getPicturePath(selectedImageUri)
        picturePath?.let {
            presenter.onNewProfilePicChosen(picturePath, fileSize = File(picturePath).length())
        } ?: displayPickedFailedError()
    }

    private fun displayPickedFailedError() {
        Toast.makeText(
            this,
            com.m360.android.profile.R.string.error_picker_failed,
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * The result has to be set before finish, because the result delivered to the caller is the
     * one in place when the activity finishes.
     */
    internal fun finishWithResult(isProfileUpdated: Boolean) {
        EditProfileActivityResultContract.setResult(
            activity = this,
            isProfileUpdated = isProfileUpdated,
        )
        finish()
    }
}

/**
 * The presenter's state decides which body is shown: a spinner, an error placeholder with retry,
 * or the form. imePadding keeps the whole Box above the on-screen keyboard.
 */
@Composable
fun EditProfileScreen(
    state: State<EditProfileUiModel>,
    uploadState: State<UploadUiModel?>,
    actions: EditProfileActions
) {
    Box(modifier = Modifier.imePadding()) {
        when (val it = state.value) {
            is EditProfileUiModel.Loading -> LoadingView(modifier = Modifier.align(Alignment.Center))
            is EditProfileUiModel.Error -> ErrorPlaceholderView(
                uiModel = it.errorUiModel,
                onRetry = actions.onRetry,
                modifier = Modifier.fillMaxSize()
            )

            is EditProfileUiModel.Content -> EditProfileContent(content = it, actions = actions)
        }
        // Drawn after the main content in the same Box, so an ongoing upload covers whichever body
        // state is shown; a null upload model means no popup.
        uploadState.value?.let {
            UploadPopup(
                uiModel = it,
                onUploadCancel = actions.onUploadCancel
            )
        }
    }
}

/**
 * Children later in the Box are drawn on top. Over the scrolling form come the save banner, the
 * error banner and the quit popup, and the saving overlay comes last so it covers all of them.
 */
@Composable
private fun EditProfileContent(
    content: EditProfileUiModel.Content,
    actions: EditProfileActions
) {
    Box {
        // One requester is created per composition of the content and passed to every editable
        // field below.
        val bringIntoViewRequester = remember { BringIntoViewRequester() }
        // The 72dp bottom padding leaves room at the end of the scroll, so the last fields can
        // scroll above the banners that sit at the bottom of the Box.
        Column(
            Modifier
                .verticalScroll(rememberScrollState())
                .padding(bottom = 72.dp)
        ) {
            EditProfileHeader(
                content,
                onChangeBanner = actions.onChangeBanner,
                onChangePortrait = actions.onChangePortrait,
                onBack = actions.onBack
            )
            Spacer(modifier = Modifier.height(16.dp))
            FirstNameField(content.firstName, actions.onFirstNameChange, bringIntoViewRequester)
            LastNameField(content.lastName, actions.onLastNameChange, bringIntoViewRequester)
            PhoneField(content.phone, actions.onPhoneChange, bringIntoViewRequester)
            BiographyField(content.biography, actions.onBiographyChange, bringIntoViewRequester)
            OrganizationField(
                content.organization,
                actions.onOrganizationChange,
                bringIntoViewRequester
            )
            JobField(content.job, actions.onJobChange, bringIntoViewRequester)
            LinkedinField(content.linkedIn, actions.onLinkedinChange, bringIntoViewRequester)

            // Email and username are optional in the model; when one is null, its read-only field
            // is not shown at all.
            content.email?.let { EmailField(it) }
            content.username?.let { UsernameField(it) }

            if (content.isChangePasswordVisible) {
                // align(Alignment.End) is available because this call is inside the Column's
                // scope; it puts the button at the right edge in a left-to-right layout.
                ChangePasswordButton(
                    onClick = actions.onChangePassword,
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(end = 16.dp)
                )
            }
        }
        SaveBanner(
            content.savingModel, actions.onSave, Modifier
                .align(Alignment.BottomCenter)
        )

        ErrorBanner(content.errorMessages, actions.onErrorDisplayed, Modifier.align(Alignment.BottomCenter))

        if (content.isQuitValidationVisible) {
            QuitValidationPopup(actions.onConfirmQuit, actions.onCancelQuit)
        }

        // Shown while a save is in progress; as the last child it dims and blocks the whole form.
        if (content.savingModel.isSaving) {
            SavingLoadingView()
        }
    }
}


/**
 * The banner's 16dp bottom padding makes the Box 16dp taller than the picture, and the 90dp
 * portrait is aligned to the Box bottom. The portrait therefore sits 16dp below the banner and
 * overlaps it by 74dp. The back button is drawn last so it stays tappable above the banner.
 */
@Composable
private fun EditProfileHeader(
    content: EditProfileUiModel.Content,
    onChangeBanner: () -> Unit,
    onChangePortrait: () -> Unit,
    onBack: () -> Unit
) {
    Box(Modifier.fillMaxWidth()) {
        UserBanner(
            content,
            onChangeBanner,
            Modifier
                .fillMaxWidth()
                .aspectRatio(4f / 3)
                .padding(bottom = 16.dp)
        )
        UserPortrait(
            content,
            onChangePortrait,
            Modifier.align(Alignment.BottomCenter)
        )
        BackButton(onBack, Modifier.align(Alignment.TopStart))
    }
}

@Composable
private fun UserBanner(
    content: EditProfileUiModel.Content,
    onChangeBanner: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier) {
        // A null banner passes null content to the painter; nothing else here handles a missing
        // banner.
        val bannerPainter = rememberMediaContentPainter(content = content.banner?.mediaContent)
        Image(
            painter = bannerPainter,
            contentDescription = "User banner",
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )
        // A 60% dark scrim over the picture keeps the white icon readable on any banner image.
        Box(
            Modifier
                .matchParentSize()
                .background(
                    color = colorResource(R.color.darkNight)
                        .copy(alpha = 0.60f)
                )
        )
        // The 40dp button minus 8dp of padding on each side leaves a 24dp area, which the icon
        // fills.
        IconButton(
            onClick = onChangeBanner,
            modifier = Modifier
                .size(40.dp)
                .padding(8.dp)
                .align(Alignment.Center)
        ) {
            Icon(
                painterResource(R.drawable.ic_picture),
                tint = Color.White,
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

@Composable
private fun UserPortrait(
    content: EditProfileUiModel.Content,
    onChangePortrait: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .size(90.dp)
    ) {
        // The portrait view gets the model's profilePic directly; the scrim and icon on top are
        // the same as the banner's, except the scrim is clipped to a circle.
        UserPortraitView(
            image = content.profilePic,
            contentDescription = "User banner",
            modifier = Modifier.matchParentSize()
        )
        Box(
            Modifier
                .matchParentSize()
                .background(
                    color = colorResource(R.color.darkNight)
                        .copy(alpha = 0.60f),
                    shape = CircleShape
                )
        )
        IconButton(
            onClick = onChangePortrait,
            modifier = Modifier
                .size(40.dp)
                .padding(8.dp)
                .align(Alignment.Center)
        ) {
            Icon(
                painterResource(R.drawable.ic_picture),
                tint = Color.White,
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

@Composable
private fun BackButton(onBack: () -> Unit, modifier: Modifier = Modifier) {
    // statusBarsPadding moves the button below the status bar, which the translucent window flag
    // lets content draw under.
    IconButton(
        onClick = onBack,
        modifier = modifier
            .statusBarsPadding()
            .size(48.dp)
    ) {
        Icon(
            painterResource(R.drawable.ico_arrow_left),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * All single-line text fields follow the same pattern: horizontal and vertical padding, full
 * width, the shared bring-into-view requester, and an ImeAction.Next so the keyboard offers a next
 * key instead of done.
 */
@Composable
private fun FirstNameField(
    value: String,
    onChange: (String) -> Unit,
    requester: BringIntoViewRequester
) {
    val name = stringResource(R.string.prompt_first_name)
    EditText(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
            .bringToViewOnFocus(requester = requester),
        label = name,
        value = value,
        singleLine = true,
        options = KeyboardOptions(
            capitalization = KeyboardCapitalization.Words,
            autoCorrect = false,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next
        ),
        onValueChange = onChange
    )
}

@Composable
private fun LastNameField(
    value: String,
    onChange: (String) -> Unit,
    requester: BringIntoViewRequester
) {
    val name = stringResource(R.string.prompt_last_name)
    EditText(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
            .bringToViewOnFocus(requester = requester),
        label = name,
        value = value,
        singleLine = true,
        options = KeyboardOptions(
            capitalization = KeyboardCapitalization.Words,
            autoCorrect = false,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next
        ),
        onValueChange = onChange
    )
}

/**
 * The only multi-line field: no singleLine flag and no keyboard options are passed, and heightIn
 * gives it at least 96dp while letting it grow with the text.
 */
@Composable
private fun BiographyField(
    value: String,
    onChange: (String) -> Unit,
    requester: BringIntoViewRequester
) {
    val biographyName = stringResource(R.string.prompt_biography)
    EditText(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
            .heightIn(min = 96.dp)
            .bringToViewOnFocus(requester = requester),
        label = biographyName,
        value = value,
        onValueChange = onChange
    )
}

@Composable
private fun OrganizationField(
    value: String,
    onChange: (String) -> Unit,
    requester: BringIntoViewRequester
) {
    val name = stringResource(R.string.prompt_organization)
    EditText(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
            .bringToViewOnFocus(requester = requester),
        label = name,
        value = value,
        singleLine = true,
        options = KeyboardOptions(
            capitalization = KeyboardCapitalization.Words,
            autoCorrect = false,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next
        ),
        onValueChange = onChange
    )
}

@Composable
private fun JobField(
    value: String,
    onChange: (String) -> Unit,
    requester: BringIntoViewRequester
) {
    val name = stringResource(R.string.prompt_role)
    EditText(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
            .bringToViewOnFocus(requester = requester),
        label = name,
        value = value,
        singleLine = true,
        options = KeyboardOptions(
            capitalization = KeyboardCapitalization.Sentences,
            autoCorrect = true,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next
        ),
        onValueChange = onChange
    )
}

@Composable
private fun PhoneField(
    value: String,
    onChange: (String) -> Unit,
    requester: BringIntoViewRequester
) {
    val name = stringResource(R.string.prompt_phone)
    EditText(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
            .bringToViewOnFocus(requester = requester),
        label = name,
        value = value,
        singleLine = true,
        options = KeyboardOptions(
            capitalization = KeyboardCapitalization.None,
            autoCorrect = false,
            keyboardType = KeyboardType.Phone,
            imeAction = ImeAction.Next
        ),
        onValueChange = onChange
    )
}

@Composable
private fun LinkedinField(
    value: String,
    onChange: (String) -> Unit,
    requester: BringIntoViewRequester
) {
    val name = stringResource(R.string.prompt_linkedin)
    EditText(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
            .bringToViewOnFocus(requester = requester),
        label = name,
        value = value,
        singleLine = true,
        options = KeyboardOptions(
            capitalization = KeyboardCapitalization.None,
            autoCorrect = false,
            keyboardType = KeyboardType.Uri,
            imeAction = ImeAction.Next
        ),
        onValueChange = onChange
    )
}

@Composable
private fun EmailField(value: String) {
    val name = stringResource(R.string.prompt_email)
    // The email field is disabled, so it takes no edits or focus handling. Its disabled indicator
    // colour is set to transparent.
    EditText(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth(),
        label = name,
        value = value,
        enabled = false,
        singleLine = true,
        colors = textFieldColors(disabledIndicatorColor = Color.Transparent)
    )
}

@Composable
private fun UsernameField(value: String) {
    // Like the email field, this one is read-only: no change callback is passed, and the focus
    // modifier is left off.
    val name = stringResource(R.string.username)
    EditText(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth(),
        label = name,
        value = value,
        enabled = false,
        singleLine = true,
        colors = textFieldColors(disabledIndicatorColor = Color.Transparent)
    )
}

@Composable
private fun ChangePasswordButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    M360Button(
        onClick = onClick,
        text = stringResource(R.string.change_password),
        style = M360ButtonStyle.Secondary,
        modifier = modifier
    )
}

@Composable
private fun SaveBanner(
    savingModel: EditProfileUiModel.Content.SavingUiModel,
    onSave: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The banner slides in or out as isSaveVisible changes; its message is the modification count
    // text the presenter prepares.
    AnimatedVisibility(
        visible = savingModel.isSaveVisible,
        modifier = modifier
    ) {
        Banner(
            messageText = savingModel.modificationCountMessage,
            actionText = stringResource(R.string.validate),
            onAction = onSave,
            style = BannerStyle.default()
        )
    }
}

@Composable
private fun ErrorBanner(
    errorMessages: List<String>,
    onErrorDisplayed: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Only the last message in the list is shown. For example, with ["A", "B"] the banner shows B.
    // If the list becomes ["A"] after B is reported, A is shown and the effect below starts again
    // with A as its key.
    val errorMessage = errorMessages.lastOrNull()
    AnimatedVisibility(
        visible = errorMessage != null,
        modifier = modifier
    ) {
        // During the exit animation errorMessage is already null while the content is still drawn,
        // so the empty-string fallback is what shows as it fades out.
        Banner(
            messageText = errorMessage ?: "",
            style = BannerStyle.error()
        )
    }
    // The effect lives only while a message is present. Its key is the displayed message, so it
    // starts when a message appears and restarts whenever a different message replaces it. When the list
    // empties, it leaves composition and any pending delay is cancelled.
    if (errorMessage != null) {
        // Reports the message as displayed once it has been visible for a few seconds
        LaunchedEffect(errorMessage) {
            // Three seconds, turned into the Long milliseconds that delay takes, i.e. 3000.
            delay(3.seconds.inWholeMilliseconds)
            onErrorDisplayed(errorMessage)
        }
    }
}

@Composable
private fun SavingLoadingView() {
    // A 60% wash of the app background colour over the full size keeps the form faintly visible
    // behind the spinner.
    Box(
        Modifier
            .fillMaxSize()
            .background(color = M360Theme.colors.backgroundApp.copy(alpha = 0.6f))
    ) {
        LoadingView(Modifier.align(Alignment.Center))
    }
}

@Composable
private fun QuitValidationPopup(onConfirmQuit: () -> Unit, onCancelQuit: () -> Unit) {
    // Dismissing the overlay calls onCancelQuit, the same callback as the Cancel button, so only
    // the Discard button leads to onConfirmQuit.
    PopupOverlay(onCancel = onCancelQuit) { modifier ->
        Popup(
            title = stringResource(R.string.unsaved_change_title),
            modifier = modifier,
            buttons = listOf(
                PopupButton(
                    text = stringResource(R.string.cancel),
                    accessibilityId = "cancelButton",
                    onClick = onCancelQuit,
                    style = M360ButtonStyle.Tertiary
                ),
                PopupButton(
                    text = stringResource(R.string.discard),
                    accessibilityId = "discardButton",
                    onClick = onConfirmQuit,
                    style = M360ButtonStyle.Secondary
                )
            ),
            footerContent = {
                Text(text = stringResource(R.string.unsaved_change_message))
            }
        )
    }
}

@Composable
private fun UploadPopup(
    uiModel: UploadUiModel,
    onUploadCancel: () -> Unit,
) {
    // While processing, the title changes and the percentage is dropped below, which moves the
    // popup from upload progress to a processing state.
    val title = if (uiModel.isProcessing) {
        stringResource(R.string.upload_title_processing)
    } else {
        stringResource(R.string.upload_title_uploading)
    }
    // The model's progress is a percentage, turned into a 0 to 1 fraction: 45 becomes 0.45. Null
    // is passed when there is no progress or when the upload is processing.
    val progress = uiModel.progress?.run {
        if (uiModel.isProcessing) {
            null
        } else {
            this.toFloat() / 100
        }
    }
    PopupOverlay {
        // The fully qualified name is needed; an unqualified UploadPopup call here would resolve
        // to this private function itself.
        com.m360.android.design.compose.popup.UploadPopup(
            text = title,
            progressState = progress,
            buttonText = stringResource(R.string.cancel),
            buttonAccessibilityId = "cancelButton",
            onButtonClick = onUploadCancel,
            modifier = it,
        )
    }
}

// Scrolls the modified element into view whenever it gains focus
private fun Modifier.bringToViewOnFocus(
    scope: CoroutineScope? = null,
    requester: BringIntoViewRequester? = null
): Modifier = composed {
    // composed gives each modified element its own remembered state, so when no scope or requester
    // is passed, each element builds its own.
    val viewScope = scope ?: rememberCoroutineScope()
    val viewRequester = requester ?: remember { BringIntoViewRequester() }
    // Remembered with scope and requester as keys, so the same callback object is reused across
    // recompositions and rebuilt only when one of them changes.
    val onFocusAction: (FocusState) -> Unit = remember(viewScope, viewRequester) {
        {
            if (it.isFocused) {
                // bringIntoView is a suspend function, so it must be launched in a coroutine
                // rather than called from the focus callback; losing focus triggers nothing.
                viewScope.launch {
                    viewRequester.bringIntoView()
                }
            }
        }
    }
    onFocusEvent(onFocusAction)
}
