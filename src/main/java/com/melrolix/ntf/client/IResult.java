package com.melrolix.ntf.client;

/**
 * 请求返回接口
 *
 */
public interface IResult{

}
