/*
 * Holds the fields sent in a version request: version code, checksum, unique key, patch value and
 * extra. encryptParams gives the whole object to ClientCipher.encryptPostInfo, and the result
 * becomes the POST body that HttpRequestManager sends. Only the getters, setters and that cipher
 * call touch these fields.
 */
package cn.dradaria.upgrade.model;

import android.content.Context;

import cn.dradaria.upgrade.util.encode.InterceptorClientException;

import java.io.UnsupportedEncodingException;

import cn.dradaria.upgrade.util.ClientCipher;
import app.util2.Logger;

/**
 * 校验信息，加密
 */
public class PostApkInfo {
	private int versionCode;   
	private String checkSum;   
	private String uniqueKey;    
	private String patchValue;   
	private String extra;

	public PostApkInfo(){
		
	}

	public String getCheckSum() {
		return checkSum;
	}
    
    /**
     * The seeds are passed straight to ClientCipher and must match the ones HttpUtils.post uses to
     * decrypt the reply.
     */
    public String encryptParams(Context context, String seedA, String seedB){
    	String jsonEncrypt = "";
    	// This query string is only logged; the encrypted body comes from ClientCipher, which is
    	// given the object itself.
    	String jsonString = "version_code="+versionCode+"&check_sum="+checkSum+"&unique_key="+uniqueKey+"&patch_value="+patchValue;
    	Logger.debug("PostApkInfo", "before Encrypt:" + jsonString);
		try {
			jsonEncrypt = ClientCipher.getInstance().encryptPostInfo(context, this, seedA, seedB);
			Logger.debug("PostApkInfo", "after Encrypt:" + jsonEncrypt);
		} catch (InterceptorClientException e1) {
			e1.printStackTrace();
			Logger.error("PostApkInfo", "PostApkInfo InterceptorClientException");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			Logger.error("PostApkInfo", "PostApkInfo UnsupportedEncodingException");
		}
    	
    	// Stays "" if either cipher exception was caught, so the POST is then sent with an empty
    	// body.
    	return jsonEncrypt;
    }
	    
    public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}

	public String getPatchValue() {
		return patchValue;
	}

	public void setPatchValue(String patchValue) {
		this.patchValue = patchValue;
	}

	public String getUniqueKey() {
		return uniqueKey;
	}

	public void setUniqueKey(String extraIdentify) {
		this.uniqueKey = extraIdentify;
	}

	public int getVersionCode() {
		return versionCode;
	}
	
	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getExtra() {
		return extra;
	}

}
