/*
 * Shows screenshots full screen in a ViewPager, with a row of radio-button dots tracking the
 * current page. The intent supplies two URL arrays, screenShots and screenShotsLittle, plus a
 * start position. Each page loads its thumbnail and its full image into the same ImageView, and a
 * thumbnail callback linked to the full-image callback drops its result once the full image is
 * showing. Images load only when traffic saving is off or the network is Wi-Fi, and tapping any
 * page finishes the activity.
 */
package cn.dradaria.neostore;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.dradaria.neostore.base.BaseFragmentActivity;
import cn.dradaria.neostore.network.NetWorkType;
import cn.dradaria.neostore.network.NetworkUtils;
import cn.dradaria.neostore.utils.FragmentUtils;
import cn.dradaria.neostore.utils.ImageLoader;

import config.AppConfig;

import java.lang.ref.WeakReference;

public class ScreenShotPreviewActivity extends BaseFragmentActivity {
    private ViewPager viewPager;
    private RadioGroup dotLayout;
    private String[] screenShots;
    private String[] screenShotsLittle;
    private RadioButton[] dotButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_screen_shot_preview);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        this.viewPager = (ViewPager) this.findViewById(R.id.screen_shot_pager);
        this.dotLayout = (RadioGroup) this.findViewById(R.id.screen_dot_layout);
        // screenShots must be present, since its length sets the page count, and screenShotsLittle
        // must be at least as long, because pages index both arrays by position.
        this.screenShots = this.getIntent().getStringArrayExtra("screenShots");
        this.screenShotsLittle = this.getIntent()
                .getStringArrayExtra("screenShotsLittle");

        //动态添加点
        int length = this.screenShots.length;
        this.dotButtons = new RadioButton[length];
        // Each dot is sized to the selected-dot bitmap's width and height.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ns_dot_selected);
        for (int i = 0; i < length; ++i) {
            this.dotButtons[i] = new RadioButton(this);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(bitmap.getWidth(), bitmap.getHeight());

            int leftRight = 10;
            int topDown = 0;
            // Only a 10-pixel left margin is applied; top, right and bottom are 0.
            params.setMargins(leftRight, topDown, topDown, topDown);

            this.dotButtons[i].setButtonDrawable(null);
            this.dotButtons[i].setBackgroundResource(R.drawable.ns_nubia_dot);
            this.dotLayout.addView(this.dotButtons[i], params);
        }
        // The start position must lie between 0 and length - 1, or indexing dotButtons throws
        // ArrayIndexOutOfBoundsException.
        int index = this.getIntent().getIntExtra("position", 0);
        // RadioGroup gives its child buttons ids, so checking one dot unchecks the previously
        // checked dot.
        this.dotButtons[index].setChecked(true);

        this.viewPager.setAdapter(new ScreenShotPagerAdapter());
        this.viewPager.setCurrentItem(index);
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page checks the dot with the same index, keeping the dots in step
                // with swipes.
                dotButtons[position].setChecked(true);
            }

        });
    }

    private static class BitmapLoadCallback implements ImageLoader.ImageLoadCallback {

        /**
         * Held weakly so that a pending image load does not keep a closed activity reachable.
         */
        WeakReference<ScreenShotPreviewActivity> activityRef;
        private ImageView imageView;
        // Set only on a thumbnail callback, so it never replaces a full image already shown.
        private BitmapLoadCallback fullCallback;
        /**
         * Becomes true once this callback has put its bitmap into the view; a thumbnail callback
         * reads this flag on its linked full-image callback.
         */
        private boolean loaded;

        public BitmapLoadCallback(ScreenShotPreviewActivity activity, ImageView imageView) {
            this.imageView = imageView;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onBitmapLoaded(@NonNull Bitmap bitmap) {
            ScreenShotPreviewActivity activity = activityRef.get();
            // A late thumbnail is dropped once the full image is showing; full-image callbacks
            // have no linked callback, so they always pass this check.
            if (fullCallback != null && fullCallback.loaded) {
                return;
            }
            // Nothing is drawn if the activity has been collected or destroyed.
            if (activity != null && !FragmentUtils.isDestroyed(activity)) {
                loaded = true;
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                // Portrait images (for example 1080x1920) are set as they are. Landscape or square
                // ones (for example 1920x1080) switch the view to wrap-content height with
                // adjusted bounds, so the view shrinks to the image's aspect ratio.
                if(w < h ){
                    imageView.setImageBitmap(bitmap);

                } else {
                    imageView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    imageView.setAdjustViewBounds(true);

                    imageView.setImageBitmap(bitmap);
                }

            }
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {

        }
    }

    private class ScreenShotPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // One page per full-size URL.
            return screenShots.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(ScreenShotPreviewActivity.this).inflate(
                    R.layout.item_app_screen_shot, null);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_screen);
            // With traffic saving on and a non-Wi-Fi connection, the page is shown without loading
            // any image.
            if (!AppConfig.getInstance().isSaveTraffic()
                    || NetworkUtils.getNetworkType(ScreenShotPreviewActivity.this) == NetWorkType.TYPE_WIFI) {
                loadImages(imageView, screenShots[position], screenShotsLittle[position]);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The object returned by instantiateItem is the page view itself, so identity between
            // view and key is enough.
            return arg0.equals(arg1);
        }

        // 先加载小图，再加载原图
        private void loadImages(ImageView imageView, String screenUrl, String screenLittle) {
            // The thumbnail is requested first, but arrival order is not fixed; the loaded flag
            // keeps a late thumbnail from covering the full image. With an empty thumbnail URL,
            // only the full image is loaded.
            BitmapLoadCallback fullCallback = new BitmapLoadCallback(ScreenShotPreviewActivity.this, imageView);
            if(!TextUtils.isEmpty(screenLittle)) {
                BitmapLoadCallback littleCallback = new BitmapLoadCallback(ScreenShotPreviewActivity.this, imageView);
                littleCallback.fullCallback = fullCallback;
                ImageLoader.loadBitmap(screenLittle, littleCallback);
            }
            ImageLoader.loadBitmap(screenUrl, fullCallback);
        }

    }

}
