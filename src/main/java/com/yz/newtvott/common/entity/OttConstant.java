/*
 * Builds the content portal URLs for one context: the constructor reads the configured server from
 * OttDataManager, which falls back to OttServer, then appends the API version and each endpoint
 * path.
 */
package com.yz.newtvott.common.entity;

import android.content.Context;

public class OttConstant {

    public String getTokenUrl;
    public String getHomeUrl;
    public String getCategoryUrl;
    public String getProgramListUrl;
    public String getProgramDetailUrl;
    public String getVideoUrl;
    public String searchProgramUrl;

    public static final String OttServer = "http://epg.vod-portal.example:9060";
    private static final String ApiVersion = "/ott/v2";

    /**
     * The URLs are fixed at construction, so after the server setting changes a new OttConstant
     * must be created to use it.
     */
    public OttConstant(Context context) {
        String ott = new OttDataManager(context).getOttServer();
        getTokenUrl = ott + ApiVersion + "/bss/doTerminalActivate";
        getHomeUrl = ott + ApiVersion + "/local/doGetPage?pageId=GDhome";
        getCategoryUrl = ott + ApiVersion + "/epg/doGetCategoryList";
        getProgramListUrl = ott + ApiVersion + "/epg/doGetProgramList";
        getProgramDetailUrl = ott + ApiVersion + "/epg/doGetProgramDetail";
        getVideoUrl = ott + ApiVersion + "/epg/doGetVideoUrl";
        searchProgramUrl = ott + ApiVersion + "/epg/searchProgram";
    }
}
