package com.zenverex.gtouch.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.entity.StateAllInfoList;
import com.zenverex.gtouch.ui.util.ConfigNameUtil;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gtouch.ui.util.ObjectBase64Codec;
import com.zenverex.gwlibrary.utils.SPConfig;
import com.zenverex.server.PadApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w800dp-h360dp-land")
public class GTouchKeyboardViewTest {

    /** The mapping screen takes the game's official layout from the pad server and saves it under a name. */
    @Test
    public void officialMappingIsLoadedAndSavedUnderAName() throws Exception {
        PadApiServer server = new PadApiServer().start();
        server.setSettings();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigUtil.setGamePackage(activity, "com.example.arena");
            GTouchKeyboardView view = new GTouchKeyboardView(activity);
            view.applyConfig();
            activity.setContentView(view);
            shadowOf(Looper.getMainLooper()).idle();

            activity.findViewById(R.id.clear_smart_recommended).performClick();
            for (int i = 0; i < 200 && ConfigUtil.isAllBtnsUnset(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            activity.findViewById(R.id.resave_btn).performClick();
            Dialog nameDialog = ShadowDialog.getLatestDialog();
            ((EditText) nameDialog.findViewById(R.id.title_edittext)).setText("Arena");
            nameDialog.findViewById(R.id.ok).performClick();

            StateAllInfoList saved = (StateAllInfoList) ObjectBase64Codec.deserialize(
                    SPConfig.getUsedPreferences(activity).getString(ConfigNameUtil.getConfigKey(), ""));
            assertTrue(saved.getStateAllInfoMap().get("Arena").getContent().contains("row_x"));
        } finally {
            server.stop();
            PadApiServer.clearSettings();
            ConfigUtil.setGamePackage(null, "");
        }
    }

    /** The multi-tap and script pages read a key's script; a key with no settings yet has none. */
    @Test
    public void aKeyWithoutSettingsHasNoMultiTapOrScript() {
        ConfigUtil.removeBtnParams(BtnKey.BTN_A);
        assertEquals("", ConfigUtil.getMutiScript(BtnKey.BTN_A));
        assertEquals("", ConfigUtil.getIhmlScript(BtnKey.BTN_A));
    }

    /** A gesture replay that is stopped hands the touches back to the recorder. */
    @Test
    public void touchesAreRecordedAgainAfterAReplayIsStopped() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GestureView gestureView = new GestureView(activity);
        gestureView.replayGesture("time:200\nAction:0,10.0,10.0,0\n");
        Thread.sleep(50);
        gestureView.stopReplay();
        Thread.sleep(450);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0);
        try {
            gestureView.dispatchTouchEvent(down);
            assertTrue(GestureView.recording);
        } finally {
            down.recycle();
            gestureView.resetState();
        }
    }
}
