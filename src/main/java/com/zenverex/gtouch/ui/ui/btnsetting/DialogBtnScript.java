/*
 * Full-screen editor for a key's script touch points: each point is drawn as a numbered, draggable
 * marker, and the marker's position is written back into points when the finger lifts. Points are
 * parsed from the key's stored script, then padded with default positions or trimmed so there are
 * exactly count of them. setMbtn and show both rebuild the markers from points, so the key must be
 * set before show. Dragged positions survive later refreshes because points is reparsed only when
 * it is empty. Closing through the back view or the back key dismisses the dialog and then
 * notifies the DismissCallback.
 */
package com.zenverex.gtouch.ui.ui.btnsetting;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PointF;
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

import com.zenverex.gtouch.device.utils.LogUtils;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gtouch.ui.view.FullScreenDialog;
import com.zenverex.gwlibrary.utils.ZenveRexUtils;

import java.util.LinkedList;
import java.util.List;

public class DialogBtnScript extends RelativeLayout {
  private static final String TAG = "DialogBtnScript";
  private FrameLayout scriptMain;
  /**
   * Markers follow the finger in raw screen coordinates, centred under it; a move that would make
   * the top-left corner negative is ignored, so a marker cannot cross the left or top edge. On
   * release, the marker's centre is stored at the index held in its tag. Returning true keeps the
   * whole gesture on the marker.
   */
  private final OnTouchListener touchListener = new OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_MOVE) {
        LogUtils.info(TAG, "onTouch x:" + event.getRawX() + ",y:" + event.getRawY());
        if ((event.getRawX() - v.getWidth() / 2.0f >= 0) && (event.getRawY() - v.getHeight() / 2.0f >= 0)) {
          v.setX(event.getRawX() - v.getWidth() / 2.0f);
          v.setY(event.getRawY() - v.getHeight() / 2.0f);
        }
      } else if(event.getAction() == MotionEvent.ACTION_UP){
        int nx = (int) (v.getX() + v.getWidth() / 2);
        int ny = (int) (v.getY() + v.getWidth() / 2);
        int seq = (int)v.getTag();
        LogUtils.info(TAG, "up x:" + event.getRawX() + ",y:" + event.getRawY());
        points.get(seq).set(nx, ny);
      }

      return true;
    }
  };
  public interface DismissCallback {
    void dismiss();
  }
  /**
   * Created on the first show and reused afterwards.
   */
  Dialog dialog = null;
  DismissCallback callBack;
  BtnKey btnModel;
  public List<PointF> points = new LinkedList<>();
  List<ImageView> pointViews = new LinkedList<>();
  View backView;
  /**
   * Number of points and markers; applied at the next refresh.
   */
  int count = 2;


  /**
   * Markers are rebuilt even when the dialog is already showing; only the creation and show steps
   * are skipped.
   */
  public void show() {
    refresh();
    if (dialog != null && dialog.isShowing()) {
      return;
    }
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER;
    if (dialog == null) {
      dialog = new FullScreenDialog(getContext(), getRootView(), params);
      ZenveRexUtils.hideNavigationBar(dialog.getWindow().getDecorView());
      dialog.setOnKeyListener(this::onKey);
    }
    dialog.show();
  }

  private boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        dismiss();
        break;
    }
    // Returning false leaves the back key to the dialog's own handling after dismiss has run.
    return false;
  }

  public void setCallBack(DismissCallback callBack) {
    this.callBack = callBack;
  }

  /**
   * Takes effect on the next setMbtn or show, when points are padded or trimmed to the new count.
   */
  public void setCount(int count) {
    this.count = count;
  }

  public void setMbtn(BtnKey btnModel) {
    this.btnModel = btnModel;
    refresh();
  }

  private void refresh() {
    loadPoints();
    rebuildPointViews();
  }

  private void loadPoints() {
    float ppi = getContext().getResources().getDisplayMetrics().density;
    // The script is parsed only while points is empty, so positions changed by dragging are kept
    // across refreshes.
    if(points.size() == 0) {

      String ihmlScript = ConfigUtil.getIhmlScript(btnModel);
      for(String line : ihmlScript.split("\n")) {
        // Only lines starting with Action:0 are read, and the second and third comma-separated
        // fields become x and y; a non-numeric field makes Float.parseFloat throw.
        if(line.startsWith("Action:0")) {
          String[] point = line.split(",");
          float x = Float.parseFloat(point[1]);
          float y = Float.parseFloat(point[2]);
          points.add(new PointF(x, y));
        }
      }
    }
    while(points.size() < count) {
      // The centre of the screen, with the longer side taken as x. Example with count 2 and no
      // parsed points: offsets 3 and then 2 place the points 126dp and 84dp left of centre on the
      // centre row. Once the size passes 3 the offset turns negative, and Java's remainder keeps
      // the sign, so later points move right of centre.
      int x = Math.max(ConfigUtil.getOrientedWidth(), ConfigUtil.getOrientedHeight()) / 2;
      int y = Math.min(ConfigUtil.getOrientedWidth(), ConfigUtil.getOrientedHeight()) / 2;
      // default points are spaced 42dp apart around the screen centre, 8 per row
      int offset = 3 - points.size();
      points.add(new PointF(x - offset % 8 * 42 * ppi, y - offset / 8 * 42 * ppi));
    }
    // Surplus points are removed from the end, which keeps the low indices that marker tags refer
    // to.
    while(points.size() > count) {
      points.remove(points.size() - 1);
    }
  }

  /**
   * Old markers are removed first, so each refresh leaves exactly count markers. Each marker is
   * 32dp square and shifted by 16dp so its centre sits on the point. Its tag is the point index,
   * and its icon is numbered from 1.
   */
  private void rebuildPointViews() {
    for(View view : pointViews) {
      scriptMain.removeView(view);
    }
    pointViews.clear();
    float ppi = getContext().getResources().getDisplayMetrics().density;
    for(int i = 0; i < count; i++) {
      PointF point = points.get(i);
      ImageView imageView = new ImageView(getContext());
      imageView.setX((point.x - 16 * ppi));
      imageView.setY(point.y - 16 * ppi);
      imageView.setTag(i);
      imageView.setOnTouchListener(touchListener);
      imageView.setImageDrawable(btnModel.getIconDrawable(getContext(), i + 1));
      imageView.setColorFilter(getResources().getColor(R.color.gtouch_map_color_theme));
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)(32 * ppi), (int)(32 * ppi), Gravity.LEFT);
      pointViews.add(imageView);
      scriptMain.addView(imageView, params);
    }
  }

  /**
   * Only this constructor inflates the layout and finds scriptMain, which refresh uses.
   */
  public DialogBtnScript(Context context) {
    super(context);
    initView();
  }

  public DialogBtnScript(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DialogBtnScript(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }


  private void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.gtouch_dialog_script, this, true);
    backView = findViewById(R.id.iv_back);
    backView.setOnClickListener(this::onBackClick);
    scriptMain = (FrameLayout) findViewById(R.id.fl_script_main);
  }

  private void onBackClick(View v) {
    dismiss();
  }

  /**
   * The callback runs even if the dialog was not showing.
   */
  public void dismiss() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    if (callBack != null) {
      callBack.dismiss();
    }
  }
}
