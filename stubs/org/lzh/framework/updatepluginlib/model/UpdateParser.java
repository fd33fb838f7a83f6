// Stand-in for the update plugin's UpdateParser (not served): turns the check reply into an Update.
package org.lzh.framework.updatepluginlib.model;

public interface UpdateParser {

    /**
     * @param response 检查更新的回复；UpdateBuilder 没有检查地址，调用方已经拿到服务器回复，这里收到 ""
     * @return 解析出的版本，null 表示没有更新
     */
    Update parse(String response) throws Exception;
}
