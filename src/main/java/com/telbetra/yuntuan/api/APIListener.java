/*
 * Declares three callbacks: stop, error with a message, and success with typed data.
 */
package com.telbetra.yuntuan.api;

public interface APIListener<T> {
	void stop();

	void error(String msg);

	void success(T data);

}
