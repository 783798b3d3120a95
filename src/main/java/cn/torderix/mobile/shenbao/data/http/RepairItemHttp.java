/*
 * Requests the list of maintenance items and returns them as an array. It declares no request
 * fields of its own, only the username handed to the base class. The reply's "body" key is parsed
 * into a RepairItemBean array by the nested response class.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.RepairItem;
import cn.torderix.mobile.shenbao.model.RepairItemBean;
import cn.torderix.mobile.shenbao.zhttp.ZURL;
import cn.torderix.mobile.shenbao.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

/***
 * 保养项目
 */
public class RepairItemHttp extends AAuLinkHttp implements RepairItem {

	public RepairItemHttp() {
		super(ZURL.getRepairItem(), RepairItemResponse.class);
	}

	public RepairItemHttp(String username, char[] password) {
		this();
		setUsername(username);
	}

	@Override
	public RepairItemHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}

	/***
	 * 返回数据
	 * 
	 * @return 数据
	 * @throws Exception
	 */
	@Override
	public RepairItemBean[] getData() throws Exception {
		// The cast relies on RepairItemResponse being the class given to super; the array is null
		// when the body is absent.
		RepairItemResponse resp = (RepairItemResponse) request();
		return resp.getBean();
	}

	/***
	 * 保养项目返回参数
	 */
	public static class RepairItemResponse extends AuLinkResponse {

		@Key("body")
		private RepairItemBean[] bean;

		public RepairItemResponse() {
			super();
		}

		public RepairItemBean[] getBean() {
			return bean;
		}

		public void setBean(RepairItemBean[] bean) {
			this.bean = bean;
		}
	}
}
