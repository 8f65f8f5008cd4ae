/*
 * Declares the offline download operations for programs and courses: start, refresh, cancel and
 * delete, read a DownloadState, attach callbacks by tracker id, and set up counts for shared-mode
 * sync.
 */
package com.m360.android.offline.download;

import com.m360.mobile.offline.core.entity.DownloadState;
import com.m360.mobile.offline.util.CannotBeDeletedException;
import com.m360.android.offline.download.downloaders.Tracker;
import com.m360.android.offline.download.utils.DownloadCallback;
import com.m360.android.offline.download.utils.NotEnoughSpaceException;

import java.io.IOException;

public interface DownloadCenter {

  /**
   * Starting a download can fail with an IOException or with a NotEnoughSpaceException, and the
   * caller handles both; the flag marks whether the request came from the user.
   */
  void downloadProgram(
      String programId, Tracker tracker, boolean isFromUser
  ) throws IOException, NotEnoughSpaceException;

  void subscribe(String trackerId, DownloadCallback callback);

  void downloadCourse(
      String courseId, Tracker tracker, boolean isFromUser
  ) throws IOException, NotEnoughSpaceException;

  void refreshProgram(String programId);

  void refreshCourse(String courseId);

  DownloadState getCourseDownloadStatus(String courseId);

  DownloadState getProgramDownloadStatus(String programId);

  /**
   * Deletion is declared only for programs, and it may refuse with CannotBeDeletedException.
   */
  void deleteProgram(String programId) throws CannotBeDeletedException;

  void cancelCourseDownload(String courseId);

  void cancelProgramDownload(String programId);

  /**
   * Deprecated; it attaches, by id, a callback that ends one shared-mode item.
   */
  @Deprecated
  void subscribeCourseSharedModeCallback(String id);

  @Deprecated
  void subscribeProgramSharedModeCallback(String id);

  /**
   * The count is the number of downloads that the shared sync about to start expects.
   */
  void beginCourseSharedModeSync(int numberOfNeededDownload);

  void beginProgramSharedModeSync(int numberOfNeededDownload);
}
