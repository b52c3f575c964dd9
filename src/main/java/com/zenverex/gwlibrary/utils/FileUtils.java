/*
 * Static helpers here copy, move, delete, measure and hash files, and decode a bitmap at reduced
 * resolution, while the instance methods extract zip archives. Extraction first totals the
 * uncompressed entry sizes, either with a separate stream pass in getZipFileTotalSize or from the
 * ZipFile entry list. It then writes each entry under the target folder after checkInsideDir
 * confirms the resolved path stays inside it. unzipFile and unzipFile1 also refuse to start when
 * free space at the target is below that total. Progress goes out through OnUnZipChange, and the
 * shared running flag lets another caller stop the loops between entries or chunks.
 */
package com.zenverex.gwlibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import com.zenverex.gwlibrary.log.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

@SuppressWarnings("deprecation")
public class FileUtils {

	public static final long MIN_PROGRESS_TIME = 4 * 1000;
	
	private static final String TAG="FileUtils";

	/** 内存不足异常 */
	public static final String EXCEPTION_MSG_FILE_INSUFFICIENT_STORAGE = "INSUFFICIENT_STORAGE";

	/** 文件不存在 */
	public static final String EXCEPTION_MSG_FILE_NOT_EXIST = "FILE_NOT_EXIST";

	/**
	 * getZipFileTotalSize reads it before each entry, and unzipFile and unzipFile1 read it before
	 * each entry and each read chunk; setting it to false ends those loops at the next check and
	 * keeps onUnZipComplete from being called, and nothing in this class sets it back to true.
	 */
	public boolean running = true;

	/**
	 * 文件解压变化监听
	 */
	public interface OnUnZipChange {
		/**
		 * @param totalSize
		 *            Zip内容的总大小
		 * @param currentSize
		 *            当前Zip解压了内容的大小
		 */
		void onUnZipChange(Long totalSize, Long currentSize, String zipName);

		/**
		 * Zip包解压完成时的接口函数
		 *
		 * @param ZipName
		 */
		void onUnZipComplete(Long totalSize, String ZipName);

	}

	/**
	 * 内存不足异常
	 */
	public class MemoryshortageException extends Exception {

		/**
		 * The message is fixed; as a non-static inner class, an instance can only be created
		 * through a FileUtils object, which unzipFile and unzipFile1 supply implicitly when they
		 * throw it.
		 */
		@Override
		public String getMessage() {
			return "内存不足";
		}
	}

