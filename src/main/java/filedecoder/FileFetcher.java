/*
 * Wraps a File in Glide's SimpleResource, which needs no cleanup on recycle.
 */
package filedecoder;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;

/**
 * 将文件本身作为资源返回，不做任何转换。
 */
public class FileFetcher extends SimpleResource<File> {

  public FileFetcher(File data) {
    super(data);
  }

}
