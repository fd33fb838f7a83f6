// Stand-in for the update plugin's Update model (not served): one available version, filled by
// the app's UpdateParser.
package org.lzh.framework.updatepluginlib.model;

public class Update {

    /**
     * Fields start at zero, null or false until the parser sets them. The constructor drops its
     * argument, while the library's Update keeps that reply.
     */
    private long updateTime;
    private String updateUrl;
    private int versionCode;
    private String versionName;
    private String updateContent;
    private boolean forced;
    private boolean ignore;

    /** @param original 服务器原始回复（解析器收到的文本） */
    public Update(String original) {
    }

    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }

    /** APK 下载地址 */
    public String getUpdateUrl() { return updateUrl; }
    public void setUpdateUrl(String updateUrl) { this.updateUrl = updateUrl; }

    public int getVersionCode() { return versionCode; }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }

    public String getVersionName() { return versionName; }
    public void setVersionName(String versionName) { this.versionName = versionName; }

    public String getUpdateContent() { return updateContent; }
    public void setUpdateContent(String updateContent) { this.updateContent = updateContent; }

    /** 强制更新：不能忽略 */
    public boolean isForced() { return forced; }
    public void setForced(boolean forced) { this.forced = forced; }

    /** true 时对话框可以提供“忽略此版本” */
    public boolean isIgnore() { return ignore; }
    public void setIgnore(boolean ignore) { this.ignore = ignore; }
}
