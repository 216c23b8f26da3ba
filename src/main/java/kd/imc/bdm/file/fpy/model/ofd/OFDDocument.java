/*
 * Collects the templates, pages, image resources and custom tag of the single document Doc_0, and
 * hands out the object IDs they all share through one counter. Templates and pages are created
 * through addTemplate and addPage, which register them and assign IDs. flush writes every template
 * and page, then PublicRes.xml, then DocumentRes.xml with the image files when any resource
 * exists, then the custom tag files, and finally Document.xml into the owning OFDFile. All IDs
 * must be taken before flush, because MaxUnitID records the counter's value at that moment.
 */
package kd.imc.bdm.file.fpy.model.ofd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.imc.bdm.file.fpy.service.ofd.util.XmlHelperUtils;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * OFD文档 Doc_0：模板页、页面、资源与自定义标签
 */
public class OFDDocument extends OFDObject {

    /**
     * 模板TextObject的Font属性引用的字体，ID固定为1、2、3（宋体、楷体、Courier New）
     */
    private static final String[] FONT_NAMES = {"宋体", "楷体", "Courier New"};

    /**
     * The package this document writes into; OFDFile creates this document with itself as the
     * owner.
     */
    private final OFDFile ofdFile;
    /** 已分配的最大ID，10以下留给字体与模板图层 */
    private int maxUnitID = 10;
    private final List<OFDTemplate> templates = new ArrayList<>(8);
    private final List<OFDPage> pages = new ArrayList<>(8);
    /**
     * Keyed by resource name in insertion order, so DocumentRes lists images in the order added;
     * adding a name twice replaces the earlier resource.
     */
    private final Map<String, OFDResource> resources = new LinkedHashMap<>();
    /**
     * Only one tag document is kept; a later addCustomTag replaces the previous one.
     */
    private Document customTag;

    public OFDDocument(OFDFile ofdFile) {
        this.ofdFile = ofdFile;
    }

    @Override
    public String getPath() {
        return "Doc_0/";
    }

    public OFDFile getOfdFile() {
        return ofdFile;
    }

    /**
     * Pre-increment makes the first ID "11" and each later one one higher, so IDs do not repeat
     * within a document.
     */
    public String getNewID() {
        return String.valueOf(++maxUnitID);
    }

    public OFDTemplate addTemplate(List<Element> eleList, int index, OFDSize ofdSize) {
        // The template takes the next ID before it is constructed. Its index comes from the
        // caller, unlike pages, whose index is their position.
        OFDTemplate template = new OFDTemplate(this, getNewID(), index, eleList, ofdSize);
        templates.add(template);
        return template;
    }

    public OFDPage addPage(OFDTemplate template) {
        // The ID is taken before the page is built, and the page's constructor takes another for
        // its layer, so one addPage uses two IDs, e.g. page 13 and layer 14. The index is the
        // count of earlier pages, so the first page is Page_0.
        OFDPage page = new OFDPage(this, getNewID(), pages.size(), template);
        pages.add(page);
        return page;
    }

    public void addResource(String name, String id, String type, String format, byte[] data) {
        // The stored file name joins name and format, e.g. "image_15" and "png" give
        // "image_15.png" under Res/.
        resources.put(name, new OFDResource(id, type, name + "." + format, data));
    }

    public OFDResource getResource(String name) {
        return resources.get(name);
    }

    public void addCustomTag(Document tagDocument) {
        this.customTag = tagDocument;
    }

