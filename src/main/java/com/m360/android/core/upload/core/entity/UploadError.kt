package com.m360.android.core.upload.core.entity

/**
 * CANCELLED separates a user abort from a real failure.
 */
enum class UploadError {
    FILE_SIZE_NOT_AFFORDABLE,

    /**
     * Erreur imprécise à gérer (IO, réseau, reporter...)
     */
    DEFAULT,

    /**
     * Erreur lorsque l'utilisateur à annuler l'upload.
     */
    CANCELLED
}
