package com.valberex.calll.showw.entity;

/**
 * Holds the server root and the endpoint paths. No path has a leading slash and baseUrl ends in
 * one, so appending a path to baseUrl yields a single separator.
 */
public class ApiConfig {

    public static final String baseUrl = "http://203.0.113.10/m/";

    public static final String register = "api/doRegister";



    public static final String login = "api/dologin";



    public static final String delAccount = "api/delAccount";//删除账号

    public static final String modifyPw = "api/updatePsw"; //修改密码

    public static final String queryConfigByKey = "api/queryConfigByKey";

    public static final String modifyVip = "api/updateVip";

    public static final String queryVipPriceByKey = "api/queryVipPriceByKey";//获取VIP列表



}
