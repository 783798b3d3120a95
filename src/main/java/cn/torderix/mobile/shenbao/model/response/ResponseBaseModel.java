package cn.torderix.mobile.shenbao.model.response;

/**
 * 基础响应数据体
 */
public class ResponseBaseModel implements ResponseModel {

}
