/*
 * Read-only share data from a page: image, text, link and title, all as strings. With only
 * getters, the fields are filled from outside this class, such as from the page's JSON.
 */
package com.telbetra.yuntuan.web.webparam;

/**
 * 网页中的分享信息(JSON)
 */
public class ToShare {
    private String shareimg;
    private String content;
    private String shareUrl;
    private String sharetitle;

    public String getShareimg() {
        return shareimg;
    }

    public String getContent() {
        return content;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSharetitle() {
        return sharetitle;
    }
}
