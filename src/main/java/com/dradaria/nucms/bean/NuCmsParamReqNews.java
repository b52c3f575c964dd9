/*
 * Holds the parameters of one news request. The constructor is private, so callers chain
 * Builder.build(), the setters and create(), which copies every builder field into a new instance.
 * getAdChannel and getBatchid substitute "0" when their value is null or empty. The other getters
 * return their fields unchanged.
 */
package com.dradaria.nucms.bean;

import android.text.TextUtils;

public class NuCmsParamReqNews {
    long cid;
    String batchid;
    String origin;
    String groupid;
    /**
     * Defaults to true here and in the Builder, so a request asks for a refresh unless
     * setRefresh(false) is called.
     */
    boolean refresh = true;
    long articletime;
    String userflag;
    String newsId;
    String adChannel;
    String commParams;

    private NuCmsParamReqNews(long cid, String batchid, String origin, String groupid, boolean refresh,
                              long articletime, String userflag, String newsId, String adChannel, String commParams) {
        this.cid = cid;
        this.batchid = batchid;
        this.origin = origin;
        this.groupid = groupid;
        this.refresh = refresh;
        this.articletime = articletime;
        this.userflag = userflag;
        this.newsId = newsId;
        this.adChannel = adChannel;
        this.commParams = commParams;
    }

    public String getNewsId() {
        return newsId;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so an unset ad channel is reported as "0". Any
     * other value, including whitespace, is returned as set.
     */
    public String getAdChannel() {
        return TextUtils.isEmpty(adChannel) ? "0" : adChannel;
    }

    public long getChannelId() {
        return cid;
    }

    /**
     * Uses the same fallback as getAdChannel: a null or empty batch id becomes "0".
     */
    public String getBatchid() {
        return TextUtils.isEmpty(batchid) ? "0" : batchid;
    }

    public String getOrigin() {
        return origin;
    }

    public String getGroupid() {
        return groupid;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public long getArticletime() {
        return articletime;
    }

    public String getUserflag() {
        return userflag;
    }

    public String getCommParams() {
        return commParams;
    }

    public static class Builder {



        private Builder() {
        }

        /**
         * Static entry point that stands in for the private constructor; each call returns a fresh
         * Builder holding default values.
         */
        public static Builder build() {
            return new Builder();
        }

        /**
         * Copies the current builder values into a new request, so later setter calls on this
         * Builder do not change requests already created. The Builder can therefore be reused for
         * further requests.
         */
        public NuCmsParamReqNews create() {
            return new NuCmsParamReqNews(cid, batchid, origin, groupid, refresh,
                    articletime, userflag, newsId, adChannel, commParams);
        }

        String newsId;

        String adChannel;

        String commParams;

        long cid;

        String batchid;

        String origin;

        String groupid;

        boolean refresh = true;

        long articletime;

        String userflag;

        public Builder setChannelId(long cid) {
            this.cid = cid;
            return this;
        }

        public Builder setBatchid(String batchid) {
            this.batchid = batchid;
            return this;
        }

        public Builder setOrigin(String origin) {
            this.origin = origin;
            return this;
        }

        public Builder setGroupid(String groupid) {
            this.groupid = groupid;
            return this;
        }

        public Builder setRefresh(boolean refresh) {
            this.refresh = refresh;
            return this;
        }

        public Builder setArticletime(long articletime) {
            this.articletime = articletime;
            return this;
        }

        public Builder setUserflag(String userflag) {
            this.userflag = userflag;
            return this;
        }

        public Builder setAdChannel(String adChannel) {
            this.adChannel = adChannel;
            return this;
        }

        public Builder setNewsId(String newsId) {
            this.newsId = newsId;
            return this;
        }

        /**
         * Unlike the other setters this returns nothing, so it must be called as its own statement
         * rather than inside a setter chain ending in create().
         */
        public void setCommParams(String commParams) {
            this.commParams = commParams;
        }
    }
}
