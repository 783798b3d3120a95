/*
 * Carries a car's basic data parsed from JSON: plate number, purchase date as a long, engine, VIN
 * and type name, each filled from the key named in its @Key annotation.
 */
package cn.torderix.mobile.shenbao.model;

import cn.brimetix.mobile.aulink.model.ABaseBean;

import com.google.api.client.util.Key;

/**
 * 车辆基本信息
 *
 */
public class CarBaseBean implements ABaseBean {
    @Key("carNo")
    private String carNo;
    /**
     * A missing buyDate key leaves 0, since long fields default to zero; this class does not fix
     * the unit of the number.
     */
    @Key("buyDate")
    private long buyDate;
    @Key("engine")
    private String engine;
    @Key("vin")
    private String vin;
    @Key("typeName")
    private String typeName;

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public long getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(long buyDate) {
        this.buyDate = buyDate;
    }

    public String getEngine() {
        return engine;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

}
