package com.zenverex.module.operations.utility;

import android.util.Log;

import com.zenverex.module.operations.entity.XKeyEvent;
import com.zenverex.module.operations.entity.XMotionEvent;
import com.zenverex.module.operations.key.ConfigData;
import com.zenverex.module.operations.key.mappingParameters;
import com.zenverex.module.operations.listener.onEventListener;
import com.zenverex.module.operations.manager.EventInjectManager;
import com.zenverex.module.operations.operator.EventInjectOperator;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles slash-separated command strings: the first segment picks the handler, and the later
 * segments are records, mostly comma-separated with a type tag in front.
 */
public class DataAnalysisHelper {
  private static onEventListener oneventlistener;
  public static VirtualEventHelper virtualEventHelper = new VirtualEventHelper();


  /**
   * 分析配置信息
   * 
   * @param strdatas ~ 传入信息
   */
  public static void AnalysisConfigData(String[] strdatas) {
    // strdatas[0] must exist. Records with no comma are skipped, so a bare "done" is ignored and
    // only a form such as "done," ends the loop.
    if (strdatas[0].equals("config")) {
      for (int i = 1; i < strdatas.length; i++) {
        if (strdatas[i].indexOf(",") >= 0) {
          String datas[] = strdatas[i].split(",");
          if (datas[0].equals("display_width_height")) {
            ConfigData.setDisplayWidth(Integer.valueOf(datas[1]));
            ConfigData.setDisplayHeight(Integer.valueOf(datas[2]));
          } else if (datas[0].equals("inject_switch")) {
            ConfigData.setActionInject(Boolean.valueOf(datas[1]));
          } else if (datas[0].equals("isInKeyboardView")) {
            ConfigData.setInKeyboardView(Boolean.valueOf(datas[1]));
          } else if (datas[0].equals("isUseMouseEvent")) {
            ConfigData.setUseMouseEvent(Boolean.valueOf(datas[1]));
          } else if (datas[0].equals("clear")) {
            ConfigData.clear();
          } else if (datas[0].equals("setkey")) {
            // Every field after the "setkey" tag goes to mappingParameters, so its field count
            // varies with the record.
            ConfigData.setmap(new mappingParameters(Arrays.copyOfRange(datas, 1, datas.length)));
          } else if (datas[0].equals("enableFuzzyClick")) {
            ConfigData.setEnableFuzzyClick(Boolean.valueOf(datas[1]));
          }
          if (datas[0].equals("done")) {
            break;
          }
        }
      }
    } else if (strdatas[0].equals("keyscript")) {
      for (int i = 1; i < strdatas.length; i++) {
        // Records have the form "key#script". An index above 0 means the key part is not empty, so
        // "#x" is skipped.
        if (strdatas[i].indexOf("#") > 0) {
          String datas[] = strdatas[i].split("#");

          if (datas.length > 1) {
            try {
              // A key of 0 or above is an index mapped through keyindex2code. A negative key is
              // taken as the code itself, so -5 gives code 5.
              int keyindex = Integer.valueOf(datas[0]);
              ConfigData.setActionScript(
                      keyindex>=0?ConfigData.keyindex2code(keyindex):(-keyindex),
                      datas[1]);
            } catch (NumberFormatException nfe) {
              // A key that is not a number falls back to text. An "a_b" pair becomes
              // "larger|smaller" of the two codes, so codes 3 and 7 give "7|3" in either order.
              // Non-numeric pair parts throw out of this catch.
              String indexs = datas[0];
              if (indexs.contains("_")) {
                String[] indexlist = datas[0].split("_");
                int m = ConfigData.keyindex2code(Integer.valueOf(indexlist[0]));
                int n = ConfigData.keyindex2code(Integer.valueOf(indexlist[1]));
                indexs = Math.max(m, n) + "|" + Math.min(m, n);
              }
              ConfigData.setActionScript(indexs, datas[1]);
            }
          }

        }
      }
    }
  }

