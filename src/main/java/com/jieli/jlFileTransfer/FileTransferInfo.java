/*
 * Mutable description of one file to transfer; name and path default to empty strings.
 */
package com.jieli.jlFileTransfer;

import java.io.File;

public class FileTransferInfo {
    public String fileName = "";
    public String filePath = "";
    public File file;
    public int type;
    public FileFilter filter = null;
}
