/*
 * Lets Dagger build a RichTextParser from a FileManager provider: get() resolves the provider and
 * calls newInstance, while create only stores the provider.
 */
package com.m360.android.offline.download.utils;

import com.m360.android.offline.download.FileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RichTextParser_Factory implements Factory<RichTextParser> {
  private final Provider<FileManager> fileManagerProvider;

  public RichTextParser_Factory(Provider<FileManager> fileManagerProvider) {
    this.fileManagerProvider = fileManagerProvider;
  }

  @Override
  public RichTextParser get() {
    // Builds a new parser on each call, using the FileManager the provider returns at that moment.
    return newInstance(fileManagerProvider.get());
  }

  public static RichTextParser_Factory create(Provider<FileManager> fileManagerProvider) {
    return new RichTextParser_Factory(fileManagerProvider);
  }

  public static RichTextParser newInstance(FileManager fileManager) {
    return new RichTextParser(fileManager);
  }
}
