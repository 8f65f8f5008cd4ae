// Stand-in for the device's process start (the host's part, under Robolectric): a device creates
// the manifest's content providers before Application.onCreate runs; Robolectric creates them
// only when something queries them. This shadow of Application.onCreate (which the app's
// Application calls first) creates them there, as the device does: androidx.startup's
// InitializationProvider (ProcessLifecycleOwner) and Firebase's FirebaseInitProvider.
package standin.host

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication

@Implements(Application::class)
class ProviderInstaller : ShadowApplication() {
    @RealObject
    private lateinit var application: Application

    @Implementation
    protected fun onCreate() {
        val providers = application.packageManager
            .getPackageInfo(application.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
            .providers.orEmpty()
        // Providers with a higher initOrder are created first, as a device orders them.
        providers.sortedByDescending { it.initOrder }.forEach { info ->
            (Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(application, info)
        }
    }
}
