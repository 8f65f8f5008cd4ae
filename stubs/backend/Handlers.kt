// Stand-in for the app's backend: the one place where every area's endpoints are registered.
// An area adds its own file of handlers (a Routes extension) and one line here.
package standin.backend

fun Routes.registerAll() {
    platformHandlers()
    loginHandlers()
    shellHandlers()
    discoveryHandlers()
    courseHandlers()
    playerHandlers()
    profileHandlers()
    socialHandlers()
    challengeHandlers()
    mediaHandlers()
    offlineHandlers()
    programHandlers()
}
