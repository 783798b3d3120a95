/*
 * Chained request contract taking a username, car number, engine number and VIN; getData runs the
 * query and returns a ViolationBean or throws.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.torderix.mobile.shenbao.model.ViolationBean;

public interface ViolationQuery extends Username, AAWarehouseable{

	public ViolationQuery setUsername(String username);

	public ViolationBean getData() throws Exception;

	public ViolationQuery setCarNo(String carNo);

	public ViolationQuery setEngineNo(String engineNo);

	public ViolationQuery setVin(String vin);

}
