// Stand-in for the app's backend, media area: the images the app shows, stored as files under
// data/medias: a user's portrait (its "image") and banner and a group's logo (the media id the user or group record names)
// and the path image library's pictures, all three served without sign-in as the app asks for them
// without a token; none stored means none to show. The media records (data/medias.json, in the
// shape of the app's ApiMedia) and their files as the viewers ask for them: a picture, a PDF.
// A file the app uploads (a multipart form: the media's type and the file, from the camera, the
// gallery or a file picker) becomes a media of the user's company, its bytes kept in memory and
// served by the same routes.
package standin.backend

import java.io.File
import java.net.URLConnection
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** The uploaded files by media id: their bytes and their content type. */
private val uploads = ConcurrentHashMap<String, Pair<ByteArray, String>>()

fun Routes.mediaHandlers() {
    post("medias/upload") {
        val parts = request.parts()
        val upload = parts["upload"] ?: return@post Response.error(400, "no file uploaded")
        val fileName = upload.fileName ?: return@post Response.error(400, "no file name")
        val id = "me-" + UUID.randomUUID()
        val media = buildJsonObject {
            put("_id", id)
            put("company", user.strings("companies").first())
            put("type", parts["type"]?.text?.lowercase() ?: "attachment")
            put("name", fileName.substringBeforeLast('.'))
            put("extension", fileName.substringAfterLast('.', ""))
            put("author", userId)
            put("modifiedAt", Instant.now().toString())
            put("downloadable", parts["downloadable"]?.text == "true")
        }
        uploads[id] = upload.bytes to (URLConnection.guessContentTypeFromName(fileName) ?: "application/octet-stream")
        state.put("medias", media)
        Response.ok(media)
    }
    get("medias/user/{userId}", public = true) {
        image(state.find("users", params.getValue("userId"))?.string("image"))
    }
    // The banner the profile sets (users/me's "banner": its type and the media it shows).
    get("medias/user/{userId}/banner", public = true) {
        image((state.find("users", params.getValue("userId"))?.get("banner") as? JsonObject)?.string("self"))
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
        media?.string("_id")?.let(uploads::get)?.let { (bytes, type) -> return@get Response(200, "", bytes, type) }
        val file = media?.let { File(state.dataDir, "medias/${it.string("_id")}.pdf") }?.takeIf { it.isFile }
            ?: return@get Response.error(404, "media not found")
        Response.file(file, "application/pdf")
    }
}

private fun Call.image(mediaId: String?): Response {
    mediaId?.let(uploads::get)?.let { (bytes, type) -> return Response(200, "", bytes, type) }
    val file = mediaId?.let { File(state.dataDir, "medias/$it.png") }?.takeIf { it.isFile }
        ?: return Response.error(404, "media not found")
    return Response.file(file, "image/png")
}

/** One part of a multipart form: its header lines and its content. */
internal class Part(val headers: String, val bytes: ByteArray) {
    val name: String? get() = Regex("""(?<![\w-])name="?([^";\r\n]+)""").find(headers)?.groupValues?.get(1)
    val fileName: String? get() = Regex("""filename="([^"]*)"""").find(headers)?.groupValues?.get(1)
    val text: String get() = bytes.decodeToString()
}

/** The parts of a multipart form body by name; its first line is the delimiter between parts. */
internal fun Request.parts(): Map<String, Part> {
    val body = String(bytes, Charsets.ISO_8859_1)
    val delimiter = body.substringBefore("\r\n")
    return body.split("\r\n$delimiter").mapIndexedNotNull { index, chunk ->
        val part = if (index == 0) chunk.removePrefix(delimiter) else chunk
        if (!part.contains("\r\n\r\n")) return@mapIndexedNotNull null
        Part(part.substringBefore("\r\n\r\n"), part.substringAfter("\r\n\r\n").toByteArray(Charsets.ISO_8859_1))
    }.associateBy { it.name.orEmpty() }
}
