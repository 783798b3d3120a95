package cn.torderix.mobile.shenbao.model;

/**
 * A city (or province) row of the local city database.
 */
public class CityBean {

	private int id;
	private String code;
	private String name;
	private String pinyin;
	/**
	 * Name of the parent region.
	 */
	private String parentName;
	/**
	 * Id of the parent region.
	 */
	private int parentid;
	/**
	 * Name of the grandparent region.
	 */
	private String gParentName;
	/**
	 * Id of the grandparent region.
	 */
	private int gParentId;

	public CityBean() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public int getParentid() {
		return parentid;
	}

	public void setParentid(int parentid) {
		this.parentid = parentid;
	}

	public String getgParentName() {
		return gParentName;
	}

	public void setgParentName(String gParentName) {
		this.gParentName = gParentName;
	}

	public int getgParentId() {
		return gParentId;
	}

	public void setgParentId(int gParentId) {
		this.gParentId = gParentId;
	}

}
