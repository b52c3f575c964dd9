/*
 * Converts server JSON into the app's model and data beans through static parse methods. Most
 * methods follow one pattern: create an empty bean, copy each present key into a setter, and
 * return the bean. Absent keys therefore leave bean defaults, and opt-accessors turn missing
 * values into 0, "" or NaN. Composite parsers call the smaller ones: banners and exhibition
 * positions dispatch on a resource type to topic, app, category, campaign, appointment, deeplink
 * or mini-game parsers, and the app parsers call parseVersion for the embedded SoftItem. Read
 * errors are mostly caught inside each method, leaving either a partly filled bean or null
 * depending on the method.
 */
package cn.dradaria.neostore.parser;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import cn.dradaria.neostore.network.ApiKeys;
import cn.dradaria.neostore.model.Icon;
import cn.dradaria.downloadlib.db.DownloadUrl;
import cn.dradaria.neostore.data.ActivityBean;
import cn.dradaria.neostore.data.AgeGradeBean;
import cn.dradaria.neostore.data.AppBriefInfoBean;
import cn.dradaria.neostore.data.AppCardInfo;
import cn.dradaria.neostore.data.AppDetail;
import cn.dradaria.neostore.data.AppInfoBean;
import cn.dradaria.neostore.data.AppointmentBean;
import cn.dradaria.neostore.data.AppointmentSimpleInfo;
import cn.dradaria.neostore.data.CampaignBean;
import cn.dradaria.neostore.data.CategoryBean;
import cn.dradaria.neostore.data.DownloadTask;
import cn.dradaria.neostore.data.ExtraInfo;
import cn.dradaria.neostore.data.GameAppInfo;
import cn.dradaria.neostore.data.GiftCouponBean;
import cn.dradaria.neostore.data.GiftStatusBean;
import cn.dradaria.neostore.data.Luck;
import cn.dradaria.neostore.data.PageItem;
import cn.dradaria.neostore.data.ProgramBean;
import cn.dradaria.neostore.data.ResourceBean;
import cn.dradaria.neostore.data.SectionGroup;
import cn.dradaria.neostore.data.SectionHeader;
import cn.dradaria.neostore.data.SectionItem;
import cn.dradaria.neostore.data.SoftAdItem;
import cn.dradaria.neostore.data.SoftColorBean;
import cn.dradaria.neostore.data.TencentGameBean;
import cn.dradaria.neostore.data.TopicBean;
import cn.dradaria.neostore.data.VersionBeanEX;
import cn.dradaria.neostore.model.AppFeedbackInfo;
import cn.dradaria.neostore.model.AppInfo;
import cn.dradaria.neostore.model.Application;
import cn.dradaria.neostore.model.AppointDownloadInfo;
import cn.dradaria.neostore.model.AppointInfo;
import cn.dradaria.neostore.model.Appointment;
import cn.dradaria.neostore.model.Banner;
import cn.dradaria.neostore.model.BannerType;
import cn.dradaria.neostore.model.BaseModelGroup;
import cn.dradaria.neostore.model.Campaign;
import cn.dradaria.neostore.model.Category;
import cn.dradaria.neostore.model.CategoryApp;
import cn.dradaria.neostore.model.Comment;
import cn.dradaria.neostore.model.Competition;
import cn.dradaria.neostore.model.CornerType;
import cn.dradaria.neostore.model.Coupon;
import cn.dradaria.neostore.model.Deeplink;
import cn.dradaria.neostore.model.ExhibitionPosition;
import cn.dradaria.bigevent.ExhibitionPositionType;
import cn.dradaria.neostore.model.IdentityVO;
import cn.dradaria.neostore.model.KeyWord;
import cn.dradaria.neostore.model.Label;
import cn.dradaria.neostore.model.LoginInfo;
import cn.dradaria.neostore.model.NormalCommentBean;
import cn.dradaria.neostore.model.RedDot;
import cn.dradaria.neostore.model.RelatedWord;
import cn.dradaria.neostore.model.Score;
import cn.dradaria.neostore.model.Topic;
import cn.dradaria.neostore.model.UserWelfareDataVO;
import cn.dradaria.neostore.model.VerificationCodeVo;
import cn.dradaria.neostore.model.Version;
import cn.dradaria.neostore.model.VideoVo;
import cn.dradaria.neostore.model.VipGradeInfo;
import cn.dradaria.neostore.model.VipGradeRights;
import cn.dradaria.neostore.utils.NeoLog;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the class keeps no mutable state; the only shared values are the two
 * constants below.
 */
public class ParserUtil {
    /**
     * Upper bound on how many entries parseKeyWords keeps from its array; extra entries are
     * dropped without error.
     */
    private static final int MAX_KEY_WORDS = 10;
    /**
     * Log tag for the JSONException messages that parseVersion and parseAppointments report
     * through NeoLog.
     */
    private static final String TAG = "ParserUtil";

