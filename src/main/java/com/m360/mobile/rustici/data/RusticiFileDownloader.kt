package com.m360.mobile.rustici.data

import com.m360.mobile.util.Either

/**
 * Interface to implement in order to be able to download the Rustici file from a given path
 */
interface RusticiFileDownloader {

  /**
   * Downloads the content from [sourcePath] and stores it into the [destinationPath]
   * @param sourcePath the path from where the zipped Rustici file can be downloaded.
   * @param destinationPath the path where the downloaded Rustici file should be stored
   * @return Return the path to the saved file
   */
  suspend fun downloadFile(
    sourcePath: String,
    destinationPath: String,
    onStateChange: (State) -> Unit,
  ): Either<String, Throwable>

  /**
   * Downloads report progress to onStateChange through these states.
   */
  sealed class State {
    object Started : State()
    // progress is a Double whose range is set by the implementation.
    data class Progress(val progress: Double) : State()
    object Failed : State()
    // filePath is nullable, so an ended download may report no path.
    data class Ended(val filePath: String?) : State()
  }
}
