package unnamed;

import com.belberix.video.device.howen.ConfigFile;
import com.belberix.video.device.howen.HowenDeviceException;
import com.belberix.video.model.HubSetting;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Writes hub settings into Howen config files. A config file is an XML element whose child
 * elements are the settings (e.g. SSID, Pwd); the hub sends it (message 1016) and takes it back
 * (message 1017) wrapped in the message body's xmlbody element.
 */
public class HowenConfigMapper {

    /**
     * An empty config file, named after the category, for a category the hub cannot send.
     */
    public static Document defaultConfig(ConfigFile configFile) throws HowenDeviceException {
        Document document = newDocument();
        document.appendChild(document.createElement(configFile.name()));
        return document;
    }

    /**
     * Replaces each 1016 reply in configs by the bare config file it carries, writes each setting
     * into the file of its category (the first element with the setting's name, added when
     * missing), and tells for each category whether anything changed.
     */
    public static HashMap<ConfigFile, Boolean> applySettings(HashMap<ConfigFile, Document> configs,
                                                             ArrayList<HubSetting> settings) throws HowenDeviceException {
        HashMap<ConfigFile, Boolean> changed = new HashMap<>();
        for (Map.Entry<ConfigFile, Document> entry : configs.entrySet()) {
            ConfigFile category = entry.getKey();
            Document config = configFile(category, entry.getValue());
            entry.setValue(config);
            Element root = config.getDocumentElement();
            boolean categoryChanged = false;
            for (HubSetting setting : settings) {
                if (!category.name().equals(setting.getCategory())) {
                    continue;
                }
                NodeList found = root.getElementsByTagName(setting.getSettingName());
                Element element;
                if (found.getLength() > 0) {
                    element = (Element) found.item(0);
                } else {
                    element = config.createElement(setting.getSettingName());
                    root.appendChild(element);
                }
                if (found.getLength() == 0 || !setting.getSettingValue().equals(element.getTextContent())) {
                    element.setTextContent(setting.getSettingValue());
                    categoryChanged = true;
                }
            }
            changed.put(category, categoryChanged);
        }
        return changed;
    }

    /**
     * The config file inside a 1016 reply; a document that is not a message is one already.
     */
    private static Document configFile(ConfigFile category, Document document) throws HowenDeviceException {
        if (!"message".equals(document.getDocumentElement().getTagName())) {
            return document;
        }
        NodeList bodies = document.getDocumentElement().getElementsByTagName("xmlbody");
        if (bodies.getLength() > 0) {
            for (Node child = bodies.item(0).getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    Document config = newDocument();
                    config.appendChild(config.importNode(child, true));
                    return config;
                }
            }
        }
        throw new HowenDeviceException("No config file in the hub's reply for category: " + category);
    }

    private static Document newDocument() throws HowenDeviceException {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new HowenDeviceException("Problem setting up config xml: " + e.getMessage());
        }
    }
}
