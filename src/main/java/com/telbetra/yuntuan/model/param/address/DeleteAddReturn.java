/*
 * Response to an address deletion.
 */
package com.telbetra.yuntuan.model.param.address;

/**
 * 删除地址结果
 */
public class DeleteAddReturn {
    private int status;
}
