/*
 * Records touch gestures as a line-based text script, draws touched points as red dots, and
 * replays a script by feeding its points back into the drawing. dispatchTouchEvent passes each
 * event to appendRecord, which adds a screen header, time gaps and Action lines to gestureLog. It
 * also passes the event to recordEvent, which appends raw points to per-pointer tracks. onDraw
 * paints those tracks under a lock that it shares with the replay thread. saveGesture and
 * clearGesture store the script for the current button through ConfigUtil, and playGesture replays
 * either the in-memory script or the stored one.
 */
package com.zenverex.gtouch.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gtouch.ui.em.BtnKey;
import com.zenverex.gtouch.ui.util.ConfigUtil;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.HLToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GestureView extends FrameLayout {

	private static final String TAG = "GestureView";
	// 是否有未保存的手势记录
	public static boolean recording = false;
	/**
	 * gestureLog is static, so every instance shares one script buffer. Its lines take the forms
	 * "Screen:w,h", "time:ms" and "Action:action,x,y,id".
	 */
	static String gestureLog = "";
	private boolean replaying = false;

	/**
	 * Walks a script line by line on a background thread. stopRequested is checked only between
	 * lines, so a stop takes effect only after the current sleep ends.
	 */
	private class GestureReplayThread extends Thread {

		public boolean stopRequested = false;
		String script = "";

		public GestureReplayThread(String script) {
			this.script = script;
		}

		public void run() {
			replaying = true;
			String[] lines = script.split("\n");
			for (String line : lines) {
				if (stopRequested) {
					break;
				}
				// Lines without a colon are skipped, and a Screen header matches neither branch.
				// For "Action:2,100.5,300.0,1", fields 1 to 3 give x 100.5, y 300.0 and pointer 1;
				// the id indexes pointerTracks directly. The action code in field 0 is not used.
				if (line.contains(":")) {
					String action = line.split(":")[0];
					String data = line.split(":")[1];
					if (action.equals("Action")) {
						float x = Float.parseFloat(data.split(",")[1]);
						float y = Float.parseFloat(data.split(",")[2]);
						int id = Integer.parseInt(data.split(",")[3]);
						synchronized (pointerTracks) {
							pointerTracks.get(id).xs.add(x);
							pointerTracks.get(id).ys.add(y);
						}
					} else if (action.equals("time")) {
						long time = 0;
						try {
							time = Long.parseLong(data);
							Thread.sleep(time);
						} catch (NumberFormatException | InterruptedException e) {
							e.printStackTrace();
						}
					}
					// postInvalidate is the redraw request that may be issued off the UI thread.
					// It runs after every line that contains a colon.
					postInvalidate();
				}

			}

			// A replay already replaced by a newer one leaves the flag to that one.
			if (replayThread == this) {
				replaying = false;
			}
		}

	}

	long currentTime = 0;
	long lastEventTime = 0;
	/**
	 * Holds the last recorded point for each pointer that went down and has not come up. It is
	 * used to drop small moves and to close open pointers when the limit is hit.
	 */
	Map<Integer, PointF> activePoints = new HashMap<>();
	private GestureReplayThread replayThread = null;
	/**
	 * Counts the Action lines written so far; dispatchTouchEvent checks it against the limit of
	 * about 40.
	 */
	int eventCount = 0;
	private ViewConfiguration viewConfig = null;
	private final Paint textPaint = new Paint();
	private final Paint whitePaint = new Paint();
	private final Paint redPaint = new Paint();
	private final Paint pointPaint = new Paint();
	private final Paint bluePaint = new Paint();
	private final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
	private int lineHeight;

	/**
	 * Guarded by its own monitor, because the replay thread adds points while onDraw and
	 * recordEvent run on the UI thread.
	 */
	private final ArrayList<PointerTrack> pointerTracks = new ArrayList<PointerTrack>();
	private ArrayList<MotionEvent> pendingEvents;

	private boolean pointersActive;
	private int maxPointerCount;
	private int activePointerCount;
	private boolean debugLog = false;
	private int lastPointerId = 0;
	private BtnKey button;
	// 轨迹点半径
	private static float circleRadius;

	public GestureView(Context context) {
		super(context);
		this.context = context;

		resetState();
	}

	private Context context;

	/**
	 * Clears the shared log and counters and rebuilds the paints. initPaints also appends ten more
	 * empty tracks each time it runs.
	 */
	public void resetState() {
		setFocusable(true);
		gestureLog = "";
		currentTime = 0;
		lastEventTime = 0;
		eventCount = 0;
		recording = false;

		initPaints();
	}

	private void appendRecord(MotionEvent event) {
		// The first record writes a Screen header with the long and short sides ordered to match
		// this view's current shape. For example, 2340 and 1080 give "Screen:2340,1080" when the
		// view is wider than tall, and "Screen:1080,2340" otherwise.
		if (gestureLog.length() == 0) {
			int w = Math.max(ConfigUtil.getOrientedWidth(), ConfigUtil.getOrientedHeight());
			int h = Math.min(ConfigUtil.getOrientedWidth(), ConfigUtil.getOrientedHeight());
			if (getWidth() > getHeight()) {
				gestureLog += String.format(Locale.CHINA, "Screen:%d,%d\n", w, h);
			} else {
				gestureLog += String.format(Locale.CHINA, "Screen:%d,%d\n", h, w);
			}
		}

		String timeLog = recordTimeGap(event);
		gestureLog += timeLog;
		String actionLog = recordPointers(event);
		gestureLog += actionLog;
		recording = true;

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent motionEvent) {
		// Live touches are swallowed during a replay, so they are neither recorded nor drawn over
		// the replayed points.
		if (replaying) {
			return true;
		}

		LogUtil.o("GestureView  flags:" + motionEvent.getFlags() + " action:" + motionEvent.getAction() + "\npointerCount:" + motionEvent.getPointerCount() + " allPointCount:" + eventCount);

		// 记录数超出上限时，为未抬起的手指补上抬起事件并停止记录
		int limit = 40 - motionEvent.getPointerCount() + ((motionEvent.getAction() & 1) == 1 ? -1 : 0);
		// The limit is 40 minus the pointer count, minus one more when the action's low bit is
		// set. Two pointers moving (action 2) give 38, so recording stops once 39 Action lines
		// exist. Each open pointer then gets an Action:1 line at its last point. Every later event
		// also returns here, because eventCount resets only in resetState or clearGesture.
		if (eventCount > limit) {
			HLToast.makeText(getContext(), R.string.gtouch_gesture_oop, 3000).show();

			for (Map.Entry<Integer, PointF> entry : activePoints.entrySet()) {
				int pointerId = entry.getKey();
				PointF lastPoint = entry.getValue();
				gestureLog += String.format(Locale.CHINA, "Action:%d,%f,%f,%d\n", MotionEvent.ACTION_UP, lastPoint.x, lastPoint.y, pointerId);
				eventCount++;
			}
			activePoints.clear();

			return true;
		}

		appendRecord(motionEvent);

		recordEvent(motionEvent);

		return true;
	}

	public void saveGesture() {
		// Stores the current log for the button and clears the unsaved flag; the log stays in
		// memory for playGesture.
		ConfigUtil.setScript(button, gestureLog);

		recording = false;
	}

	public void playGesture() {
		// Asks any running replay to stop and clears the tracks, then pauses 100 ms on the calling
		// thread. Resetting lastEventTime means the next recorded event starts without a time
		// line.
		stopReplay();
		clearTracks();
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			LogUtil.e(TAG, "sendGestureTest error:" + e.getMessage(), e);
		}
		lastEventTime = 0;
		// An empty in-memory log falls back to the script stored for the button, and that text
		// then becomes the in-memory log.
		if (gestureLog.isEmpty()) {
			gestureLog = ConfigUtil.getPlainScript(button);
			LogUtil.i(TAG, "sendGestureTest load mStrGesture:" + gestureLog);
		} else {
			LogUtil.i(TAG, "sendGestureTest mStrGesture:" + gestureLog);
		}

		replayGesture(gestureLog);
	}

	public void stopReplay() {
		cancelReplay();
	}

	public void cancelReplay() {
		if (replayThread != null) {
			replayThread.stopRequested = true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each stored point is drawn as a red dot plus a circle of circleRadius, so replayed and
		// live points look alike. The lock keeps the replay thread from growing a list during the
		// loop.
		synchronized (pointerTracks) {
			final int w = getWidth();
			final int base = -fontMetrics.ascent;
			int count = pointerTracks.size();
			for (int i = 0; i < count; i++) {
				PointerTrack track = pointerTracks.get(i);
				pointPaint.setARGB(255, 255, 0, 0);
				for (int j = 0; j < track.xs.size(); j++) { // 取路径点
					float moveX = track.xs.get(j);
					float moveY = track.ys.get(j);
					canvas.drawPoint(moveX, moveY, pointPaint);
					canvas.drawCircle(moveX, moveY, circleRadius, pointPaint);
				}
			}
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		textPaint.getFontMetricsInt(fontMetrics);
		lineHeight = 2 + (-fontMetrics.ascent) + fontMetrics.descent;
	}

	public void setBtn(BtnKey btn) {
		resetState();
		this.button = btn;
	}

	private static class PointerTrack {
		// 此手指的历史轨迹点集合
		private final ArrayList<Float> xs = new ArrayList<Float>();
		private final ArrayList<Float> ys = new ArrayList<Float>();
		private VelocityTracker velocityTracker;
		private int trailRadius;
		private int lastX;
		private int lastY;
		// 当前是否有点按下
		private boolean down;
		private float pressure;
		private float size;
	}

	/**
	 * Builds the Action lines for one event, one per pointer that passes the filters, and keeps
	 * activePoints in step with them.
	 */
	private String recordPointers(MotionEvent event) {
		String log = "";
		// 取出按下/抬起/移动事件对应的手指的索引
		for (int i = 0; i < event.getPointerCount(); i++) {
			int pointerId = event.getPointerId(i);
			float x = event.getX(i);
			float y = event.getY(i);
			int action = event.getAction();
			// Actions above MOVE carry a pointer index in their high bits. For pointer down or up,
			// only the pointer at that index is logged, and the low bit picks the code. For
			// example, 0x105 (second pointer down) is odd and is logged as 0, and 0x106 is even
			// and is logged as 1.
			if (action > MotionEvent.ACTION_MOVE) { // 多点按下|多点抬起
				int masked = event.getActionMasked();
				if ((masked == MotionEvent.ACTION_POINTER_DOWN || masked == MotionEvent.ACTION_POINTER_UP) && i != event.getActionIndex()) {
					continue;
				}
				if ((event.getAction() & 1) == 1) {
					// 多点按下
					action = MotionEvent.ACTION_DOWN;
				} else if ((event.getAction() & 1) == 0) {
					// 多点抬起
					action = MotionEvent.ACTION_UP;
				}
			} else if (action == MotionEvent.ACTION_MOVE) {
				// 过滤位移为0的点
				if (event.getHistorySize() > 0) {
					// A move whose position equals the last batched historical sample is dropped.
					float lastX = event.getHistoricalX(i, event.getHistorySize() - 1);
					float lastY = event.getHistoricalY(i, event.getHistorySize() - 1);
					if (lastX == x && lastY == y) {
						continue;
					}
				}
			}

			if (action == MotionEvent.ACTION_DOWN) {
				// 记录按下点
				activePoints.put(pointerId, new PointF(x, y));
			} else if (action == MotionEvent.ACTION_MOVE) {
				// 当一个按压没有抬起时，阻止记录同样按压点的移动事件
				if (activePoints.containsKey(pointerId)) {
					PointF lastPoint = activePoints.get(pointerId);
					// Moves within 10 px on both axes of the pointer's last recorded point are
					// dropped, and a larger move becomes the new reference. From (100,100), a move
					// to (105,108) is skipped and a move to (112,100) is kept.
					final float MIN_MOVE_THRESHOLD = 10;
					if ((Math.abs(lastPoint.x - x) < MIN_MOVE_THRESHOLD) && (Math.abs(lastPoint.y - y) < MIN_MOVE_THRESHOLD)) {
						continue;
					} else {
						activePoints.remove(pointerId);
						activePoints.put(pointerId, new PointF(x, y));
					}
				} else {
					activePoints.put(pointerId, new PointF(x, y));
				}

			} else if (action == MotionEvent.ACTION_UP) {
				if (activePoints.containsKey(pointerId)) {
					activePoints.remove(pointerId);
				}
			}

			// Locale.CHINA fixes the %f format, for example "100.000000" with a dot as the
			// separator.
			log += String.format(Locale.CHINA, "Action:%d,%f,%f,%d\n", action, x, y, pointerId);
			eventCount++;
		}

		return log;
	}

	/**
	 * The first event only stamps lastEventTime, and each later one returns the gap. Events at
	 * 1000 and 1016 ms give "time:16".
	 */
	private String recordTimeGap(MotionEvent event) {
		String log = "";
		Date date = new Date(System.currentTimeMillis());
		currentTime = date.getTime();
		if (lastEventTime != 0) {
			log = "time:" + (currentTime - lastEventTime) + "\n";
			lastEventTime = date.getTime();
		} else {
			lastEventTime = new Date(System.currentTimeMillis()).getTime();
		}
		return log;
	}

	public void clearTracks() {
		synchronized (pointerTracks) {
			int count = pointerTracks.size();
			for (int i = 0; i < count; i++) {
				PointerTrack track = pointerTracks.get(i);
				track.xs.clear();
				track.ys.clear();
				// Tracks are kept and reused; only their points, velocity tracker and down flag
				// are reset.
				track.velocityTracker.clear();
				track.down = false;
			}
		}
		maxPointerCount = 0;
		invalidate();
	}

	/**
	 * Only ACTION_POINTER_DOWN is handled in the switch. Pointer ids are used directly as list
	 * indices, so the list grows until the new id fits.
	 */
	public void recordEvent(MotionEvent event) {
		synchronized (pointerTracks) {
			final int action = event.getAction();
			int NP = pointerTracks.size();
			lastPointerId = event.getPointerId(0);
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_POINTER_DOWN: {
				// 取出按下事件对应的手指的索引
				final int pointerId = event.getPointerId((action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
				while (NP <= pointerId) { // 当数组不够用时，向数组中添加新的轨迹对象
					PointerTrack pt = new PointerTrack();
					pt.velocityTracker = VelocityTracker.obtain();
					pointerTracks.add(pt);
					NP++;
				}
				final PointerTrack track = pointerTracks.get(pointerId);
				track.velocityTracker.clear();
				track.down = true;
				if (debugLog) {
					LogUtil.i(TAG, "Pointer " + (pointerId + 1) + ": DOWN");
				}
				break;
			}

			}

			// 取出事件对应的手指数量
			final int N = event.getPointerCount();
			// 抬起或取消时视为没有手指按下
			pointersActive = !(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL);
			// Up and cancel count as no active pointers. maxPointerCount keeps the peak since the
			// last clearTracks.
			activePointerCount = pointersActive ? N : 0;
			if (maxPointerCount < activePointerCount) {
				maxPointerCount = activePointerCount;
			}
			// 遍历
			for (int j = 0; j < N; j++) {
				final int id = event.getPointerId(j); // 取出手指ID
				// The id indexes pointerTracks directly, so it must be below the list size.
				final PointerTrack track = pointerTracks.get(id);
				track.velocityTracker.addMovement(event);// velocityTracker 监听手指移动的速度和加速度
				track.velocityTracker.computeCurrentVelocity(1);
				// Batched historical samples are appended before the current sample, so the dots
				// follow the finger's full path. Historical values are read with the pointer index
				// j, not the id.
				final int M = event.getHistorySize();
				for (int i = 0; i < M; i++) {
					// 记录该手指的历史轨迹点
					if (debugLog) {
						LogUtil.i(TAG, "Pointer " + (id + 1) + ": (" + event.getHistoricalX(j, i) + ", " + event.getHistoricalY(j, i) + ") Prs=" + event.getHistoricalPressure(j, i) + " Size=" + event.getHistoricalSize(j, i));
					}
					track.xs.add(event.getHistoricalX(j, i));
					track.ys.add(event.getHistoricalY(j, i));
				}
				if (debugLog) {
					LogUtil.i(TAG, "Pointer " + (id + 1) + ": (" + event.getX(j) + ", " + event.getY(j) + ") Prs=" + event.getPressure(j) + " Size=" + event.getSize(j));
				}
				track.xs.add(event.getX(j));
				track.ys.add(event.getY(j));

				track.lastX = (int) event.getX(j);
				track.lastY = (int) event.getY(j);
				track.pressure = event.getPressure(j);
				track.size = event.getSize(j);
				// The touch size is scaled by a third of the view width, using integer division; a
				// width of 1080 and a size of 0.1 give 36.
				track.trailRadius = (int) (track.size * (getWidth() / 3));
			}
			invalidate(); // 更新图像，并且调用onDraw方法
		}
	}

	private void initPaints() {
		circleRadius = getContext().getResources().getDimension(R.dimen.pointer_gesture_view_circle_radius);
		viewConfig = ViewConfiguration.get(context);

		setFocusable(true);

		textPaint.setAntiAlias(true);
		textPaint.setTextSize(10 * getResources().getDisplayMetrics().density);
		textPaint.setARGB(255, 0, 0, 0);

		whitePaint.setAntiAlias(false);
		whitePaint.setARGB(128, 255, 255, 255);

		redPaint.setAntiAlias(false);
		redPaint.setARGB(192, 255, 0, 0);

		pointPaint.setAntiAlias(true);
		pointPaint.setARGB(255, 255, 255, 255);

		bluePaint.setAntiAlias(false);
		bluePaint.setARGB(255, 0, 0, 192);

		// Ten tracks are created up front, so ids 0 to 9 have tracks before any pointer-down grows
		// the list.
		for (int i = 0; i < 10; i++) {
			final PointerTrack p = new PointerTrack();
			p.velocityTracker = VelocityTracker.obtain();
			pointerTracks.add(p);
		}
		clearTracks();
	}

	public GestureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		resetState();

	}

	/**
	 * Besides wiping in-memory state, this stores the empty log as the button's script, stops any
	 * replay and clears the drawing.
	 */
	public void clearGesture() {
		gestureLog = "";
		currentTime = 0;
		lastEventTime = 0;
		eventCount = 0;
		activePoints.clear();
		recording = false;
		replaying = false;

		ConfigUtil.setScript(button, gestureLog);

		stopReplay();
		clearTracks();
	}

	public void replayGesture(String script) {
		// The new thread sets replaying to true once it runs. An earlier thread is told to stop
		// only by callers such as playGesture.
		clearTracks();

		replaying = false;
		replayThread = new GestureReplayThread(script);
		replayThread.start();
	}
}
