/*
 * Builds one page's Content.xml in memory: a reference to its template drawn as background, a
 * physical box copied from the template size, and a single layer that receives copied elements and
 * image objects. Images are registered with the owning OFDDocument as resources, and pages and
 * their objects take IDs from the document's shared counter. setTagElement links tag fields to
 * object IDs on this page, and flush adds the page XML to the package under Doc_0/Pages/Page_n/.
 */
package kd.imc.bdm.file.fpy.model.ofd;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Map;

import kd.imc.bdm.file.fpy.service.ofd.util.XmlHelperUtils;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * OFD页面，引用一个模板页，内容写在一个图层中
 */
public class OFDPage extends OFDObject {

    private final OFDDocument doc;
    private final String id;
    private final int index;
    private final Document pageDoc;
    private final Element layer;

    public OFDPage(OFDDocument doc, String id, int index, OFDTemplate template) {
        this.doc = doc;
        this.id = id;
        this.index = index;
        this.pageDoc = XmlHelperUtils.createDocument("ofd:Page");
        Element root = pageDoc.getRootElement();
        Element templateEle = root.addElement("ofd:Template");
        templateEle.addAttribute("TemplateID", template.getID());
        templateEle.addAttribute("ZOrder", "Background");
        XmlHelperUtils.addNode(root.addElement("ofd:Area"), "ofd:PhysicalBox", template.getOfdSize().toString());
        this.layer = root.addElement("ofd:Content").addElement("ofd:Layer");
        // The layer's ID comes from the same counter, so constructing a page consumes one ID
        // beyond the one passed in.
        layer.addAttribute("ID", doc.getNewID());
    }

    public String getID() {
        return id;
    }

    public void addElementArray(JSONArray elementArray) {
        for (Object element : elementArray) {
            // Every entry must be a dom4j Element; anything else fails the cast with
            // ClassCastException.
            addElement((Element) element);
        }
    }

    /**
     * 添加元素的副本，元素可能已属于其他页面
     */
    public void addElement(Element element) {
        // dom4j will not add a node that already has a parent, so the copy lets one element be
        // placed on several pages.
        layer.add(element.createCopy());
    }

    /**
     * 图片登记为文档资源，按外接矩形放入本页，返回添加的ImageObject
     */
    public Element addImage(OFDBound bound, String format, byte[] data) {
        // Two IDs are taken, first for the resource and then for the object, e.g. 20 and 21, and
        // the resource is named "image_20".
        String resourceID = doc.getNewID();
        doc.addResource("image_" + resourceID, resourceID, "Image", format, data);
        Element image = layer.addElement("ofd:ImageObject");
        image.addAttribute("ID", doc.getNewID());
        image.addAttribute("ResourceID", resourceID);
        image.addAttribute("Boundary", bound.toString());
        // The CTM scales the image's unit square to the box size: a bound of "10 20 30 15" gives
        // Boundary "10 20 30 15" and CTM "30 0 0 15 0 0".
        image.addAttribute("CTM", bound.getWidth().toPlainString() + " 0 0 " + bound.getHeight().toPlainString() + " 0 0");
        return image;
    }

    /**
     * 把本页各字段的对象ID写入自定义标签：字段 -> ObjectRef（PageRef为本页），item为每条明细一项
     */
    public void setTagElement(Element tagRoot, JSONObject idJson) {
        for (Map.Entry<String, Object> entry : idJson.entrySet()) {
            // An array value adds one element per item under the key, each with a child per field
            // holding that field's object references.
            if (entry.getValue() instanceof JSONArray) {
                for (Object item : (JSONArray) entry.getValue()) {
                    Element itemEle = tagRoot.addElement("ofd:" + entry.getKey());
                    for (Map.Entry<String, Object> field : ((JSONObject) item).entrySet()) {
                        addObjectRef(itemEle.addElement("ofd:" + field.getKey()), field.getValue().toString());
                    }
                }
                continue;
            }
            // A scalar field reuses an element already under the tag root, so references from
            // several pages collect under one field; a new ofd: element is added only when none is
            // found.
            Element fieldEle = tagRoot.element(entry.getKey());
            if (fieldEle == null) {
                fieldEle = tagRoot.addElement("ofd:" + entry.getKey());
            }
            addObjectRef(fieldEle, entry.getValue().toString());
        }
    }

    private void addObjectRef(Element fieldEle, String ids) {
        // A value such as "15,16" gives two ObjectRef elements, 15 and 16, both with PageRef set
        // to this page's ID.
        for (String objectId : ids.split(",")) {
            Element objectRef = XmlHelperUtils.addNode(fieldEle, "ofd:ObjectRef", objectId);
            objectRef.addAttribute("PageRef", id);
        }
    }

    @Override
    public String getPath() {
        // With index 0 the path is "Doc_0/Pages/Page_0/".
        return doc.getPath() + "Pages/Page_" + index + "/";
    }

    @Override
    public void flush() throws IOException {
        // Only the XML as it stands at this call is stored; elements added later need another
        // flush to reach the package.
        doc.getOfdFile().p_AddFile(getPath() + "Content.xml", XmlHelperUtils.toByteArray(pageDoc));
    }
}
