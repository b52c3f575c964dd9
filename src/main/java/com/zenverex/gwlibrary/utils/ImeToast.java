package com.zenverex.gwlibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.WindowManager;
import android.widget.Toast;

import com.zenverex.gwlibrary.log.LogUtil;

import java.lang.reflect.Field;

/**
 * Wraps a Toast whose window type is changed through the private TN object's layout params.
 */
public class ImeToast {
    /** Show the view or text notification for a short period of time. */
    public static final int LENGTH_SHORT = 0;

    /** Show the view or text notification for a long period of time. */
    public static final int LENGTH_LONG = 1;

    private Toast mToast;
    private int type;

    private ImeToast(int type){
        this.type = type;
    }
    /**
     * type is a WindowManager.LayoutParams window type. duration takes Toast's own values, 0 short
     * and 1 long.
     */
    public static ImeToast makeText(Context context, CharSequence text, int duration,int type){
        ImeToast mImeToast = new ImeToast(type);
        mImeToast.initToast(context,text,duration);
        return mImeToast;
    }

    @SuppressLint("ShowToast")
    private void initToast(Context context, CharSequence text, int duration){
        mToast = Toast.makeText(context,text,duration);
        try {
            // 改变 Toast 的类型
            // 获取 TN 对象；
            Class<?> tn = Class.forName("android.widget.Toast$TN");
            // Depends on the private fields mTN and mParams. If either is absent, the exception is
            // caught and the toast keeps its default type.
            Field field = Toast.class.getDeclaredField("mTN");
            field.setAccessible(true);
            // 获取 TN 对象的 mParams 属性；
            Object obj = field.get(mToast);
            Field filedParams = tn.getDeclaredField("mParams");
            filedParams.setAccessible(true);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) filedParams.get(obj);
            // 设置 Type 属性；
            params.type = type;
            LogUtil.i("xi_","initToast type:"+type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void show(){
        if (mToast != null){
            mToast.show();
        }
    }
}
