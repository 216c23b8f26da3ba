/*
 * Mutable bean holding the five text fields of one goods-transport detail line; each setter stores
 * its argument as given and each getter returns it, with no checks, trimming or defaults beyond
 * null.
 */
package kd.imc.bdm.file.fpy.model.pdf.fedi;

/**
 * 货物运输服务明细
 */
public class CargoTransportItem {

    /**
     * 运输工具种类
     */
    private String transportType;

    /**
     * 运输工具牌号
     */
    private String licensePlate;

    /**
     * 起运地
     */
    private String startPlace;

    /**
     * 到达地
     */
    private String endPlace;

    /**
     * 运输货物名称
     */
    private String transportGoods;

    /**
     * Every field starts as null and stays so until its setter runs, so readers must handle unset
     * values.
     */
    public String getTransportType() {
        return transportType;
    }

    public void setTransportType(String transportType) {
        this.transportType = transportType;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    /**
     * Start and end places are separate free text; nothing here compares them or requires them to
     * differ.
     */
    public String getStartPlace() {
        return startPlace;
    }

    public void setStartPlace(String startPlace) {
        this.startPlace = startPlace;
    }

    public String getEndPlace() {
        return endPlace;
    }

    public void setEndPlace(String endPlace) {
        this.endPlace = endPlace;
    }

    public String getTransportGoods() {
        return transportGoods;
    }

    public void setTransportGoods(String transportGoods) {
        this.transportGoods = transportGoods;
    }
}
