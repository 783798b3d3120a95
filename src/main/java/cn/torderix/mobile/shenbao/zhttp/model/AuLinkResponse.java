package cn.torderix.mobile.shenbao.zhttp.model;

import cn.brimetix.api.client.http.BrimetixHttpResponse;

/**
 * 返回数据json 类
 */
public class AuLinkResponse extends BrimetixHttpResponse {

}
