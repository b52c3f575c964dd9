package com.zendalia.ssp.sdk.normal;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zendalia.ssp.base.SDKInfo;
import com.zendalia.ssp.base.core.request.ad.bean.Ad;
import com.zendalia.ssp.base.utils.LogUtils;
import com.zendalia.ssp.base.utils.Utils;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class NativeAd extends AbsNormalAd{
    /**
     * These three values are pushed into adInfo on every accepted click.
     */
    boolean mIsSilentInstall = false;
    boolean mNeedInstallResp = false;
    String mToAppStoreDetaileStyle="";
    String mSlotId;
    com.anythink.nativead.api.NativeAd mToponNativeAd;


    /**
     * This wraps one ad that comes from exactly one source: adInfo for the SSP, or one of the TT,
     * Kuaishou, Baidu or Topon objects. Getters return "", -1, 0 or null when their source is
     * absent.
     */
    public class NativeResponse {
        private AdText adTitle;
        private AdText adSub_title;
        private AdText adSource;
        private boolean isShow = false;
        private Ad adInfo;
        private TTFeedAd mTTFeedAd;
        private KsNativeAd mKsNativeAd;
        private com.baidu.mobads.sdk.api.NativeResponse mBDFeedAd;
        private TTNativeExpressAd mNativeExpressAd;
        private String mDspAdType;
        /**
         * This field shadows the outer class's mToponNativeAd. Every getter here reads this copy,
         * not the outer one.
         */
        private com.anythink.nativead.api.NativeAd mToponNativeAd;
        public String getTitle() {
            return adTitle != null ? adTitle.text : "";
        }

        public String getSubTitle() {
            return adSub_title != null ? adSub_title.text
                    : "";
        }

        public String getSource() {
            return adSource != null ? adSource.text : "";
        }

        /**
         * Ads without adInfo report 0 for width and height, even when the ad source has images.
         */
        public int getW() {
            if (adInfo != null) {
                LogUtils.i("+++getW  adSlotId:" + mAdParameter.adSlotId + ",slotid:" + mSlotId);
                return adInfo.w;
            }
            return 0;
        }

        public int getH() {
            return adInfo != null ? adInfo.h : 0;
        }

        /**
         * 返回广告素材Icon url
         */
        public String getIconUrl() {
            // The else-if chain means a TT ad with a missing or invalid icon returns "" and never
            // falls back to adInfo. The source order here also differs from getImageUrl.
            if (mBDFeedAd != null) {
                return mBDFeedAd.getIconUrl();
            } else if (mToponNativeAd!=null && mToponNativeAd.getAdMaterial()!=null){
                return mToponNativeAd.getAdMaterial().getIconImageUrl();
            }  else if (mTTFeedAd != null) {
                if (mTTFeedAd.getIcon() != null && mTTFeedAd.getIcon().isValid()) {
                    return mTTFeedAd.getIcon().getImageUrl();
                }
            } else if (adInfo != null) {
                if (adInfo.apk != null) {
                    return adInfo.apk.icon;
                }
            }
            return "";
        }

        /**
         * dsp get icon view
         */
        public View getIconView() {
            if (mToponNativeAd!=null && mToponNativeAd.getAdMaterial()!=null){
                // Only Topon supplies an icon view. Every other source gets null and must use
                // getIconUrl instead.
                return mToponNativeAd.getAdMaterial().getAdIconView();
            }
            return null;
        }
        /**
         * 返回广告素材图片url
         */
        public String getImageUrl() {
            // The first image is taken from each source in turn. An empty list moves on to the
            // next source instead of returning "".
            if (null != adInfo && null != adInfo.nativ) {
                String[] imgUrls = adInfo.nativ.imgurl;
                if (null != imgUrls && imgUrls.length > 0) {
                    return imgUrls[0];
                }
            }
            if (mTTFeedAd != null) {
                List<TTImage> imageList = mTTFeedAd.getImageList();
                if (null != imageList && imageList.size() > 0) {
                    return imageList.get(0).getImageUrl();
                }
            }
            if (mKsNativeAd != null) {
                List<KsImage> imageList = mKsNativeAd.getImageList();
                if (null != imageList && imageList.size() > 0) {
                    return imageList.get(0).getImageUrl();
                }
            }
            if (mBDFeedAd != null) {
                return mBDFeedAd.getImageUrl();
            }
            if (mToponNativeAd!=null && mToponNativeAd.getAdMaterial()!=null){
                return mToponNativeAd.getAdMaterial().getMainImageUrl();
            }

            return "";
        }

        /**
         * 广告类型
         */
        public int getType() {
            // Sources are checked in a fixed order: adInfo, then Baidu, TT feed, TT express,
            // Kuaishou and Topon. The result is -1 when there is no source or its mode is not
            // listed.
            int type = -1;
            if (adInfo != null) {
                if (adInfo.creative_type == 6) { // 视频
                    type = 17;
                } else {
                    type = adInfo.nativ.type;
                }
            } else if (null != mBDFeedAd) {
                // The Baidu mapping depends on mDspAdType being the string "1", "2" or "3". Any
                // other value leaves -1.
                String type1 = mDspAdType;
                LogUtils.i("getType type:" + type1);
                if ("1".equals(type1)) {
                    type = 5;
                } else if ("2".equals(type1)) {
                    type = 4;
                } else if ("3".equals(type1)) {
                    if (com.baidu.mobads.sdk.api.NativeResponse.MaterialType.VIDEO.getValue().equals(
                            mBDFeedAd.getAdMaterialType())) {
                        type = 7;
                    } else {
                        type = 6;
                    }
                }
            } else if (mTTFeedAd != null) {
                LogUtils.i("getType mTTFeedAd.getImageMode():" + mTTFeedAd.getImageMode());
                if (mTTFeedAd.getImageMode() == 2) {
                    type = 8;
                } else if (mTTFeedAd.getImageMode() == 3) {
                    type = 9;
                } else if (mTTFeedAd.getImageMode() == 4) {
                    type = 10;
                } else if (mTTFeedAd.getImageMode() == 5) {
                    type = 11;
                } else if (mTTFeedAd.getImageMode() == 16) {
                    type = 12;
                }
            } else if (null != mNativeExpressAd) {
                type = 13;
                LogUtils.i("mNativeExpressAd getType type:" + mAdSlotConfigInfo.dspAdType);
            } else if (mKsNativeAd != null) {
                LogUtils.i("getType mKsNativeAd.getMaterialType():" + mKsNativeAd.getMaterialType());
                if (mKsNativeAd.getMaterialType() == 1) {
                    type = 14;
                } else if (mKsNativeAd.getMaterialType() == 2) {
                    type = 15;
                } else if (mKsNativeAd.getMaterialType() == 3) {
                    type = 16;
                }
            }else if (mToponNativeAd!=null){
                type = 18;
            }
            return type;
        }

        /**
         * 获取广告图片类型
         */
        public int getImgMode() {
            // This uses a different number scale from getType. The same ad can give, for example,
            // 17 from getType and 6 from getImgMode, so the two values must not be mixed.
            int type = -1;
            if (adInfo != null) {
                if (adInfo.creative_type == 6) { // 视频
                    type = 6;
                } else {
                    type = adInfo.nativ.type;
                }
            } else if (null != mBDFeedAd) {
                String type1 = mDspAdType;
                LogUtils.i("getImgMode type:" + type1);
                if ("1".equals(type1)) {
                    type = 1;
                } else if ("2".equals(type1)) {
                    type = 3;
                } else if ("3".equals(type1)) {
                    if (com.baidu.mobads.sdk.api.NativeResponse.MaterialType.VIDEO.getValue().equals(
                            mBDFeedAd.getAdMaterialType())) {
                        type = 6;
                    } else {
                        type = 5;
                    }
                }
            } else if (mTTFeedAd != null) {
                LogUtils.i("getType mTTFeedAd.getImageMode():" + mTTFeedAd.getImageMode());
                if (mTTFeedAd.getImageMode() == 2) {
                    type = 2;
                } else if (mTTFeedAd.getImageMode() == 3) {
                    type = 3;
                } else if (mTTFeedAd.getImageMode() == 4) {
                    type = 1;
                } else if (mTTFeedAd.getImageMode() == 5) {
                    type = 6;
                } else if (mTTFeedAd.getImageMode() == 16) {
                    type = 4;
                } else if (mTTFeedAd.getImageMode() == 166){
                    type = 7;
                }
            } else if (null != mNativeExpressAd) {
                type = 5;
                LogUtils.i("mNativeExpressAd getType type:" + mAdSlotConfigInfo.dspAdType);
            } else if (mKsNativeAd != null) {
                LogUtils.i("getType mKsNativeAd.getMaterialType():" + mKsNativeAd.getMaterialType());
                if (mKsNativeAd.getMaterialType() == 1) {
                    type = 6;
                } else if (mKsNativeAd.getMaterialType() == 2) {
                    type = 3;
                } else if (mKsNativeAd.getMaterialType() == 3) {
                    type = 1;
                }
            } else if (mToponNativeAd!=null && mToponNativeAd.getAdMaterial()!=null){
                if (mToponNativeAd.getAdMaterial().getAdMediaView() != null){
                    LogUtils.i("getType mToponNativeAd IMAGE_MODE_VIDEO:");
                    type = 6;
                } else if (mToponNativeAd.getAdMaterial().getImageUrlList() != null && mToponNativeAd.getAdMaterial().getImageUrlList().size() > 1){
                    LogUtils.i("getType mToponNativeAd IMAGE_MODE_IMAGS:");
                    type = 1;
                } else if (mToponNativeAd.getAdMaterial().getMainImageHeight() > mToponNativeAd.getAdMaterial().getMainImageWidth()){
                    LogUtils.i("getType mToponNativeAd IMAGE_MODE_VERTICAL_IMG:");
                    type = 4;
                } else if (mToponNativeAd.getAdMaterial().getMainImageHeight() >= 300){
                    LogUtils.i("getType mToponNativeAd IMAGE_MODE_BIG_IMAG:");
                    type = 3;
                } else {
                    LogUtils.i("getType mToponNativeAd IMAGE_MODE_SMALL_IMAG:");
                    type = 2;
                }
            }

            return type;
        }

        public int getMainImageWidth() {
            // The result is -1 for anything but a Topon ad with material, so callers must not
            // treat it as a size.
            int mainImageWidth = -1;
            if (null != mToponNativeAd && null != mToponNativeAd.getAdMaterial()){
                mainImageWidth = mToponNativeAd.getAdMaterial().getMainImageWidth();
            }
            return mainImageWidth;
        }

        public int getMainImageHeight() {
            int mainImageHeight = -1;
            if (null != mToponNativeAd && null != mToponNativeAd.getAdMaterial()){
                mainImageHeight = mToponNativeAd.getAdMaterial().getMainImageHeight();
            }
            return mainImageHeight;
        }


        /**
         * 获取视频广告的视频图片
         */
        public String getSspVideoImgUrl() {
            // This and the following video getters read only adInfo. They return "" for every
            // other source, or when adInfo has no video.
            String videoImg = "";
            if (null != adInfo) {
                if (adInfo.video != null) {
                    videoImg = adInfo.video.videoImg;
                }
            }
            return videoImg;
        }

        /**
         * 获取视频广告的视频source
         */
        public String getSspVideoSrc() {
            String source = "";
            if (null != adInfo) {
                if (adInfo.video != null) {
                    source = adInfo.video.source;
                }
            }
            return source;
        }

        /**
         * 获取视频广告的标题
         */
        public String getSspVideoTitle() {
            String title = "";
            if (null != adInfo) {
                if (adInfo.video != null) {
                    title = adInfo.video.title;
                }
            }
            return title;
        }

        /**
         * 获取视频广告的副标题
         */
        public String getSspVideoSubTitle() {
            String subTitle = "";
            if (null != adInfo) {
                if (adInfo.video != null) {
                    subTitle = adInfo.video.sub_title;
                }
            }
            return subTitle;
        }

        /**
         * 获取视频广告的视频素材
         */
        public String getSspVideoUrl() {
            String imgurl = "";
            if (null != adInfo) {
                imgurl = adInfo.imgurl;
            }
            return imgurl;
        }

        /**
         * 获取视频广告的视频素材md5
         */
        public String getSspVideoUrlMd5() {
            String imgmd5 = "";
            if (null != adInfo) {
                imgmd5 = adInfo.imgmd5;
            }
            return imgmd5;
        }

        /**
         * dsp get interaction type, -1 if none
         */
        public int getInteractionType() {
            // Only TT feed and TT express ads report an interaction type. Other sources return -1.
            if (null != mTTFeedAd) {
                return mTTFeedAd.getInteractionType();
            } else if (null != mNativeExpressAd) {
                return mNativeExpressAd.getInteractionType();
            }
            return -1;
        }
        /**
         * 返回原始广告对象，仅适用于dsp
         */
        public KsNativeAd getKsNattivedAd() {
            return mKsNativeAd;
        }

        public TTFeedAd getTTFeedAd() {
            return mTTFeedAd;
        }

        public TTNativeExpressAd getTTNativeExpressAd() {
            return mNativeExpressAd;
        }

        public TTImage getTTIcon() {
            if (null != mTTFeedAd) {
                return mTTFeedAd.getIcon();
            }
            return null;
        }

        public List<TTImage> getImageList() {
            if (null != mTTFeedAd) {
                return mTTFeedAd.getImageList();
            }
            return null;
        }

        /**
         * 获得素材图片url集合
         */
        public List<String> getMultiPicUrls() {
            // The result is null when no source applies. TT and Kuaishou give a new list that
            // skips invalid images, so it may be empty. For adInfo, the array is copied into a new
            // list.
            List<String> multiPicUrls = null;
            if (null != adInfo && null != adInfo.nativ) {
                String[] imgUrls = adInfo.nativ.imgurl;
                if (null != imgUrls && imgUrls.length > 0) {
                    multiPicUrls = new ArrayList<String>();
                    for (int i = 0; i < imgUrls.length; i++) {
                        multiPicUrls.add(imgUrls[i]);
                    }
                    return multiPicUrls;
                }
            }
            if (null != mBDFeedAd) {
                multiPicUrls = mBDFeedAd.getMultiPicUrls();
            } else if (mTTFeedAd != null) {
                multiPicUrls = new ArrayList<String>();
                List<TTImage> imageList = mTTFeedAd.getImageList();
                if (imageList != null) {
                    for (int i = 0; i < imageList.size(); i++) {
                        TTImage image = imageList.get(i);
                        if (image != null && image.isValid()) {
                            multiPicUrls.add(image.getImageUrl());
                        }
                    }
                }
            } else if (mKsNativeAd != null) {
                multiPicUrls = new ArrayList<String>();
                List<KsImage> imageList = mKsNativeAd.getImageList();
                if (imageList != null) {
                    for (int i = 0; i < imageList.size(); i++) {
                        KsImage image = imageList.get(i);
                        if (image != null && image.isValid()) {
                            multiPicUrls.add(image.getImageUrl());
                        }
                    }
                }
            } else if (null != mToponNativeAd && null != mToponNativeAd.getAdMaterial()){
                multiPicUrls = mToponNativeAd.getAdMaterial().getImageUrlList();
            }
            return multiPicUrls;
        }

        /**
         * dsp 返回权限列表
         */
        public Map<String, String> getPermissionsMap() {
            // Only TT feed ads supply permissions. Every other source gets null, not an empty map.
            Map<String, String> permissionsMap = null;
            if (null != mTTFeedAd) {
                ComplianceInfo complianceInfo = mTTFeedAd.getComplianceInfo();
                if (complianceInfo != null) {
                    permissionsMap = complianceInfo.getPermissionsMap();
                }
            }
            return permissionsMap;
        }

        /**
         * dsp 返回隐私政策url
         */
        public String getPrivacyUrl() {
            String privacyUrl = "";
            // A TT ad takes priority even when it has no compliance info, and then the result
            // stays "" instead of falling through to Topon.
            if (null != mTTFeedAd) {
                ComplianceInfo complianceInfo = mTTFeedAd.getComplianceInfo();
                if (complianceInfo != null) {
                    privacyUrl = complianceInfo.getPrivacyUrl();
                }
            } else  if (mToponNativeAd!=null && mToponNativeAd.getAdMaterial()!=null && mToponNativeAd.getAdMaterial().getAdAppInfo()!=null){
                privacyUrl = mToponNativeAd.getAdMaterial().getAdAppInfo().getAppPrivacyUrl();
            }
            return privacyUrl;
        }

        /**
         * 防误点功能：广告view被遮挡过半时不响应点击
         *
         * @param container 广告素材view
         * @param down_x    手指按下点的x坐标
         * @param down_y    手指按下点的y坐标
         * @param up_x      手指抬起点的x坐标
         * @param up_y      手指抬起点的y坐标
         */
        public void handleClick(View container, int down_x, int down_y,
                                int up_x, int up_y) {
            LogUtils.i("&&&&handleClick mIsSilentInstall:" + mIsSilentInstall + ",down_x:" + down_x + ",down_y:" + down_y
                    + ",up_x:" + up_x + ",up_y:" + up_y);
            // Touch coordinates are stored before the visibility check, so adInfo keeps the latest
            // coordinates even when the click is then ignored.
            if(adInfo!=null){
                adInfo.down_x=down_x;
                adInfo.down_y=down_y;
                adInfo.up_x=up_x;
                adInfo.up_y=up_y;
            }
            // A click is forwarded only when the ad has been shown and the container is not
            // covered past the 0.5 threshold. Only ads with adInfo reach mAdController, so other
            // ad sources are never reported from here.
            if (isShow && !isViewCovered(container, 0.5f)) {
                if(adInfo!=null){
                    if(adInfo!=null){
                        // The outer ad's install settings are copied into adInfo just before
                        // clickAd, so the controller sees the values current at click time.
                        adInfo.mIsSilentInstall=mIsSilentInstall;
                        adInfo.mNeedInstallResp=mNeedInstallResp;
                        adInfo.mToAppStoreDetaileStyle=mToAppStoreDetaileStyle;
                    }
                    mAdController.clickAd(adInfo);
                    if(SDKInfo.isMonkeyTest) {
                        Utils.removeSelf(container);
                    }
                }
            }
        }

        class AdText {
            private String text;
            private int textViewId;

            AdText(String text) {
                this.text = text;
            }

            /**
             * v must not be null, since the lookup is done on it. A missing TextView is skipped
             * silently unless isCheckThrow is set.
             */
            void setValue(View v, boolean isCheckThrow) {
                LogUtils.i("setValue textViewId:" + textViewId);
                LogUtils.i("setValue v:" + v);
                TextView textView = (TextView) v.findViewById(textViewId);
                if (null != textView) {
                    if (!TextUtils.isEmpty(text)) {
                        textView.setText(text);
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        // Empty text hides the view with INVISIBLE, not GONE, so it keeps its
                        // space in the layout.
                        textView.setVisibility(View.INVISIBLE);
                    }
                }else{
                    if(isCheckThrow){
                        throw new RuntimeException("数据和视图不匹配");
                    }
                }
            }
        }

        public String getRequestId() {
            // adInfo's request id wins. Ads without adInfo fall back to the slot config's request
            // id, and the result is "" when both are missing.
            String requestid = "";
            if (null != adInfo) {
                requestid = adInfo.request_id;
            } else if (null != mAdSlotConfigInfo) {
                requestid = mAdSlotConfigInfo.requestid;
            }
            return requestid;
        }

        public String getSoftSrc() {
            String soft_src = "";
            if (null != adInfo) {
                soft_src = adInfo.soft_src;
            }
            return soft_src;
        }

        /**
         * The result is null, never an empty list, when there is no dislike info or it has no
         * filter words.
         */
        public List<FilterWord> getFilterWords() {
            if (mTTFeedAd != null) {
                DislikeInfo dislikeInfo = mTTFeedAd.getDislikeInfo();
                if (dislikeInfo != null && dislikeInfo.getFilterWords() != null && !dislikeInfo.getFilterWords().isEmpty()) {
                    return dislikeInfo.getFilterWords();
                }
            } else if (mNativeExpressAd != null) {
                DislikeInfo dislikeInfo = mNativeExpressAd.getDislikeInfo();
                if (dislikeInfo != null && dislikeInfo.getFilterWords() != null && !dislikeInfo.getFilterWords().isEmpty()) {
                    return dislikeInfo.getFilterWords();
                }
            }
            return null;
        }

        public com.anythink.nativead.api.NativeAd getTopOnAd() {
            return mToponNativeAd;
        }

        /**
         * The result is null, not "", for anything but a Topon ad with material.
         */
        public String getWarning(){
            if (null != mToponNativeAd && null != mToponNativeAd.getAdMaterial()) {
                return mToponNativeAd.getAdMaterial().getWarning();
            }
            return null;
        }
    }
}
