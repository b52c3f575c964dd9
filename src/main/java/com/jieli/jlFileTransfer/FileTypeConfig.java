/*
 * Maps file extensions to numeric file-type codes through two parallel arrays, where each row of
 * suffixes lines up by index with one code in the code array. The codes are spaced 100 apart, from
 * image at 100 to apk at 1100, and -1 stays outside the table.
 */
package com.jieli.jlFileTransfer;

public class FileTypeConfig {
    public static final int TYPE_IMAGE = 100;
    public static final int TYPE_AUDIO = 200;
    public static final int TYPE_VIDEO = 300;
    public static final int TYPE_WEB = 400;
    public static final int TYPE_TEXT = 500;
    public static final int TYPE_SHEET = 600;
    public static final int TYPE_DOC = 700;
    public static final int TYPE_SLIDE = 800;
    public static final int TYPE_PDF = 900;
    public static final int TYPE_ARCHIVE = 1000;
    public static final int TYPE_APK = 1100;
    public static final int TYPE_NONE = -1;
//默认元素是上面type,对应的元素数组是suffix组
    public static final String[][] FILE_EXTENSIONS = {
            //图像
            {".png", ".jpg",".jpeg", ".gif", ".bmp"},
//音频
            {".mp3",".wav", ".ogg", "midi"},
//视频
           {".mp4", ".rmvb", ".avi", ".flv" ,".3gp"},
//web
            {".jsp",".html",".htm", ".js", ".php"},
//文本
            {".txt",".c",".cpp",".xml",".py", ".json",".log"},
//表格
            {".xls", ".xlsx"},
//文档（word）
            {".doc", ".docx"},
//幻灯片 （ppt）
            {".ppt", ".pptx"},
//PDF文件
            {".pdf"},
//压缩
            {".jar",".zip", ".rar", ".gz"},
//apk
           {".apk"}
    };
    /**
     * Must keep the same order as FILE_EXTENSIONS: for example ".pdf" sits in row 8, so its code
     * is TYPE_CODES[8], which is TYPE_PDF (900).
     */
    public static final int[] TYPE_CODES = {
            TYPE_IMAGE,
            TYPE_AUDIO,
            TYPE_VIDEO,
            TYPE_WEB,
            TYPE_TEXT,
            TYPE_SHEET,
            TYPE_DOC,
            TYPE_SLIDE,
            TYPE_PDF,
            TYPE_ARCHIVE,
            TYPE_APK
    };
}
