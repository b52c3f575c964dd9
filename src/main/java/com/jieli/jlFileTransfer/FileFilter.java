/*
 * Contract for deciding whether a file is accepted, plus a deprecated variant.
 */
package com.jieli.jlFileTransfer;

import java.io.File;

public interface FileFilter {
    boolean accept(File file);
    @Deprecated
    boolean acceptLegacy(File file);
}
