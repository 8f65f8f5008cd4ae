/*
 * Builds a Compose-remembered AttachmentPicker that picks any file, image or video through the
 * system content chooser, or captures a photo or video with the camera, and reports each outcome
 * to the caller's handler. Camera actions first request runtime permissions. The permission
 * callback raises a remembered flag, and a LaunchedEffect keyed on that flag checks the grant,
 * creates an app-specific output file, turns it into a FileProvider URI, stores it in shared state
 * and starts the capture contract. Every successful pick or capture then goes through
 * getAndValidateFile, which resolves the URI to a file, checks its size and reports Picked or
 * FileTooBig.
 */
package com.m360.android.attachments

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.core.content.FileProvider
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.m360.mobile.attachments.core.AttachmentPicker
import com.m360.mobile.attachments.core.interactor.ValidateFileSizeInteractor
import com.m360.mobile.util.log.log
import com.m360.mobile.util.ui.Strings
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun composeAttachmentPicker(
    activity: Activity,
    handler: (AttachmentPicker.Result) -> Unit
): AttachmentPicker {
    val coroutineScope = rememberCoroutineScope()

    val filePickerResultHandler = FilePickerResultHandler(activity.contentResolver)

    val validateFileSizeInteractor: ValidateFileSizeInteractor = ValidateFileSizeInteractor()

    // Holds the capture destination between launching the camera and its result callback, which
    // reads it back, so it must be set before either capture launcher starts.
    val outputUri = remember { mutableStateOf<Uri?>(null) }
    // Set true by the permission callbacks, these flags are the keys of the LaunchedEffects below.
    val (onRecordVideoPermissionResult, setOnRecordVideoPermissionResult) = remember { mutableStateOf(false) }
    val (onTakePhotoPermissionResult, setOnTakePhotoPermissionResult) = remember { mutableStateOf(false) }

    // The callback ignores the granted map and only raises the flag; the grant is read from the
    // state later, in handleResult.
    val multiplePermissionState = rememberMultiplePermissionsState(recordVideoPermissions) {
        setOnRecordVideoPermissionResult(true)
    }

    val cameraPermissionState = rememberMultiplePermissionsState(takePhotoPermissions) {
        setOnTakePhotoPermissionResult(true)
    }

    // GetContent gives a null URI when the user cancels, and then nothing is reported.
    val filePickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent(),
        onResult = { uri: Uri? ->
            if (uri != null) {
                coroutineScope.launch {
                    getAndValidateFile(filePickerResultHandler, uri, validateFileSizeInteractor, handler)
                }
            }
        }
    )

    // TakePicture reports true only when an image was written to the supplied URI; on false or a
    // missing URI nothing is reported.
    val imagePickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture(),
        onResult = {
            val uri = outputUri.value
            if (it && uri != null) {
                coroutineScope.launch {
                    getAndValidateFile(filePickerResultHandler, uri, validateFileSizeInteractor, handler)
                }
            }
        }
    )

    val videoCaptureLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CaptureVideo(),
        onResult = {
            val uri = outputUri.value
            if (it && uri != null) {
                coroutineScope.launch {
                    getAndValidateFile(filePickerResultHandler, uri, validateFileSizeInteractor, handler)
                }
            }
        }
    )

    // The flag is reset first so that the next permission result changes the key from false to
    // true again; left at true, a second request would not change the key and the effect would not
    // rerun.
    LaunchedEffect(onRecordVideoPermissionResult) {
        if (onRecordVideoPermissionResult) {
            setOnRecordVideoPermissionResult(false)
            multiplePermissionState.handleResult(handler) {
                // If the file or its URI cannot be created, the effect returns without reporting
                // any result.
                val file = activity.createVideoFile() ?: return@handleResult
                val uri = activity.getFileUri(file) ?: return@handleResult
                outputUri.value = uri
                videoCaptureLauncher.launch(uri)
            }
        }
    }

    LaunchedEffect(onTakePhotoPermissionResult) {
        if (onTakePhotoPermissionResult) {
            setOnTakePhotoPermissionResult(false)
            cameraPermissionState.handleResult(handler) {
                val file = activity.createImageFile() ?: return@handleResult
                val uri = activity.getFileUri(file) ?: return@handleResult
                outputUri.value = uri
                imagePickerLauncher.launch(uri)
            }
        }
    }

    // Remembered without keys, so the same picker object, bound to the launchers and permission
    // states of the first composition, is returned on every recomposition.
    return remember {
        object : AttachmentPicker {

            override fun pickFile(handler: (AttachmentPicker.Result) -> Unit) {
                filePickerLauncher.launch("*/*")
            }

            override fun pickGallery(handler: (AttachmentPicker.Result) -> Unit) {
                filePickerLauncher.launch("image/*")
            }

            override fun pickVideoFromGallery(handler: (AttachmentPicker.Result) -> Unit) {
                filePickerLauncher.launch("video/*")
            }

            override fun takePhoto(handler: (AttachmentPicker.Result) -> Unit) {
                cameraPermissionState.launchMultiplePermissionRequest()
            }

            override fun recordVideo(handler: (AttachmentPicker.Result) -> Unit) {
                multiplePermissionState.launchMultiplePermissionRequest()
            }

            /**
             * Results arrive through the launchers above, so this callback does nothing.
             */
            override suspend fun onResult(requestCode: Int, resultCode: Int, uriString: String?) = Unit
        }
    }
}

