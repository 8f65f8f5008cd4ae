/*
 * A multipart file upload, run on the UPLOAD client that Api sets up.
 */
package com.m360.android.core.network.apiinterface

import com.m360.android.core.upload.core.entity.UploadResponse
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Uploads a file as a media, on the path the Ktor MediaUploadApi uses.
 */
interface UploadInterface {

    /**
     * Both parts arrive already built, and Retrofit writes them in this order.
     */
    @Multipart
    @POST("medias/upload")
    fun upload(@Part type: MultipartBody.Part, @Part upload: MultipartBody.Part): Call<UploadResponse>
}
