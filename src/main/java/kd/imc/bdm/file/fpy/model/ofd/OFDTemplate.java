/*
 * Builds one OFD template page in memory and writes it into the package of its owning OFDDocument.
 * The constructor creates an ofd:Page holding the page size and a single ofd:Layer, which later
 * receives copied elements. flush then serializes the whole page to Content.xml under the
 * template's path, so elements added after a flush reach the file only on the next flush.
 */
package kd.imc.bdm.file.fpy.model.ofd;

import java.io.IOException;
import java.util.List;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.imc.bdm.file.fpy.constants.ErrorCodeConstantLanguage;
import kd.imc.bdm.file.fpy.service.ofd.util.XmlHelperUtils;
import kd.imc.bdm.file.util.ErrorType;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * OFD模板内容
 */
public class OFDTemplate extends OFDObject {

	private Document templateDoc;
	private final int index;
	private final String id;
	/** doc */
	private final OFDDocument doc;

	private Element layerInfo;

	private OFDSize ofdSize;

	public OFDTemplate(OFDDocument doc, String id, int index, List<Element> eleList, OFDSize ofdSize) {
		super();
		this.doc = doc;
		this.id = id;
		this.index = index;
		try {
			this.templateDoc = XmlHelperUtils.createDocument("ofd:Page");
			Element rootElement = templateDoc.getRootElement();
			Element areaTemplate = rootElement.addElement("ofd:Area");
			Element physicalBoxEle = areaTemplate.addElement("ofd:PhysicalBox");
			/* 页面尺寸 */
			physicalBoxEle.setText(ofdSize.toString());
			this.ofdSize = ofdSize;
			Element contentEle = rootElement.addElement("ofd:Content");
			this.layerInfo = contentEle.addElement("ofd:Layer");
			layerInfo.addAttribute("ID", "6");
			if (eleList != null && !eleList.isEmpty()) {
				for (Element item : eleList) {
					// Copies made here keep the source IDs, whereas addElementList gives each copy
					// a new one.
					Element copy = item.createCopy();
					layerInfo.add(copy);
				}
			}
		} catch (Exception e) {
			// Any failure while building, such as a null ofdSize, becomes a system-error business
			// exception.
			throw new KDBizException(new ErrorCode(ErrorType.SYSTEM_ERROR_B0001.errcode, ErrorCodeConstantLanguage.FAIL()));
		}
	}

	public String getID() {
		return this.id;
	}

	public OFDSize getOfdSize() {
		return ofdSize;
	}

	/**
	 * 获取内容
	 * 
	 * @return {@link Element}
	 */
	public Element getLayerInfo() {
		return layerInfo;
	}

	/**
	 * 添加内容
	 * 
	 * @param eleList {@link List}
	 */
	public void addElementList(List<Element> eleList) {
		if (eleList != null && !eleList.isEmpty()) {
			for (Element item : eleList) {
				Element copy = item.createCopy();
				// dom4j replaces an existing ID attribute, so the source ID never carries over to
				// the copy.
				copy.addAttribute("ID", this.doc.getNewID());
				layerInfo.add(copy);
			}
		}

	}

	@Override
	public String getPath() {
		String strPath = this.doc.getPath();
		// For example, index 0 under a document path of Doc_0/ gives Doc_0/Tpls/Tpl_0/, so the
		// document path must end with a separator.
		return strPath + "Tpls" + "/" + "Tpl_" + this.index + "/";
	}

	@Override
	public void flush() throws IOException {
		byte[] bytes = XmlHelperUtils.toByteArray(this.templateDoc);
		String contentDirectory = this.getPath() + "Content.xml";
		this.doc.getOfdFile().p_AddFile(contentDirectory, bytes);
	}
}
