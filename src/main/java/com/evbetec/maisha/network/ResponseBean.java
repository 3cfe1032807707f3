/*
 * A generic response envelope with a status code, a message and a typed payload; msg has no
 * setter, so outside code can only read it.
 */
package com.evbetec.maisha.network;

/**
 * 接口返回的统一结构: code 为 0 表示成功, msg 为说明, data 为数据.
 */
public class ResponseBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
