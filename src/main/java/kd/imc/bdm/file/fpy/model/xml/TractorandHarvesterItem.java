/*
 * Plain data holder for a tractor or combine harvester: an engine number and a chassis or frame
 * number as Strings, with getters and setters and no checks.
 */
package kd.imc.bdm.file.fpy.model.xml;

/**
 * 拖拉机和联合收割机
 */
public class TractorandHarvesterItem {

    /**
     * 发动机号码
     */
    private String engineCode;

    /**
     * 底盘号或机架号
     */
    private String chassisCode;

    public String getEngineCode() {
        return engineCode;
    }

    public void setEngineCode(String engineCode) {
        this.engineCode = engineCode;
    }

    public String getChassisCode() {
        return chassisCode;
    }

    public void setChassisCode(String chassisCode) {
        this.chassisCode = chassisCode;
    }
}
