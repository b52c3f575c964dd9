/*
 * Declares string keys for server configuration entries as interface fields, which Java makes
 * implicitly public, static and final, so an extending interface such as GameFeatureFlags inherits
 * them unqualified. Each key has a literal initializer, so it is a compile-time constant copied
 * into the code that uses it.
 */
package cn.dradaria.neostore.network;

/**
 * config keys in server
 *
 */
public interface ConfigKeys {

    /**
     * key for rank type
     */
    String rankFilterRankType = "rank_filter_rank_type";

    /**
     * key for rank app type
     */
    String rankFilterAppType = "rank_filter_app_type";

    /**
     *key for rank installed ap
     */
    String rankFilterInstalledApp = "rank_filter_installed_app";

    /**
     * From here on most values are PascalCase and equal the field name with its first letter
     * raised, e.g. scoreAccess is ScoreAccess; the exact text is the key.
     */
    String adPositionSdkAccess = "AdPositionSdkAccess";
    String scoreAccess = "ScoreAccess";
    String miArrive = "MiArrive";
    String identityType = "IdentityType";
    String installDrainage = "InstallDrainage";
    String selfSilentDownloadAcl = "SelfSilentDownloadAcl";

    String project = "Project";
    String networkType = "NetworkType";
    String acl = "Acl";

    String timeOut = "TimeOut";
    String flashScreenTime = "FlashScreenTime";

    String topicSoftNumber = "TopicSoftNumber";
    String adItemPageSize = "AdItemPageSize";
    String topicSoftPageSize = "TopicSoftPageSize";
    String softEvaluatingPageSize = "SoftEvaluatingPageSize";
    String recommentTopicNumber = "RecommentTopicNumber";
    String categoryTopicNumber = "CategoryTopicNumber";
    String commentLength = "CommentLength";
    String tagLength = "TagLength";
    String downloadThreadNumber = "DownloadThreadNumber";

    String minUpdateNumber = "MinUpdateNumber";
    /**
     * Breaks the PascalCase pattern of its neighbours: the value is snake_case, as the three rank
     * filter keys above are.
     */
    String searchHintTime = "search_hint_time";
    String maxSearchPageNew = "MaxSearchPageNew";
    String fixTopicSoftSize = "FixTopicSoftSize";
    String fixTopicSoftFetch = "FixTopicSoftFetch";
    String cdnList = "CdnList";
    String scannerList = "ScannerList";

    String timedRefresh = "TimedRefresh";
    String adFlashScreenTime = "AdFlashScreenTime";

    String reportCacheSize = "ReportCacheSize";
    String silentDistribute = "SilentDistribute";

    String abTest = "AbTest";
}
