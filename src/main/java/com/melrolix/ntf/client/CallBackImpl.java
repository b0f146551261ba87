/*
 * Implements the callback by ignoring both arguments and returning null.
 */
package com.melrolix.ntf.client;

public class CallBackImpl implements ICallBack{

	public IResult call(int respCode, String respBody) {
		return null;
	}
}
