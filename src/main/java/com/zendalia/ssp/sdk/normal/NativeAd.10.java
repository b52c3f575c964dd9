package com.zendalia.ssp.sdk.normal;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zendalia.ssp.base.core.common.Config;
import com.zendalia.ssp.base.core.request.ad.RequestAdManager;
import com.zendalia.ssp.base.core.request.ad.bean.Ad;
import com.zendalia.ssp.base.core.view.gif.GifView;
import com.zendalia.ssp.base.core.view.imageloader.ImageLoader;
import com.zendalia.ssp.base.utils.LogUtils;
import com.zendalia.ssp.base.utils.Utils;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps native ad responses of several ad library types behind one NativeResponse shape used to
 * bind text and images and to report impressions and clicks.
 */
public final class NativeAd extends AbsNormalAd {
    com.anythink.nativead.api.NativeAd mToponNativeAd;

    /**
     * Each constructor stores exactly one ad object, and every method checks or uses only that
     * one. mDspAdType is "0" for every kind except the Baidu type, which takes it from the caller.
     */
    public class NativeResponse {
        private AdText adTitle;          //广告标题
        private AdText adSub_title;      //广告副标题
        private AdText adSource;         //广告来源
        private AdImage adImage;         //图片广告物料
        private Ad adInfo;
        private boolean isShow = false;
        private View mView = null;
        private String mDspAdType;

        public void bdAdShow() {   }
        private int mImpId;
        private TTFeedAd mTTFeedAd;
        private KsNativeAd mKsNativeAd;
        private com.baidu.mobads.sdk.api.NativeResponse mBDFeedAd;
        private com.anythink.nativead.api.NativeAd mToponNativeAd;
        private TTNativeExpressAd mNativeExpressAd;
        private boolean mIsInstalled = false;
        private boolean mIsDownloadFinish = false;

        NativeResponse(com.baidu.mobads.sdk.api.NativeResponse bdData, int imp_id, String dsp_ad_type) {
            mDspAdType = dsp_ad_type;
            mImpId = imp_id;
            mBDFeedAd = bdData;
            adTitle = new AdText(mBDFeedAd.getTitle());
            adSub_title = new AdText(mBDFeedAd.getDesc());
            adSource = new AdText("广告");
        }
        /**
         * The ad description fills both the title and the sub-title.
         */
        NativeResponse(KsNativeAd bdData, int imp_id) {
            mDspAdType="0";
            mImpId=imp_id;
            mKsNativeAd=bdData;
            adTitle = new AdText(mKsNativeAd.getAdDescription());
            adSub_title = new AdText(mKsNativeAd.getAdDescription());
            adSource = new AdText("广告");
        }
        NativeResponse(TTFeedAd bdData, int imp_id) {
            mDspAdType="0";
            mImpId=imp_id;
            mTTFeedAd=bdData;
            adTitle = new AdText(mTTFeedAd.getTitle());
            adSub_title = new AdText(mTTFeedAd.getDescription());
            adSource = new AdText("广告");
        }
        /**
         * This kind sets no AdText fields, so adTitle, adSub_title and adSource stay null for it.
         */
        NativeResponse(TTNativeExpressAd bdData, int imp_id) {
            mDspAdType="0";
            mImpId=imp_id;
            mNativeExpressAd=bdData;
        }

        /**
         * The impression id is fixed at 1. When nativeAd or its material is null, only adSource is
         * set and title, sub-title and image stay null.
         */
        NativeResponse(com.anythink.nativead.api.NativeAd nativeAd){
            mImpId=1;
            mDspAdType="0";
            mToponNativeAd = nativeAd;

            if (nativeAd !=null && nativeAd.getAdMaterial() !=null) {
                adTitle = new AdText(mToponNativeAd.getAdMaterial().getTitle());
                adSub_title = new AdText(mToponNativeAd.getAdMaterial().getDescriptionText());
                adImage = new AdImage(new String[]{mToponNativeAd.getAdMaterial().getMainImageUrl()});
            }

            adSource = new AdText("广告");
        }

