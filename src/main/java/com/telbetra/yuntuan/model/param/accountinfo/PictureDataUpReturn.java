/*
 * Response to an avatar upload.
 */
package com.telbetra.yuntuan.model.param.accountinfo;

/**
 * 头像上传结果，picture 为图片完整地址
 */
public class PictureDataUpReturn {
    private String picture;

    public String getPicture() {
        return picture;
    }
}
