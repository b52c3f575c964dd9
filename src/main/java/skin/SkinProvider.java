/*
 * Declares the per-keycode lookups a skin supplies: big and regular icon drawables, a small bitmap
 * of a given width, a label resource id, and a button name string.
 */
package skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.zenverex.gtouch.ui.em.BtnKey;

public abstract interface SkinProvider {
    public Drawable getBigIcon(BtnKey btnKey, Context context, boolean isPress);
    public Bitmap getSpIcon(Context context, int keycode, int width);
    public Drawable getIcon(BtnKey btnKey, Context context);
    public int getLabelRes(int keycode);
    public String getBtnName(int keycode);
}
