// Stand-in for the app's backend, media area: the images the app shows, stored as files under
// data/medias: a user's portrait and a group's logo (the media id the user or group record names)
// and the path image library's pictures, all three served without sign-in as the app asks for them
// without a token; none stored means none to show.
package standin.backend

import java.io.File

fun Routes.mediaHandlers() {
    get("medias/user/{userId}", public = true) {
        image(state.find("users", params.getValue("userId"))?.string("portrait"))
    }
    get("medias/group/{groupId}/logo", public = true) {
        image(state.find("groups", params.getValue("groupId"))?.string("logo"))
    }
    get("medias/path/library/{name}", public = true) {
        image("library/${params.getValue("name")}")
    }
}

private fun Call.image(mediaId: String?): Response {
    val file = mediaId?.let { File(state.dataDir, "medias/$it.png") }?.takeIf { it.isFile }
        ?: return Response.error(404, "media not found")
    return Response.file(file, "image/png")
}
