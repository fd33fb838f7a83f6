/*
 * Read-only description of a new version. The version code arrives as text, and force is a
 * primitive boolean, so it reads false unless something sets it.
 */
package com.telbetra.yuntuan.model.param.update;

/**
 * 新版本信息（没有更新时服务器返回 null）
 */
public class UpdateReturn {
    private String version_code;
    private String version_name;
    private String update_url;
    private String update_content;
    private boolean force;

    public String getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public String getUpdate_content() {
        return update_content;
    }

    public boolean isForce() {
        return force;
    }
}