        /**
         * 当前不提供app下载按钮，始终返回null.
         */
        public View getAppDownloadButton(){
            return null;
        }
        /**
         * Only a response built from the Baidu-type constructor registers anything; for other
         * kinds this call does nothing. The stored response is cast to XAdNativeResponse, so any
         * other NativeResponse implementation fails here with ClassCastException.
         */
        public void registerViewForInteraction(View view, final com.baidu.mobads.sdk.api.NativeResponse.AdInteractionListener listener) {
            if(null!= mBDFeedAd){
                final XAdNativeResponse bdfeedAd=(XAdNativeResponse)mBDFeedAd;
                List toclick = new ArrayList();
                List interestedChildViews = new ArrayList();
                // The whole passed view is the single click target, and no child views are
                // registered as interested views.
                toclick.add(view);
                bdfeedAd.registerViewForInteraction(view,toclick, interestedChildViews,new com.baidu.mobads.sdk.api.NativeResponse.AdInteractionListener() {
                    @Override
                    public void onADExposed() {
                        LogUtils.i("+++bdfeedAd onADExposed");
                        // An exposure is reported with type 0 and a click with type 1, both keyed
                        // by mImpId. The report is sent before the caller's listener runs, and the
                        // listener may be null.
                        RequestAdManager.getInstance().reportTTAdImp(getOuter().mAdSlotConfigInfo, 0,mImpId);
                        if (null != listener) {
                            listener.onADExposed();
                        }

                    }

                    @Override
                    public void onADExposureFailed(int i) {
                        LogUtils.i("+++bdfeedAd onADExposureFailed");
                        if (null != listener) {
                            listener.onADExposureFailed(i);
                        }
                    }

                    @Override
                    public void onADStatusChanged() {
                        LogUtils.i("+++bdfeedAd onADStatusChanged");
                        if (null != listener) {
                            listener.onADStatusChanged();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        LogUtils.i("+++bdfeedAd onAdClicked");
                        RequestAdManager.getInstance().reportTTAdImp(getOuter().mAdSlotConfigInfo, 1 ,mImpId);
                        if (null != listener) {
                            listener.onAdClick();
                        }
                    }

                    @Override
                    public void onAdUnionClick() {
                        LogUtils.i("+++bdfeedAd onAdUnionClick");
                        if (null != listener) {
                            listener.onAdUnionClick();
                        }
                    }
                });
            }
        }

        class AdImage {
            private String[] imageUrls;     //图片地址
            private int imageViewIds[] = {};   //视图id

            AdImage(String[] urls) {
                this.imageUrls = urls;
            }

            /**
             * 此方法针对传入byte数组的Gif进行加载
             */
            private void setGifView(final GifView gifView, final String url){
                // The download and decode run on the image loader's pool. Only the view update is
                // posted to the main thread, because Android views may only be changed there.
                Runnable r  = new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i("setGifView url:" + url);
                        final byte[] data = ImageLoader.getByteArray(url,null);
                        final Bitmap bitmap = ImageLoader.adapterData(gifView,data);
                        Utils.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A null bitmap from adapterData means the bytes are handed to
                                    // the GIF decoder in COVER mode; otherwise the static bitmap
                                    // is shown. Exceptions while setting the image are printed and
                                    // dropped.
                                    if(null == bitmap){
                                        gifView.setGifImageType(GifView.GifImageType.COVER);
                                        gifView.setGifImage(data);
                                    }else{
                                        gifView.setImageBitmap(bitmap);
                                    }
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                };
                ImageLoader.getmThreadPool().execute(r);
            }

            /**
             * 绘制物料
             */
            public void setValue(View v) {
                // URLs are paired with view ids by index, and any URL beyond the last id is
                // dropped by the break. With the default empty id array nothing is drawn. An id
                // whose view is absent throws.
                if (null != imageUrls && imageUrls.length > 0 && imageViewIds != null) {
                    for (int i = 0; i < imageUrls.length; i++) {
                        if (i < imageViewIds.length) {
                            View iv = v.findViewById(imageViewIds[i]);
                            if (iv == null) {
                                throw new RuntimeException("数据和视图不匹配");
                            }
                            if(iv instanceof GifView){
                                final GifView gifView = (GifView)iv;
                                // Frees the GIF decoder's resources once the view is detached from
                                // its window.
                                gifView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                                    @Override
                                    public void onViewAttachedToWindow(View v) {

                                    }

                                    @Override
                                    public void onViewDetachedFromWindow(View v) {
                                        try {
                                            GifView gifview = (GifView)v;
                                            if(null != gifview){
                                                gifview.free();
                                            }
                                        }catch(Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                setGifView(gifView,imageUrls[i]);
                            } else {
                                //在加载图片前，先拿到旧的图片，用来释放内存
                                Bitmap oldBitMap = null;
                                try{
                                    oldBitMap = (Bitmap) iv.getTag(Config.TAG_BITMAP_KEY);
                                }catch(Exception e){
                                }
                                if(null != oldBitMap){
                                    oldBitMap.recycle();
                                }
                                //在图片从窗口中分离时释放图片所占内存
                                iv.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                                    @Override
                                    public void onViewAttachedToWindow(View v) {

                                    }

                                    @Override
                                    public void onViewDetachedFromWindow(View v) {
                                        Bitmap oldBitMap = null;
                                        try {
                                            oldBitMap = (Bitmap) v.getTag(Config.TAG_BITMAP_KEY);
                                        } catch (Exception e) {
                                        }
                                        if (null != oldBitMap) {
                                            oldBitMap.recycle();
                                        }
                                    }
                                });

                                mAdController.loadImage(iv, imageUrls[i]);
                            }
                        } else {
                            break;
                        }
                    }
                }
            }

        }

