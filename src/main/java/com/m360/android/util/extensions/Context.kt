package com.m360.android.util.extensions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.IBinder
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.TaskStackBuilder
import kotlin.math.min

fun Context.hideKeyboard(binder: IBinder?) {
    val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    if (manager != null && binder != null) {
        manager.hideSoftInputFromWindow(binder, 0)
    }
}

fun Context.showKeyboard(currentFocus: View?) {
    val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    if (manager != null && currentFocus != null) {
        manager.showSoftInput(currentFocus, InputMethodManager.SHOW_IMPLICIT)
    }
}

fun Context.dpToPx(dp: Int): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dp.toFloat(),
    this.resources.displayMetrics
)

fun Context.isLandscape(): Boolean {
    return this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}

/**
 * Smallest screen side in dp; 600 or more counts as a tablet, e.g. 1200x1920 px at density 2.0
 * gives 600.
 */
fun Context.isTablet(): Boolean {
    val displayMetrics = resources.displayMetrics
    val minDiameter = (min(
        displayMetrics.widthPixels / displayMetrics.density,
        displayMetrics.heightPixels / displayMetrics.density
    )).toInt()
    return minDiameter >= 600
}

/**
 * True only when the package name is one of these exact application ids; any other build flavour
 * returns false.
 */
fun Context.isMainApp(): Boolean {
    val validPackages = listOf(
        "com.m360.android",
        "com.m360.android.debug",
        "com.m360.android.mooc.distrib",
        "com.m360.android.mooc.review",
        "com.m360.android.mooc.release"
    )
    return validPackages.contains(applicationContext.packageName)
}

/**
 * Returns true only when a permission request was just launched, so the caller should wait for the
 * permission result; request code 0 identifies it.
 */
fun Context.requestWriteExternalPermissionIfNeeded(): Boolean {
    // Permissions can only be requested from an Activity.
    val activity = (this as? Activity) ?: return false
    // SDK 29 - Android 10 removed the necessity of requesting write permission on external storage
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) return false
    val statusOfExternalWritePermission =
        ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    val hasExternalPermission =
        statusOfExternalWritePermission == PackageManager.PERMISSION_GRANTED
    if (hasExternalPermission) return false
    ActivityCompat.requestPermissions(
        activity,
        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        0
    )
    return true
}

val Context.activity: ComponentActivity?
    get() {
        // Unwraps ContextWrapper layers until a ComponentActivity is found; an unwrapped base
        // context yields null.
        var context = this
        while (context is ContextWrapper) {
            if (context is ComponentActivity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

/**
 * Passing an Activity other than LandingActivity ignores backIntent entirely.
 */
fun Context.startActivity(intent: Intent, backIntent: Intent? = null) {
    // Without a back intent, start the activity directly
    if (backIntent == null) {
        startActivity(intent)
        return
    }

    // From a non-Activity context or from the LandingActivity, build a synthetic back stack:
    // the back intent (with its declared parents) followed by the target intent
    if (this !is Activity || componentName.shortClassName.endsWith(".LandingActivity")) {
        TaskStackBuilder.create(this)
            .addNextIntentWithParentStack(backIntent)
            .addNextIntent(intent)
            .startActivities()
        return
    }

    // Otherwise the current activity stays the back destination
    startActivity(intent)
}

/**
 * The list is ordered from the deepest back destination to the one just before the target.
 */
fun Context.startActivity(intent: Intent, backIntents: List<Intent>) {
    // Without back intents, start the activity directly
    if (backIntents.isEmpty()) {
        startActivity(intent)
        return
    }

    // From a non-Activity context or from the LandingActivity, build a synthetic back stack:
    // the first back intent (with its declared parents), the remaining back intents,
    // then the target intent
    if (this !is Activity || componentName.shortClassName.endsWith(".LandingActivity")) {
        TaskStackBuilder.create(this)
            .addNextIntentWithParentStack(backIntents.first())
            .apply { backIntents.drop(1).forEach { addNextIntent(it) } }
            .addNextIntent(intent)
            .startActivities()
        return
    }

    // Otherwise the current activity stays the back destination
    startActivity(intent)
}
