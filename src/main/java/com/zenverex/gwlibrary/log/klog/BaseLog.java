package com.zenverex.gwlibrary.log.klog;

import com.zenverex.gwlibrary.log.LogUtil;

public class BaseLog {

    /**
     * A null msg throws a NullPointerException at msg.length().
     */
    public static  void printDefault(int type, String tag, String msg) {
        int index = 0;
        int maxLength = 4000;
        // Integer division gives the count of full 4000-character chunks: a 9000-character message
        // gives 2, printed as 0–4000 and 4000–8000, then the tail 8000–9000 is printed by the call
        // after the loop.
        int countOfSub = msg.length() / maxLength;

        if (countOfSub > 0) {
            for (int i = 0; i < countOfSub; i++) {
                String sub = msg.substring(index, index + maxLength);
                printSub(type, tag, sub);
                index += maxLength;
            }
            // Runs even when the length is an exact multiple of 4000, so an 8000-character message
            // ends with one empty chunk.
            printSub(type, tag, msg.substring(index, msg.length()));
        } else {
            printSub(type, tag, msg);
        }
    }

    // type: 1 verbose, 2 debug, 3 info, 4 warn, 5 error, 6 assert
    private static void printSub(int type, String tag, String sub) {
        // A type outside 1–6 matches no case and the chunk is silently dropped. Every case goes
        // through a LogUtil tag overload, so the "xi_" prefix and the isDebug switch apply to each
        // chunk.
        switch (type) {
            case 1:
                LogUtil.v(tag, sub);
                break;
            case 2:
                LogUtil.d(tag, sub);
                break;
            case 3:
                LogUtil.i(tag, sub);
                break;
            case 4:
                LogUtil.w(tag, sub);
                break;
            case 5:
                LogUtil.e(tag, sub);
                break;
            case 6:
                LogUtil.wtf(tag, sub);
                break;
        }
    }

}
