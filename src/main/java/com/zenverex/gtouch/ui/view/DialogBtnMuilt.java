/*
 * Editor for a multi-tap button script that places one draggable copy of the button's icon per tap
 * point over a full-screen dialog. setMbtn loads points from the button's stored script, pads them
 * with default positions or trims them to count, and rebuilds the icon views. Dragging moves an
 * icon, and releasing it stores the icon's center into the point whose index is in the icon's tag.
 * The back button or back key calls saveButtons, which writes a "muti:true" header, a Screen line
 * and one Action line per point through ConfigUtil.setScript, then closes the dialog. Call
 * setCount before setMbtn.
 */
package com.zenverex.gtouch.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gwlibrary.utils.HLToast;
import com.zenverex.gwlibrary.utils.ZenveRexUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 连点按钮设置界面<br/>
 */
public class DialogBtnMuilt extends RelativeLayout {

    private static final String TAG = "DialogBtnScript";
    Dialog dialog = null;
    BtnKey button;
    View backButton;
    MultiDismissCallback callBack;
    /**
     * Kept between shows: loadPoints reads the stored script only while this list is empty, so
     * unsaved drags survive a reopen.
     */
    List<PointF> points = new LinkedList<>();
    List<ImageView> pointViews = new LinkedList<>();
    /**
     * setCount alone does not rebuild the icons; the new count applies on the next setMbtn or
     * show.
     */
    int count = 2;
    private FrameLayout mainLayout;
    /**
     * One listener is shared by all icon views, which are told apart by their integer tags.
     */
    private final OnTouchListener touchListener = (view, event) -> onButtonTouch(view, event);

    public DialogBtnMuilt(Context context) {
        super(context);
        initViews();
    }

    private boolean saveButtons() {
        // Pads or trims so there are exactly count points; padding uses (0,0), which the check
        // below rejects.
        while (points.size() < count){
            points.add(new PointF(0,0));
        }
        while (points.size() > count){
            points.remove(points.size() - 1);
        }
        for (PointF point: points){
            // (0,0) counts as unset, so nothing is saved, a tip toast shows for 3000 ms and the
            // dialog stays open.
            if (point.x == 0 && point.y == 0){
                HLToast.makeText(getContext(),R.string.gtouch_script_btn_set_tip,3000).show();
                return false;
            }
        }
        StringBuilder builder = new StringBuilder();
        builder.append("muti:true\n");
        // mmm is the longer oriented side and nnn the shorter; with 1080x2340 a wide view writes
        // "Screen:2340,1080" and a tall one "Screen:1080,2340".
        int mmm = Math.max(ConfigUtil.getOrientedWidth(), ConfigUtil.getOrientedHeight());
        int nnn = Math.min(ConfigUtil.getOrientedWidth(),ConfigUtil.getOrientedHeight());
        //判断手机横着还是竖着放，横拿手机
        if (getWidth() > getHeight()) {
            builder.append(String.format(Locale.CHINA,"Screen:%d,%d\n",mmm,nnn));
        }else{//竖拿手机
            builder.append(String.format(Locale.CHINA,"Screen:%d,%d\n",nnn,mmm));
        }
        for (int i = 0;i< count;i++) {
            PointF point = points.get(i);
            // Point (540,960) at index 0 becomes "Action:0,540.000000,960.000000,0"; Locale.CHINA
            // keeps '.' as the decimal separator.
            builder.append(String.format(Locale.CHINA, "Action:%d,%f,%f,%d\n",0,point.x,point.y,i));
            if (i > count - 2) {
                break;
            }
        }
        String s = builder.toString();
        ConfigUtil.setScript(button,s);
        return true;
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(com.zenverex.gtouch.sdk.R.layout.gtouch_dialog_script,this,true);
        backButton = findViewById(com.zenverex.gtouch.sdk.R.id.iv_back);
        backButton.setOnClickListener(view -> onBackClicked(view));
        mainLayout = findViewById(com.zenverex.gtouch.sdk.R.id.fl_script_main);
    }

    private void refreshButtons() {
        loadPoints();
        addButtonViews();
    }