	/**
	 * Expects options already filled by a bounds-only decode, as getLoacalBitmap does, and picks
	 * the smallest whole factor that brings both dimensions within the request, raising it for
	 * width first and continuing from there for height. For 1000x800 into 300x300: 1000/3 is 333,
	 * still above 300, so the factor reaches 4 (250), and 800/4 is 200, which already fits, so 4
	 * is returned. A requested size of 0 pushes the factor one past the dimension so that the
	 * division yields 0.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		while ((width / inSampleSize) > reqWidth) {
			inSampleSize++;
		}
		while ((height / inSampleSize) > reqHeight) {
			inSampleSize++;
		}
		return inSampleSize;
	}

	/**
	 * 检查SDcard是否存在
	 *
	 * @return boolean
	 */
	public static boolean checkSDcard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) ? true : false;
	}

	/**
	 * 复制文件
	 *
	 * @param fromFile
	 * @param toFile
	 * @throws IOException
	 */
	public static void copyFile(String fromFile, String toFile)
			throws IOException {
		// The source is opened before the try, so a missing source throws before the destination
		// is created; the destination is created or truncated by FileOutputStream and filled in 5
		// KB chunks.
		File f = new File(fromFile);
		FileInputStream fi = new FileInputStream(f);
		FileOutputStream fo = null;
		try {
			BufferedInputStream bis = new BufferedInputStream(fi);
			fo = new FileOutputStream(toFile);
			BufferedOutputStream bos = new BufferedOutputStream(fo);
			int buffSize = 1024 * 5;
			byte[] buf = new byte[buffSize];
			while (true) {
				int readLength = bis.read(buf);
				if (readLength == -1) {
					break;
				}
				bos.write(buf, 0, readLength);
			}
			bos.flush();
			bis.close();
			bos.close();
			fo.close();
			fi.close();
		} finally {
			// The nested finally closes the input even when closing the output throws, so both
			// files are released on every path, including when the copy loop fails.
			try {
				if (fo != null) {
					fo.close();
				}
			} finally {
				fi.close();
			}
		}

	}

	/**
	 * 删除文件夹
	 *
	 * @param sPath
	 *            被删除目录的文件路径
	 * @return 目录删除成功返回true，否则返回false
	 */
	public static boolean deleteDirectory(String sPath) {
		// 如果sPath不以文件分隔符结尾，自动添加文件分隔符
		if (!sPath.endsWith(File.separator)) {
			sPath = sPath + File.separator;
		}
		File dirFile = new File(sPath);
		// 如果dir对应的文件不存在，或者不是一个目录，则退出
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		boolean flag = true;
		// 删除文件夹下的所有文件(包括子目录)
		File[] files = dirFile.listFiles();
		// listFiles gives null when the folder cannot be listed, for example without read
		// permission, and the method then reports failure without deleting anything.
		if (files == null) {
			return false;
		}
		// Children are removed depth-first before the folder itself; the first child that cannot
		// be deleted stops the loop, leaving later children in place, and the method returns
		// false.
		for (int i = 0; i < files.length; i++) {
			// 删除子文件
			if (files[i].isFile()) {
				flag = deleteFile(files[i].getAbsolutePath());
				if (!flag)
					break;
			}
			// 删除子目录
			else {
				flag = deleteDirectory(files[i].getAbsolutePath());
				if (!flag)
					break;
			}
		}
		if (!flag)
			return false;
		// 删除当前目录
		if (dirFile.delete()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 删除文件夹，跳过以exceptDirName结尾的子目录
	 *
	 * @param sPath
	 * @param exceptDirName
	 * @return
	 */
	public static boolean deleteDirectoryExcept(String sPath,
			String exceptDirName) {
		// 如果sPath不以文件分隔符结尾，自动添加文件分隔符
		if (!sPath.endsWith(File.separator)) {
			sPath = sPath + File.separator;
		}
		File dirFile = new File(sPath);
		// 如果dir对应的文件不存在，或者不是一个目录，则退出
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		boolean flag = true;
		// 删除文件夹下的所有文件(包括子目录)
		File[] files = dirFile.listFiles();
		if (files == null) {
			return false;
		}
		for (int i = 0; i < files.length; i++) {
			// 删除子文件
			if (files[i].isFile()) {
				flag = deleteFile(files[i].getAbsolutePath());
				if (!flag)
					break;
			}
			// 删除子目录
			else {
				// The skip test is a plain suffix match on the whole absolute path, so a subfolder
				// whose path ends in "mycache" is kept, with all its contents, when exceptDirName
				// is "cache"; plain files are never skipped.
				if (!files[i].getAbsolutePath().endsWith(exceptDirName)) {
					flag = deleteDirectory(files[i].getAbsolutePath());
				}
				if (!flag)
					break;
			}
		}
		if (!flag)
			return false;
		// 删除当前目录
		if (dirFile.delete()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 删除文件
	 *
	 * @param path
	 *            删除文件的路径
	 */
	public static boolean deleteFile(String path) {
		// Directories and missing paths return false without any deletion; for a plain file, the
		// result of File.delete alone decides success.
		boolean flag = false;
		try {
			File file = new File(path);
			if (file.isFile() && file.exists()) {
				flag = file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 删除文件（包括文件夹）
	 *
	 * @param path
	 *            删除文件的路径
	 */
	public static boolean deleteFolder(String path) {
		// A plain file goes to deleteFile, and any other existing path goes to deleteDirectory,
		// which removes its whole tree.
		File file = new File(path);
		if (!file.exists()) {
			return false;
		}
		if (file.isFile()) {
			return deleteFile(path);
		} else {
			return deleteDirectory(path);
		}
	}

	/**
	 * 查找磁盘剩余容量
	 *
	 * @param path
	 * @return Byte
	 */
	@SuppressLint("NewApi")
	private static long getAvailaleSize(File path) {
		// A folder that does not exist yet is measured on its nearest existing parent.
		path = path.getAbsoluteFile();
		while (!path.exists() && path.getParentFile() != null) {
			path = path.getParentFile();
		}
		// getFreeSpace counts the unallocated bytes on the partition that holds the existing path
		// reached above.
		return path.getFreeSpace();
	}

	/**
	 * 获取文件大小
	 *
	 * @param fileName
	 *            文件路径
	 * @return long 字节
	 */
	public static long getFileSize(String fileName) {
		// A null or empty name gives 0 without touching the file system; any other name goes to
		// getFileSize(File), which creates the file when it is missing.
		if (fileName == null || "".equals(fileName)) {
			return 0;
		}
		return getFileSize(new File(fileName));
	}

	/**
	 * Walks subfolders recursively and adds the size of each plain file as measured by
	 * getFileSize(File).
	 */
	public static long getFileSizes(File f) {
		long size = 0;
		File flist[] = f.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getFileSizes(flist[i]);
			} else {
				size = size + getFileSize(flist[i]);
			}
		}
		return size;
	}

	/**
	 * 加载本地图片
	 *
	 * @param url
	 * @return
	 */
	public static Bitmap getLoacalBitmap(String url, int targetWidth,
			int targetHeight) {
		// Returns null for an empty path, a missing file or any exception during decoding.
		if (url == null || "".equals(url)) {
			return null;
		}
		File f = new File(url);
		if (!f.exists()) {
			return null;
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first decode reads only the header into outWidth and outHeight without
			// allocating pixels; the second, with the flag cleared, shrinks the image by the
			// sample factor in each dimension, so a factor of 4 turns 4000x3000 into roughly
			// 1000x750.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(url, options);
			options.inSampleSize = calculateInSampleSize(options, targetWidth,
					targetHeight);
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(url, options);
		} catch (Exception oe) {
			LogUtil.i("localbitmap", "Exception" + oe.getMessage()+oe.toString());
			oe.printStackTrace();
			return null;
		}

	}

	/**
	 * 获得机身可用内存
	 *
	 * @param context
	 * @return
	 */
	public static String getRomAvailableSize(Context context) {
		// Free bytes on the data partition are block size times available blocks, and Formatter
		// turns them into a locale-dependent text such as "1.5 GB".
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return Formatter.formatFileSize(context, blockSize * availableBlocks);
	}

	/**
	 * 获得机身内存总大小
	 *
	 * @param context
	 * @return
	 */
	public static String getRomTotalSize(Context context) {
		// Same as getRomAvailableSize but multiplies by the total block count, so it gives the
		// partition's full capacity.
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return Formatter.formatFileSize(context, blockSize * totalBlocks);
	}

	/**
	 * 返回压缩文件中内容的大小
	 *
	 * @param f
	 *            压缩文件
	 * @return long 字节
	 * @throws IOException
	 */
	private long getZipFileTotalSize(File f) throws IOException {
		// Streams once through the whole archive and sums the uncompressed entry sizes; an entry
		// whose size stays unknown (-1) or is 0 adds nothing. Clearing running stops the scan and
		// returns the partial total. A missing file throws with EXCEPTION_MSG_FILE_NOT_EXIST.
		long totalSize = 0;
		if (!f.exists()) {
			throw new IOException(EXCEPTION_MSG_FILE_NOT_EXIST);
		}
		// These timestamps feed only the log lines that time opening the stream and scanning the
		// entries.
		long longTime = System.currentTimeMillis();
		LogUtil.i(TAG, "The first time : "+longTime);
		FileInputStream fis = new FileInputStream(f);
		ZipInputStream zipis = new ZipInputStream(fis);
		long secondTime = System.currentTimeMillis();
		LogUtil.i(TAG, "The second time : "+secondTime);
		LogUtil.i(TAG, "The 1 time : "+(secondTime - longTime));
		ZipEntry zipEntry;
		
		while (running && (zipEntry = zipis.getNextEntry()) != null) {
			LogUtil.i(TAG, "EntryName : "+zipEntry.getName());
			// A streamed entry header may carry no size; reading past the entry fills the size in
			// from the data descriptor that follows the data.
			zipis.closeEntry();
			if (zipEntry.getSize() > 0) {
				totalSize += zipEntry.getSize();
			}
		}
		long thirdTime = System.currentTimeMillis();
		LogUtil.i(TAG, "The third time : "+thirdTime);
		LogUtil.i(TAG, "The 2 time : "+(thirdTime - secondTime));
		zipis.close();
		fis.close();
		LogUtil.i(TAG, "The ZipFile Content Size is " + totalSize);
		return totalSize;
	}

	/**
	 * 得到文件的MD5
	 *
	 * @param path
	 * @return
	 */
	public static String md5sum(String path) {
		// Returns null for a null or empty path; otherwise returns the space-separated hex digest
		// from md5sum(File).
		if (path == null || "".equals(path)) {
			return null;
		}
		return md5sum(new File(path));
	}

	/**
	 * 移动文件夹
	 *
	 * @param newPath
	 *            源文件夹路径
	 * @param oldPath
	 *            目标文件夹路径
	 */
	public static boolean moveDirectory(String newPath, String oldPath) {
		// The first argument is the source folder and the second the destination, whatever the
		// parameter names say; files go straight into the destination, and each subfolder is moved
		// recursively into a folder of the same name there.
		File oldFile = new File(newPath);
		if (!oldFile.exists() || !oldFile.isDirectory()) {
			return false;
		}
		File newFile = new File(oldPath);
		if (!newFile.exists()) {
			newFile.mkdirs();
		}
		File[] fs = oldFile.listFiles();
		for (int i = 0, len = fs.length; i < len; i++) {
			File compent = fs[i];
			if (compent.isFile()) {
				moveFile(compent.getAbsolutePath(), newFile.getAbsolutePath());
			} else if (compent.isDirectory()) {
				moveDirectory(compent.getAbsolutePath(), newFile
						.getAbsolutePath()
						+ File.separator + compent.getName());
			}
		}
		// The results of the child moves are not checked; only the deletion of the source folder
		// decides the return value, and that deletion fails while anything remains inside it.
		return oldFile.delete();
	}

	/**
	 * 移动一个文件
	 *
	 * @param newPath
	 *            原文件地址
	 * @param oldPath
	 *            目标文件夹地址
	 */
	public static boolean moveFile(String newPath, String oldPath) {

		// Moves the file named by the first argument into the folder named by the second, keeping
		// its name and creating the folder when needed; the move is a File.renameTo call, so it
		// returns false where the platform cannot rename, for example across mount points.
		File oldFile = new File(newPath);
		if (!oldFile.exists() || !oldFile.isFile()) {
			return false;
		}
		File newFile = new File(oldPath);
		if (!newFile.exists()) {
			newFile.mkdirs();
		}
		String seper = File.separator;
		LogUtil.i(TAG, "The Lujing : "+oldPath+seper+oldFile.getName());

		return oldFile.renameTo(new File(oldPath + seper + oldFile.getName()));
	}

	/**
	 * 确认解压目标位于目标文件夹之内
	 *
	 * @param dir
	 *            目标文件夹
	 * @param target
	 *            解压目标
	 * @throws IOException
	 */
	private static void checkInsideDir(File dir, File target) throws IOException {
		// Canonical paths resolve ".", ".." and symbolic links, so an entry named "../x" resolves
		// outside the folder and is rejected. Comparing against the folder path plus a separator
		// stops a sibling such as "/out2/a" from passing as inside "/out". The folder itself is
		// accepted.
		String dirPath = dir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
		if (!targetPath.equals(dirPath) && !targetPath.startsWith(prefix)) {
			throw new IOException("Zip entry is outside of the target directory: " + target.getPath());
		}
	}

	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * 字节数组转为以空格分隔的十六进制字符串
	 *
	 * @param b
	 * @return
	 */
	public static String toHexString(byte[] b) {
		// Each byte becomes two uppercase digits from HEX_DIGITS, high nibble first, followed by a
		// space, and trim drops the final space, so {0x1F, (byte) 0xA0} gives "1F A0" and an empty
		// array gives "". Masking with 0xf0 before the shift discards the sign bits a negative
		// byte gains when it is widened to int.
		StringBuilder resultSb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; ++i) {
			resultSb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]).append(
					HEX_DIGITS[b[i] & 0xf]).append(" ");
		}
		return resultSb.toString().trim();
	}

	/**
	 * 解压Zip文件夹
	 *
	 * @param ZipFile
	 *            要解压的Zip文件
	 * @param zipGoalPath
	 *            解压文件的目标文件夹
	 */
	public void UnZipFolder(String ZipFile, String zipGoalPath,
			OnUnZipChange onUnZipChange) throws Exception {

		// getZipFileTotalSize opens its own stream on the same file, so computing the total costs
		// a full extra pass but leaves zipIn's position untouched.
		ZipInputStream zipIn = new ZipInputStream(new FileInputStream(ZipFile));
		try {
			ZipEntry entry;
			// ZipEntry直译为Zip文件条目
			long totalSize = this.getZipFileTotalSize(new File(ZipFile));
			File goalDir = new File(zipGoalPath + File.separator);
			while ((entry = zipIn.getNextEntry()) != null) {
				String entryName = entry.getName();
				// Directory entry names end in "/", which the substring removes before the folder
				// is made, so "img/" becomes "img".
				if (entry.isDirectory()) {
					// 文件夹时另存为
					String dir_name = entryName.substring(0,
							entryName.length() - 1);
					File dirFile = new File(zipGoalPath + File.separator + dir_name);
					checkInsideDir(goalDir, dirFile);
					// 创建新文件夹
					dirFile.mkdirs();
					continue;
				}
				File goalFile = new File(zipGoalPath + File.separator + entryName);
				checkInsideDir(goalDir, goalFile);
				// Missing parent folders are made here, since a file entry need not follow a
				// directory entry for its folder.
				goalFile.getParentFile().mkdirs();
				goalFile.createNewFile();
				FileOutputStream fis = new FileOutputStream(goalFile);
				try {
					int bytes = -1;
					byte[] buff = new byte[1024];
					// 进度按当前条目计算
					long currentSize = 0;
					while ((bytes = zipIn.read(buff)) != -1) {
						currentSize += bytes;
						fis.write(buff, 0, bytes);
						fis.flush();
						// Called after every chunk of up to 1 KB, with an empty zip name and with
						// totalSize taken from the whole archive.
						onUnZipChange.onUnZipChange(totalSize, currentSize, "");
					}
				} finally {
					fis.close();
				}
			}
		} finally {
			zipIn.close();
		}
	}

	/**
	 * 解压缩一个文件
	 *
	 * @param zipPath
	 *            压缩文件路径
	 * @param targetPath
	 *            解压缩文件路径
	 * @throws IOException
	 * @throws MemoryshortageException
	 */
	public void unzipFile(String targetPath, String zipPath,
			String zipName, Long totalSizeParam, OnUnZipChange onUnZipChange)
			throws IOException, MemoryshortageException {
		// 输入源
		LogUtil.i(TAG, "ZipPath : " +zipPath);
		LogUtil.i(TAG, "TargetPath : " +targetPath);
		long totalSize = 0;
		// A caller-supplied total above 1 skips the size scan. Otherwise getZipFileTotalSize
		// measures the archive, and a result of 0 or less, from an empty archive or from a scan
		// stopped through running, is reported as a missing file.
		if (totalSizeParam > 1) {
			totalSize = totalSizeParam;
		} else {
			totalSize = this.getZipFileTotalSize(new File(zipPath));
		}
		if (totalSize <= 0) {
			throw new IOException("文件不存在");
		}
		// 是否有足够的磁盘空间
		if (FileUtils.getAvailaleSize(new File(targetPath)) < totalSize) {
			throw new MemoryshortageException();
		}
		FileInputStream fio = new FileInputStream(zipPath);
		BufferedInputStream buffIo = new BufferedInputStream(fio);
		ZipInputStream zipIn = new ZipInputStream(buffIo);
		try {
			int buffSize = 1024 * 8;
			int readLength = 0;
			byte[] buf = new byte[buffSize];
			Long lastTime = System.currentTimeMillis();
			// currentSize accumulates across all entries, so each progress report is cumulative
			// against totalSize.
			long currentSize = 0;

			ZipEntry entry;
			while (running && (entry = zipIn.getNextEntry()) != null) {
				LogUtil.i(TAG, "Current ZipFile Content Name :"+entry.getName());
				// No folder is created from a directory entry; each file's parent folders are made
				// below when they are missing.
				if (entry.isDirectory()) {
					continue;
				}
				String zipRelativePath = entry.getName();
				String goalName = targetPath + File.separator + zipRelativePath;
				// Entry names are used as the zip stream decoded them.
				File goalFile = new File(goalName);
				// The target folder is built the same way so that checkInsideDir compares two
				// paths built alike.
				File goalDir = new File(targetPath + File.separator);
				checkInsideDir(goalDir, goalFile);
				// An existing file at the goal path is kept and then truncated when
				// FileOutputStream opens it, so its old contents are overwritten.
				if (!goalFile.exists()) {
					File parentFile = goalFile.getParentFile();
					if (!parentFile.exists()) {
						parentFile.mkdirs();
					}
					goalFile.createNewFile();
				}
				FileOutputStream fis = new FileOutputStream(goalFile);
				try {
					while (running && (readLength = zipIn.read(buf)) != -1) {
						currentSize += readLength;
						fis.write(buf, 0, readLength);
						// Progress is reported at most once every 6 seconds, so an extraction that
						// finishes sooner sends only onUnZipComplete.
						if (System.currentTimeMillis() - lastTime > 6000L) {
							lastTime = System.currentTimeMillis();
							onUnZipChange.onUnZipChange(totalSize, currentSize, zipName);
						}
					}
					// closeEntry skips any unread rest of the entry, so the next getNextEntry
					// starts at the following header even when the loop stopped early.
					zipIn.closeEntry();
				} finally {
					fis.close();
				}
			}
			// Completion is reported only when running is still true, that is, when extraction was
			// not stopped.
			if (running) {
				onUnZipChange.onUnZipComplete(totalSize, zipName);
			}
		} finally {
			zipIn.close();
			fio.close();
		}
	}

	public void unzipFile1(String targetPath, String zipPath,
			String zipName, OnUnZipChange onUnZipChange) throws IOException,
			MemoryshortageException {
		// 输入源
		ZipFile zipFile = new ZipFile(zipPath);// 实例化ZipFile，每一个zip压缩文件都可以表示为一个ZipFile
		Enumeration emu = zipFile.entries();// 实例化Enumeration，用于枚举zip压缩文件中的所有条目

		// A second enumeration is used only to sum sizes, which leaves emu at its start for the
		// extraction loop.
		Enumeration emu1 = zipFile.entries();// 实例化Enumeration，用于枚举zip压缩文件中的所有条目
		long totalSize = 0;
		while (emu1.hasMoreElements()) {
			ZipEntry item = (ZipEntry) emu1.nextElement();// 将遍历到的条目赋值给ZipEntry，以进行操作
			totalSize += item.getSize();
			LogUtil.e("unzip", "TestCurName:" + item.getName() + " : size:"
					+ item.getSize() + "/" + item.getCompressedSize());
		}

		if (totalSize <= 0) {
			throw new IOException("文件不存在");
		}
		// 是否有足够的磁盘空间
		if (FileUtils.getAvailaleSize(new File(targetPath)) < totalSize) {
			throw new MemoryshortageException();
		}

		int buffSize = 1024 * 8;
		int readLength = 0;
		byte[] buf = new byte[buffSize];
		Long lastTime = System.currentTimeMillis();
		long currentSize = 0;

		try {
			while (running && emu.hasMoreElements()) {// 循环遍历zip中的条目
				ZipEntry item = (ZipEntry) emu.nextElement();// 将遍历到的条目赋值给ZipEntry，以进行操作

				if (item.isDirectory()) {
					continue;
				} else {
					// With the -1 from the final read, this 1 cancels out, so after a 100-byte
					// entry currentSize has grown by exactly 100.
					currentSize++;
					InputStream in = zipFile.getInputStream(item);
					try {
						// File(parent, child) joins the entry name onto targetPath, and the result
						// is checked against targetPath plus a separator, the same way as in
						// unzipFile.
						File destFile = new File(targetPath, item.getName());
						checkInsideDir(new File(targetPath + File.separator), destFile);
						if (!destFile.getParentFile().exists()) {
							destFile.getParentFile().mkdirs();
						}
						BufferedOutputStream oos = new BufferedOutputStream(
								new FileOutputStream(destFile));
						try {
							while (running) {
								readLength = in.read(buf);
								// 结束时的-1抵消上面按条目加的1
								currentSize += readLength;
								if (readLength == -1) {
									break;
								}
								oos.write(buf, 0, readLength);
								// This uses the same 6-second throttle as unzipFile, and
								// currentSize here is also cumulative across entries.
								if (System.currentTimeMillis() - lastTime > 6000L) {
									lastTime = System.currentTimeMillis();
									onUnZipChange.onUnZipChange(totalSize, currentSize,
											zipName);
								}
							}
						} finally {
							oos.close();
						}
					} finally {
						in.close();
					}
				}
			}
			if (running) {
				onUnZipChange.onUnZipComplete(totalSize, zipName);
			}
		} finally {
			zipFile.close();
		}
	}

	/**
	 * 文件MD5值得监听接口
	 *
	 */
	public interface OnFileMD5 {
		void OnFileMD5Complete(String md5);
	}

	/**
	 * 得到文件的MD5
	 *
	 * @param file
	 */
	public static String md5sum(File file) {
		// Feeds the file to an MD5 digest in 1 KB chunks, and toHexString renders the 16-byte
		// result as 16 space-separated pairs, 47 characters in all. Any exception, including a
		// missing file or an unreadable one, gives null. The stream is closed in every case.
		InputStream fis = null;
		int read = -1;
		try {
			byte[] buffer = new byte[1024];
			fis = new FileInputStream(file);
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			while ((read = fis.read(buffer)) > 0) {
				md5.update(buffer, 0, read);
			}
			return toHexString(md5.digest());
		} catch (Exception ignored) {
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 返回文件大小
	 *
	 * @param f
	 * @return 字节
	 */
	public static long getFileSize(File f) {
		// For an existing file, the size is whatever available() reports on a freshly opened
		// FileInputStream. A missing file is created empty and 0 is returned, and any exception
		// also yields 0.
		long size = 0;
		try {
			if (f.exists()) {
				FileInputStream fis = null;
				fis = new FileInputStream(f);
				try {
					size = fis.available();
				} finally {
					fis.close();
				}
			} else {
				f.createNewFile();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return size;
	}

	/**
	 * 把InputStream转换成为文件
	 *
	 * @param inputStream
	 *            输入流
	 * @param destinationFilePath
	 *            输出的文件路径
	 * @throws IOException
	 */
	public static void copyFile(InputStream inputStream,
			String destinationFilePath) throws IOException {

		// Copies the stream into the file in 5 KB chunks, creating or truncating the file;
		// inputStream is closed here as well, so the caller must not reuse it afterwards.
		File destinationFile = new File(destinationFilePath);
		BufferedInputStream bis = new BufferedInputStream(inputStream);
		FileOutputStream fo = new FileOutputStream(destinationFile);
		BufferedOutputStream bos = new BufferedOutputStream(fo);
		int buffSize = 1024 * 5;
		byte[] buf = new byte[buffSize];
		while (true) {
			int readLength = bis.read(buf);
			if (readLength == -1) {
				break;
			}
			bos.write(buf, 0, readLength);
		}
		bos.flush();
		bis.close();
		bos.close();
		fo.close();
		inputStream.close();
	}
}
