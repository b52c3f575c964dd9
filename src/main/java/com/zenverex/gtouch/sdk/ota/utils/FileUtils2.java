/*
 * Creates, deletes and names files by path string. createFileFromPath splits a path at its last
 * "/" and hands directory and name to createFile, which recreates the file empty. deleteDir and
 * deleteContents call each other to remove a directory tree depth-first.
 */
package com.zenverex.gtouch.sdk.ota.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class FileUtils2 {
    public static String createFile(String path, String fileName) {
        File pathFile = new File(path);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        File file = new File(path, fileName);
        // Removing an existing file first guarantees the returned path names a fresh empty file;
        // the path is returned even if creation failed.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    public static boolean deleteContents(String path) {
        boolean result = false;
        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()) {
            return false;
        }
        String[] fileList = dir.list();

        for (int i = 0; i < fileList.length; i++) {
            // Adds a separator only when the path lacks a trailing one, so "a/" and "a" both yield
            // "a/x".
            File entry = path.endsWith(File.separator) ? new File(path + fileList[i]) : new File(path + File.separator + fileList[i]);
            if (entry.isFile()) {
                entry.delete();
            }
            if (entry.isDirectory()) {
                // Empties the subdirectory, then removes it; result becomes true only if a
                // subdirectory was found, so a folder holding only plain files reports false even
                // though they were deleted.
                deleteContents(path + "/" + fileList[i]);
                deleteDir(path + "/" + fileList[i]);
                result = true;
            }
        }
        return result;
    }

    public static void deleteDir(String path) {
        try {
            deleteContents(path); //删除完里面所有内容
            String filePath = path;
            filePath = filePath.toString();
            File myFilePath = new File(filePath);
            myFilePath.delete(); //删除空文件夹
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getFileName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        String result = "";
        // Keeps the text after the last separator: "a/b/fw.bin" gives "fw.bin"; a string without
        // one is returned whole.
        int offset = filePath.lastIndexOf(File.separator);
        if (offset == -1) {
            result = filePath;
        } else {
            result = filePath.substring(offset + 1);
        }
        return result;
    }

    public static String createFileFromPath(String path) {
        String result = path;
        if (!TextUtils.isEmpty(path)) {
            // "/data/x/fw.zip" splits into "/data/x" and "fw.zip"; a path with no "/", ending in
            // "/", or starting with its only "/" leaves a part empty and is returned unchanged
            // without creating anything.
            String filePath = path.lastIndexOf("/") == -1 ? "" : path.substring(0, path.lastIndexOf("/"));
            String fileName = path.substring(path.lastIndexOf("/") + 1);
            if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(fileName)) {
                result = FileUtils2.createFile(filePath, fileName);
            }
        }
        return result;
    }

    public static String getFileNameOf(File file) {
        if (file == null) {
            return "";
        }
        return getFileName(file.getAbsolutePath());
    }
}
