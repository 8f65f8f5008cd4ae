// Stand-in for the app's backend, media area: the images the app shows, stored as files under
// data/medias: a user's portrait and a group's logo (the media id the user or group record names)
// and the path image library's pictures, all three served without sign-in as the app asks for them
// without a token; none stored means none to show. The media records (data/medias.json, in the
// shape of the app's ApiMedia) and their files as the viewers ask for them: a picture, a PDF.
package standin.backend

import java.io.File
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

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
    get("medias/{mediaId}") {
        state.find("medias", params.getValue("mediaId"))?.let(Response::ok) ?: Response.error(404, "media not found")
    }
    get("medias/{mediaId}/hasSubtitle") {
        val media = state.find("medias", params.getValue("mediaId")) ?: return@get Response.error(404, "media not found")
        Response.ok(buildJsonObject { put("hasSubtitle", media["subtitle"] == JsonPrimitive(true)) })
    }
    get("medias/get/images/{mediaId}") {
        image(state.find("medias", params.getValue("mediaId"))?.string("_id"))
    }
    get("medias/proxy/{companyId}/{mediaId}/pdf") {
        val media = state.find("medias", params.getValue("mediaId"))?.takeIf { it.string("company") == params.getValue("companyId") }
        val file = media?.let { File(state.dataDir, "medias/${it.string("_id")}.pdf") }?.takeIf { it.isFile }
            ?: return@get Response.error(404, "media not found")
        Response.file(file, "application/pdf")
    }
}

private fun Call.image(mediaId: String?): Response {
    val file = mediaId?.let { File(state.dataDir, "medias/$it.png") }?.takeIf { it.isFile }
        ?: return Response.error(404, "media not found")
    return Response.file(file, "image/png")
}
