/*
 * Holds one document resource, made of an ID, a type, a file name and its raw bytes, all set once
 * in the constructor with no setters.
 */
package kd.imc.bdm.file.fpy.model.ofd;

/**
 * 文档资源（图片），文件保存在Res目录下
 */
public class OFDResource {

    private final String resourceID;
    private final String resourceType;
    private final String fileName;
    private final byte[] data;

    public OFDResource(String resourceID, String resourceType, String fileName, byte[] data) {
        this.resourceID = resourceID;
        this.resourceType = resourceType;
        this.fileName = fileName;
        this.data = data;
    }

    public String getResourceID() {
        return resourceID;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Returns the same array that was passed to the constructor, so a write to it by any holder
     * also changes this resource.
     */
    public byte[] getData() {
        return data;
    }
}
