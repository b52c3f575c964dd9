/*
 * Groups response key strings into three nested interfaces: envelope keys for time, sign, paging,
 * state code and message, data, total and ids, then topic keys and soft item keys. Every value is
 * PascalCase, and the outer class declares nothing else.
 */
package cn.dradaria.neostore.network;

/**
 * keys for response
 *
 */
public class ParamKeys {

    public interface EnvelopeKeys {

        String timeKey = "Time";
        String signKey = "Sign";

        String pageNoKey = "PageNo";
        String pageSizeKey = "PageSize";
        String stateCodeKey = "StateCode";

        String dataKey = "Data";
        String totalKey = "Total";
        String stateMsgKey = "StateMsg";

        /**
         * app id that identify your application.
         */

        String appIdKey = "AppId";


        String adSpaceIdKey = "AdSpaceId";

    }

    public interface TopicKeys {
        String topicIdKey = "TopicId";
        String topicSectionNameKey = "TopicSectionName";
    }

    public interface SoftItemKeys {
        String softItemIdKey = "SoftItemId";
    }
}
