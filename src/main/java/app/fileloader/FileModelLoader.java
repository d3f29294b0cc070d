/*
 * Glide resource decoder that accepts every File, because handles always returns true. It decodes
 * by wrapping the same file in a FileFetcher and ignores the requested width, height and options.
 */
package app.fileloader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public class FileModelLoader implements ResourceDecoder<File, File> {
  @Override
  public Resource<File> decode(@NonNull File file, int width, int height,
      @NonNull Options options) {
    return new FileFetcher(file);
  }

  @Override
  public boolean handles(@NonNull File file, @NonNull Options options) {
    return true;
  }
}
