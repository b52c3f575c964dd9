/*
 * Shows a floating icon for an exhibition hall. The icon comes from the first entry in the hall if
 * that entry is a banner, and it is drawn either as an animated GIF or as a static image. loadData
 * asks AppStore for the hall and hands the result to hallCallback, which calls handleHall.
 * handleHall reports the banner, reveals the view and passes the banner's icon URL to setViewData,
 * which picks the GIF loader, the static ImageLoader or the default icon. handleHall stores
 * hallType and exhibitionPosition for onClick, and stores gifDrawable for startGif, stopGif and
 * recycleGif. An optional FloatPotCallback hears about visibility changes and fallbacks to the
 * default icon.
 */
package cn.dradaria.neostore.ui.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradaria.neostore.AppContext;
import cn.dradaria.neostore.R;
import cn.dradaria.neostore.controler.RequestListener;
import cn.dradaria.neostore.model.AppStore;
import cn.dradaria.neostore.model.Banner;
import cn.dradaria.neostore.model.ExhibitionHall;
import cn.dradaria.neostore.model.ExhibitionHallType;
import cn.dradaria.neostore.model.ExhibitionPosition;
import cn.dradaria.bigevent.ExhibitionPositionType;
import cn.dradaria.neostore.utils.AppException;
import cn.dradaria.neostore.utils.CollectionUtils;
import cn.dradaria.neostore.utils.CommonRouteActivityUtils;
import cn.dradaria.neostore.utils.GifLoadTask;
import cn.dradaria.neostore.utils.ImageLoader;
import cn.dradaria.neostore.utils.NeoLog;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.GifImageLoader;

import java.nio.ByteBuffer;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Clicks are taken on the inner root_view rather than on this layout itself, so hiding root_view
 * also stops clicks from reaching onClick.
 */
