/*
 * Carries one app version through the download flow: store metadata, file URLs and hashes,
 * download progress and status, retry and network limits, and two free-form JSON strings. Most
 * members are plain accessors. A few derive values: the icon is created on demand, the source
 * falls back to a fixed string, SDK compatibility is checked against the running device, and the
 * getDownload* methods read from the attached DownloadUrl with empty or zero fallbacks. The object
 * crosses component boundaries as a Parcelable. writeToParcel and the Parcel constructor must list
 * fields in the same order, and fields left out of both come back with their initial values.
 */
package cn.dradaria.downloadlib.data;

import cn.dradaria.neostore.model.Icon;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.dradaria.downloadlib.db.DownloadUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionBean implements Parcelable {
    private static final String TAG = "VersionBean";
    /**
     * Returning 0 declares that the parcelled form holds no file descriptors, which fits since
     * only strings, numbers, string arrays and two nested Parcelables are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Never returns null: when no icon was set or parcelled, an empty Icon is created and kept.
     * Later calls return that same instance, and writeToParcel will then include it.
     */
    public Icon getIcon() {
        if (icon == null) {
            icon = new Icon();
        }
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    //应用描述
    private String summary;
    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
    //应用等级
    private int rating;
    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
    //更新说明
    private String changelog;
    public String getChangelog() {
        return changelog;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }
    // 来源为空时返回默认值
    public String getSource() {
        // Both null and "" count as empty, so setSource("") also yields the fixed default.
        // writeToParcel stores the raw field, not the default, so the fallback is applied again on
        // the receiving side.
        if(TextUtils.isEmpty(this.source)){
            return "nubiaStore";
        }
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    private String source;
    private String localPath;

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
    /**
     * Equivalent to returning the field: null stays null, and any other value, including an empty
     * string, is returned unchanged.
     */
    public String getLocalPath() {
        if(this.localPath != null){
            return this.localPath;
        }
        return null;
    }
    //广告标识
    private String adId;
    //广告标识
    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
    private String subtitle;
    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    //类型
    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }
    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String mCategory) {
        this.category = mCategory;
    }

    private int appType;
    private int kind;
    private int sizeLimit;
    private int versionCode;
    private int appId;
    private String label;
    private String packageName;
    private String versionName;
    private String title;
    private Icon icon;

    public int getInstallFlag() {
        return installFlag;
    }

    public void setInstallFlag(int installFlag) {
        this.installFlag = installFlag;
    }
    /**
     * forceUpdate is kept as an int so it can go through Parcel.writeInt. The setter only stores 0
     * or 1, and any stored value other than 1 reads as false.
     */
    public boolean isForceUpdate() {
        return this.forceUpdate == 1;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate ? 1 : 0;
    }


    private long size;
    private String fileUrl;
    private String fileRelativeUrl;
    private String fileHash;

    public String getFileHash() {
        return fileHash;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    private int level;
    private int installFlag;
    private String description;
    private long time;
    private String[] backupUrls;
    private String[] patchUrls;
    private int forceUpdate;
    private String token;

    private String category;

    /**
     * Returns the held array itself, not a copy, so writes into it change this bean; the same
     * holds for getPatchUrls.
     */
    public String[] getBackupUrls() {
        return backupUrls;
    }

    public void setBackupUrls(String[] backupUrls) {
        this.backupUrls = backupUrls;
    }

    public String[] getPatchUrls() {
        return patchUrls;
    }

    public void setPatchUrls(String[] patchUrls) {
        this.patchUrls = patchUrls;
    }

    /**
     * Defaults to -1, so isBite() is false until a type of 1 or 2 is set.
     */
    private int biteType = -1;




    private int channel;
    private String sourceUrl;
    private String tag;
    private long downloadTime;

    public VersionBean() {

    }
    // 下载进度
    private int progress = -1;
    // 下载次数
    private int retryCount = -1;
    //状态
    private int status = -1;
    //下载流量限制
    private int netLimit;
    //静默下载标识
    public static final int MODE_ONE = 1;
    /**
     * Only MODE_ONE (1) makes isSilent() true; 0 and every other value mean not silent.
     */
    private int silent;
    public boolean isSilent() {
        return this.silent == MODE_ONE;
    }

    public void setSilent(int silent) {
        this.silent = silent;
    }


    //扩展
    private String extendJson;
    private String extraJson;

    /**
     * Merges one key into extraJson, replacing any existing value for that key. It only acts when
     * extraJson already holds text: with null or an empty string nothing is stored. If the text is
     * not a valid JSON object, the JSONException is swallowed and extraJson stays as it was.
     * Example: with extraJson {"softId":7}, putExtra("a", 1) leaves an object holding both softId
     * 7 and a 1.
     */
    public void putExtra(String key, Object value) {
        String tempData = getExtraJson();
        if(!TextUtils.isEmpty(tempData)){
            JSONObject jsonObject = null;
            try{
                jsonObject = new JSONObject(tempData);
                jsonObject.put(key, value);
                setExtraJson(jsonObject.toString());
            }catch (JSONException e){

            }
        }
    }



    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isNotBite(){
        return !isBite();
    }

    public boolean isBite(){
        return biteType == 1 || biteType == 2;
    }
    public String getExtendJson() {
        return extendJson;
    }

    /**
     * Parses extraJson on every call, so a value added by putExtra shows up at once. Returns -1
     * when extraJson is null or empty, is not a JSON object, or has no softId that getInt can turn
     * into an int. Example: {"softId":12} gives 12 and {} gives -1, so a stored softId of -1
     * cannot be told apart from a missing one.
     */
    public int getSoftId(){
        String extraData = getExtraJson();
        if(!TextUtils.isEmpty(extraData)){
            try {
                JSONObject jsonObject = new JSONObject(extraData);
                int softId = jsonObject.getInt("softId");
                return softId;
            }catch (JSONException e){

            }
        }
        return -1;
    }

    /**
     * Same merge rule as putExtra, but on extendJson: the value is only added when extendJson
     * already holds a parseable JSON object, otherwise the call has no effect.
     */
    public void putExtendValue(String key, Object value) {
        String tempData = getExtendJson();
        if(!TextUtils.isEmpty(tempData)){
            JSONObject jsonObject = null;
            try{
                jsonObject = new JSONObject(tempData);
                jsonObject.put(key, value);
                setExtendJson(jsonObject.toString());
            }catch (JSONException e){

            }
        }
    }

    public void setExtendJson(String extendJson) {
        this.extendJson = extendJson;
    }

    public int getNetLimit() {
        return netLimit;
    }

    public void setNetLimit(int netLimit) {
        this.netLimit = netLimit;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getSizeLimit() {
        return sizeLimit;
    }

    public void setSizeLimit(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
    //下载大小
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        // Null or empty input is ignored and the previous URL kept, so this setter cannot clear
        // fileUrl; only the Parcel constructor can leave it null after it was set.
        if(TextUtils.isEmpty(fileUrl)){
            return;
        }
        this.fileUrl = fileUrl;
    }
    //得到文件的相对网址
    public String getFileRelativeUrl() {
        return fileRelativeUrl;
    }

    public void setFileRelativeUrl(String fileRelativeUrl) {
        this.fileRelativeUrl = fileRelativeUrl;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * time is held in seconds and converted on read: a stored 1500 gives 1,500,000 ms. setTime
     * takes the unmultiplied value, and writeToParcel stores that raw value.
     */
    public long getTimeMillis() {
        return time * 1000;
    }
    //设置时间
    public void setTime(long time) {
        this.time = time;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    //下载时间
    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
//状态
    public int getStatus() {
        return status;
    }
//设置状态
    public void setStatus(int status) {
        this.status = status;
    }
    //应用排序
    private int rank;
    //显示flag
    private int showFlag;
    private String name;
    //得到rank
    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
//得到名字
    public String getName() {
        return name;
    }
//设置名字
    public void setName(String name) {
        this.name = name;
    }
    public int getItemSource() {
        return itemSource;
    }

    /**
     * Decimal text of itemSource: for example, 5 gives "5", and the default 0 gives "0".
     */
    public String getItemSourceText(){
        return String.valueOf(itemSource);
    }

    public void setItemSource(int itemSource) {
        this.itemSource = itemSource;
    }
    public boolean isItemSourceFive() {
        return itemSource == 5;
    }
    private int itemSource;
    //最小sdk
    public int getMinSdk() {
        return minSdk;
    }

    public void setMinSdk(int minSdk) {
        this.minSdk = minSdk;
    }
    //最大sdk
    public int getMaxSdk() {
        return maxSdk;
    }

    public void setMaxSdk(int maxSdk) {
        this.maxSdk = maxSdk;
    }
    //检查sdk兼容性问题
    public boolean isSdkCompatible() {
        // A bound of 0 means no limit on that side; otherwise the device's SDK_INT must lie within
        // minSdk..maxSdk inclusive. Example: minSdk 21 with maxSdk 0 passes on SDK 30 and fails on
        // 19, while minSdk 21 with maxSdk 28 fails on 30. minSdk and maxSdk are not parcelled, so
        // after a round trip both are 0 and this returns true.
        int sdkver = Build.VERSION.SDK_INT;
        return ((getMinSdk() == 0 || sdkver >= getMinSdk()) && (getMaxSdk() == 0 || sdkver <= getMaxSdk()));
    }
    private int minSdk;
    private int maxSdk;
    //校验和
    private String checksum = null;
    //得到校验和
    public String getChecksum() {
        return this.checksum;
    }
    //设置校验和
    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }
    //优先级
    private int priority = 2;
    //得到优先级
    public int getPriority() {
        return priority;
    }
    //设置优先级
    public void setPriority(int priority) {
        this.priority = priority;
    }
    //得到扩展的json
    public String getExtraJson() {
        return extraJson;
    }

    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }
    //bite类型
    public int getBiteType() {
        return biteType;
    }
    //设置bite类型
    public void setBiteType(int biteType) {
        this.biteType = biteType;
    }
    /**
     * Optional; the getDownload* methods below read their values from it and return "", 0L or 0
     * when it is null.
     */
    private DownloadUrl downloadUrl;
    //得到downloadurl
    public DownloadUrl getDownloadUrl() {
        return downloadUrl;
    }
    //设置downloadUrl
    public void setDownloadUrl(DownloadUrl downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadPath(){
        if(downloadUrl != null){
            return downloadUrl.getEffectiveUrl();
        }else{
            return "";
        }
    }

    /**
     * Returns DownloadUrl.getFileUrl(), or "" when no DownloadUrl is attached.
     */
    public String getDownloadHash(){
        if(downloadUrl != null){
            return downloadUrl.getFileUrl();
        }else{
            return "";
        }
    }

    /**
     * Returns DownloadUrl.getCheckSum(), or "" when no DownloadUrl is attached.
     */
    public String getDownloadLink(){
        if(downloadUrl != null){
            return downloadUrl.getCheckSum();
        }else{
            return "";
        }
    }

    public long getDownloadSize(){
        if(downloadUrl != null){
            return downloadUrl.getFileSize();
        }else{
            return 0L;
        }
    }

    /**
     * Returns DownloadUrl.getIsDiff(), or 0 when no DownloadUrl is attached.
     */
    public int getDownloadFlag(){
        if(downloadUrl != null){
            return downloadUrl.getIsDiff();
        }else{
            return 0;
        }
    }

    /**
     * Returns DownloadUrl.getFileMd5(), or "" when no DownloadUrl is attached.
     */
    public String getDownloadName(){
        if(downloadUrl != null){
            return downloadUrl.getFileMd5();
        }else{
            return "";
        }
    }

    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_FOUR = 4;
    public static final int STATE_FIVE = 5;
    public static final int STATE_SIX = 6;
    public static final int STATE_SEVEN = 7;
    public static final int STATE_NINE = 9;
    public static final int STATE_ZERO = 0;

    /**
     * Field order here is the wire format: the Parcel constructor reads the same fields in the
     * same sequence with matching types. Any insertion, removal or type change must be made at the
     * same position in both, or every later field is read from the wrong offset. category, minSdk,
     * maxSdk, checksum, priority and the fields from autoInstall to external are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.extraJson);
        dest.writeInt(this.kind);
        dest.writeInt(this.versionCode);
        dest.writeInt(this.appId);
        dest.writeString(this.label);
        dest.writeString(this.packageName);
        dest.writeString(this.versionName);
        dest.writeString(this.title);
        // Writes the raw field, not getIcon(), so an icon that was never requested or set travels
        // as null, and the receiver's getIcon() then creates a fresh empty one.
        dest.writeParcelable(this.icon, 0);
        dest.writeLong(this.size);
        dest.writeString(this.fileUrl);
        dest.writeString(this.fileRelativeUrl);
        dest.writeString(this.fileHash);
        dest.writeInt(this.level);
        dest.writeString(this.description);
        dest.writeLong(this.time);
        dest.writeStringArray(this.backupUrls);
        dest.writeStringArray(this.patchUrls);
        dest.writeString(this.token);
        dest.writeInt(this.channel);
        dest.writeString(this.sourceUrl);
        dest.writeString(this.tag);
        dest.writeLong(this.downloadTime);
        dest.writeInt(this.progress);
        dest.writeInt(this.status);
        dest.writeInt(this.forceUpdate);
        dest.writeString(this.summary);
        dest.writeInt(this.installFlag);
        dest.writeInt(this.rank);
        dest.writeString(this.name);
        dest.writeInt(this.appType);
        dest.writeInt(this.sizeLimit);
        // downloadUrl may be null here; on the receiving side the getDownload* methods then return
        // their fallbacks.
        dest.writeParcelable(this.downloadUrl, 0);
        dest.writeInt(this.rating);
        dest.writeString(this.changelog);
        dest.writeString(this.source);
        dest.writeString(this.subtitle);
        dest.writeInt(this.biteType);
        dest.writeInt(this.silent);
        dest.writeInt(this.itemSource);
        dest.writeString(this.localPath);
        dest.writeInt(this.orderIndex);
        dest.writeString(this.extendJson);
        dest.writeString(this.adId);
        dest.writeInt(this.retryCount);
        dest.writeInt(this.netLimit);
        dest.writeInt(this.retryTimes);
        dest.writeInt(this.showFlag);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Field initializers run
     * first, so the fields that are not parcelled keep those values: priority 2, autoInstall true,
     * checksum and category null, and minSdk and maxSdk 0.
     */
    protected VersionBean(Parcel in) {
        this.extraJson = in.readString();
        this.kind = in.readInt();
        this.versionCode = in.readInt();
        this.appId = in.readInt();
        this.label = in.readString();
        this.packageName = in.readString();
        this.versionName = in.readString();
        this.title = in.readString();
        // Nested Parcelables are read with their own class's loader so the reader can instantiate
        // Icon, and likewise DownloadUrl below.
        this.icon = in.readParcelable(Icon.class.getClassLoader());
        this.size = in.readLong();
        this.fileUrl = in.readString();
        this.fileRelativeUrl = in.readString();
        this.fileHash = in.readString();
        this.level = in.readInt();
        this.description = in.readString();
        this.time = in.readLong();
        // createStringArray pairs with writeStringArray and yields a new array, so the receiver
        // never shares the sender's array.
        this.backupUrls = in.createStringArray();
        this.patchUrls = in.createStringArray();
        this.token = in.readString();
        this.channel = in.readInt();
        this.sourceUrl = in.readString();
        this.tag = in.readString();
        this.downloadTime = in.readLong();
        this.progress = in.readInt();
        this.status = in.readInt();
        this.forceUpdate = in.readInt();
        this.summary = in.readString();
        this.installFlag = in.readInt();
        this.rank = in.readInt();
        this.name = in.readString();
        this.appType = in.readInt();
        this.sizeLimit = in.readInt();
        this.downloadUrl = in.readParcelable(DownloadUrl.class.getClassLoader());
        this.rating = in.readInt();
        this.changelog = in.readString();
        this.source = in.readString();
        this.subtitle = in.readString();
        this.biteType = in.readInt();
        this.silent = in.readInt();
        this.itemSource = in.readInt();
        this.localPath = in.readString();
        this.orderIndex = in.readInt();
        this.extendJson = in.readString();
        this.adId = in.readString();
        this.retryCount = in.readInt();
        this.netLimit = in.readInt();
        this.retryTimes = in.readInt();
        this.showFlag = in.readInt();
    }

    /**
     * Used by Parcel readers to rebuild instances through the protected constructor; newArray only
     * allocates a null-filled array of the requested length.
     */
    public static final Creator<VersionBean> CREATOR = new Creator<VersionBean>() {
        @Override
        public VersionBean createFromParcel(Parcel source) {
            return new VersionBean(source);
        }

        @Override
        public VersionBean[] newArray(int size) {
            return new VersionBean[size];
        }
    };




    @Override
    public String toString() {
        return "VersionBean{" +
                "mVersionCode=" + versionCode +
                ", mPackageName='" + packageName + '\'' +
                ", mSize=" + size +
                ", mFileUrl='" + fileUrl + '\'' +
                ", mFileRelativeUrl='" + fileRelativeUrl + '\'' +
                ", mName='" + name + '\'' +
                ", mSource='" + source + '\'' +
                ", mItemSrc=" + itemSource +
                "', mBiteType='" + biteType + '\'' +
                ", mAdId='" + adId + '\'' +
                '}';
    }

    private int orderIndex;
    private int retryTimes;

    public int getRetryTimes() {
        return retryTimes;
    }

    /**
     * Separate from retryCount: both are parcelled, but retryTimes starts at 0 while retryCount
     * starts at -1.
     */
    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }


    // Read by InstallationPackage when it takes over a version; no parser of the store's replies
    // fills them yet, so they keep these values.
    private boolean autoInstall = true;
    private int adUrlType;
    private int adUrlChanged;
    private int clientType;
    private String external;

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public int getAdUrlType() {
        return adUrlType;
    }

    public int getAdUrlChanged() {
        return adUrlChanged;
    }

    public int getClientType() {
        return clientType;
    }

    public String getExternal() {
        return external;
    }
}
