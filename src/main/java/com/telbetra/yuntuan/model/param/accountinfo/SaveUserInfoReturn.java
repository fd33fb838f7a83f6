/*
 * Response to a profile save. A missing field reads as false.
 */
package com.telbetra.yuntuan.model.param.accountinfo;

/**
 * 保存会员资料结果，status true 为保存成功
 */
public class SaveUserInfoReturn {
    private boolean status;

    public boolean getStatus() {
        return status;
    }
}
