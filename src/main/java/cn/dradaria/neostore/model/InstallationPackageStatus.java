package cn.dradaria.neostore.model;

/**
 * The download table's status column is matched against name(), so renaming a constant breaks that
 * filter.
 */
public enum InstallationPackageStatus{
	STATUS_IDL,                 // 空闲状态。
	STATUS_APPOINT,				// 等待wifi状态。
	STATUS_WAITING,             // 等待状态。
	STATUS_CONNECT,             // 连接状态。
	STATUS_DOWNLOADING,         // 正在下载状态。
	STATUS_PAUSE,               // 暂停状态。
	STATUS_SUCCESS,             // 下载成功状态。
	STATUS_DISCARD,				// 废弃状态。
	STATUS_IN_INSTALLTION,      // 安装状态。
	STATUS_INSTALL_FINISH

    
}