public class FloatPotView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "FloatPotView";
    private View rootView;
    private GifImageView gifView;
    private ImageView iconView;
    /**
     * Set only once GIF bytes have arrived, and null before that, so startGif and stopGif do
     * nothing until a GIF has loaded.
     */
    private GifDrawable gifDrawable;
    private ExhibitionHallType hallType;
    /**
     * Set to the first position of the last loaded hall, whatever its product type; onClick does
     * nothing while this is null.
     */
    private ExhibitionPosition exhibitionPosition;
    private FloatPotCallback callback;
    private Context context;

    public FloatPotView(Context context) {
        super(context);
        init(context);
    }

    public FloatPotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatPotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public FloatPotView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflating with this as the parent attaches float_view's children directly to the layout. The
     * root starts hidden, and because callback is still null during construction, this first hide
     * is never reported.
     */
    private void init(Context context) {
        this.context = context;
        View root = LayoutInflater.from(context).inflate(R.layout.float_view, this);
        rootView = root.findViewById(R.id.root_view);
        iconView = root.findViewById(R.id.float_id);
        rootView.setOnClickListener(this);
        gifView = root.findViewById(R.id.float_id_gif);
        setFloatViewGone(true);
    }

    /**
     * The suffix check is case-sensitive, so "a.gif" takes the GIF path but "a.GIF" goes to
     * ImageLoader as a static image.
     */
    private boolean isGifUrl(String imageUrl) {
        return imageUrl.endsWith(".gif");
    }

    /**
     * A new listener is created for each GIF load; a response from an older load can still
     * overwrite gifDrawable.
     */
    private GifImageLoader.ImageListener getImageListener() {
        return new GifImageLoader.ImageListener() {
            @Override
            public void onResponse(GifImageLoader.ImageContainer response, boolean isImmediate) {
                // A null buffer changes nothing, so the GIF view that showView(true) already
                // revealed stays shown. Errors fall back to the default icon.
                ByteBuffer gifBytes = response.getBitmap();
                if (gifBytes != null) {
                    NeoLog.log(TAG, "load gif success");
                    // The returned drawable is kept so the public start, stop and recycle methods
                    // can act on it later.
                    gifDrawable = GifImageLoader.setGifView(gifView, gifBytes);
                    showView(true);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                NeoLog.log(TAG, "load gif failed, set default pic");
                if (callback != null) {
                    callback.onDefaultIcon();
                }
                showView(false);
            }
        };
    }

    private void reportBanner(Banner banner) {
        ExhibitionHallHelper.handleBanner(banner, hallType);
    }

    /**
     * A null or empty list leaves the view exactly as it was, which is hidden after construction.
     * Only index 0 is used, and a non-banner product changes nothing on screen.
     */
    private void handleHall(ExhibitionHall exhibitionHall) {
        List<ExhibitionPosition> appList = exhibitionHall.getList();
        if (CollectionUtils.isEmpty(appList)) {
            NeoLog.log(TAG, "onResponse-noData");
            return;
        }
        exhibitionPosition = appList.get(0);
        if (exhibitionPosition.getProductType() == ExhibitionPositionType.BANNER) {
            // The cast relies on the product being a Banner whenever the position type is BANNER.
            Banner banner = (Banner) exhibitionPosition.getProduct();
            NeoLog.log(TAG, "onResponse-banner: " + ((banner == null) ? "null" : banner.toString()));
            if (banner != null) {
                reportBanner(banner);
                // The view is revealed before the image loads, so the visibility callback fires
                // even if the image later fails and falls back to the default icon.
                setFloatViewGone(false);
                setViewData(banner.getIcon());
            } else {
                NeoLog.log(TAG, "onResponse-banner is null");
            }
        }
    }

    /**
     * Passing false also resets iconView to the default drawable. A static bitmap must therefore
     * be set after this call, as onLoadSuccess does, or the default would replace it.
     */
    private void showView(boolean isGif) {
        NeoLog.log(TAG, "showView isGif:%s", isGif);
        iconView.setVisibility(isGif ? GONE : VISIBLE);
        gifView.setVisibility(isGif ? VISIBLE : GONE);
        if (!isGif) {
            Drawable drawable = AppContext.getAppResources().getDrawable(R.drawable.ns_float_icon);
            iconView.setImageDrawable(drawable);
        }
    }

    /**
     * Errors are only logged and a null result is ignored, so a failed request leaves the view
     * hidden. A non-null result is assumed to be an ExhibitionHall.
     */
    private RequestListener hallCallback = new RequestListener() {
        @Override
        public void onError(AppException appException, String s) {
            NeoLog.log(TAG, "onResponse-error");
        }

        @Override
        public void onSuccess(Object object, String s) {
            if (object != null) {
                ExhibitionHall halls = (ExhibitionHall) object;
                handleHall(halls);
            }
        }
    };

    /**
     * The callback receives the visible state, which is the inverse of the argument:
     * setFloatViewGone(false) reports true.
     */
    private void setFloatViewGone(boolean isGone) {
        rootView.setVisibility(isGone ? GONE : VISIBLE);
        if (callback != null) {
            callback.onVisibilityChanged(!isGone);
        }
    }

    /**
     * There are three outcomes. An empty or null URL shows the default icon and notifies the
     * callback, a ".gif" URL goes to GifLoadTask, and anything else goes to ImageLoader.
     */
    private void setViewData(String imageUrl) {
        NeoLog.print(TAG, "imageUrl is:" + imageUrl);
        if (TextUtils.isEmpty(imageUrl)) {
            NeoLog.print(TAG, "Url is null ,set default pic ");
            if (callback != null) {
                callback.onDefaultIcon();
            }
            showView(false);
        } else if (isGifUrl(imageUrl)) {
            new GifLoadTask(imageUrl, getImageListener(), gifView).execute();
            // The GIF view is shown at once, before any bytes arrive; the listener either fills it
            // in or switches back to the default icon.
            showView(true);
        } else {
            ImageLoader.loadImage(imageUrl, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onLoadSuccess(@NonNull Bitmap bitmap) {
                    NeoLog.log(TAG, "png load success");
                    showView(false);
                    iconView.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // A failed static load only swaps in the default drawable. It does not call
                    // onDefaultIcon and does not change which child view is visible.
                    Drawable drawable = getResources().getDrawable(R.drawable.ns_float_icon);
                    iconView.setImageDrawable(drawable);
                }
            });
        }
    }

    /**
     * Each call parses the type string, stores the result for onClick and reporting, and issues a
     * fresh request whose result reaches handleHall through hallCallback.
     */
    public void loadData(String hallType) {
        NeoLog.log(TAG, "loadData-type:" + hallType);
        this.hallType = ExhibitionHallHelper.parseHallType(hallType);
        AppStore.getInstance().getExhibitionHall(this.hallType, hallCallback);
    }

    public void recycleGif() {
        // The reference is cleared only when the first check on the drawable passes; after that,
        // startGif and stopGif have nothing to act on until another GIF loads.
        if (gifDrawable != null && gifDrawable.v()) {
            gifDrawable.w();
            gifDrawable = null;
        }
    }

    public void startGif() {
        if (gifDrawable != null) {
            gifDrawable.start();
        }
    }

    public void stopGif() {
        if (gifDrawable != null) {
            gifDrawable.stop();
        }
    }

    @Override
    public void onClick(View view) {
        // Nothing happens before a hall entry has loaded. When a hall type is known, its enum name
        // goes to one call; otherwise the other call is used without it.
        if(exhibitionPosition!=null){
            if(hallType!=null)
            CommonRouteActivityUtils.s(context, exhibitionPosition, hallType.name());
            else
            CommonRouteActivityUtils.r(context,exhibitionPosition);
        }

    }

    /**
     * Events raised before a callback is set are not replayed; null is accepted because every use
     * checks for it.
     */
    public void setFloatPotViewCallBack(FloatPotCallback callback) {
        this.callback = callback;
    }


    /**
     * onDefaultIcon fires for an empty URL or a failed GIF load, but not for a failed static image
     * load.
     */
    public interface FloatPotCallback {
        void onVisibilityChanged(boolean isVisibility);

        void onDefaultIcon();

    }

}
