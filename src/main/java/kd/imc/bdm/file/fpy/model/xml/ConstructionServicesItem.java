/*
 * Mutable bean for the construction-service block of an XML invoice, holding four text fields
 * (site, project name, land value-added tax project number and cross-region flag), each stored and
 * returned unchanged.
 */
package kd.imc.bdm.file.fpy.model.xml;

/**
 * 建筑服务
 */
public class ConstructionServicesItem {

    /**
     * 建筑服务发生地
     */
    private String occurredSite;

    /**
     * 建筑项目名称
     */
    private String itemName;

    /**
     * 土地增值税项目编号
     */
    private String landValueAddedTaxProjectNumber;

    /**
     * 跨地（市）标志
     */
    private String crossRegionIdentifier;

    public String getOccurredSite() {
        return occurredSite;
    }

    public void setOccurredSite(String occurredSite) {
        this.occurredSite = occurredSite;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getLandValueAddedTaxProjectNumber() {
        return landValueAddedTaxProjectNumber;
    }

    public void setLandValueAddedTaxProjectNumber(String landValueAddedTaxProjectNumber) {
        this.landValueAddedTaxProjectNumber = landValueAddedTaxProjectNumber;
    }

    /**
     * The flag is a String rather than a boolean, so any value, including null or empty, is stored
     * without a check.
     */
    public String getCrossRegionIdentifier() {
        return crossRegionIdentifier;
    }

    public void setCrossRegionIdentifier(String crossRegionIdentifier) {
        this.crossRegionIdentifier = crossRegionIdentifier;
    }
}
