/*
 * Plain holder for a response. It keeps a numeric code, a message, a string-to-string map in obj
 * and two ints, closeAd and vacation, each with a getter and setter, next to three code constants.
 */
package com.valberex.calll.showw.entity;

import java.util.Map;

/**
 * 广告配置信息
 */

public class AdConfigModel {
    public static final int ERRORCODE = 0;//系统错误
    public static final int USEREXISTCODE = 1;//用户已存在
    public static final int SUCCESSCODE = 200;//成功

    /**
     * An unset code is 0, the same value as ERRORCODE.
     */
    private int code;
    private String msg;
    /**
     * Null until setObj is called.
     */
    private Map<String,String> obj;
    private int closeAd;
    private int vacation;

    public int getCloseAd() {
        return closeAd;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getVacation() {
        return vacation;
    }

    public void setCloseAd(int closeAd) {
        this.closeAd = closeAd;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }

    public void setVacation(int vacation) {
        this.vacation = vacation;
    }
}