    /**
     * Copies up to six integers into the bean: Status, RestCount, RestTime and LatelyCashDay from
     * the top level, and StartHour and EndHour from the nested LatelyHourRange, each into the
     * setter named beside it. Every read uses getInt inside one try, so the first value that
     * cannot be read as an int ends parsing. The exception is printed and the bean is returned
     * holding only the fields read before it.
     */
    public static GiftStatusBean parseGiftStatus(JSONObject json) {
        GiftStatusBean status = new GiftStatusBean();
        try {
            if (json.has("Status")) {
                status.setStage(json.getInt("Status"));
            }
            if (json.has("RestCount")) {
                status.setStep(json.getInt("RestCount"));
            }
            if (json.has("RestTime")) {
                status.setTotal(json.getInt("RestTime"));
            }
            if (json.has("LatelyCashDay")) {
                status.setBegin(json.getInt("LatelyCashDay"));
            }
            if (json.has("LatelyHourRange")) {
                // getJSONObject throws when LatelyHourRange is not an object, so the two hour
                // fields are then never read.
                JSONObject obj = json.getJSONObject("LatelyHourRange");
                if (obj.has("StartHour")) {
                    status.setEnd(obj.getInt("StartHour"));
                }
                if (obj.has("EndHour")) {
                    status.setCurrent(obj.getInt("EndHour"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Reads the seven sized icon URLs from Px24 to Px256. optString does not throw on an absent
     * key, so a missing size is stored as an empty string rather than null. parseVersion later
     * adds a dynamic Px78 URL to the same Icon.
     */
    public static Icon parseIcon(JSONObject json) {
        Icon icon = new Icon();
        String Px24 = json.optString("Px24");
        String Px36 = json.optString("Px36");
        String Px48 = json.optString("Px48");
        String Px68 = json.optString("Px68");
        String Px78 = json.optString("Px78");
        String Px100 = json.optString("Px100");
        String Px256 = json.optString("Px256");
        icon.setPx24(Px24);
        icon.setPx36(Px36);
        icon.setPx48(Px48);
        icon.setPx68(Px68);
        icon.setPx78(Px78);
        icon.setPx100(Px100);
        icon.setPx256(Px256);
        return icon;
    }

    /**
     * Both flags are read with getInt only when their key exists, so an absent key keeps the bean
     * default; an unreadable value stops at that key and the partly filled bean is still returned.
     */
    public static IdentityVO parseIdentity(JSONObject json) {
        IdentityVO identityVO = new IdentityVO();
        try {
           if (json.has("MobileIdentity")) {
               identityVO.setMobileIdentity(json.getInt("MobileIdentity"));
           }
            if (json.has("RealIdentity")) {
                identityVO.setRealIdentity(json.getInt("RealIdentity"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return identityVO;
    }

    /**
     * Keeps the shown text (DisplayWord) apart from the text used for searching (SearchWord);
     * missing keys become empty strings. parseKeyWords, by contrast, builds KeyWords from plain
     * array values.
     */
    public static KeyWord parseKeyWord(JSONObject json) {
        KeyWord word = new KeyWord();
        word.setDisplayContet(json.optString("DisplayWord"));
        word.setContent(json.optString("SearchWord"));
        return word;
    }

    /**
     * Builds at most MAX_KEY_WORDS keywords, each from the element's string form through the
     * one-argument constructor, so a nested object becomes its JSON text. A null array is rejected
     * with IllegalArgumentException instead of returning null.
     */
    public static ArrayList<KeyWord> parseKeyWords(JSONArray words) {
        if (words == null) {
            throw new IllegalArgumentException("invalid param");
        }
        try {
            ArrayList<KeyWord> sList = new ArrayList<KeyWord>();
            // Caps the loop: with 14 entries realSize is 10, with 3 it stays 3, and an empty array
            // yields an empty list.
            int realSize = words.length() > MAX_KEY_WORDS ? MAX_KEY_WORDS : words.length();
            for (int i = 0; i < realSize; i++) {
                sList.add(new KeyWord(words.get(i).toString()));
            }
            return sList;
        } catch (JSONException e) {
            // A JSONException while reading an element discards the list built so far, and the
            // method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a Label only when TagId is present and not -1 and TagName is present and non-empty;
     * otherwise it returns null. Because -1 is also the "not read" marker, a server TagId of -1
     * counts as missing. Example: {TagId:5, TagName:"RPG"} gives a label, while {TagId:5,
     * TagName:""} gives null.
     */
    public static Label parseLabel(JSONObject json) {
        int id = -1;
        String name = null;
        if (json.has("TagId")) {
            id = json.optInt("TagId");
        }
        if (json.has("TagName")) {
            name = json.optString("TagName");
        }
        Label label = null;
        if (id != -1 && !TextUtils.isEmpty(name)) {
            label = new Label(id, name);
        }
        return label;
    }

    /**
     * Unlike most parsers here, any JSONException returns null instead of a partial object. The
     * caller gets either every present key read, or nothing.
     */
    public static LoginInfo parseLoginInfo(JSONObject json) {
        LoginInfo loginInfo = null;
        try {
            loginInfo = new LoginInfo();
            if (json.has("UserId")) {
                loginInfo.setUserId(json.getInt("UserId"));
            }
            if (json.has("Avatar")) {
                loginInfo.setOriginalAvatar(json.getString("Avatar"));
            }
            if (json.has("UserNick")) {
                loginInfo.setNickName(json.getString("UserNick"));
            }
            if (json.has("TokenId")) {
                loginInfo.setTokenId(json.getString("TokenId"));
            }
            if (json.has("OpenId")) {
                loginInfo.setOpenId(json.getString("OpenId"));
            }
            if (json.has("AccessToken")) {
                loginInfo.setAccessToken(json.getString("AccessToken"));
            }
            if (json.has("AppId")) {
                loginInfo.setAppId(json.getString("AppId"));
            }
            // Reached only when no read failed; the flag is set even when none of the keys were
            // present.
            loginInfo.setLoginStatus(true);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return loginInfo;
    }

    /**
     * LuckId is stored through setScore; a missing key yields 0.
     */
    public static Luck parseLuck(JSONObject json) {
        Luck luck = new Luck();
        luck.setScore(json.optInt("LuckId"));
        return luck;
    }

    /**
     * Combines the single RublishComment object (key spelled as received) and the CommonComment
     * array into one bean, with every element parsed by parseComment. commentList stays unset, not
     * empty, when CommonComment is missing. The two version totals are set in every case and
     * default to 0.
     */
    public static NormalCommentBean parseNormalComment(JSONObject json) {
        NormalCommentBean bean = new NormalCommentBean();
        if (json.has("RublishComment")) {
            bean.setRubblishComment(parseComment(json.optJSONObject("RublishComment")));
        }
        if (json.has("CommonComment")) {
            JSONArray comments = json.optJSONArray("CommonComment");
            List<Comment> commentList = new ArrayList<Comment>();
            int length = comments.length();
            for (int i = 0; i < length; i++) {
                commentList.add(parseComment(comments.optJSONObject(i)));
            }
            bean.setCommentList(commentList);
        }
        int currentVersionTotal = json.optInt("CurrentVersionTotal");
        int oldVersionTotal = json.optInt("OldVersionTotal");
        bean.setCurrentVersionTotal(currentVersionTotal);
        bean.setOldVersionTotal(oldVersionTotal);
        return bean;
    }

    /**
     * Reads a topic section's id and name; parseTopic then tags each program with its topic id
     * through setType.
     */
    public static ProgramBean parseProgram(JSONObject json) {
        int programId = json.optInt("TopicSectionId");
        String programName = json.optString("SectionName");
        ProgramBean program = new ProgramBean();
        program.setProgramId(programId);
        program.setName(programName);
        return program;
    }

    /**
     * A null object still yields a RedDot, just one on which neither setter was called; missing
     * keys give id 0 and time 0.
     */
    public static RedDot parseRedDot(JSONObject json) {
        RedDot dot = new RedDot();
        int redId = 0;
        long lastTime = 0;
        if (json != null) {
            redId = json.optInt("RedDotId");
            lastTime = json.optLong("LastModifyTime");
            dot.setRedId(redId);
            dot.setLastTime(lastTime);
        }
        return dot;
    }

    /**
     * optDouble yields NaN, not 0, when Score is missing or not numeric, so a missing score is
     * stored as NaN.
     */
    public static RelatedWord parseRelatedWord(JSONObject json) {
        RelatedWord word = new RelatedWord();
        word.setName(json.optString("Name"));
        word.setScore(json.optDouble("Score"));
        return word;
    }
    /**
     * Attaches an AppCardInfo to the Score before parsing, so even after a failure the returned
     * Score holds the bean with whatever fields were read. Each key is copied into the setter
     * named beside it. The nested Soft object is parsed as a full AppInfo and tagged with
     * appParentType=Score.
     */
    public static Score parseScore(JSONObject json) {
        Score score = new Score();
        AppCardInfo info = new AppCardInfo();
        score.setScoreBean(info);
        try {
            if (json.has("ApplyTime")) {
                info.setPosition(json.getInt("ApplyTime"));
            }
            if (json.has("PackageName")) {
                info.setTitle(json.getString("PackageName"));
            }
            if (json.has("SoftStatus")) {
                info.setWidth(json.getInt("SoftStatus"));
            }
            if (json.has("UpdateUserId")) {
                info.setHeight(json.getInt("UpdateUserId"));
            }
            if (json.has("SoftOrder")) {
                info.setSortOrder(json.getInt("SoftOrder"));
            }
            // Runs after SoftOrder and writes the same sortOrder field, so when both keys are
            // present softId wins: {SoftOrder:3, softId:812} leaves 812.
            if (json.has("softId")) {
                info.setSortOrder(json.getInt("softId"));
            }
            if (json.has("ExpireTIme")) {
                info.setType(json.getInt("ExpireTIme"));
            }
            if (json.has("SoftPoint")) {
                info.setCount(json.getInt("SoftPoint"));
            }
            if (json.has("SoftName")) {
                info.setDescription(json.getString("SoftName"));
            }
            if (json.has("Soft")) {
                // The property is appended and then requestLayout is called, the same two-step
                // sequence addResource uses after tagging an app with its keyword.
                AppInfo app = parseAppInfo(json.getJSONObject("Soft"));
                app.appendProperty("appParentType", "Score");
                app.requestLayout();
                score.setAppInfo(app);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return score;
    }

    /**
     * Appends one parsed item to data according to ResourceType: 0 adds an AppInfo tagged with the
     * search word, 1 an Appointment, and 2 a parseQqMiniGame PageItem. A missing ResourceType, a
     * missing or non-object Resource, or any other type value adds nothing, so each call grows
     * data by zero or one entry.
     */
    public static void addResource(JSONObject json, List<BaseModelGroup> data, String word) {
        if (json.has("ResourceType")) {
            int resType = json.optInt("ResourceType");
            JSONObject resource = json.optJSONObject("Resource");
            if (resource != null) {
                if (resType == 0) {
                    AppInfo info = parseAppInfo(resource);
                    info.appendProperty("keyword", word);
                    info.requestLayout();
                    data.add(info);
                } else if (resType == 1) {
                    Appointment appointment = parseAppointment(resource);
                    data.add(appointment);
                } else if (resType == 2) {
                    PageItem gameAppInfo = parseQqMiniGame(resource);
                    data.add(gameAppInfo);
                }
            }
        }
    }

    /**
     * Round-trips the object through its JSON text so fastjson can bind it to SoftAdItem by field
     * name, instead of reading keys one by one as the other parsers do.
     */
    private static SoftAdItem parseSoftAdItem(JSONObject json) {
        return JSON.parseObject(json.toString(), SoftAdItem.class);
    }

    /**
     * Status is read first but kept only on the custom path. When any of the four colour strings
     * is missing or empty, the bean from getDefaultSoftColorBean is returned and Status is
     * dropped. Example: a BgTopColor with an empty ButtonBgColor gives the default, while all four
     * colours present give a new bean holding them unchanged.
     */
    public static SoftColorBean parseSoftColor(JSONObject json) {
        SoftColorBean bean = null;
        int status = json.optInt("Status");
        String bgStartColor = json.optString("BgTopColor");
        String bgEndColor = json.optString("BgBottomColor");
        String buttonTextColor = json.optString("ButtonTextColor");
        String buttonBgColor = json.optString("ButtonBgColor");
        if (TextUtils.isEmpty(bgStartColor) || TextUtils.isEmpty(bgEndColor) || TextUtils.isEmpty(buttonTextColor) || TextUtils.isEmpty(buttonBgColor)) {
            bean = SoftColorBean.getDefaultSoftColorBean(); // 任一颜色为空时返回默认值
            return bean;
        }
        bean = new SoftColorBean();
        bean.setStatus(status);
        bean.setBgStartColor(bgStartColor);
        bean.setBgEndColor(bgEndColor);
        bean.setButtonTextColor(buttonTextColor);
        bean.setButtonBgColor(buttonBgColor);
        return bean;
    }

    /**
     * Builds a VersionBeanEX from one SoftItem object and returns it wrapped in a new Version. The
     * top-level scalars are read into locals first and most are written near the end. The optional
     * blocks (icon, changelog, screenshots, videos, download URL, bit type, item source) are
     * applied in between. Many keys go into setters whose names differ from the key, so a new
     * field has to be traced through both the key and the setter.
     */
    public static Version parseVersion(JSONObject json) {
        VersionBeanEX version = new VersionBeanEX();
        int id = json.optInt("SoftItemId");
        String name = json.optString("ItemName");
        int versionCode = json.optInt("VersionCode");
        String versionName = json.optString("VersionName");
        long fileSize = json.optLong("FileSize");
        String downloadUrl = json.optString("FileUrl");
        String fileMd5 = json.optString("FileMd5");
        int appType = json.optInt("FirstPublish");
        int pushTime = json.optInt("PushTime");
        String description = json.optString("Signature");
        try {
            // getJSONObject throws when Icon is missing or not an object. The empty catch then
            // leaves the icon unset and parsing continues with the remaining keys.
            JSONObject iconObject = json.getJSONObject("Icon");
            Icon icon = ParserUtil.parseIcon(iconObject);
            // DynamicIcon contributes only its Px78 URL, added to the Icon just built.
            if (json.has("DynamicIcon")) {
                JSONObject dynamicIcon = json.optJSONObject("DynamicIcon");
                String dynamicIconURL = dynamicIcon.optString("Px78");
                icon.setDynamicPx78(dynamicIconURL);
            }
            version.setIcon(icon);
        } catch (JSONException e) {
        }
        // Parse the extra json
        if (json.has("Extra")) {
            // Extra is kept as raw text; the BiteType and itemSrc fallbacks below parse it again
            // when their top-level keys are missing.
            version.setExtraJson(json.optString("Extra"));
        }
        if (json.has("UpdateRate")) {
            version.setChannel(json.optInt("UpdateRate"));
        }
        if (json.has("UpdateDescription")) {
            String changeLog = json.optString("UpdateDescription");
            if (!TextUtils.isEmpty(changeLog)) {
                // The pattern matches a run of two or more CR or LF characters. In the
                // replacement, each backslash escapes the control character after it, so the whole
                // run becomes one CR LF. Example: "a\n\n\nb" becomes "a\r\nb", and a lone \n is
                // left alone. An empty changelog is not stored.
                changeLog = changeLog.replaceAll("[\\r\\n]{2,}", "\\\r\\\n");
                version.setToken(changeLog);
            }
        }
        String[] imageList = null;
        if (json.has("Screenshots")) {
            try {
                // Screenshots go to backupUrls; any JSONException here is printed, leaves
                // backupUrls unset, and does not stop the rest of the method.
                JSONArray commentImages = json.getJSONArray("Screenshots");
                imageList = new String[commentImages.length()];
                for (int j = 0; j < commentImages.length(); j++) {
                    imageList[j] = commentImages.getString(j);
                }
                version.setBackupUrls(imageList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (json.has("SmallScreenshots")) {
            try {
                JSONArray commentImages = json.getJSONArray("SmallScreenshots");
                if(commentImages!=null){
                    // A fresh array is allocated, so the array already given to setBackupUrls is
                    // not overwritten even though the same local is reused; SmallScreenshots go to
                    // patchUrls.
                    imageList = new String[commentImages.length()];
                    for (int j = 0; j < commentImages.length(); j++) {
                        imageList[j] = commentImages.getString(j);
                    }
                    version.setPatchUrls(imageList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        try{
            if(json.has("VideoResourceVos")){
    	        JSONArray videos = json.getJSONArray("VideoResourceVos");
    	        if(videos!=null){
    	            List<VideoVo> videoList = new ArrayList<>();
        	        for(int k=0;k < videos.length();k++){
        	            JSONObject videoOb = videos.getJSONObject(k);
        	            if(videoOb != null){
        	                VideoVo vo = new VideoVo();
        	                String previewUrl = videoOb.optString("PreviewUrl");
        	                String videoUrl = videoOb.optString("VideoUrl");
        	                // An entry is kept when at least one of its two URLs is non-empty; an
        	                // entry with neither is skipped, so videoList can be shorter than the
        	                // array.
        	                if(!TextUtils.isEmpty(previewUrl) || !TextUtils.isEmpty(videoUrl)){
        	                    vo.setPreviewUrl(previewUrl);
        	                    vo.setVideoUrl(videoUrl);
        	                    videoList.add(vo);
        	                }
        	            }
        	            
        	        }
        	        version.setVideos(videoList);
    	        }
    	    }
        }catch(JSONException e){
            // A non-object element throws before setVideos runs, so one bad entry leaves the
            // version without any videos.
            e.printStackTrace();
        }
        
        // These keys go into setters with unrelated names: DeviceTypeList to sourceUrl, Wap to
        // tag, DownloadNumber to downloadTime, IsAd to progress and IsSafe to status.
        if (json.has("DeviceTypeList")) {
            version.setSourceUrl(json.optString("DeviceTypeList"));
        }
        if (json.has("Wap")) {
            version.setTag(json.optString("Wap"));
        }
        if (json.has("DownloadNumber")) {
            version.setDownloadTime(json.optLong("DownloadNumber"));
        }
        if (json.has("IsAd")) {
            version.setProgress(json.optInt("IsAd"));
        }
        if (json.has("IsSafe")) {
            version.setStatus(json.optInt("IsSafe"));
        }
        json.has("IsFavorite");
        // Language goes to summary, AdIconUrl to localPath, Permission to versionName, PayType to
        // installFlag and PayPrice to rank; each is set only when its key exists.
        if (json.has("Language")) {
            version.setSummary(json.optString("Language"));
        }
        if(json.has("AdIconUrl")){
            version.setLocalPath(json.optString("AdIconUrl"));
        }
        if (json.has("Permission")) {
            version.setVersionName(json.optString("Permission"));
        }
        if (json.has("PayType")) {
            version.setInstallFlag(json.optInt("PayType"));
        }
        if (json.has("PayPrice")) {
            version.setRank(json.optInt("PayPrice"));
        }

        DownloadUrl downloadUrlObj = null;
        // Only a DownloadUrl that is an object is parsed; a missing or non-object value leaves the
        // download URL unset.
        if (json.has("DownloadUrl")) {
            JSONObject downLoadUrl = json.optJSONObject("DownloadUrl");
            if (downLoadUrl != null) {
                downloadUrlObj = parseDownloadUrl(downLoadUrl);
                version.setDownloadUrl(downloadUrlObj);
            }
        }
        // ItemSrc is applied first; the lowercase itemSrc and Extra checks further down can still
        // replace it.
        if (json.has("ItemSrc")) {
            version.setItemSource(json.optInt("ItemSrc"));
        }
        if(json.has("FileRelativeUrl")){
            version.setFileRelativeUrl(json.optString("FileRelativeUrl"));
        }
        // MarketFileUrl is a fallback that fills fileRelativeUrl only when FileRelativeUrl left it
        // empty. Example: FileRelativeUrl "" with MarketFileUrl "x.apk" gives "x.apk"; a non-empty
        // FileRelativeUrl wins.
        if(json.has("MarketFileUrl")){
            if(TextUtils.isEmpty(version.getFileRelativeUrl())){
                version.setFileRelativeUrl(json.optString("MarketFileUrl"));
            }
        }
        version.setOrderIndex(json.optInt("TargetVersion"));
        // The "" and 0 defaults make the missing-key result explicit. MarketName ends up as the
        // changelog, BrandShowName as the subtitle and MarketId as the rating, through setters
        // further down.
        String updateContent = json.optString("MarketName", "");
        String obscurePkgname = json.optString("BrandShowName", "");
        int silent = json.optInt("NeedAddInfo2DownloadUrl");
        int supportBitType = json.optInt("MarketId", 0);
        version.setSilent(silent);
        version.setSubtitle(obscurePkgname);
       
        // A top-level BiteType wins. Only when it is absent is the Extra text parsed as JSON and
        // its lowercase biteType used. Malformed Extra is logged under TAG and leaves the bit type
        // unset.
        if(json.has("BiteType")){
            try {
                version.setBiteType(json.getInt("BiteType"));
            } catch (JSONException e) {
                NeoLog.errorWithTag(TAG, e.getMessage());
            }
        }else if(!TextUtils.isEmpty(version.getExtraJson())){
            try {
                JSONObject exJson = new JSONObject(version.getExtraJson());
                if(exJson.has("biteType")){
                    version.setBiteType(exJson.getInt("biteType"));
                }
            } catch (JSONException e) {
                NeoLog.errorWithTag(TAG, e.getMessage());
            }
        }
        
        // Because this runs after ItemSrc was applied, a lowercase itemSrc (or, failing that, an
        // itemSrc inside Extra) overrides it. Example: ItemSrc 2 with Extra {"itemSrc":5} leaves
        // 5, and ItemSrc 2 with neither other source leaves 2.
        if(json.has("itemSrc")){
            try {
                version.setItemSource(json.getInt("itemSrc"));
            } catch (JSONException e) {
                NeoLog.errorWithTag(TAG, e.getMessage());
            }
        }else if(!TextUtils.isEmpty(version.getExtraJson())){
            try {
                JSONObject exJson = new JSONObject(version.getExtraJson());
                if(exJson.has("itemSrc")){
                    version.setItemSource(exJson.getInt("itemSrc"));
                }
            } catch (JSONException e) {
                NeoLog.errorWithTag(TAG, e.getMessage());
            }
        }
        
        
        
        
        // Writes the locals read at the top. Note the mappings: SoftItemId goes to kind,
        // VersionName to label, FirstPublish to level, PushTime to time and Signature to
        // description.
        version.setRating(supportBitType);
        version.setChangelog(updateContent);
        version.setSize(fileSize);
        version.setFileUrl(downloadUrl);
        version.setFileHash(fileMd5);
        version.setLevel(appType);
        version.setTime(pushTime);
        version.setDescription(description);
        version.setKind(id);
        version.setLabel(versionName);
        version.setVersionCode(versionCode);
        // Html.fromHtml strips markup and decodes entities, so "A&amp;B" is stored as "A&B". A
        // missing ItemName parses as "" and yields "".
        Spanned itemText = Html.fromHtml(name);
        String itemName = itemText == null ? "" : itemText.toString();
        version.setName(itemName);
        // AntiyState and JinshanState are written in every case and default to 0; they go to
        // appType and sizeLimit.
        version.setAppType(json.optInt("AntiyState"));
        version.setSizeLimit(json.optInt("JinshanState"));
        // BaiduSafeState, SignH5, MinVersion and MaxVersion are set only when present, so the bean
        // keeps its defaults otherwise.
        if (json.has("BaiduSafeState")) {
            version.setPriority(json.optInt("BaiduSafeState"));
        }
        if (json.has("SignH5")) {
            version.setChecksum(json.optString("SignH5"));
        }
        if (json.has("MinVersion")) {
            version.setMinSdk(json.optInt("MinVersion"));
        }
        if (json.has("MaxVersion")) {
            version.setMaxSdk(json.optInt("MaxVersion"));
        }
        
        // The EX bean is handed to the Version constructor; the app parsers read it back through
        // getVersionBean and set further fields on it.
        return new Version(version);
    }

    /**
     * Copies six fields; Tag is the value parseSoftInfo checks to restyle an app's corner mark.
     */
    public static TencentGameBean parseTencentGame(JSONObject json) {
        TencentGameBean bean = new TencentGameBean();
        bean.setGameId(json.optString("Id"));
        bean.setScene(json.optInt("Scene"));
        bean.setType(json.optString("Type"));
        bean.setTag(json.optInt("Tag"));
        bean.setIndex(json.optInt("Index"));
        bean.setLinkUrl(json.optString("LinkUrl"));
        return bean;
    }
    /**
     * Shortcut for parseSoftInfo with an empty parent view id; fillTopicSofts uses it for topic
     * apps.
     */
    public static AppInfo parseSoft(JSONObject json) {
        return parseSoftInfo(json, "");
    }

    /**
     * Builds an AppInfo from a soft object. Top-level fields go into a new AppInfoBean, the nested
     * SoftItem becomes the newest version via parseVersion, and the bean is attached to the
     * AppInfo at the end. It reads the same keys as parseAppInfoDetail except the age-grade,
     * under-age, report-data, SoftLabel and AgeGradeDesc keys. In return it also reads
     * TencentGame, which parseAppInfoDetail does not.
     */
    public static AppInfo parseSoftInfo(JSONObject json, String parentViewId) {
        String name = json.optString("SoftName");
        int id = json.optInt("SoftId");
        String packageName = json.optString("PackageName");
        String summary = json.optString("Summary");
        String description = json.optString("Description");
        long downloads = json.optLong("DownloadNumber");
        int appType = json.optInt("AppFlag");
        int adFlag = json.optInt("ResType");
        boolean hasSoftNature = json.has("SoftNature");
        int naturalAdFlag = 0;
        // naturalAdFlag becomes 1 only when SoftNature carries a non-empty PackageName. It is
        // stored as the version's retry count and as an AppInfo property.
        if (hasSoftNature) {
            JSONObject naturalObj = json.optJSONObject("SoftNature");
            String tmpPackage = naturalObj.optString("PackageName");
            if (!TextUtils.isEmpty(tmpPackage)) {
                naturalAdFlag = 1;
            }
        }
        AppInfo info = new AppInfo();
        AppInfoBean bean = new AppInfoBean();
        bean.setAwardFlag(json.optInt("AwardFlag"));
        // Html.fromHtml turns markup and entities in the name into plain text, as in parseVersion.
        Spanned itemText = Html.fromHtml(name);
        String itemName = itemText == null ? "" : itemText.toString();
        bean.setName(itemName);
        bean.setAppType(appType);
        bean.setAdFlag(adFlag);
        bean.setAppId(id);
        bean.setPackageName(packageName);
        bean.setSummary(summary);
        bean.setDescription(description);
        bean.setDownloads(downloads);
        String colorUrl = json.optString("ColorAdUrl");
        bean.setColorUrl(colorUrl);
        String softColor = json.optString("SoftColor");
        bean.setColorStr(softColor);
        if (json.has("SoftItem")) {
            JSONObject tempObj = json.optJSONObject("SoftItem");
            Version version = parseVersion(tempObj);
            // parseVersion never sets source or retry count, so they are stamped here from this
            // call's context before the bean is kept as the newest version.
            version.getVersionBean().setSource(parentViewId);
            version.getVersionBean().setRetryCount(naturalAdFlag);
            bean.setNewestVersion(version.getVersionBean());
        }
        // IsOffical (spelled as received) and IsDelete are read only when present; IsDelete is
        // stored through setSortOrder.
        if (json.has("IsOffical")) {
            int offical = json.optInt("IsOffical");
            bean.setOfficial(offical);
        }
        if (json.has("IsDelete")) {
            int status = json.optInt("IsDelete");
            bean.setSortOrder(status);
        }
        if (json.has("Stars")) {
            int starLevel = json.optInt("Stars");
            bean.setStar(starLevel);
        }
        if (json.has("RealStars")) {
            // RealStars is narrowed from double to float; a present but non-numeric value becomes
            // NaN.
            float realStar = (float) json.optDouble("RealStars");
            bean.setRealStar(realStar);
        }
        if (json.has("GiftView")) {
            JSONObject giftViewJson = json.optJSONObject("GiftView");
            int giftCount = giftViewJson.optInt("GiftCount");
            bean.setGiftCount(giftCount);
            if (giftViewJson.has("LatestGiftContent")) {
                String giftContent = giftViewJson.optString("LatestGiftContent");
                bean.setLatestGiftContent(giftContent);
            }
        }
        if (json.has("FlagView")) {
            // FlagUrl is read twice, once for the corner URL and once for the CornerType; a
            // missing FlagType becomes -1.
            JSONObject flagViewJson = json.optJSONObject("FlagView");
            int flagType = flagViewJson.optInt("FlagType", -1);
            String url = flagViewJson.optString("FlagUrl");
            String cornerUrl = flagViewJson.optString("FlagUrl");
            bean.setCornerUrl(cornerUrl);
            CornerType cornerType = new CornerType(url, flagType);
            bean.setCornerType(cornerType);
        }
        json.has("LuckVO");
        if (json.has("InstallTime")) {
            int installTime = json.optInt("InstallTime");
            // InstallTime has no bean field and is kept in the bean's bundle under install_time
            // instead.
            bean.getBundle().putInt("install_time", installTime);
        }
        // An embedded SoftAdItem is bound by fastjson and merged into the bean by applySoftAdItem.
        if (json.has("SoftAdItem")) {
            JSONObject objObj = json.optJSONObject("SoftAdItem");
            SoftAdItem softAdItem = parseSoftAdItem(objObj);
            bean.applySoftAdItem(softAdItem);
        }
        json.has("ActivityVO");
        // Copies the top-level package name onto the newest version, because parseVersion does not
        // read PackageName from SoftItem.
        bean.getNewestVersion().setPackageName(bean.getPackageName());
        if (json.has("OneWord")) {
            bean.setWarning(json.optString("OneWord"));
        }
        if (json.has("OneWordImageUrl")) {
            bean.setWarningIconUrl(json.optString("OneWordImageUrl"));
        }
        // Gives every app a colour bean. It is parsed from SoftColorVo when present (which itself
        // falls back to the default when a colour is empty), or is the default otherwise.
        if (json.has("SoftColorVo")) {
            JSONObject colorBean = json.optJSONObject("SoftColorVo");
            bean.setColorBean(ParserUtil.parseSoftColor(colorBean));
        } else {
            bean.setColorBean(SoftColorBean.getDefaultSoftColorBean());
        }
        // Runs after GiftView, so a top-level LatestGiftContent replaces the one nested in
        // GiftView.
        if (json.has("LatestGiftContent")) {
            bean.setLatestGiftContent(json.optString("LatestGiftContent"));
        }
        if (json.has("NewFlagView")) {
            JSONObject newFlagView = json.optJSONObject("NewFlagView");
            if (newFlagView.has("MarkViews")) {
                // Each MarkViews entry becomes a CornerType with FlagType defaulting to -1; the
                // list is kept beside the single corner built from FlagView.
                JSONArray markViews = newFlagView.optJSONArray("MarkViews");
                List<CornerType> cornerTypes = new ArrayList<CornerType>();
                for (int idx = 0; idx < markViews.length(); ++idx) {
                    JSONObject aObj = markViews.optJSONObject(idx);
                    int flagType = aObj.optInt("FlagType", -1);
                    String url = aObj.optString("FlagUrl");
                    CornerType aCornerType = new CornerType(url, flagType);
                    cornerTypes.add(aCornerType);
                }
                bean.setCornerTypes(cornerTypes);
            }
        }
        bean.getNewestVersion();
        // Must stay after the FlagView block. A TencentGame with Tag 1 changes the existing
        // corner's flag type to 4, and does nothing when no FlagView created a corner.
        if (json.has("TencentGame")) {
            TencentGameBean tencentGameBean = parseTencentGame(json.optJSONObject("TencentGame"));
            bean.setTencentGame(tencentGameBean);
            if (tencentGameBean.getTag() == 1) {
                CornerType corner = bean.getCornerType();
                if(corner != null){
                    corner.setCornerFlagType(4);
                }
            }
        }
        // The flag is appended and requestLayout is called before the bean is attached to the
        // AppInfo.
        info.appendProperty("naturalAdFlag", naturalAdFlag);
        info.requestLayout();
        info.setAppInfoBean(bean);
        return info;
    }

    /**
     * Fills an already built Topic with its apps or appointments and returns that same instance; a
     * null json returns null and leaves the topic untouched. Apps here are parsed with parseSoft,
     * whereas fillTopic uses parseAppInfo.
     */
    public static Topic fillTopicSofts(Topic topic, JSONObject json) throws JSONException {
        if(json == null){
            return null;
        }
        if(json.has("TopicSofts")){
            JSONObject topicSoft = json.optJSONObject("TopicSofts");
            int total = topicSoft.optInt("Total");
            JSONArray soft = topicSoft.optJSONArray("Softs");
            // Total comes from the server field rather than the array length, so it can exceed the
            // entries parsed; it is set even when Softs is missing.
            topic.setTotalCount(total);
            if (soft != null ) {
                List<AppInfo> list = new ArrayList<AppInfo>();
                int length = soft.length();
                for (int i = 0; i < length; ++i) {
                    JSONObject item = soft.optJSONObject(i);
                    AppInfo app = ParserUtil.parseSoft(item);
                    list.add(app);
                }
                // The same list instance is stored as both the full list and the current list.
                topic.setList(list);
                topic.setCurrentList(list);
            }
        }
        // Checked independently of TopicSofts, so when both keys exist this block runs second and
        // its total and list replace the app ones.
        if(json.has("TopicAppointments")){
            JSONObject topicAppoint = json.optJSONObject("TopicAppointments");
            int total = topicAppoint.optInt("Total");
            JSONArray appoint = topicAppoint.optJSONArray("Appointments");
            topic.setTotalCount(total);
            if (appoint != null) {
                List<Appointment> list = new ArrayList<Appointment>();
                final int length = appoint.length();
                for (int i = 0; i < length; ++i) {
                    JSONObject item = appoint.optJSONObject(i);
                    Appointment appointInfo = ParserUtil.parseAppointment(item);
                    list.add(appointInfo);
                }
                topic.setList(list);
                topic.setCurrentList(list);
            }
        }
        return topic;
    }
    
    /**
     * Returns null for a null object or for ContentType 2. Callers such as parseBanner and
     * parseExhibitionPosition then drop their whole item. Otherwise it copies the display fields
     * into a TopicBean and parses TopicSections into programs.
     */
    public static TopicBean parseTopic(JSONObject json) {
        if(json == null){
            return null;
        }
        // ContentType is also stored as the layout type at the end, so no returned topic has
        // layout type 2.
        int layoutType = json.optInt("ContentType");
        if(layoutType == 2){
            return null;
        }
        int id = json.optInt("TopicId");
        String name = json.optString("TopicName");
        int home = json.optInt("HasMore", 0);
        // Only HasMore equal to 1 counts as true; a missing key defaults to 0 and so gives false.
        boolean hasMore = home == 1;
        int type = json.optInt("TopicType");
        int showType = json.optInt("TopicShowType");
        String summary = json.optString("Summary");
        String bigPicUrl = json.optString("BigPicUrl");
        String smallPicUrl = json.optString("SmallPicUrl");
        String middlePicUrl = json.optString("MiddlePicUrl");
        String newPicUrl = json.optString("NewPicUrl");
        String bg = json.optString("Bg");
        String fontColor = json.optString("FontColor");
        String subtitle = json.optString("ShareUrl");
        // 专题是否显示专栏名称
        int isShowName = 1;
        // Defaults to 1 when the key is absent, unlike the other integers here, which default to
        // 0.
        if(json.has("IsShowName")){
            isShowName = json.optInt("IsShowName");
        }
        int showStyle = json.optInt("Style");
        int isShowBgImg = json.optInt("IsShowBgImg");

        TopicBean topic = new TopicBean();
        topic.setTopicId(id);
        topic.setTopicName(name);
        topic.setHasMore(hasMore);
        topic.setSummary(summary);
        topic.setBg(bg);
        topic.setFontColor(fontColor);
        topic.setSmallPicUrl(smallPicUrl);
        topic.setLogo(newPicUrl);
        topic.setBigPicUrl(bigPicUrl);
        topic.setMiddlePicUrl(middlePicUrl);
        topic.setTopicType(type);
        // TopicShowType is stored through setProgramCount, and ShareUrl (read earlier) through
        // setSubtitle.
        topic.setProgramCount(showType);
        topic.setShowName(isShowName);
        topic.setShowStyle(showStyle);
        topic.setShowBgImg(isShowBgImg);
        topic.setSubtitle(subtitle);
        
        if (json.has("TopicSections")) {
            JSONArray programArray = json.optJSONArray("TopicSections");
            int lenghth = programArray.length();
            List<ProgramBean> programList = new ArrayList<ProgramBean>();
            for(int i=0; i<lenghth; ++i){
                JSONObject aProgram = programArray.optJSONObject(i);
                ProgramBean program = ParserUtil.parseProgram(aProgram);
                // Each program records the owning topic's id through setType.
                program.setType(id);
                programList.add(program);
            }
            topic.setProgramList(programList);
        }
        topic.setLayoutType(layoutType);
        return topic;
    }

    /**
     * Fills the topic from the first list key found, checked in this order: TopicSofts,
     * TencentMiniGames, QqMiniGames, TopicAppointments. Keys after the first match are ignored.
     * Returns the same topic, or null for a null json.
     */
    public static Topic fillTopic(Topic topic, JSONObject json) throws JSONException {
        if(json == null){
            return null;
        }
        if(json.has("TopicSofts")){
            JSONObject topicSoft = json.optJSONObject("TopicSofts");
            int total = topicSoft.optInt("Total");
            JSONArray soft = topicSoft.optJSONArray("Softs");
            topic.setTotalCount(total);
            if (soft != null ) {
                List<AppInfo> list = new ArrayList<AppInfo>();
                int length = soft.length();
                for (int i = 0; i < length; ++i) {
                    JSONObject item = soft.optJSONObject(i);
                    // Apps here go through parseAppInfo, so they also carry age grade and report
                    // data.
                    AppInfo app = ParserUtil.parseAppInfo(item);
                    list.add(app);
                }
                topic.setList(list);
                topic.setCurrentList(list);
            }
        }else if(json.has("TencentMiniGames")){
            JSONArray soft = json.optJSONArray("TencentMiniGames");
            if (soft != null ) {
                // Mini-game lists have no Total field, so the count is the array length: five
                // entries give a total of 5.
                topic.setTotalCount(soft.length());
                List<SectionItem> list = new ArrayList<SectionItem>();
                int length = soft.length();
                for (int i = 0; i < length; ++i) {
                    JSONObject item = soft.optJSONObject(i);
                    SectionItem app = ParserUtil.parseMiniGame(item);
                    list.add(app);
                }
                topic.setList(list);
                topic.setCurrentList(list);
            }
        }else if(json.has("QqMiniGames")) {
            JSONArray soft = json.optJSONArray("QqMiniGames");
            if (soft != null) {
                topic.setTotalCount(soft.length());
                List<PageItem> list = new ArrayList<PageItem>();
                int length = soft.length();
                for (int i = 0; i < length; ++i) {
                    JSONObject item = soft.optJSONObject(i);
                    PageItem app = ParserUtil.parseQqMiniGame(item);
                    list.add(app);
                }
                topic.setList(list);
                topic.setCurrentList(list);
            }
        }else if(json.has("TopicAppointments")){
            JSONObject topicAppoint = json.optJSONObject("TopicAppointments");
            int total = topicAppoint.optInt("Total");
            JSONArray appoint = topicAppoint.optJSONArray("Appointments");
            topic.setTotalCount(total);
            if (appoint != null) {
                List<Appointment> list = new ArrayList<Appointment>();
                final int length = appoint.length();
                for (int i = 0; i < length; ++i) {
                    JSONObject item = appoint.optJSONObject(i);
                    Appointment appointInfo = ParserUtil.parseAppointment(item);
                    list.add(appointInfo);
                }
                topic.setList(list);
                topic.setCurrentList(list);
            }
        }
        return topic;
    }

    /**
     * Shifts the server AgeGrade up by one before it is stored: a missing grade read as 0 becomes
     * 1, and a grade of 3 becomes 4.
     */
    private static int increment(int input) {
        return input + 1;
    }
    
    /**
     * Reads three counts; an absent key leaves the bean default, and a non-numeric value stops
     * parsing at that key.
     */
    public static UserWelfareDataVO parseUserWelfare(JSONObject json){
        UserWelfareDataVO userWelfareDataVO = new UserWelfareDataVO();
        try {
            if(json.has("RewardNumber")){
                userWelfareDataVO.setRewardNumber(json.getInt("RewardNumber"));
            }
            if(json.has("GiftNumber")){
                userWelfareDataVO.setGiftNumber(json.getInt("GiftNumber"));
            }
            if(json.has("CouponNumber")){
                userWelfareDataVO.setCouponNumber(json.getInt("CouponNumber"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userWelfareDataVO;
    }
    
    /**
     * All six fields are set in every case; absent numbers become 0 and absent strings become
     * empty.
     */
    public static ActivityBean parseActivity(JSONObject json) {
        ActivityBean activityBean = new ActivityBean();
        activityBean.setActivityId(json.optInt("Id"));
        activityBean.setName(json.optString("Name"));
        activityBean.setWebUrl(json.optString("WebUrl"));
        activityBean.setType(json.optInt("Type"));
        activityBean.setStatus(json.optInt("Status"));
        activityBean.setNeedReport(json.optInt("IsNeedReport"));
        return activityBean;
    }
    
    /**
     * Returns null for null input. CharImage takes priority, and OperationImage is used only when
     * CharImage is absent.
     */
    public static VerificationCodeVo parseVerificationCode(JSONObject json) {
        if(json == null){
            return null;
        }
        VerificationCodeVo vo = new VerificationCodeVo();
        if(json.has("Type")){
            vo.setType(json.optInt("Type"));
        }
        if(json.has("CharImage")){
            vo.setImage(json.optString("CharImage"));
        }else if(json.has("OperationImage")){
            vo.setImage(json.optString("OperationImage"));
        }
        
        return vo;
    }
    
    /**
     * Unlike most parsers here, the keys are lower camel case; null input gives null.
     */
    public static AgeGradeBean parseAgeGrade(JSONObject json) {
        if(json == null){
            return null;
        }
        AgeGradeBean vo = new AgeGradeBean();
        if(json.has("ageGradeType")){
            vo.setType(json.optString("ageGradeType"));
        }
        if(json.has("ageGradeDetail")){
            vo.setDetail(json.optString("ageGradeDetail"));
        }
        
        return vo;
    }
    
    /**
     * Keys present with a JSON null are skipped, so the bean default survives. Any exception,
     * including one from parseVipRights, returns null rather than a partial object.
     */
    public static VipGradeInfo parseVipGradeInfo(JSONObject json){
        VipGradeInfo vip = null;
        try {
            vip = new VipGradeInfo();
            if(json.has("userGrade") && !json.isNull("userGrade")){
                vip.setUserGrade(json.optInt("userGrade"));
            }
            if(json.has("userPoint") && !json.isNull("userPoint")){
                vip.setUserPoint(json.optInt("userPoint"));
            }
            if(json.has("userVipImg") && !json.isNull("userVipImg")){
                vip.setUserVipImg(json.optString("userVipImg"));
            }
            if(json.has("rights") && !json.isNull("rights")){
                vip.setRights(parseVipRights(json.optJSONArray("rights")));
            }
        } catch (Exception e) {
           e.printStackTrace();
           return null;
        }
        return vip;
    }
    
    /**
     * GamePackage is stored through setName and GameName through setDescription; any JSONException
     * returns null.
     */
    public static AppBriefInfoBean parseBriefInfo(JSONObject json){
        AppBriefInfoBean briefInfo = null;
        try {
            briefInfo = new AppBriefInfoBean();
            if(json.has("GamePackage")){
                briefInfo.setName(json.getString("GamePackage"));
            }
            if(json.has("GameName")){
                briefInfo.setDescription(json.getString("GameName"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return briefInfo;
    }
    
    /**
     * Returns null, not an empty list, for a null or empty array. Each element has its own try, so
     * a bad element is printed and skipped while the rest are kept. coupons and rights are stored
     * as raw strings.
     */
    public static List<VipGradeRights> parseVipRights(JSONArray json){
        if(json == null || json.length() <= 0){
            return null;
        }
        List<VipGradeRights> vipList = new ArrayList<VipGradeRights>();
        for(int i=0; i< json.length(); ++i){
            try {
                JSONObject aObj = json.getJSONObject(i);
                if(aObj != null){
                    VipGradeRights vipRights = new VipGradeRights();
                    if(aObj.has("grade") && !aObj.isNull("grade")){
                        vipRights.setGrade(aObj.optInt("grade"));
                    }
                    if(aObj.has("point") && !aObj.isNull("point")){
                        vipRights.setPoint(aObj.optInt("point"));
                    }
                    if(aObj.has("coupons") && !aObj.isNull("coupons")){
                        vipRights.setCoupons(aObj.optString("coupons", ""));
                    }
                    if(aObj.has("rights") && !aObj.isNull("rights")){
                        vipRights.setRights(aObj.optString("rights", ""));
                    }
                    vipList.add(vipRights);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return vipList;
    }
    
    /**
     * Only AppFeedbackId is read; a missing or non-numeric value leaves the default.
     */
    public static AppFeedbackInfo parseFeedbackInfo(JSONObject json){
        AppFeedbackInfo info = new AppFeedbackInfo();
        try {
            if(json.has("AppFeedbackId")){
                info.setAppFeedbackId(json.getInt("AppFeedbackId"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }
    
    /**
     * Shortcut for parseAppInfoDetail with an empty parent view id; most parsers here use it for
     * nested Soft objects.
     */
    public static AppInfo parseAppInfo(JSONObject json) {
        return parseAppInfoDetail(json, "");
    }

    /**
     * Full app parser used by most callers. It follows parseSoftInfo's sequence and additionally
     * reads the under-age flag, the shifted age grade, report data, SoftLabel and AgeGradeDesc. It
     * also skips non-object MarkViews entries, and it does not read TencentGame.
     */
    public static AppInfo parseAppInfoDetail(JSONObject json, String parentViewId) {
        String name = json.optString("SoftName");
        int id = json.optInt("SoftId");
        String packageName = json.optString("PackageName");
        String summary = json.optString("Summary");
        String description = json.optString("Description");
        long downloads = json.optLong("DownloadNumber");
        // SupportUnderAgeMode defaults to -1, so only an explicit 1 enables the flag; 0, -1 or an
        // absent key all give false.
        boolean enable = json.optInt("SupportUnderAgeMode", -1) == 1;
        int appType = json.optInt("AppFlag");
        int adFlag = json.optInt("ResType");
        // The grade is shifted by one, so a missing AgeGrade is stored as 1. It goes to the newest
        // version's net limit and to the bean's source type below.
        int ageGrade = increment(json.optInt("AgeGrade", 0));
        boolean hasSoftNature = json.has("SoftNature");
        int naturalAdFlag = 0;
        if (hasSoftNature) {
            JSONObject naturalObj = json.optJSONObject("SoftNature");
            String tmpPackage = naturalObj.optString("PackageName");
            if (!TextUtils.isEmpty(tmpPackage)) {
                naturalAdFlag = 1;
            }
        }
        AppInfo info = new AppInfo();
        AppInfoBean bean = new AppInfoBean();
        bean.setAwardFlag(json.optInt("AwardFlag"));
        Spanned itemText = Html.fromHtml(name);
        String itemName = itemText == null ? "" : itemText.toString();
        bean.setName(itemName);
        bean.setAppType(appType);
        bean.setAdFlag(adFlag);
        bean.setAppId(id);
        bean.setPackageName(packageName);
        bean.setSummary(summary);
        bean.setDescription(description);
        bean.setDownloads(downloads);
        bean.setEnabled(enable);
        String colorUrl = json.optString("ColorAdUrl");
        bean.setColorUrl(colorUrl);
        // Passing null as the fallback keeps an absent report-data key as null instead of the
        // empty string plain optString would give.
        bean.setReportData(json.optString(ApiKeys.ReportKeys.REPORT_DATA, null));
        String softColor = json.optString("SoftColor");
        bean.setColorStr(softColor);
        if (json.has("SoftItem")) {
            JSONObject tempObj = json.optJSONObject("SoftItem");
            Version version = parseVersion(tempObj);
            version.getVersionBean().setSource(parentViewId);
            version.getVersionBean().setRetryCount(naturalAdFlag);
            // Set only when SoftItem exists, whereas setSourceType below runs for every app.
            version.getVersionBean().setNetLimit(ageGrade);
            bean.setNewestVersion(version.getVersionBean());
        }
        if (json.has("IsOffical")) {
            int offical = json.optInt("IsOffical");
            bean.setOfficial(offical);
        }
        if (json.has("IsDelete")) {
            int status = json.optInt("IsDelete");
            bean.setSortOrder(status);
        }
        if (json.has("Stars")) {
            int starLevel = json.optInt("Stars");
            bean.setStar(starLevel);
        }
        if (json.has("RealStars")) {
            float realStar = (float) json.optDouble("RealStars");
            bean.setRealStar(realStar);
        }
        // GiftView supplies the gift count and, when present, a latest gift content that a
        // top-level LatestGiftContent further down replaces.
        if (json.has("GiftView")) {
            JSONObject giftViewJson = json.optJSONObject("GiftView");
            int giftCount = giftViewJson.optInt("GiftCount");
            bean.setGiftCount(giftCount);
            if (giftViewJson.has("LatestGiftContent")) {
                String giftContent = giftViewJson.optString("LatestGiftContent");
                bean.setLatestGiftContent(giftContent);
            }
        }
        if (json.has("FlagView")) {
            JSONObject flagViewJson = json.optJSONObject("FlagView");
            int flagType = flagViewJson.optInt("FlagType", -1);
            String url = flagViewJson.optString("FlagUrl");
            String cornerUrl = flagViewJson.optString("FlagUrl");
            bean.setCornerUrl(cornerUrl);
            CornerType cornerType = new CornerType(url, flagType);
            bean.setCornerType(cornerType);
        }
        json.has("LuckVO");
        if (json.has("InstallTime")) {
            int installTime = json.optInt("InstallTime");
            bean.getBundle().putInt("install_time", installTime);
        }
        if (json.has("SoftAdItem")) {
            JSONObject objObj = json.optJSONObject("SoftAdItem");
            SoftAdItem softAdItem = parseSoftAdItem(objObj);
            bean.applySoftAdItem(softAdItem);
        }
        json.has("ActivityVO");
        // Copies the top-level package name onto the newest version, because parseVersion does not
        // read it.
        bean.getNewestVersion().setPackageName(bean.getPackageName());
        if (json.has("OneWord")) {
            bean.setWarning(json.optString("OneWord"));
        }
        if (json.has("OneWordImageUrl")) {
            bean.setWarningIconUrl(json.optString("OneWordImageUrl"));
        }
        if (json.has("SoftColorVo")) {
            JSONObject colorBean = json.optJSONObject("SoftColorVo");
            bean.setColorBean(ParserUtil.parseSoftColor(colorBean));
        } else {
            bean.setColorBean(SoftColorBean.getDefaultSoftColorBean());
        }
        if (json.has("LatestGiftContent")) {
            bean.setLatestGiftContent(json.optString("LatestGiftContent"));
        }
        if (json.has("NewFlagView")) {
            JSONObject newFlagView = json.optJSONObject("NewFlagView");
            if (newFlagView.has("MarkViews")) {
                JSONArray markViews = newFlagView.optJSONArray("MarkViews");
                List<CornerType> cornerTypes = new ArrayList<CornerType>();
                for (int idx = 0; idx < markViews.length(); ++idx) {
                    JSONObject aObj = markViews.optJSONObject(idx);
                    // Non-object entries are skipped, so cornerTypes can be shorter than
                    // MarkViews.
                    if (aObj != null) {
                        int flagType = aObj.optInt("FlagType", -1);
                        String url = aObj.optString("FlagUrl");
                        CornerType aCornerType = new CornerType(url, flagType);
                        cornerTypes.add(aCornerType);
                    }
                }
                bean.setCornerTypes(cornerTypes);
            }
        }
        if (json.has("SoftLabel")) {
            bean.setShortDesc(json.optString("SoftLabel"));
        }

        // The shifted grade is stored as the source type for every app, and AgeGradeDesc goes
        // through setAdTag when present.
        bean.setSourceType(ageGrade);
        if (json.has("AgeGradeDesc")) {
            bean.setAdTag(json.optString("AgeGradeDesc"));
        }

        info.appendProperty("naturalAdFlag", naturalAdFlag);
        info.requestLayout();
        info.setAppInfoBean(bean);
        return info;
    }
    
    /**
     * Reads the same object twice: once as a full AppInfo, and again for the detail-page fields
     * (category, developer, ICP number, tags, privacy policy) that go on the Application. Each
     * nested block has its own try, so a bad Category does not stop Developer or Tags from being
     * read. The AppInfo is attached last.
     */
    public static Application parseApplication(JSONObject json) {
        Application app = new Application();
        AppInfo info = parseAppInfo(json);
        int isShowRecommend = json.optInt("ShowRecommend");
        // Only 1 counts as showing recommendations.
        app.setIsShowRecommend(isShowRecommend == 1);
        if (json.has("Category")) {
            try {
                JSONObject category = json.getJSONObject("Category");
                CategoryBean categoryBean = parseCategory(category);
                app.setCategory(new Category(categoryBean));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        if(json.has("Developer")){
            try {
                JSONObject dev = json.getJSONObject("Developer");
                if(dev.has("DeveloperId")){
                    app.setDeveloperId(dev.optInt("DeveloperId"));
                }
                if(dev.has("DeveloperName")){
                    app.setDeveloperName(dev.optString("DeveloperName"));
                }
                if(dev.has("OpDeveloperName")){
                    app.setOpDeveloperName(dev.optString("OpDeveloperName"));
                }
                
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(json.has("IcpNumber")){
            app.setIcpNum(json.optString("IcpNumber"));
        }
        if(json.has("IsAboard")){
            app.setIsAboard(json.optInt("IsAboard"));
        }
        if(json.has("IsStandAlone")){
            app.setIsStandAlone(json.optInt("IsStandAlone"));
        }
        if(json.has("Tags")){
            try {
                JSONArray tags = json.getJSONArray("Tags");
                List<Label> lablList = new ArrayList<>();
                for(int i=0;i < tags.length(); i++){
                    // parseLabel returns null for an incomplete tag and that value is added as is,
                    // so lablList keeps one slot per tag.
                    Label label = parseLabel(tags.getJSONObject(i));
                    lablList.add(label);
                }
                app.setLabelList(lablList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // An explicit JSON null is skipped along with a missing key.
        if (json.has("PrivacyPolicy") && !json.isNull("PrivacyPolicy")) {
            app.setPrivacyPolicy(json.optString("PrivacyPolicy"));
        }
        app.setInfo(info);
        return app;
    }
    
    /**
     * Reads AppointmentId and the nested Soft app; a failure in the Soft block leaves the app
     * unset but keeps the id already read.
     */
    public static AppointDownloadInfo parseAppointDownload(JSONObject json){
        AppointDownloadInfo info = new AppointDownloadInfo();
        try {
            if(json.has("AppointmentId")){
                info.setAppointmentId(json.getInt("AppointmentId"));
            }
            if(json.has("Soft")){
                info.setAppInfo(parseAppInfo(json.getJSONObject("Soft")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }
    
    /**
     * Message, Num and Value map to msg, the appointment count and status; the first unreadable
     * value stops parsing.
     */
    public static AppointInfo parseAppointInfo(JSONObject json) {
        AppointInfo info = new AppointInfo();
        try {
            if(json.has("Message")){
                info.setMsg(json.getString("Message"));
            }
            if(json.has("Num")){
                info.setAppointNum(json.getInt("Num"));
            }
            if(json.has("Value")){
                info.setStatus(json.getInt("Value"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Attaches the bean before parsing, so the returned Appointment holds whatever was read even
     * when a JSONException ends the outer try. Keys map to setters with unrelated names: AppIcon
     * to appName, WEB_URL to appointmentTime, DetailSite to coverUrl, BackgroundColor to hint,
     * HeaderImg to tag, DeveloperId to status, and more. A change has to be checked on both sides.
     */
    public static Appointment parseAppointment(JSONObject json) {
        Appointment appointment = new Appointment();
        AppointmentBean bean = new AppointmentBean();
        appointment.setAppointmentBean(bean);
        try {
            // Id is stored as the version code, ApptPerson as the count and AppointmentStatus as
            // the star value.
            if (json.has("Id")) {
                bean.setVersionCode(json.getInt("Id"));
            }
            if (json.has("AppIcon")) {
                bean.setAppName(json.getString("AppIcon"));
            }
            if (json.has("ApptTitle")) {
                bean.setTitle(json.getString("ApptTitle"));
            }
            if (json.has("PredictOnlineTime")) {
                bean.setSummary(json.getString("PredictOnlineTime"));
            }
            if (json.has("ApptPerson")) {
                bean.setCount(json.getInt("ApptPerson"));
            }
            if (json.has("AppointmentStatus")) {
                bean.setStar(json.getInt("AppointmentStatus"));
            }
            if (json.has("WEB_URL")) {
                bean.setAppointmentTime(json.getString("WEB_URL"));
            }
            if (json.has("DetailSite")) {
                bean.setCoverUrl(json.getString("DetailSite"));
            }
            
            if(json.has("ImgList")){
                // Screenshot errors are swallowed without logging, so a bad ImgList leaves
                // screenshots unset and parsing continues.
                try {
                    JSONArray commentImages = json.getJSONArray("ImgList");
                    String[] imageList = new String[commentImages.length()];
                    for (int j = 0; j < commentImages.length(); j++) {
                        imageList[j] = commentImages.getString(j);
                    }
                    bean.setScreenshots(imageList);
                } catch (JSONException e) {
                    
                }
            }
            if (json.has("Soft")) {
                AppInfo app = parseAppInfo(json.getJSONObject("Soft"));
                appointment.setAppInfo(app);
            }
            
            if(json.has("BackgroundColor")){
                bean.setHint(json.getString("BackgroundColor"));
            }
            if(json.has("GameIntroduction")){
                bean.setNote(json.getString("GameIntroduction"));
            }
            if(json.has("AppBriefDesc")){
                bean.setCategory(json.getString("AppBriefDesc"));
            }
            
            if(json.has("ApptBonusDesc")){
                bean.setIcon(json.getString("ApptBonusDesc"));
            }
            
            if(json.has("HeaderImg")){
                bean.setTag(json.getString("HeaderImg"));
            }
            if(json.has("ApptBounsImg")){
                bean.setPermission(json.getString("ApptBounsImg"));
            }
            
            if(json.has("DeveloperId")){
                bean.setStatus(json.getInt("DeveloperId"));
            }
            if(json.has("WordColor")){
                bean.setExtra(json.getString("WordColor"));
            }
            // Videos have their own try, so a bad entry drops only the video list and the fields
            // already read are kept; entries with both URLs empty are skipped, as in parseVersion.
            try{
                if(json.has("VideoResourceVos")){
                    JSONArray videos = json.getJSONArray("VideoResourceVos");
                    if(videos != null){
                        List<VideoVo> videoList = new ArrayList<>();
                        for(int i=0; i< videos.length(); ++i){
                            JSONObject aObj = videos.getJSONObject(i);
                            if(aObj != null){
                                VideoVo vo = new VideoVo();
                                String previewUrl = aObj.optString("PreviewUrl");
                                String videoUrl = aObj.optString("VideoUrl");
                                if(!TextUtils.isEmpty(previewUrl) || !TextUtils.isEmpty(videoUrl)){
                                    vo.setPreviewUrl(previewUrl);
                                    vo.setVideoUrl(videoUrl);
                                    videoList.add(vo);
                                }
                            }
                            
                        }
                        bean.setVideos(videoList);
                    }
                }
            }catch(JSONException e){
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appointment;
    }
    
    /**
     * Each info is added to the list before its element is read, so a failure leaves an empty
     * entry for the bad element and stops the loop. Example: for three elements where the second
     * is not an object, the result holds the parsed first info and one empty info, and the third
     * is never read. Id goes to type and AppointmentStatus to count.
     */
    public static List<AppointmentSimpleInfo> parseAppointments(JSONArray json){
        List<AppointmentSimpleInfo> list = new ArrayList<>();
        try{
            for(int i=0; i<json.length(); ++i){
                AppointmentSimpleInfo info = new AppointmentSimpleInfo();
                list.add(info);
                JSONObject aObj = json.getJSONObject(i);
                if(aObj.has("Id")){
                    info.setType(aObj.getInt("Id"));
                }
                if(aObj.has("AppointmentStatus")){
                    info.setCount(aObj.getInt("AppointmentStatus"));
                }
            }
        }catch(JSONException e){
            NeoLog.errorWithTag(TAG, "parseAppointments:" + e.getMessage());
        }
        return list;
    }

    /**
     * Reads the common banner fields, then parses Resource into a product whose class depends on
     * the banner type. Null input gives null, and so does a topic banner whose topic parseTopic
     * rejects. A null BannerType, an unhandled type or a missing Resource gives a banner without a
     * product.
     */
    public static Banner parseBanner(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        Banner banner = new Banner<String>();
        // UiType and BannerPattern default to 1 and LinkPage to 0 when absent.
        int uiType = json.optInt("UiType", 1);
        String background = json.optString("Bg");
        int type = json.optInt("ResourceType");
        // BannerType.valueOf takes the integer resource type; a null result is checked before the
        // switch.
        BannerType bannerType = BannerType.valueOf(type);
        int bannerId = json.optInt("BannerId");
        int bannerPattern = json.optInt("BannerPattern", 1);
        int linkPage = json.optInt("LinkPage", 0);
        
        String icon = json.optString("Icon");
        String newPicUrl = json.optString("NewPicUrl");
        banner.setBannerType(bannerType);
        banner.setBannerId(bannerId);
        banner.setUiType(uiType);
        banner.setBackground(background);
        banner.setIcon(icon);
        banner.setNewPicUrl(newPicUrl);
        banner.setBannerPattern(bannerPattern);
        if(json.has("BannerName")){
            banner.setBannerName(json.optString("BannerName"));
        }
        banner.setLinkPage(linkPage);
        JSONObject res = json.optJSONObject("Resource");
        if (res != null && bannerType != null) {
            switch (bannerType) {
                case APP_INFO:
                    // App banners use the full app parser, so they carry age grade and report
                    // data.
                    banner.setProduct(ParserUtil.parseAppInfo(res));
                    break;
                
                case TOPIC:
                    TopicBean topicBean = parseTopic(res);
                    if(topicBean == null){
                        return null;
                    }
                    Topic topic = new Topic(topicBean);
                    // The topic is attached first and filled afterwards, since both fill methods
                    // mutate it in place. LinkPage 1 reads TopicSofts and TopicAppointments
                    // together, while any other value takes the first list key found.
                    banner.setProduct(topic);
                    if(linkPage == 1){
                        fillTopicSofts(topic, res);
                    }else{
                        fillTopic(topic, res);
                    }
                    break;
                case APP_CATEGORY:
                    // Category banners wrap the parsed bean in a Category model.
                    CategoryBean categoryBean1 = parseCategory(res);
                    banner.setProduct(new Category(categoryBean1));
                    break;
                case LINK:
                    // A LINK banner's product is the bare Url string.
                    banner.setProduct(res.optString("Url"));
                    break;
                case ACTIVITY:
                    Campaign campaign = parseCampaign(res);
                    banner.setProduct(campaign);
                    break;
                case APPOINT:
                    Appointment appointment = ParserUtil.parseAppointment(res);
                    banner.setProduct(appointment);
                    break;
                case DEEPLINK:
                    banner.setProduct(parseDeeplink(res));
                    break;
                case MINI_GAME_CARD:
                    banner.setProduct(parseMiniGameCard(res));
                    break;
                default:
                    break;
            }
        }
        return banner;
    }

    /**
     * Uses the same attach-first pattern as parseAppointment: the bean is on the Campaign before
     * any read, so an exception keeps the fields read so far. Setter names differ from the keys
     * (Name to title, BeginTime to type, EndTime to position, WebUrl to imageUrl). SoftList items
     * are parsed as full AppInfos.
     */
    public static Campaign parseCampaign(JSONObject json) {
        Campaign campaign = new Campaign();
        CampaignBean bean = new CampaignBean();
        campaign.setCampaignBean(bean);
        try {
            if (json.has("Id")) {
                bean.setCampaignId(json.getInt("Id"));
            }
            if (json.has("Name")) {
                bean.setTitle(json.getString("Name"));
            }
            if (json.has("Description")) {
                bean.setSubTitle(json.getString("Description"));
            }
            if (json.has("BannerUrl")) {
                bean.setDigest(json.getString("BannerUrl"));
            }
            if (json.has("Type")) {
                bean.setState(json.getInt("Type"));
            }
            if (json.has("Status")) {
                bean.setSourceType(json.getInt("Status"));
            }
            if (json.has("BeginTime")) {
                bean.setType(json.getInt("BeginTime"));
            }
            if (json.has("EndTime")) {
                bean.setPosition(json.getInt("EndTime"));
            }
            if (json.has("Content")) {
                bean.setActionUrl(json.getString("Content"));
            }
            if (json.has("Link")) {
                bean.setBannerUrl(json.getString("Link"));
            }
            if (json.has("WebUrl")) {
                bean.setImageUrl(json.getString("WebUrl"));
            }
            if (json.has("SoftTotal")) {
                campaign.setSoftTotal(json.getInt("SoftTotal"));
            }
            if (json.has("SoftList")) {
                JSONArray softs = json.getJSONArray("SoftList");
                if (softs != null) {
                    List<AppInfo> apps = new ArrayList<AppInfo>();
                    final int length = softs.length();
                    // A non-object entry throws and ends the whole campaign parse, leaving the app
                    // list and every later field unset.
                    for (int j = 0; j < length; j++) {
                        JSONObject item = softs.getJSONObject(j);
                        apps.add(ParserUtil.parseAppInfo(item));
                    }
                    campaign.setAppInfoList(apps);
                }
            }
            if (json.has("JoinPersonCount")) {
                final int join = json.getInt("JoinPersonCount");
                campaign.setJoinPersonCount(join);
                // JoinPersonCount is written to the campaign and to the bean's display type.
                bean.setDisplayType(join);
            }
            if (json.has("StyleType")) {
                final int joinStatus = json.getInt("StyleType");
                campaign.setStyleType(joinStatus);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return campaign;
    }
    
    /**
     * Recurses through Children, so the result is nested as deeply as the JSON. Name is stored as
     * code, IconUrl as name and SmallIconUrl as description. Each child records its parent's
     * CategoryId in position: a parent 7 with two children gives both children position 7.
     */
    public static CategoryBean parseCategory(JSONObject json) {
        int id = json.optInt("CategoryId");
        String name = json.optString("Name");
        String url = json.optString("IconUrl");
        String smallUrl = json.optString("SmallIconUrl");
        CategoryBean category = new CategoryBean();
        category.setCategoryId(id);
        category.setCode(name);
        category.setName(url);
        category.setDescription(smallUrl);
        if (json.has("Children")) {
            JSONArray childArray = json.optJSONArray("Children");
            ArrayList<CategoryBean> childlist = new ArrayList<CategoryBean>();
            final int size = childArray.length();
            for (int i = 0; i < size; ++i) {
                CategoryBean child = parseCategory(childArray.optJSONObject(i));
                child.setPosition(id);
                childlist.add(child);
            }
            category.setChildren(childlist);
        }
        return category;
    }

    /**
     * SoftList entries are parsed with parseAppInfo. The app list is set whenever the SoftList key
     * exists, so a non-array value yields an empty list rather than none.
     */
    public static CategoryApp parseCategoryApp(JSONObject json, String parentViewId) {
        CategoryApp category = new CategoryApp();
        int categoryId = json.optInt("CategoryId");
        String categoryName = json.optString("Name");
        category.setCategoryId(categoryId);
        category.setCategoryName(categoryName);
        List<AppInfo> list = new ArrayList<AppInfo>();
        if (json.has("SoftList")) {
            JSONArray softs = json.optJSONArray("SoftList");
            if (softs != null) {
                for (int i = 0; i < softs.length(); i++) {
                    JSONObject obj = softs.optJSONObject(i);
                    AppInfo info = parseAppInfo(obj);
                    list.add(info);
                }
            }
            category.setAppInfoList(list);
        }
        return category;
    }

    /**
     * Comment.createCommentFromJson supplies the starting object, and each key is copied only when
     * present. The nested User object fills the token, user id, nickname and avatar.
     */
    public static Comment parseComment(JSONObject json) {
        Comment comment = Comment.createCommentFromJson();
        if(json.has("Content")){
            comment.setContent(json.optString("Content"));
        }
        if(json.has("CommentId")){
            comment.setCommentId(json.optInt("CommentId"));
        }
        if(json.has("Stars")){
            comment.setStar(json.optInt("Stars"));
        }
        if(json.has("ClientIp")){
            comment.setClientIp(json.optString("ClientIp"));
        }
        if(json.has("SoftId")){
            comment.setAppId(json.optInt("SoftId"));
        }
        if(json.has("SoftItemId")){
            comment.setSoftItemId(json.optInt("SoftItemId"));
        }
        if(json.has("VersionCode")){
            comment.setVersionCode(json.optInt("VersionCode"));
        }
        if(json.has("VersionName")){
            comment.setVersionName(json.optString("VersionName"));
        }
        if(json.has("CreateTime")){
            comment.setCreateTime(json.optInt("CreateTime"));
        }
        if(json.has("IsOffical")){
            comment.setIsOffical(json.optInt("IsOffical"));
        }
        if(json.has("IsCurrentVersion")){
            comment.setIsCurrentVersion(json.optInt("IsCurrentVersion"));
        }
        if(json.has("User")){
            try {
                // getJSONObject throws when User is not an object; only this block is skipped, and
                // the fields read above stay.
                JSONObject uerInfo = json.getJSONObject("User");
                if(uerInfo.has("TokenId")){
                    comment.setTokenId(uerInfo.optString("TokenId"));
                }
                if(uerInfo.has("UserId")){
                    comment.setUid(uerInfo.optInt("UserId"));
                }
                if(uerInfo.has("UserNick")){
                    comment.setNickName(uerInfo.optString("UserNick"));
                }
                if(uerInfo.has("Avatar")){
                    comment.setUserIcon(uerInfo.optString("Avatar"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return comment;
    }

    /**
     * Turns a comma-separated PackageName into one Competition per name, all sharing PackageType
     * (0 when absent). Example: "a.b,c.d" with type 2 gives two entries of type 2. A JSONException
     * can only occur before any entry is built, so it returns an empty list.
     */
    public static List<Competition> parseCompetitions(JSONObject json) {
        List<Competition> comps = new ArrayList<Competition>();
        try {
            int type = 0;
            if (json.has("PackageType")) {
                type = json.getInt("PackageType");
            }
            if (json.has("PackageName")) {
                String packageNames = json.getString("PackageName");
                if (!TextUtils.isEmpty(packageNames)) {
                    // String.split drops trailing empty strings, so "a," gives one entry, while a
                    // leading comma in ",a" keeps an empty first name.
                    String[] nameArray = packageNames.split(",");
                    for (String name : nameArray) {
                        Competition comp = new Competition();
                        comp.setType(type);
                        comp.setPackageName(name);
                        comps.add(comp);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return comps;
    }

    /**
     * Binds the whole object to DownloadTask with fastjson through its JSON text, matching by
     * field name.
     */
    public static DownloadTask parseExtraBean(JSONObject json) {
        return JSON.parseObject(json.toString(), DownloadTask.class);
    }

    /**
     * Copies each present key in order; the first unreadable value stops parsing and the coupon
     * keeps the fields before it. BeginTime and EndTime are read as long and the monetary amounts
     * as strings. PayAppIdScope goes through setAppIdScope, and Soft becomes a full AppInfo.
     */
    public static Coupon parseCoupon(JSONObject json) {
        Coupon coupon = new Coupon();

        try {
            if (json.has("Status")) {
                int status = json.getInt("Status");
                coupon.setStatus(status);
            }
            if (json.has("BeginTime")) {
                long beginTime = json.getLong("BeginTime");
                coupon.setBeginTime(beginTime);
            }
            if (json.has("EndTime")) {
                long endTime = json.getLong("EndTime");
                coupon.setEndTime(endTime);
            }
            if (json.has("PayName")) {
                String payName = json.getString("PayName");
                coupon.setPayName(payName);
            }
            if (json.has("PayCouponValue")) {
                String payCouponValue = json.getString("PayCouponValue");
                coupon.setPayCouponValue(payCouponValue);
            }
            if (json.has("PayType")) {
                int payType = json.getInt("PayType");
                coupon.setPayType(payType);
            }
            if (json.has("PayMaxDiscount")) {
                String payMaxDiscount = json.getString("PayMaxDiscount");
                coupon.setPayMaxDiscount(payMaxDiscount);
            }
            if (json.has("PayMinAmount")) {
                String payMinAmount = json.getString("PayMinAmount");
                coupon.setPayMinAmount(payMinAmount);
            }
            if (json.has("PayDescription")) {
                String payDescription = json.getString("PayDescription");
                coupon.setPayDescription(payDescription);
            }
            if (json.has("AppNames")) {
                String appNames = json.getString("AppNames");
                coupon.setAppNames(appNames);
            }
            if (json.has("PayAppIdScope")) {
                int payAppIdScope = json.getInt("PayAppIdScope");
                coupon.setAppIdScope(payAppIdScope);
            }
            if (json.has("PayCouponUnit")) {
                String payCouponUnit = json.getString("PayCouponUnit");
                coupon.setPayCouponUnit(payCouponUnit);
            }
            if (json.has("PayAppIdSpecIds")) {
                String payAppIdSpecIds = json.getString("PayAppIdSpecIds");
                coupon.setPayAppIdSpecIds(payAppIdSpecIds);
            }
            if (json.has("Soft")) {
                coupon.setAppInfo(ParserUtil.parseAppInfo(json.getJSONObject("Soft")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return coupon;
    }

    /**
     * Missing keys fall back to -1 for the id and empty strings for the texts. Only a present
     * value that cannot be read makes the method return null.
     */
    public static Deeplink parseDeeplink(JSONObject json) {
        try {
            int deeplinkId =
                    json.has("DeeplinkId") ? json.getInt("DeeplinkId") : -1;
            String title = json.has("Title") ? json.getString("Title") : "";
            String icon = json.has("Icon") ? json.getString("Icon") : "";
            String url = json.has("Url") ? json.getString("Url") : "";
            return new Deeplink(deeplinkId, title, icon, url);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析soft中的SoftItem中的DownloadUrl字段
     */
    public static DownloadUrl parseDownloadUrl(JSONObject json) {
        // Each field is set only when its key exists, so absent keys leave DownloadUrl's defaults;
        // IsDiff is read as an int.
        DownloadUrl url = new DownloadUrl();
        if(json.has("CheckSum")){
            url.setCheckSum(json.optString("CheckSum"));
        }
        if(json.has("FileMd5")){
            url.setFileMd5(json.optString("FileMd5"));
        }
        if(json.has("FileSize")){
            url.setFileSize(json.optLong("FileSize"));
        }
        if(json.has("FileUrl")){
            url.setFileUrl(json.optString("FileUrl"));
        }
        if(json.has("FullFileUrl")){
            url.setFullFileUrl(json.optString("FullFileUrl"));
        }
        if(json.has("Signature")){
            url.setSignature(json.optString("Signature"));
        }
        if(json.has("IsDiff")){
            url.setIsDiff(json.optInt("IsDiff"));
        }
        return url;
    }
    
    /**
     * Builds an exhibition slot whose product depends on ExhibitionPositionType: a topic, a
     * banner, an app, nothing for ad positions, or a mini-game card. It returns null for an
     * unknown type and when the topic, banner or card cannot be built.
     */
    public static ExhibitionPosition parseExhibitionPosition(JSONObject json, final String where) throws JSONException {
        // The anonymous subclass adds the where argument to the inherited property object; a
        // JSONException from putOpt is rethrown as a RuntimeException.
        ExhibitionPosition position = new ExhibitionPosition() {
            @Override
            protected JSONObject generateHeritedPropertyInner() {
                JSONObject object = super.generateHeritedPropertyInner();
                try {
                    object.putOpt("where", where);
                    return object;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        };

        int type = json.optInt("ResourceType");
        String title = json.optString("Title");
        int adId = json.optInt("AdItemId");
        JSONObject jsonRes = json.optJSONObject("Resource");
        String background = json.optString("SplashAppBg");
        // An unknown ResourceType maps to null here, and the method returns before any setter
        // runs.
        ExhibitionPositionType positionType = ExhibitionPositionType.valueOf(type);
        if(positionType == null){
            return null;
        }
        final int isAd = json.optInt("IsAd");
        int startTime = json.optInt("StartTime");
        int expireTime = json.optInt("ExpireTime");
        int itemType = json.optInt("ItemType");
        // CardStyle defaults to 0 and is used only for topic positions, where it goes on the
        // Topic.
        int cardStyle = 0;
        if (json.has("CardStyle")) {
            cardStyle = json.optInt("CardStyle");
        }
        
        position.setTitle(title);
        position.setId(adId);
        position.setSplashAppBg(background);
        position.setType(positionType);
        position.setIsAd(isAd);
        position.setStartTime(startTime);
        position.setExpireTime(expireTime);
        position.setItemType(itemType);
        if (positionType == ExhibitionPositionType.TOPIC) {
            TopicBean topicbean = parseTopic(jsonRes);
            if(topicbean == null){
                return null;
            }
            Topic topic = new Topic(topicbean);
            // The card style is set and the topic attached before fillTopic fills its list in
            // place.
            topic.setCardStyle(cardStyle);
            position.setProduct(topic);
            fillTopic(topic, jsonRes);
        } else if (positionType == ExhibitionPositionType.BANNER) {
            Banner banner = parseBanner(jsonRes);
            NeoLog.debugFormat("parseExhibitionPotion banner %s", banner);
            if(banner == null){
                return null;
            }
            position.setProduct(banner);
        } else if (positionType == ExhibitionPositionType.SOFT) {
            AppInfo info = parseAppInfo(jsonRes);
            position.setProduct(info);
        } else if (positionType == ExhibitionPositionType.ADPOSITION) {
            // 广告位不设置产品
        } else if (positionType == ExhibitionPositionType.MINI_GAME_CARD) {
            SectionGroup group = parseMiniGameCard(jsonRes);
            if(group == null){
                return null;
            }
            // For a mini-game card, the ad item id is stored as the group's columns and Style as
            // its order, and the card takes this position's title.
            group.setColumns(adId);
            group.setOrder(json.optInt("Style"));
            group.setTitle(title);
            position.setProduct(group);
            NeoLog.debugWithTag("parseExhibitionPotion", JSON.toJSONString(group));
        }
        // Runs for every type that reached this point, including ad positions that have no
        // product.
        position.requestLayout();
        return position;
    }

    /**
     * Fills a SectionHeader from the card fields and its TencentMiniGames list, with each game
     * parsed by parseMiniGame. CardId goes to spanCount, CardStyle to mode, NextOffset to
     * rowCount, HasNext to spacing and DataType to showStyle. Any exception, such as a
     * TencentMiniGames value that is not an array, returns null to the caller.
     */
    public static SectionGroup parseMiniGameCard(JSONObject json) {
        try {
            SectionGroup group = new SectionGroup();
            SectionHeader header = new SectionHeader();
            if (json.has("CardId")) {
                header.setSpanCount(json.optInt("CardId"));
            }
            if (json.has("CardStyle")) {
                header.setMode(json.optInt("CardStyle"));
            }
            if (json.has("NextOffset")) {
                header.setRowCount(json.optInt("NextOffset"));
            }
            if (json.has("HasNext")) {
                header.setSpacing(json.optInt("HasNext"));
            }
            if (json.has("DataType")) {
                header.setShowStyle(json.optInt("DataType"));
            }
            if(json.has("TencentMiniGames")){
                JSONArray array = json.getJSONArray("TencentMiniGames");
                List<SectionItem> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    SectionItem item = parseMiniGame(array.optJSONObject(i));
                    list.add(item);
                }
                header.setChildren(list);
            }
            group.setHeader(header);
            NeoLog.debugWithTag("parseMiniGameCard", JSON.toJSONString(group));
            return group;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    

    /**
     * Copies fields into AppDetail setters whose names do not match the keys. Every read uses a
     * default, so absent keys give empty strings or 0.
     */
    public static SectionItem parseMiniGame(JSONObject json) {
        SectionItem item = new SectionItem();
        AppDetail app = new AppDetail();

        app.setAppId(json.optString("AppId"));                                  //产品ID
        app.setAppName(json.optString("AppName"));                              //产品名称
        app.setPackageName(json.optString("Logo"));                             //产品logo
        app.setUpdateTime(json.optString("LogoSquare"));
        app.setVersionCode(json.optInt("SecondCategoryId"));                    //二级分类id
        app.setDownloadUrl(json.optString("SecondCategoryName"));               //二级分类名称
        app.setDownloadCount(json.optInt("ThirdCategoryId"));                   //三级分类id
        app.setDescription(json.optString("ThirdCategoryName"));                //三级分类名称
        app.setDeveloper(json.optString("BriefIntro"));                         //产品简介
        app.setSignature(json.optString("UserName"));
        app.setSdkVersion(json.optString("WechatAppPath"));                     //微信打开地址
        app.setLanguage(json.optString("ExtData"));
        if (json.has("BusinessInfo")) {
            JSONObject businessInfo = json.optJSONObject("BusinessInfo");
            ResourceBean linkInfo = new ResourceBean();
            // Only RecommendId is taken from BusinessInfo, stored as the link's url and defaulting
            // to "".
            linkInfo.setUrl(businessInfo.optString("RecommendId", ""));
            app.setLinkInfo(linkInfo);
        }
        if(json.has("VideoInfo")){
            JSONObject videoInfo = json.optJSONObject("VideoInfo");
            // VideoInfo's four strings, each defaulting to empty, go into an ExtraInfo: cover URL
            // to path, video URL to icon, vid to type and size to name.
            ExtraInfo extraInfo=new ExtraInfo();
            extraInfo.setPath(videoInfo.optString("CoverImgUrl",""));
            extraInfo.setIcon(videoInfo.optString("VideoUrl",""));
            extraInfo.setType(videoInfo.optString("VideoVid",""));
            extraInfo.setName(videoInfo.optString("VideoSize",""));
            app.setExtraInfo(extraInfo);
        }

        item.setAppDetail(app);
        return item;
    }

    /**
     * Maps a mini-game object onto GameAppInfo setters with different names (AppDesc to appIcon,
     * AppIcon to appTag, DeveloperName to appSignature, and others). The two release times are
     * read as long, and missing keys give "" or 0.
     */
    public static PageItem parseQqMiniGame(JSONObject json){
        PageItem pageItem = new PageItem();
        GameAppInfo gameAppInfo = new GameAppInfo();

        pageItem.setPageInfo(gameAppInfo);
        gameAppInfo.setAppId(json.optString("AppId"));
        gameAppInfo.setAppName(json.optString("AppName"));
        gameAppInfo.setAppIcon(json.optString("AppDesc"));
        gameAppInfo.setAppTag(json.optString("AppIcon"));
        gameAppInfo.setAppSource(json.optString("ServiceCategory"));
        gameAppInfo.setAppFileUrl(json.optString("BaselibMiniVersion"));
        gameAppInfo.setInstallTime(json.optLong("FirstReleaseTime"));
        gameAppInfo.setLastUpdateTime(json.optLong("LastReleaseTime"));
        gameAppInfo.setAppPriority(json.optInt("PaymentState"));
        gameAppInfo.setDownloadStatus(json.optInt("AdState"));
        gameAppInfo.setAppUrl(json.optString("AppIdLink"));
        gameAppInfo.setAppSignature(json.optString("DeveloperName"));
        gameAppInfo.setAppRank(json.optInt("EntryBlockState"));
        gameAppInfo.setAppSubType(json.optInt("GameLayer"));

        return pageItem;
    }

    /**
     * Returns null for null or empty text and for text that is not a JSON object; otherwise it
     * delegates to toMap.
     */
    public static HashMap<String, Object> parseMap(final String json) {
        if(TextUtils.isEmpty(json)){
            return null;
        }
        try {
            return toMap(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies only the top level: nested objects and arrays stay as JSONObject and JSONArray
     * values. Null input gives null and an empty object gives an empty map. JSON null values
     * arrive as the JSONObject.NULL sentinel, which is not Java null, so they are kept.
     */
    public static HashMap<String, Object> toMap(JSONObject object)  {
        HashMap<String, Object> map = null;
        if (object != null)  {
            map = new HashMap<String, Object>();
            Iterator keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                Object obj = object.opt(key);
                if(obj==null){
                    continue;
                }
                map.put(key, obj);
            }
        }
        return map;
    }

    /**
     * GiftId, CodeId, Code and Type go to remaining, faceValue, couponCode and stateCode.
     * GiftStatus's raw value is cast to JSONObject and passed to parseGiftStatus, and RepeatFlag
     * becomes the use limit. The first unreadable value stops parsing, and the coupon keeps what
     * was read.
     */
    public static GiftCouponBean parseGiftCoupon(JSONObject json){
        GiftCouponBean giftCoupon = new GiftCouponBean();
        try {
            if(json.has("GiftId")){
                giftCoupon.setRemaining(json.getInt("GiftId"));
            }
            if(json.has("CodeId")){
                giftCoupon.setFaceValue(json.getInt("CodeId"));
            }
            if(json.has("Code")){
                giftCoupon.setCouponCode(json.getString("Code"));
            }
            if(json.has("Type")){
                giftCoupon.setStateCode(json.getInt("Type"));
            }
            if(json.has("GiftStatus")){
                giftCoupon.setStatus(parseGiftStatus((JSONObject) json.get("GiftStatus")));
            }
            if (json.has("RepeatFlag")) {
                giftCoupon.setUseLimit(json.getInt("RepeatFlag"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return giftCoupon;
    }
}
