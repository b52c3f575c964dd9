/*
 * Gives the app one shared AppConfig, obtained lazily from a pluggable ConfigProvider. setProvider
 * stores the provider, and the first getConfig call asks it for the instance and caches it in a
 * static field that later calls return. A ConfigHolder object is itself an AppConfig whose every
 * method forwards to that cached static instance, so all holders share the same backing state.
 * Calls must run in this order: setProvider, then getConfig, then any instance method.
 */
package config;

import java.util.List;

public class ConfigHolder implements AppConfig {

    /**
     * Static, so one provider serves the whole process; it is consulted only while config is still
     * null, so setting a new provider after a successful getConfig changes nothing.
     */
    private static ConfigProvider provider;
    /**
     * Cache returned by getConfig and target of every forwarding method below; it stays null until
     * getConfig receives a non-null value from the provider.
     */
    private static AppConfig config;


    public static AppConfig getConfig() {
        // If the provider returns null, the field stays null and the next call asks the provider
        // again instead of caching the failure.
        if (config == null) {
            // Throws NullPointerException when setProvider has not yet been called, since provider
            // is still null.
            config = provider.getConfig();
        }
        return config;
    }

    /**
     * Must be called before the first getConfig; after that the cached config is kept and this
     * provider is never asked.
     */
    public static void setProvider(ConfigProvider provider) {
        ConfigHolder.provider = provider;
    }

    @Override
    public void closeOpenAutoUpdateTip() {
        // This and every other override read the static field directly instead of going through
        // getConfig, so each throws NullPointerException unless getConfig has already cached an
        // instance.
        config.closeOpenAutoUpdateTip();
    }

    @Override
    public long getAdFlashScreenTime() {
        return config.getAdFlashScreenTime();
    }

    @Override
    public int getAdItemPageSize() {
        return config.getAdItemPageSize();
    }

    @Override
    public List<String> getCDNDomain() {
        return config.getCDNDomain();
    }

    @Override
    public int getDailyBestPageSize() {
        return config.getDailyBestPageSize();
    }

    @Override
    public int getDownloadThreadMode() {
        return config.getDownloadThreadMode();
    }

    @Override
    public int getDownloadThreadNumber() {
        return config.getDownloadThreadNumber();
    }

    @Override
    public int getDownloadTimeOut() {
        return config.getDownloadTimeOut();
    }

    @Override
    public int getFixTopicDisplaySize() {
        return config.getFixTopicDisplaySize();
    }

    @Override
    public int getFixTopicRequestSize() {
        return config.getFixTopicRequestSize();
    }

    @Override
    public int getFlashScreenTime() {
        return config.getFlashScreenTime();
    }

    @Override
    public List<String> getHiJackBlackList() {
        return config.getHiJackBlackList();
    }

    /**
     * The type code passes through unchanged; which values are valid is decided by the cached
     * implementation.
     */
    @Override
    public int getHotWordPageNo(int type) {
        return config.getHotWordPageNo(type);
    }

    @Override
    public int getHotWordPageSize() {
        return config.getHotWordPageSize();
    }

    @Override
    public int getIdentityType() {
        return config.getIdentityType();
    }

    @Override
    public int getMaxSearchPage() {
        return config.getMaxSearchPage();
    }

    @Override
    public int getMinUpdateNumber() {
        return config.getMinUpdateNumber();
    }

    @Override
    public int getSearchHintTime() {
        return config.getSearchHintTime();
    }

    @Override
    public int getTencentReportCacheSize() {
        return config.getTencentReportCacheSize();
    }

    @Override
    public int getTimeOut() {
        return config.getTimeOut();
    }

    @Override
    public int getTimeRefresh() {
        return config.getTimeRefresh();
    }

    @Override
    public int getTopicSoftNumber() {
        return config.getTopicSoftNumber();
    }

    @Override
    public int getTopicSoftPageSize() {
        return config.getTopicSoftPageSize();
    }

    @Override
    public long getVoteTimestampMills(int currentPager) {
        return config.getVoteTimestampMills(currentPager);
    }

    @Override
    public int getVotedValue() {
        return config.getVotedValue();
    }

    @Override
    public boolean isAbTest() {
        return config.isAbTest();
    }

    @Override
    public boolean isAdPositionAccess() {
        return config.isAdPositionAccess();
    }

    @Override
    public boolean isAppSilenceUpdate() {
        return config.isAppSilenceUpdate();
    }

    @Override
    public boolean isAutoUpdate() {
        return config.isAutoUpdate();
    }

    @Override
    public boolean isAutoUpdateOnLowTemperture() {
        return config.isAutoUpdateOnLowTemperture();
    }

    @Override
    public boolean isAutoUpdateOnScreenOff() {
        return config.isAutoUpdateOnScreenOff();
    }

    @Override
    public boolean isCheckInReminder() {
        return config.isCheckInReminder();
    }

    @Override
    public boolean isDeleteApk() {
        return config.isDeleteApk();
    }

    @Override
    public boolean isReceiveMessage() {
        return config.isReceiveMessage();
    }

    @Override
    public boolean isReceiveRecommend() {
        return config.isReceiveRecommend();
    }

    @Override
    public boolean isSaveTraffic() {
        return config.isSaveTraffic();
    }

    @Override
    public boolean isScoreAccess() {
        return config.isScoreAccess();
    }

    @Override
    public boolean isSilenceUpdateSetByUser() {
        return config.isSilenceUpdateSetByUser();
    }

    @Override
    public boolean isSupportDirectAccess() {
        return config.isSupportDirectAccess();
    }

    @Override
    public void requestConfig() {
        // Delegates the request to the cached instance; nothing in this class replaces config
        // afterwards, so the same object stays cached.
        config.requestConfig();
    }

    @Override
    public void setAutoUpdate(boolean b) {
        config.setAutoUpdate(b);
    }

    @Override
    public void setAutoUpdateOnLowTemperture(boolean b) {
        config.setAutoUpdateOnLowTemperture(b);
    }

    @Override
    public void setAutoUpdateOnScreenOff(boolean b) {
        config.setAutoUpdateOnScreenOff(b);
    }

    @Override
    public void setCheckInReminder(boolean b) {
        config.setCheckInReminder(b);
    }

    @Override
    public void setDeleteApk(boolean b) {
        config.setDeleteApk(b);
    }

    @Override
    public void setDownloadThreadMode(int mode) {
        config.setDownloadThreadMode(mode);
    }

    @Override
    public void setReceiveMessage(boolean b) {
        config.setReceiveMessage(b);
    }

    @Override
    public void setReceiveRecommend(boolean b) {
        config.setReceiveRecommend(b);
    }

    @Override
    public void setSaveTraffic(boolean b) {
        config.setSaveTraffic(b);
    }

    @Override
    public void setSilenceUpdateByUser(boolean b) {
        config.setSilenceUpdateByUser(b);
    }

    @Override
    public void setVoteTimestampMills(int type, long mills) {
        // Both arguments pass through unchanged and in the same order.
        config.setVoteTimestampMills(type, mills);
    }

    @Override
    public void setVotedValue(int value) {
        config.setVotedValue(value);
    }

    @Override
    public boolean showOpenAutoUpdateTip() {
        return config.showOpenAutoUpdateTip();
    }

}
