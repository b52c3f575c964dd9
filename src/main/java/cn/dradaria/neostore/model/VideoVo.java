/*
 * Holds a video URL and a preview URL as plain strings; neither is checked or defaulted, so both
 * read null until set.
 */
package cn.dradaria.neostore.model;

public class VideoVo {
	private String videoUrl;
	private String previewUrl;

	public String getPreviewUrl() {
		return previewUrl;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
