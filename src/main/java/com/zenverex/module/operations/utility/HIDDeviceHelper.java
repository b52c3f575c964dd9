package com.zenverex.module.operations.utility;

import android.os.SystemClock;
import android.util.Log;

import com.zenverex.module.operations.entity.HIDDeviceInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Finds input devices through "getevent -i", keeps controllers, and starts the external input
 * service once per device event id.
 */
public class HIDDeviceHelper {
	private final static String TAG = "HIDDeviceHelper";
	private static ArrayList<Integer> runingList = new ArrayList<Integer>();
	/**
	 * JSON array text whose objects hold "vid" (hex) and "driveName". It stays empty until
	 * setThirdList is called.
	 */
	private static String THIRDHANDLELIST = "";
	private static ArrayList<HIDDeviceInfo> hidDEVlist = new ArrayList<HIDDeviceInfo>();

	public static synchronized void addRunningEventID(int eventID) {
		runingList.add(eventID);
	}

	public static HIDDeviceInfo getHDevInfo(int eventid) {
		if (hidDEVlist == null || hidDEVlist.isEmpty()) {
			Log.w(TAG, "getHDevInfo: list null or empty");
			return null;
		}
		for (HIDDeviceInfo info : hidDEVlist) {
			if (info != null) {
				if (info.getEventID() == eventid) {
					return info;
				}
			} else {
				Log.w(TAG, "getHDevInfo: null");
			}
		}
		return null;
	}

