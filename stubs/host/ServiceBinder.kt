// Stand-in for the device's service binding (the host's part, under Robolectric): a device creates
// an app's own service when something binds to it and hands its binder to the connection;
// Robolectric hands a null binder unless it was given one. This shadow of bindService creates the
// app's service and gives Robolectric its binder first (Firebase sessions binds its lifecycle
// service at start, from a background thread: the binding is done on the main thread, as a device
// answers it).
package standin.host

import android.app.Service
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl

@Implements(className = "android.app.ContextImpl")
class ServiceBinder : ShadowContextImpl() {
    @Suppress("UNCHECKED_CAST")
    @Implementation
    override fun bindService(intent: Intent, connection: ServiceConnection, flags: Int): Boolean {
        val application = RuntimeEnvironment.getApplication()
        val component = intent.component
        if (component == null || component.packageName != application.packageName) return super.bindService(intent, connection, flags)
        Handler(Looper.getMainLooper()).post {
            // Each call creates a fresh service and calls its onBind, unlike Android, which runs
            // one instance per service and reuses the binder it gave for an equal intent.
            val service = Robolectric.buildService(Class.forName(component.className) as Class<Service>, intent).create().get()
            shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent))
            super.bindService(intent, connection, flags)
        }
        return true
    }
}
