/*
 * Fills a summary TextView and a warning icon ImageView from app data. bindSummary takes the icon
 * URL, summary and warning from an AppInfoBean and passes them on to assembleSummaryUI. That
 * method shows the warning, parsed as HTML, in place of the summary whenever a warning exists, and
 * it shows the icon and loads it through Glide only when a URL is given.
 */
package app.summary;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.dradaria.neostore.data.AppInfoBean;
import cn.dradaria.neostore.utils.NeoLog;

public class AppSummaryUiHelper {


    /**
     * @param iv      show the icon
     * @param summary show the summary
     * @param appInfo show the app information
     */
    public static void bindSummary(Context context, ImageView iv, TextView summary, AppInfoBean appInfo) {
        // A null appInfo returns at once, leaving whatever the views showed before.
        if (appInfo == null) {
            return;
        }

        AppSummaryUiHelper.assembleSummaryUI(
                context,
                iv,
                appInfo.getWarningIconUrl(),
                summary,
                appInfo.getSummary(),
                appInfo.getWarning());
    }

    public static void assembleSummaryUI(Context context,
                                         ImageView iv,
                                         String warningIconUrl,
                                         TextView summary,
                                         String text,
                                         String warn) {
        // Logging comes before the null check, so the values are recorded even when the call then
        // bails out.
        NeoLog.debugWithTag("AppSummaryUiHelper", "assembleSummaryUI %s, %s", text, warn);
        if (context == null || iv == null || summary == null) {
            NeoLog.errorWithTag("AppSummaryUiHelper", "null params");
            return;
        }

        // isEmpty is true for both null and an empty string, so either one falls back to the plain
        // summary text.
        if (TextUtils.isEmpty(warn)) {
            summary.setText(text);
        } else {
            summary.setText(Html.fromHtml(warn));
        }

        if (TextUtils.isEmpty(warningIconUrl)) {
            // GONE also frees the icon's layout space, unlike INVISIBLE.
            iv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
            // Glide.with(context) ties the image load to that context's lifecycle.
            Glide.with(context)
                 .load(warningIconUrl)
                 .into(iv);
        }
    }
}