    private void loadPoints(){
        float density = getContext().getResources().getDisplayMetrics().density;
        if (points.size() == 0) {
            String script = ConfigUtil.getMutiScript(button);
            // Only lines starting with "Action:0" are read, with fields 1 and 2 as x and y; a
            // malformed number makes Float.parseFloat throw NumberFormatException.
            for (String s : script.split("\n")) {
                if (s.startsWith("Action:0")) {
                    String[] s1 = s.split(",");
                    float x1 = Float.parseFloat(s1[1]);
                    float y1 = Float.parseFloat(s1[2]);
                    points.add(new PointF(x1,y1));
                }
            }
        }
        while (points.size() < count){
            int maxValue = Math.max(ConfigUtil.getOrientedWidth() /2, ConfigUtil.getOrientedHeight() /2 );
            int minValue = Math.min(ConfigUtil.getOrientedWidth() /2, ConfigUtil.getOrientedHeight() /2 );
            // Default points sit on the line at half the shorter side, 42 dp apart. With 2340x1080
            // and density 3, index 0 goes to (1170 - 3*126, 540) = (792, 540) and index 1 to (918,
            // 540).
            points.add(new PointF(maxValue - (3 - points.size()) * 42 * density,minValue));
        }
        // Trimming drops points from the end.
        while (points.size() > count){
            points.remove(points.size() - 1);
        }
    }

    public void saveAndClose(){
        // 保存脚本设置并退出
        if (!saveButtons()) return;
        if (dialog !=null && dialog.isShowing()){
            dialog.dismiss();
        }
        if (callBack != null) callBack.dismiss();
        // The success toast shows only when saveButtons returned true.
        HLToast.makeText(getContext(), com.zenverex.gtouch.sdk.R.string.gtouch_save_btnxy_s, 3000L).show();
    }

    public void show() {
        // The icons are rebuilt even when the dialog is already showing.
        refreshButtons();
        if (dialog != null && dialog.isShowing()) return;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        if (dialog == null) {
            dialog = new FullScreenDialog(getContext(), getRootView(), params);
            ZenveRexUtils.hideNavigationBar(dialog.getWindow().getDecorView());
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyEvent) {
                    if (i == KeyEvent.KEYCODE_BACK){
                        // The back key is consumed; if saving fails, the dialog stays open.
                        saveAndClose();
                        return true;
                    }
                    return false;
                }
            });
        }
        dialog.show();
    }

    public void setCallBack(MultiDismissCallback callBack) {
        this.callBack = callBack;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMbtn(BtnKey mbtn) {
        this.button = mbtn;
        refreshButtons();
    }

    private void onBackClicked(View view) {
        saveAndClose();
    }

    private boolean onButtonTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // 以手指位置为中心移动，超出左上边界时不移动
            if ((event.getRawX() - view.getWidth()/2f) < 0 || (event.getRawY() - view.getHeight()/2f) < 0)
                return true;
            // Moves the icon so its center follows the finger, using raw screen coordinates.
            view.setX(event.getRawX() - view.getWidth()/2f);
            view.setY(event.getRawY() - view.getHeight()/2f);
        }else if (event.getAction() == MotionEvent.ACTION_UP){

            int x = (int) (view.getX() + view.getWidth()/2);
            int y = (int) (view.getY() + view.getWidth()/2);
            int tag = (int)view.getTag();
            // The tag set in addButtonViews is the index into points, so each icon updates only
            // its own point.
            points.get(tag).set(x,y);
        }
        // Every touch event is consumed, and performClick is reported on each one.
        view.performClick();
        return true;
    }

    public void dismiss() {
        // Closes without saving and without notifying the callback, unlike saveAndClose.
        if (dialog != null) dialog.dismiss();
    }

    public interface MultiDismissCallback{
        void dismiss();
    }


    private void addButtonViews() {
        // The old icons are removed first so that repeated refreshes do not stack copies.
        for (ImageView view: pointViews){
            mainLayout.removeView(view);
        }
        pointViews.clear();
        float density = getContext().getResources().getDisplayMetrics().density;
        for (int i=0;i< count;i++) {
            PointF point = points.get(i);
            ImageView tempV = new ImageView(getContext());
            // Icons are 32 dp square and shifted by 16 dp so the point is their center; at density
            // 3 that is a 96 px icon placed 48 px up and to the left of the point.
            tempV.setX(point.x  - 16 * density);
            tempV.setY(point.y  - 16 * density);
            tempV.setTag(i);
            tempV.setOnTouchListener(touchListener);
            Drawable drawable = button.getDrawable(getContext());
            int size = (int) (32 * density);
            drawable.setBounds(0,0,size,size);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size,size, Gravity.LEFT);
            tempV.setImageDrawable(drawable);
            pointViews.add(tempV);
            mainLayout.addView(tempV,layoutParams);
        }
    }

    public DialogBtnMuilt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogBtnMuilt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
