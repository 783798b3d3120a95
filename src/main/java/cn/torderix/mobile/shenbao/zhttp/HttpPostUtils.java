/*
 * Packs a request body into the single form field the server reads and posts it. parseParams wraps
 * the body with a header carrying the operation code and the fixed verification code, serializes
 * the whole bean to JSON and stores it under "param"; makeSyncPost sends that map to the
 * user-message URL on the calling thread and returns the library's response.
 */
package cn.torderix.mobile.shenbao.zhttp;

import cn.torderix.mobile.shenbao.Constants;
import cn.torderix.mobile.shenbao.model.post.BaseBody;
import cn.torderix.mobile.shenbao.model.post.BaseHeader;
import cn.torderix.mobile.shenbao.model.post.BasePostBean;
import cn.torderix.mobile.shenbao.utils.JsonUtils;

import com.android.pc.ioc.internet.FastHttp;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;

import java.util.LinkedHashMap;

public class HttpPostUtils {

	/**
	 * 发起网络请求，同步
	 * 
	 * @param body
	 * @param code
	 * @return
	 */
	public static ResponseEntity makeSyncPost(BaseBody body, String code) {
		String url = ZURL.getUserMessageUrl() + "?1=1";
		InternetConfig config = new InternetConfig();
		config.setCharset(Constants.CHARACTER_SET);
		// Only this synchronous path sets a timeout, of 3000.
		config.setTimeout(3000);
		LinkedHashMap<String, String> params = parseParams(body, code);
		ResponseEntity re = FastHttp.post(url, params, config);
		return re;
	}

	public static LinkedHashMap<String, String> parseParams(BaseBody body,
			String code) {
		BasePostBean httpBean = new BasePostBean();
		BaseHeader head = new BaseHeader();
		head.setCode(code);
		head.setVerificationcode(Constants.VERIFICATIONCODE);
		httpBean.setBody(body);
		httpBean.setHeader(head);
		String json = JsonUtils.parseJson(httpBean);
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("param", json);
		return params;
	}

}
