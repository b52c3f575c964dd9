package cn.dradaria.neostore.model;

/**
 * Download states of an installation package. FINISH is the final state, after DOWNLOADED.
 */
public enum PackageStatus {
	/**
	 * 空闲
	 */
	IDLE,
	/**
	 * 等待中
	 */
	WAITTING,
	/**
	 * 下载中
	 */
	DOWNLOADING,
	/**
	 * 暂停中
	 */
	PAUSE,
	/**
	 * 下载完成
	 */
	DOWNLOADED,
	/**
	 * 最终状态
	 */
	FINISH;
}