    @Override
    public void flush() throws IOException {
        // Templates and pages add their Content.xml files first, and entry order in the zip
        // follows this call order.
        for (OFDTemplate template : templates) {
            template.flush();
        }
        for (OFDPage page : pages) {
            page.flush();
        }
        Document document = XmlHelperUtils.createDocument("ofd:Document");
        Element root = document.getRootElement();
        Element commonData = root.addElement("ofd:CommonData");
        // Records the counter as it stands now, so any ID handed out after this point would be
        // above MaxUnitID.
        XmlHelperUtils.addNode(commonData, "ofd:MaxUnitID", String.valueOf(maxUnitID));
        Element pageArea = commonData.addElement("ofd:PageArea");
        // The first template's size stands for the whole document; with no templates a 210 by 140
        // box is written.
        XmlHelperUtils.addNode(pageArea, "ofd:PhysicalBox", templates.isEmpty() ? "0 0 210 140"
                : templates.get(0).getOfdSize().toString());
        XmlHelperUtils.addNode(commonData, "ofd:PublicRes", "PublicRes.xml");
        ofdFile.p_AddFile(getPath() + "PublicRes.xml", XmlHelperUtils.toByteArray(getPublicRes()));
        // DocumentRes.xml and its reference appear only when at least one resource was added, and
        // getDocumentRes also writes each resource's bytes.
        if (!resources.isEmpty()) {
            XmlHelperUtils.addNode(commonData, "ofd:DocumentRes", "DocumentRes.xml");
            ofdFile.p_AddFile(getPath() + "DocumentRes.xml", XmlHelperUtils.toByteArray(getDocumentRes()));
        }
        for (OFDTemplate template : templates) {
            Element templatePage = commonData.addElement("ofd:TemplatePage");
            templatePage.addAttribute("ID", template.getID());
            // Stripping the leading "Doc_0/" makes BaseLoc relative to this document, so template
            // paths must start with that same prefix.
            templatePage.addAttribute("BaseLoc", template.getPath().substring(getPath().length()) + "Content.xml");
        }
        Element pagesEle = root.addElement("ofd:Pages");
        for (OFDPage page : pages) {
            Element pageEle = pagesEle.addElement("ofd:Page");
            pageEle.addAttribute("ID", page.getID());
            // A page path "Doc_0/Pages/Page_0/" becomes "Pages/Page_0/Content.xml".
            pageEle.addAttribute("BaseLoc", page.getPath().substring(getPath().length()) + "Content.xml");
        }
        // A custom tag produces two files: an index CustomTags.xml pointing at CustomTag.xml,
        // which holds the stored tag document as it is.
        if (customTag != null) {
            XmlHelperUtils.addNode(root, "ofd:CustomTags", "Tags/CustomTags.xml");
            Document customTags = XmlHelperUtils.createDocument("ofd:CustomTags");
            Element tag = customTags.getRootElement().addElement("ofd:CustomTag");
            tag.addAttribute("NameSpace", "");
            XmlHelperUtils.addNode(tag, "ofd:FileLoc", "CustomTag.xml");
            ofdFile.p_AddFile(getPath() + "Tags/CustomTags.xml", XmlHelperUtils.toByteArray(customTags));
            ofdFile.p_AddFile(getPath() + "Tags/CustomTag.xml", XmlHelperUtils.toByteArray(customTag));
        }
        // Document.xml is added last, after every file it refers to has been added.
        ofdFile.p_AddFile(getPath() + "Document.xml", XmlHelperUtils.toByteArray(document));
    }

    private Document getPublicRes() {
        Document publicRes = XmlHelperUtils.createDocument("ofd:Res");
        publicRes.getRootElement().addAttribute("BaseLoc", "Res");
        Element fonts = publicRes.getRootElement().addElement("ofd:Fonts");
        // IDs come from position plus one, so reordering FONT_NAMES changes which font every
        // template text reference points at.
        for (int i = 0; i < FONT_NAMES.length; i++) {
            Element font = fonts.addElement("ofd:Font");
            font.addAttribute("ID", String.valueOf(i + 1));
            font.addAttribute("FontName", FONT_NAMES[i]);
            font.addAttribute("FamilyName", FONT_NAMES[i]);
        }
        return publicRes;
    }

    private Document getDocumentRes() {
        Document documentRes = XmlHelperUtils.createDocument("ofd:Res");
        documentRes.getRootElement().addAttribute("BaseLoc", "Res");
        Element multiMedias = documentRes.getRootElement().addElement("ofd:MultiMedias");
        // Each MultiMedia entry's file is written here as it is listed, so DocumentRes and the
        // Res/ folder stay in step.
        for (OFDResource resource : resources.values()) {
            Element multiMedia = multiMedias.addElement("ofd:MultiMedia");
            multiMedia.addAttribute("ID", resource.getResourceID());
            multiMedia.addAttribute("Type", resource.getResourceType());
            XmlHelperUtils.addNode(multiMedia, "ofd:MediaFile", resource.getFileName());
            ofdFile.p_AddFile(getPath() + "Res/" + resource.getFileName(), resource.getData());
        }
        return documentRes;
    }
}
