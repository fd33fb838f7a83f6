// Stand-in for the update plugin's UpdateCheckCB (not served): results of one UpdateBuilder.check,
// all delivered on the main thread.
package org.lzh.framework.updatepluginlib.callback;

import org.lzh.framework.updatepluginlib.model.Update;

public interface UpdateCheckCB {

    /** 有可用的新版本，随后按策略显示对话框或直接下载 */
    void hasUpdate(Update update);

    /** 解析结果为空或 checker 判定不需要更新 */
    void noUpdate();

    /** 解析或下载失败；code 为 HTTP 状态码，其它错误为 -1 */
    void onCheckError(int code, String errorMsg);

    /** 用户在更新或安装对话框中取消 */
    void onUserCancel();

    /** 用户选择忽略此版本（强制更新时不会提供） */
    void onCheckIgnore(Update update);
}