        class AdText {
            private String text; //标题内容
            private int textViewId;      //对应的textView控件id

            AdText(String text) {
                this.text = text;
            }

            /**
             * 绘制物料
             */
            /* package */ void setValue(View v, boolean isRequired) {
                LogUtils.i("setValue textViewId:"+textViewId);
                LogUtils.i("setValue v:" + v);
                TextView tv = (TextView) v.findViewById(textViewId);
                if (tv != null) {
                    if (!TextUtils.isEmpty(this.text)) {
                        tv.setText(text);
                        tv.setVisibility(View.VISIBLE);
                    } else {
                        tv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (isRequired) {
                        throw new RuntimeException("数据和视图不匹配");
                    }
                }
            }
        }

        /**
         * Reports the impression at most once per response, guarded by isShow. The tracker fires
         * only when mView is one of the list's current children, has a visible local rect and is
         * not covered at the 0.5 threshold. If no child matches, nothing is reported and a later
         * call can try again.
         */
        public void scrollIdle(final RecyclerView list) {
            LogUtils.i("scrollIdle");
            if(null == list){
                Log.e("NativeAd", "scrollIdle list is null");
            }
            if(null == adInfo){
                Log.e("NativeAd", "scrollIdle ad is not nubia ad");
            }

            Utils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    int childCount = list.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View v = list.getChildAt(i);
                        LogUtils.i("scrollIdle v.getId():"+v.getId());
                        LogUtils.i("scrollIdle child:"+v);
                        LogUtils.i("scrollIdle adInfoTemp.view:" + mView);
                        if (v == mView) {
                            if(isShow){
                                return;
                            }
                            Rect r = new Rect();
                            if (v.getLocalVisibleRect(r)) {
                                if(!getOuter().isViewCovered(v,0.5f)){
                                    mAdController.reportTracker(adInfo, 0);
                                    isShow = true;
                                    return;
                                }
                            }
                        }
                    }
                }
            });
        }

        /**
         * Same impression check as the list variant, but it tests mView directly without looking
         * it up among a list's children.
         */
        public void scrollIdle() {
            LogUtils.i("scrollIdle");
            if(null == mView){
                Log.e("NativeAd", "scrollIdle list is null");
            }
            if(null == adInfo){
                Log.e("NativeAd", "scrollIdle ad is not nubia ad");
            }
            Utils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.i("scrollIdle adInfoTemp.view:" + mView);
                        View v = mView;
                        if (v != null) {
                            LogUtils.i("scrollIdle isShow:"+isShow);
                            if(isShow){
                                return;
                            }
                            Rect r = new Rect();
                            boolean isVisible = v.getLocalVisibleRect(r);
                            LogUtils.i("scrollIdle isVisible:"+isVisible);
                            if (isVisible) {
                                if(!getOuter().isViewCovered(v,0.5f)){
                                    mAdController.reportTracker(adInfo, 0);
                                    isShow = true;
                                }
                            }
                        }
                }
            });
        }
        /**
         * Gives the anonymous listeners and runnables the enclosing NativeAd for its
         * mAdSlotConfigInfo and isViewCovered.
         */
        final NativeAd getOuter(){
            return NativeAd.this;
        }
    }

    /**
     * Maps a source object of type D to a bound result of type T.
     */
    public interface BindDataProxy<T,D> {
        T BindData(D obj);
    }
}
