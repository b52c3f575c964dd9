package cn.dradaria.neopush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.dradaria.neopush.commons.CommonUtils;
import cn.dradaria.neopush.commons.LogUtil;
import cn.dradaria.neopush.service.NeoPushService;
import cn.dradaria.neopush.timers.PingTimer;

/**
 * Handles boot, CHECK_UPDATE (ignored) and MORNING_WAKEUP. Any exception is swallowed, so the
 * broadcast cannot crash the receiver.
 */
public class RebootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			try {
				LogUtil.log("RebootReceiver onReceive ="
						+ intent.getAction());
				if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
					// After boot, restarts NeoPushService with the restart action and schedules
					// the morning call.
					Intent pushIntent = new Intent(
							"cn.dradaria.neopush.RESTART_PUSH_SERVICE");
					pushIntent
							.setClass(context,NeoPushService.class);
					context.startService(pushIntent);
					PingTimer.INSTACE.startMorningCall(context);
				} else if ("cn.dradaria.neopush.CHECK_UPDATE"
						.equals(intent.getAction())) {
					// 不做处理
				} else if ("cn.dradaria.neopush.MORNING_WAKEUP".equals(intent
						.getAction())) {
                    LogUtil.debug("zpy", "MORNING_WAKEUP");
                    if(!CommonUtils.shouldSkipPingAlarm(context)) {
                        PingTimer.INSTACE.startPingAlarm(context, false);
                    }
				}
			} catch (Exception e) {
			}
		}
	}
}
