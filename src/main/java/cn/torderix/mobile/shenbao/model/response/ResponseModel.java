package cn.torderix.mobile.shenbao.model.response;

/**
 * 接口对应的基础数据模型接口
 */
public interface ResponseModel {

}
