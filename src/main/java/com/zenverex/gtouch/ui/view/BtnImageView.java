/*
 * An image view that carries a BtnKey, which callers store and read through setBtn and getBtn; it
 * adds no drawing or touch behaviour of its own.
 */
package com.zenverex.gtouch.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.zenverex.gtouch.ui.em.BtnKey;

public class BtnImageView extends AppCompatImageView{

    /**
     * Null until setBtn is called; no constructor assigns it.
     */
    BtnKey btn;

    public BtnImageView(Context context) {
        super(context);
    }

    public BtnKey getBtn() {
        return btn;
    }

    public void setBtn(BtnKey btn) {
        this.btn = btn;
    }

    public BtnImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BtnImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
