/*
 * Extends VersionBean with a media type, a video list and a selection flag. setVideos stores the
 * list and derives mediaType from its first entry, which isVideo then reads; a later setMediaType
 * call can override that value.
 */
package cn.dradaria.neostore.data;

import android.text.TextUtils;

import cn.dradaria.downloadlib.data.VersionBean;
import cn.dradaria.neostore.model.VideoVo;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class VersionBeanEX extends VersionBean {
    private int mediaType ;
    @Nullable
    private List<? extends VideoVo> videos;
    private boolean selected;


    public final int getMediaType() {
        return this.mediaType;
    }
    @Nullable
    public final List<VideoVo> getVideos() {
        return (List<VideoVo>) this.videos;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final boolean isVideo() {
        return this.mediaType == 2;
    }


    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Only the first video is inspected: a non-empty video url gives 2, and otherwise a non-empty
     * preview url gives 1. With a null or empty list, a null first entry or both urls empty,
     * mediaType keeps its previous value.
     */
    public final void setVideos(@Nullable List<? extends VideoVo> videos) {
        this.videos = videos;
        if(videos != null && !videos.isEmpty()) {
            VideoVo video = videos.get(0);
            if(video != null) {
                // a playable video wins over a preview
                if(!TextUtils.isEmpty(video.getVideoUrl())) {
                    this.mediaType = 2;
                } else if(!TextUtils.isEmpty(video.getPreviewUrl())) {
                    this.mediaType = 1;
                }
            }
        }
    }



}
