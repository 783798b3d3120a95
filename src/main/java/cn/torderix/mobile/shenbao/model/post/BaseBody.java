package cn.torderix.mobile.shenbao.model.post;

/**
 * 基础请求数据Body体。<br>
 * <p>
 * 其他请求数据Body需要继承<br>
 */
public interface BaseBody {

}
