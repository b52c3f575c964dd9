/*
 * Common base for the SDK's activities. onCreate inflates the layout the subclass returns from
 * getContentView and wires up the title bar with id tb from that layout. The lifecycle methods log
 * each step. hideSoftInput defers closing the keyboard until the message queue goes idle. The
 * title setters only call setTitleViewVisible, which does nothing here, so subclasses that need it
 * must override it.
 */
package cn.dradaria.oauthsdk.ui;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.Trace;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import cn.dradaria.accountsdk.common.Logger;
import cn.dradaria.mergesdk.R;

/**
 * This class is generic activity base class.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected MyTitleBarView titleBar;
    private boolean resumed = true;
    private long startTime;

    /**
     *
     * @return 内容id
     */
    public abstract int getContentView();

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // The layout from getContentView must contain a MyTitleBarView with id tb, or the next
        // call throws a NullPointerException.
        this.titleBar = findViewById(R.id.tb);
        titleBar.setLeftTextOnClickListener(leftClickListener);
    }

    /**
     * 左按钮监听
     */
    private View.OnClickListener leftClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };

    /**
     * 显示标题栏，标题文字参数未使用
     * @param title 资源id
     */
    public void setTitleText(int title) {
        setTitleViewVisible(true);
    }

    /**
     * show title bar, the text parameters are unused
     * @param leftTitle - left titlebar text
     * @param rightTitle - right titlebar text
     */
    public void setTitleText(int leftTitle, int rightTitle) {
        setTitleViewVisible(true);
    }

    /**
     * 设置标题栏是否可见，默认空实现
     * @param visible 是否可见
     */
    public void setTitleViewVisible(boolean visible) {
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInput() {
        // The handler runs once the queue has no pending messages, so the focused view is read
        // after any work already queued.
        MessageQueue.IdleHandler idle = new MessageQueue.IdleHandler() {

            @Override
            public boolean queueIdle() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    if (imm.isActive()) {
                        View view = getCurrentFocus();
                        if (view != null) {
                            imm.hideSoftInputFromWindow(view
                                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
                // Returning false removes the handler after its single run.
                return false;
            }
        };
        // Registers on the calling thread's queue; called from the UI thread, the handler runs on
        // the main looper.
        Looper.myQueue().addIdleHandler(idle);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        startTime = System.currentTimeMillis();
        Logger.info(getClass().getSimpleName() + "=onCreate()");
        super.onCreate(savedInstanceState);
        // The trace section brackets layout inflation and title bar setup for system tracing.
        Trace.beginSection(getClass().getSimpleName() + "onCreate");
        // initTitleBar must follow setContentView because it looks up the title bar in the
        // inflated layout.
        setContentView(getContentView());
        initTitleBar();
        Trace.endSection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.debugWithTag(getClass().getSimpleName(),"=========onDestroy()========");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info(getClass().getSimpleName() + "=onResume()=");
        long endTime = System.currentTimeMillis();
        resumed = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.debugWithTag(getClass().getSimpleName(),"=========onStart()========");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debugWithTag(getClass().getSimpleName(),"=========onPause()========");
    }
}
