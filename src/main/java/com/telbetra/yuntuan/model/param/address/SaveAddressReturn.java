/*
 * Response to an address save.
 */
package com.telbetra.yuntuan.model.param.address;

/**
 * 保存地址结果，id 为保存后的地址id
 */
public class SaveAddressReturn {
    private String id;
}
