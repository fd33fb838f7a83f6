/*
 * Gives APIListener no-op stop and error handlers, so subclasses need only implement success.
 */
package com.telbetra.yuntuan.api;

/**
 * 异步任务的回调
 */
public abstract class APICallBack<T> implements APIListener<T> {

	@Override
	public void stop() {
	}

	@Override
	public void error(String msg) {

	}

	@Override
	public abstract void success(T data);
}
