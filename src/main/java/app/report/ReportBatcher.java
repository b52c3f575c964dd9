/*
 * Splits a list of report strings into batches of ReportInfoBean objects sized against
 * SdkConstants.MAX_PAYLOAD_LENGTH. Short strings are packed together until their running length
 * would pass the limit. A string longer than the limit is cut into slices, and each slice forms a
 * batch of its own. Every bean from one call carries the same batch id and start time.
 */
package app.report;

import android.content.Context;
import android.text.TextUtils;

import cn.dradaria.analytic.sdk.AnalyticConfig;
import cn.dradaria.trafficcontrol.bean.ReportInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ReportBatcher {
    /**
     * Returned by getAppId, but buildReportBatches stamps beans with AnalyticConfig.appId instead.
     */
    private static final String APP_ID = "21021";

    public static String getAppId() {
        return APP_ID;
    }

    private static String randomSuffix() {
        return String.valueOf((int)(Math.random() * 900) + 100); // 范围：100-999
    }

    /**
     * Returns an empty list for null or empty input or an empty AnalyticConfig.appId; a null
     * element in dataList throws NullPointerException at content.length().
     */
    public static ArrayList<ArrayList<ReportInfoBean>> buildReportBatches(Context context, List<String> dataList) {
        ArrayList<ArrayList<ReportInfoBean>> dataBatches = new ArrayList<>();
        if (dataList == null || dataList.size() <= 0) {
            return dataBatches;
        }
        String appId = AnalyticConfig.appId;
        if (TextUtils.isEmpty(appId)) {
            return dataBatches;
        }
        long startTime = System.currentTimeMillis();
        // 批次标识：时间戳_三位随机数
        String randomId = startTime + "_" + randomSuffix();
        ReportInfoBean temp;
        ArrayList<ReportInfoBean> singleBeans = new ArrayList();
        // Running character total of the strings in singleBeans plus the current one;
        // String.length counts UTF-16 units, not bytes.
        int length = 0;
        for(int index=0; index<dataList.size(); index++) {
            String content = dataList.get(index);
            int contentLength = content.length();
            length = length + contentLength;
            if (contentLength > SdkConstants.MAX_PAYLOAD_LENGTH) { //超长分包上报处理
                if (singleBeans.size() > 0) {
                    dataBatches.add(singleBeans);
                    singleBeans = new ArrayList<>();
                }
                // Ceiling division: 5000 chars gives 5000 / 2048 = 2, plus one for the 904 left
                // over, so 3 slices covering [0,2048), [2048,4096) and [4096,5000).
                int dataBeanCount = contentLength / SdkConstants.MAX_PAYLOAD_LENGTH;
                if (contentLength % SdkConstants.MAX_PAYLOAD_LENGTH > 0) {
                    dataBeanCount = dataBeanCount + 1;
                }
                for (int i=0; i<dataBeanCount; i++) {
                    temp = new ReportInfoBean();
                    temp.setBigDataId(randomId);
                    temp.setAppId(appId);
                    temp.setStartTime(startTime);
                    temp.setSeqNumber(i + 1);
                    temp.setSlice(1);
                    // This branch only runs for more than 2048 chars, so there are always at least
                    // two slices and the first and last cases never coincide; slicePos is 0 for
                    // the first slice, 1 for middle slices and 2 for the last.
                    if (i == 0) {
                        temp.setSlicePos(0);
                        temp.setValue(content.substring(i * SdkConstants.MAX_PAYLOAD_LENGTH, (i + 1) * SdkConstants.MAX_PAYLOAD_LENGTH));
                    } else if (i==dataBeanCount -1){
                        temp.setSlicePos(2);
                        temp.setValue(content.substring(i * SdkConstants.MAX_PAYLOAD_LENGTH));
                    } else {
                        temp.setSlicePos(1);
                        temp.setValue(content.substring(i * SdkConstants.MAX_PAYLOAD_LENGTH, (i + 1) * SdkConstants.MAX_PAYLOAD_LENGTH));
                    }
                    ArrayList<ReportInfoBean> singleItem = new ArrayList();
                    singleItem.add(temp);
                    dataBatches.add(singleItem);
                    if (i==dataBeanCount -1){
                        /* 所有分包上报完成后，清空singleBeans并重置长度计数器 */
                        singleBeans.clear();
                        length = 0;
                    }
                }
            } else {
                temp = new ReportInfoBean();
                // length already includes this string, so inputs of 1000, 1000 and 100 reach 2100
                // on the third string; the first two are flushed as one batch and the next batch
                // starts with length 100.
                if (length > SdkConstants.MAX_PAYLOAD_LENGTH) {
                    dataBatches.add(singleBeans);
                    singleBeans = new ArrayList<>();
                    length = contentLength;
                }
                temp.setBigDataId(randomId);
                temp.setAppId(appId);
                temp.setStartTime(startTime);
                temp.setSlice(0);
                temp.setValue(content);
                singleBeans.add(temp);
            }
        }
        // Skipped when the last string was oversized, because singleBeans is empty then.
        if (singleBeans.size() > 0) {
            dataBatches.add(singleBeans);
        }
        return dataBatches;
    }

}
