/*
 * Shows the main layout under the shared title bar, building on BaseMessageActivity. On creation
 * it looks up the title bar and the content container; if any step throws, it logs the message and
 * finishes itself. A back press hides the soft keyboard before the default back handling. Pausing
 * the activity pauses the sound stream when a SoundPool exists.
 */
package cn.dradaria.oauthsdk.ui;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.dradaria.accountsdk.common.Logger;
import cn.dradaria.mergesdk.R;

import java.util.List;

public class AccountIntroActivity extends BaseMessageActivity {

    private final static int VOICE_IDLE = 0;
    private final static int VOICE_ACTIVE = 1;
    private final static String VOICE_STATE_ACTION = "cn.dradaria.MAGIC_VOICE_STATE";
    boolean visible = true;
    private int streamId;
    private int voiceState = VOICE_IDLE;
    private FragmentManager fragmentManager;
    private boolean paused = false;
    private int requestState;
    LinearLayout contentLayout;
    private MyTitleBarView titleBar2;
    private SoundPool soundPool;
    int streamFlag;

    /**
     * Left empty without calling super, so no instance state is written for this activity or its
     * fragments.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Does nothing while soundPool is null; streamId selects which stream is paused.
     */
    private synchronized void pauseVoice() {
        if (soundPool != null) {
            soundPool.pause(streamId);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard first; super then performs the default back action.
        onBackPressed(1);
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // super.onCreate sets the content view from getContentView, which lets the
            // findViewById calls below find the layout's views.
            super.onCreate(savedInstanceState);
            this.fragmentManager = getSupportFragmentManager();
            titleBar2 = findViewById(R.id.tb);
            contentLayout = findViewById(R.id.act_main);
            Logger.info(getClass().getSimpleName() + "=onCreate()");
        } catch (Exception exp) {
            Logger.info(exp.getMessage());
            Logger.info("AccountIntroActivity onCreate failed");
            finish();
        }
    }

    /**
     * Forwards a result to each non-null fragment that the fragment manager currently holds.
     */
    private void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        List<Fragment> fragments = this.fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f != null) {
                    f.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVoice();
    }

    public void onBackPressed(int mode) {
        hideSoftInput();
    }

}