	public static void initAllHIDController() {
		hidDEVlist.clear();
		Process startupProcess = null;
		InputStreamReader dumpInput = null;
		try {
			startupProcess = Runtime.getRuntime().exec("getevent -i");
			dumpInput = new InputStreamReader(startupProcess.getInputStream(), "utf8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if (dumpInput == null) {
			return;
		}

		BufferedReader dumpOut = new BufferedReader(dumpInput);
		HIDDeviceInfo hidinfo = null;
		String str;
		try {
			// A device record is added to the list when the next "add device" line arrives or the output ends.
			while ((str = dumpOut.readLine()) != null) {
				if (str.contains("add device")) {
					if (hidinfo != null) { // 判断这个设备是否是手柄，将该设备信息存入设备信息列表
						// Names that contain this substring are kept even when isController is
						// false.
						if (hidinfo.getDeviceName().toLowerCase().contains("gamesir")) {
							hidDEVlist.add(hidinfo);
						} else {
							if (hidinfo.isController()) {
								hidDEVlist.add(hidinfo);
							}
						}
					}
					hidinfo = new HIDDeviceInfo();
					// The event id is the number after "/dev/input/event", so "add device 2:
					// /dev/input/event5" gives 5.
					hidinfo.setEventID(Integer.valueOf(str.split("/dev/input/event")[1].trim()));
				} else if (str.contains("bus:")) {
					if (str.split("bus:").length > 1) {
						// Bus, vendor and product are parsed as hex, so "00ff" gives 255.
						hidinfo.setBus(Integer.valueOf(str.split("bus:")[1].trim(), 16));
					}
				} else if (str.contains("vendor")) {
					if (str.split("vendor").length > 1) {
						hidinfo.setVender(Integer.valueOf(str.split("vendor")[1].trim(), 16));
					}
				} else if (str.contains("product")) {
					if (str.split("product").length > 1) {
						hidinfo.setPid(Integer.valueOf(str.split("product")[1].trim(), 16));
					}
				} else if (str.contains("name:")) {
					if (str.split("\"").length > 1) {
						// The name is the first double-quoted substring on the line.
						hidinfo.setDeviceName(String.valueOf(str.split("\"")[1].trim()));
					}
				} else if (str.contains("id:")) {
					if (str.split("\"").length > 1) {
						hidinfo.setMacAddress(String.valueOf(str.split("\"")[1].trim()));
					}
				} else if (str.contains("KEY (0001)")) {
					hidinfo.setEvent_KEY(true);
				} else if (str.contains("REL")) {
					hidinfo.setEvent_REL(true);
				} else if (str.contains("ABS")) {
					hidinfo.setEvent_ABS(true);
				} else if (str.contains("MSC")) {
					hidinfo.setEvent_MSC(true);
				}
			}
			if (hidinfo != null && (hidinfo.getDeviceName().toLowerCase().contains("gamesir") || hidinfo.isController())) {
				hidDEVlist.add(hidinfo);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				dumpOut.close();
				dumpInput.close();
				if (startupProcess != null) {
					startupProcess.destroy();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean is3rdController(HIDDeviceInfo info) {
		try {
			// The list is parsed on every call. Empty or malformed JSON gives false. An entry
			// matches on either its hex vid or the exact device name.
			JSONArray jsonArray = new JSONArray(THIRDHANDLELIST);
			for (int i = 0; i < jsonArray.length(); i++) {
				if (Integer.valueOf(jsonArray.getJSONObject(i).getString("vid"), 16) == info.getVender()) {
					return true;
				}
				if (jsonArray.getJSONObject(i).getString("driveName").equals(info.getDeviceName())) {
					return true;
				}
			}
		} catch (JSONException e) {
		}
		return false;
	}

	public static boolean isNotOneRunning() {
		return runingList.size() > 0 ? false : true;
	}

	/**
	 *
	 * 判断服务进程是否正在运行
	 *
	 * @param eventID eventid
	 * @return true/false
	 */
	public static synchronized boolean isRunning(int eventID) {
		// This has side effects. If no ids are recorded but service processes exist, they are all
		// killed. If no processes exist but ids are recorded, the id list is cleared.
		ArrayList<Integer> pidList;
		ArrayList<String> pidstringlist;
		pidList = CommonUtils.getProcessList();
		if (runingList.size() == 0 && pidList.size() > 0) {
			for (int pid : pidList) {
				try {
					String cmd = "kill " + pid;
					Runtime.getRuntime().exec(cmd);
					System.err.println("kill " + pid);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (pidList.size() == 0 && runingList.size() > 0) {
			runingList.clear();
		}
		pidstringlist = CommonUtils.getProcessStrList();
		for (String str : pidstringlist) {
			if (str.contains("|")) {
				// Process entries look like "x|eventid", and the field after '|' is compared.
				if (Integer.valueOf(str.split("\\|")[1]) == eventID) {
					return true;
				}
			}
		}
		for (int pid : runingList) {
			if (pid == eventID) {
				return true;
			}
		}
		return false;
	}

	/**
	 * This sets the model as a side effect. A name match with no variant substring leaves the
	 * model unchanged.
	 */
	public static boolean isZenverexController(HIDDeviceInfo info) {
		if (info.getDeviceName().toLowerCase().contains("gamesir")) {
			if (info.getDeviceName().toLowerCase().contains("g2")) {
				info.setModel(2);
			} else if (info.getDeviceName().toLowerCase().contains("g3")) {
				info.setModel(3);
			} else if (info.getDeviceName().toLowerCase().contains("g4")) {
				info.setModel(4);
			} else if (info.getDeviceName().toLowerCase().contains("g5")) {
				info.setModel(5);
			} else if (info.getDeviceName().toLowerCase().contains("p1") || info.getDeviceName().toLowerCase().contains("c1")) {
				info.setModel(11);
			}
            return true;
		} else if (info.getPid() == 1133 && info.getVender() == 65535) {
			info.setModel(2);
			return true; // G2 pid1133
		} else if (info.getPid() == 1134 && info.getVender() == 65535) {
			info.setModel(2);
			return true; // G2 pid1134
		} else if (info.getPid() == 556 && info.getVender() == 1452) {
			info.setModel(2);
			return true; // G2 pid556
		} else if (info.getPid() == 557 && info.getVender() == 1452) {
			info.setModel(2);
			return true; // G2 pid557
		} else if (info.getPid() == 828 && info.getVender() == 1452) {
			info.setModel(2);
			return true; // G2 pid828
		} else if (info.getPid() == 829 && info.getVender() == 1452) {
			info.setModel(3);
			return true; // G3 pid829
		} else if (info.getPid() == 1370 && info.getVender() == 1452) {
			info.setModel(3);
			return true; // G3 pid1370
		} else if (info.getPid() == 1371 && info.getVender() == 1452) {
			info.setModel(3);
			return true; // G3 pid1371
		} else if (info.getPid() == 1134 && info.getVender() == 65535) {
			info.setModel(3);
			return true; // G3 pid1134
		} else if (info.getPid() == 1135 && info.getVender() == 65535) {
			info.setModel(4);
			return true; // G4 pid1135
		} else if (info.getPid() == 1101 && info.getVender() == 1452) {
			info.setModel(4);
			return true; // G4 pid1101
		} else if (info.getPid() == 1402 && info.getVender() == 1452) {
			info.setModel(5);
			return true; // G5 pid1402
		} else {
			// With no third-party list set, this sleeps 1.5 s and checks the list once more; a
			// later scan retries until setThirdList is called.
			if (THIRDHANDLELIST.length() == 0) {
				SystemClock.sleep(1500);
				return is3rdController(info);
			} else {
				return is3rdController(info);
			}
		}
	}

	public static synchronized void removeRunningEventID(int eventID) {
		int i = 0;
		for (int pid : runingList) {
			if (pid == eventID) {
				// Returning straight after removal keeps the for-each iterator from advancing over
				// the modified list. Only the first matching id is removed.
				runingList.remove(i);
				return;
			}
			i++;
		}
	}

	public static void setThirdList(String thirdList) {
		THIRDHANDLELIST = thirdList;
	}

	public static void sethidDeviceLinstener(HIDDeviceInfo info) {
		setHIDDeviceListener sth = new setHIDDeviceListener(info);
		sth.start();
	}

	public static void startHIDDeviceListener() {
		Timer timer = new Timer();
		// Rescans every 2000 ms from the start. Each call creates another Timer.
		timer.scheduleAtFixedRate(new HIDDeviceListenerThread(), 0, 2000);
	}

	private static class HIDDeviceListenerThread extends TimerTask {
		@Override
		public void run() {
			int eventid = 0 ;
			initAllHIDController();
			for (HIDDeviceInfo info : hidDEVlist) {
				if (isZenverexController(info)) {
					eventid = info.getEventID();
					if (!isRunning(eventid)) {
						sethidDeviceLinstener(info);
					}
				}
			}
		}
	}

	private static class setHIDDeviceListener extends Thread {
		int eventID = -1;
		int model = 4;
		String deviceName = "";

		public setHIDDeviceListener(HIDDeviceInfo hidinfo) {
			eventID = hidinfo.getEventID();
			deviceName = hidinfo.getDeviceName();
			model = hidinfo.getModel();
		}

		@Override
		public void run() {
			File inputService = new File("/data/local/tmp/.zenverex/inputservice");
			if (!inputService.exists()) {
				System.err.println("input is nofound~");
				return;
			}
			// The id is recorded before launch, so the next scan treats this device as running.
			addRunningEventID(eventID);
			System.err.println("HIDController:eventID=" + eventID + "connected~");
			// The service gets the event id and the model as arguments, so event 5 with model 3
			// runs "inputservice 5 3".
			final String cmd = "chmod 777 /data/local/tmp/.zenverex/inputservice" + String.format(";/data/local/tmp/.zenverex/inputservice %d %d", eventID, model);
			com.blankj.utilcode.util.ShellUtils.execCmd(cmd, false, true);
			super.run();
		}

	}

	/**
	 * Remaps numeric key codes. Codes not listed are returned unchanged, and the input must parse
	 * as an integer.
	 */
	public static class KeyConvUtil {
		public static String Ps4Key2StandardKey(String key) {
			int keycode = Integer.valueOf(key);
			switch (keycode) {
			case 96:
				keycode = 99;
				break;
			case 97:
				keycode = 96;
				break;
			case 98:
				keycode = 97;
				break;
			case 99:
				keycode = 100;
				break;
			case 100:
				keycode = 102;
				break;
			case 101:
				keycode = 103;
				break;
			case 102:
				keycode = 104;
				break;
			case 103:
				keycode = 105;
				break;
			case 104:
				keycode = 109;
				break;
			case 105:
				keycode = 108;
				break;
			case 108:
				keycode = 107;
				break;
			case 109:
				keycode = 106;
				break;
			}
			return String.valueOf(keycode);
		}

		public static String SwProKey2StandardKey(String key) {
			int keycode = Integer.valueOf(key);
			switch (keycode) {
			case 96:
			case 97:
				// The original text is returned here, while other codes come back in normalised
				// form, so "098" gives "99".
				return key;
			case 98:
				keycode = 99;
				break;
			case 99:
				keycode = 100;
				break;
			case 100:
				keycode = 102;
				break;
			case 101:
				keycode = 103;
				break;
			case 102:
				keycode = 104;
				break;
			case 103:
				keycode = 105;
				break;
			case 104:
				keycode = 109;
				break;
			case 105:
				keycode = 108;
				break;
			case 108:
				keycode = 107;
				break;
			case 109:
				keycode = 106;
				break;
			}
			return String.valueOf(keycode);
		}
	}
}