/**
 * Runs onGranted only when every permission in the set is granted; otherwise reports Denied, whose
 * flag is true when no permission in the set should show a rationale.
 */
@OptIn(ExperimentalPermissionsApi::class)
private fun MultiplePermissionsState.handleResult(
    handler: (AttachmentPicker.Result) -> Unit,
    onGranted: () -> Unit
) {
    if (allPermissionsGranted) {
        onGranted()
    } else {
        handler.invoke(
            AttachmentPicker.Result.Denied(
                !shouldShowRationale
            )
        )
    }
}

/**
 * Does nothing when the URI cannot be resolved to a file; otherwise reads the size from filePath
 * (File.length gives 0 for a missing path) and reports exactly one result.
 */
internal suspend fun getAndValidateFile(
    filePickerResultHandler: FilePickerResultHandler,
    uri: Uri,
    validateFileSizeInteractor: ValidateFileSizeInteractor,
    handler: (AttachmentPicker.Result) -> Unit
) {

    val file = filePickerResultHandler.getFile(uri)

    file?.let {
        val fileSize = File(file.filePath).length()
        // A FileTooBig response becomes a message formatted from the max_file_size string with the
        // actual size and the limit.
        val result = when (val response = validateFileSizeInteractor.invoke(fileSize)) {
            ValidateFileSizeInteractor.Response.Success -> {
                AttachmentPicker.Result.Picked(file)
            }
            is ValidateFileSizeInteractor.Response.FileTooBig -> AttachmentPicker.Result.FileTooBig(
                Strings.format(
                    "max_file_size",
                    response.size,
                    response.maxSize
                )
            )
        }
        handler.invoke(result)
    }

}

@SuppressLint("SimpleDateFormat")
private fun Context.createImageFile(): File? {
    // Milliseconds in the pattern keep names unique for captures within the same second, and
    // Locale.US keeps the digits ASCII, giving names like JPEG_yyyyMMdd_HHmmss_SSS.jpg.
    val sdf = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US)
    val timeStamp: String = sdf.format(Date())
    // getExternalFilesDir returns null when external storage is unavailable, and then no file is
    // created.
    val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    return storageDir?.let {
        val file = File(it,"JPEG_${timeStamp}.jpg")
        // The boolean from createNewFile is ignored, so an existing file of the same name is
        // reused.
        file.createNewFile()
        file
    }
}

@SuppressLint("SimpleDateFormat")
private fun Context.createVideoFile(): File? {
    val sdf = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US)
    val timeStamp: String = sdf.format(Date())
    // Videos are also stored in the Pictures directory.
    val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    return storageDir?.let {
        val file = File(it,"video_${timeStamp}.mp4")
        file.createNewFile()
        file
    }
}

private fun Context.getFileUri(file: File): Uri? {
    return try {
        // The authority must match a FileProvider declared under the package name plus .provider,
        // and getUriForFile throws IllegalArgumentException for a file outside that provider's
        // configured paths.
        FileProvider.getUriForFile(this, applicationContext.packageName + ".provider", file)
    } catch (e: IllegalArgumentException) {
        log(e)
        null
    }
}

/**
 * Video capture needs both camera and microphone access.
 */
private val recordVideoPermissions: List<String> = listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

private val takePhotoPermissions: List<String> = listOf(Manifest.permission.CAMERA)
