package com.melrolix.ntf.client;

/**
 * 回调接口
 *
 */
public interface ICallBack {

    /**
     * 回调函数
     *
     * @param respCode 回调code
     * @param respBody 回调消息体
     * @return
     */
    IResult call(int respCode, String respBody);
}