  /**
   * 分析KEY指令
   */
  public static void AnalysisKeyCodeData(String[] strdatas) throws Exception {
    // The listener is set only by the "data", motion or multiTouch handlers, so this command fails
    // until one of them has run.
    if (strdatas[0].equals("key")) {
      if (oneventlistener == null) {
        throw new Exception("oneventlistener is null");
      }
      for (int i = 1; i < strdatas.length; i++) {
        if (strdatas[i].indexOf(",") >= 0) {
          String datas[] = strdatas[i].split(",");
          if (datas[0].equals("key")) { // 按键事件
            // The field order is swapped: datas[2] is the first argument and datas[1] the second.
            EventInjectManager.get().injectButtonEvent(Integer.valueOf(datas[2]), Integer.valueOf(datas[1]));
          }
          if (datas[0].equals("done")) {
            break;
          }
        }
      }
    }

  }

  /**
   * 分析信息
   * 
   * @param strdatas ~ 传入信息
   */
  public static void AnalysisKeyData(String[] strdatas) throws Exception {
    if (strdatas[0].equals("data")) {
      // The listener is fetched again on every call, so replacing it in virtualEventHelper takes
      // effect at the next command.
      oneventlistener = virtualEventHelper.getXJEventListener();
      for (int i = 1; i < strdatas.length; i++) {
        if (strdatas[i].indexOf(",") >= 0) {
          String datas[] = strdatas[i].split(",");
          // Each event branch below breaks after it handles its record, so one command delivers at
          // most one event. Later records are ignored.
          if (datas[0].equals("key")) { // 按键事件
            XKeyEvent xKeyEvent;
            xKeyEvent = new XKeyEvent(datas[1], datas[2], datas[3]);
            oneventlistener.onKey(xKeyEvent);
            break;
          } else if (datas[0].equals("motion")) { // motion事件
            XMotionEvent xMotionEvent;
            xMotionEvent = new XMotionEvent(datas[1], datas[2], datas[3]);
            // A motion record needs at least 12 fields. A 13th field is optional and sets the
            // handle model.
            xMotionEvent.setAllAxis(datas[4], datas[5], datas[6], datas[7], datas[8], datas[9],
                    datas[10], datas[11]);
            if (datas.length > 12) {
              xMotionEvent.setHandleModel(datas[12]);
            }
            oneventlistener.onMotion(xMotionEvent);
            break;
          } else if (datas[0].equals("mmotion")) { // 鼠标事件
            int xPos = Integer.valueOf(datas[1]);
            int yPos = Integer.valueOf(datas[2]);
            int button = Integer.valueOf(datas[3]);
            int action = Integer.valueOf(datas[4]);
            // The record order is x, y, button, action, but the listener takes action first.
            oneventlistener.onMouseMotion(action, xPos, yPos, button);
            break;

          } else if (datas[0].equals("mouse")) {

            int action = Integer.valueOf(datas[1]);
            int xPos = Integer.valueOf(datas[2]);
            int yPos = Integer.valueOf(datas[3]);
            EventInjectManager.get().injectMotionEvent(action, 0, xPos, yPos);
            break;
          } else if (datas[0].equals("close")) { // 控制器断开
            // 先解析为整数，避免向命令中带入多余参数
            int eventid = Integer.valueOf(datas[1]);
            String cmd = "am broadcast -a HIDDEVICE_IS_DISCONNECTED --ei EVENTID " + eventid;
            Process process = Runtime.getRuntime().exec(cmd);
            try {
              process.waitFor();
            } finally {
              process.destroy();
            }
            // Removing the id means isRunning no longer finds it in the list, so a later scan can
            // start the service for this device again.
            HIDDeviceHelper.removeRunningEventID(eventid);
            break;
          }

          if (datas[0].equals("done")) {
            break;
          }
        }
      }
    }
  }

  /**
   * 解析motion数据
   */
  public static void AnalysisMotionData(XMotionEvent xMotionEvent) throws Exception {
    oneventlistener = virtualEventHelper.getXJEventListener();
    oneventlistener.onMotion(xMotionEvent);
  }

