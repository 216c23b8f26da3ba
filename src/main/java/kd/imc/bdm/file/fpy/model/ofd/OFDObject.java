/*
 * Extended by OFDDocument and OFDPage, whose flush methods add files under getPath() to the owning
 * OFDFile.
 */
package kd.imc.bdm.file.fpy.model.ofd;

import java.io.IOException;

/**
 * OFD包内的一个部件，flush时把自己的文件写入包中
 */
public abstract class OFDObject {

    /**
     * 部件在包内的目录，以"/"结尾
     */
    public abstract String getPath();

    public abstract void flush() throws IOException;
}
