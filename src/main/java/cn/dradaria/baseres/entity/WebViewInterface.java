/*
 * Bridges a WebView page's script to native code by passing base64 image data to the ImageSaver
 * given to the constructor.
 */
package cn.dradaria.baseres.entity;

import android.webkit.JavascriptInterface;

public class WebViewInterface {
	ImageSaver imageSaver;

	public WebViewInterface(ImageSaver imageSaver) {
		this.imageSaver = imageSaver;
	}

	/**
	 * Page script can call this once the object is registered with addJavascriptInterface. With a
	 * null saver the call is silently dropped.
	 */
	@JavascriptInterface
	public void saveQRCodeImage(String base64ImageData) {
		if (imageSaver != null) {
			imageSaver.saveQRCodeImage(base64ImageData);
		}
	}

	public interface ImageSaver {
		void saveQRCodeImage(String base64ImageData);
	}
}
