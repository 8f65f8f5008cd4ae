// Stand-in for the project's Firebase console (the host's part): publishes a Remote Config template
// to the Remote Config stand-in's server, as a company's console does. A test calls it before the
// app starts; the app fetches and activates the template at start and at sign-in.
package standin.host

import com.google.firebase.remoteconfig.RemoteConfigServer

/** Publishes [values] (key to value) as the Remote Config template. */
fun Host.publishRemoteConfig(values: Map<String, String>) = RemoteConfigServer.publish(values)
