package cn.dradaria;

/**
 * Final class for download status codes, with no members declared.
 */
public final class DownloadStatusCodes {
}