  public static void AnalysisMultiTouchData(final String[] strdatas) {
    try {
      oneventlistener = virtualEventHelper.getXJEventListener();
      // Exactly three segments are required, and the JSON payload is the second one.
      if (strdatas == null || strdatas.length != 3) {
        return;
      }

      // The multi-touch flag is set before parsing, so it stays on even if the JSON turns out to
      // be invalid.
      EventInjectOperator.setMultiTouch(true);

      String jsonInfo = strdatas[1];
      Log.i("AnalysisMultiTouchData",jsonInfo);
      JSONObject jsonObject = new JSONObject(jsonInfo);

      // The cross keys are read as integers, so fractional values are truncated before they are
      // widened to float.
      float crossKeyX = jsonObject.getInt("crossKeyX");
      float crossKeyY = jsonObject.getInt("crossKeyY");
      float leftStickAxisX = (float) jsonObject.getDouble("leftStickAxisX");
      float leftStickAxisY = (float) jsonObject.getDouble("leftStickAxisY");
      float rightStickAxisX = (float) jsonObject.getDouble("rightStickAxisX");
      float rightStickAxisY = (float) jsonObject.getDouble("rightStickAxisY");
      float leftTrigger = (float) jsonObject.getDouble("leftTrigger");
      float rightTrigger = (float) jsonObject.getDouble("rightTrigger");
      long eventID = jsonObject.getLong("eventTime");
      // eventTime fills both time arguments.
      XMotionEvent xMotionEvent = new XMotionEvent(2, eventID, eventID);
      xMotionEvent.setAllAxis(crossKeyX, crossKeyY, leftStickAxisX, leftStickAxisY, rightStickAxisX,
              rightStickAxisY, leftTrigger, rightTrigger);

      // The axes are sent before the buttons. If a button entry fails, the motion event and the
      // earlier buttons have already been delivered.
      oneventlistener.onMotion(xMotionEvent);

      JSONArray buttonArray = jsonObject.getJSONArray("buttonDataArray");
      for (int i = 0; i < buttonArray.length(); i++) {
        JSONObject item = buttonArray.getJSONObject(i);
        int action = item.getInt("action");
        int keyCode = item.getInt("keyCode");
        XKeyEvent xKeyEvent = new XKeyEvent(action, keyCode);
        oneventlistener.onKey(xKeyEvent);
      }


    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 清除所有信息
   */
  public static void ClearData() {
    ConfigData.clearData();
  }

  public static void cleanUp(){
    EventInjectManager.get().clear();
  }
  /**
   * 返回是否解析该指令
   */
  public static boolean handleCommand(String instr) throws Exception {
    // dataChange is never set, so this always returns false, whether or not a handler ran.
    boolean dataChange = false;
    if (!instr.contains("/")) {
      return dataChange;
    }
    String strdatas[] = instr.split("/");
    // split drops trailing empty strings, so an input of just "/" yields an empty array.
    if (strdatas.length < 1) {
      return dataChange;
    }
    String dataPre = strdatas[0];
    if (dataPre.equals("multiTouch")) {
      AnalysisMultiTouchData(strdatas);
    } else if (dataPre.equals("config") || dataPre.equals("keyscript")) { // 配置信息
      AnalysisConfigData(strdatas);
    } else if (dataPre.equals("data")) { // 数据信息
      AnalysisKeyData(strdatas);
    } else if (dataPre.equals("clear")) {// 清除数据信息
      ClearData();
    } else if (dataPre.equals("cleanUp")) {// 清除数据信息
      cleanUp();
    } else if (dataPre.equals("key")) {
      AnalysisKeyCodeData(strdatas);
    } else if (dataPre.equals("injecttype")) { // 配置信息
      // A second segment is required, or indexing it throws.
      EventInjectManager.init(Integer.valueOf(strdatas[1]));
    }

    return dataChange;
  }

}
