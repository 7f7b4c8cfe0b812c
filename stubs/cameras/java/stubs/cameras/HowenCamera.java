/*
 * Stand-in for a Howen mobile DVR (ME32-4CH / ME31-8CH) in its own Wi-Fi, a device that can't be
 * had: the parts of its XML-over-TCP interface that the app's HowenDevice uses, on this machine's
 * loopback. A request is one <message><head><version/><id/></head><body/></message> followed by
 * CRLF; the answer is a message of the same form, after which the DVR hangs up. Ids: 1015 device
 * info (type 0: Mac; type 1: swversion, DiskArry), 1016 a config file (by type, inside
 * body/xmlbody), 1017 write a config file (body/xmlbody; result 0 = done, 1 = failed), 1019 set the
 * clock (no answer), 1002 a JPEG snapshot (raw bytes), 1001 live video ("########", a 20-byte
 * header whose little-endian int at offset 16 is the frame length, the frame), until the viewer
 * hangs up.
 * The app reaches it through its setting pref_key_dvr_address_192.168.168.168:5677 = address().
 */
package stubs.cameras;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public class HowenCamera {

    /** An H.264 access unit delimiter, the frame the live view carries. */
    private static final byte[] FRAME = {0, 0, 0, 1, 9, (byte) 0xF0};

    private final String mac;
    private final String software;
    private final ServerSocket server;
    private final Map<Integer, Element> configs = new HashMap<>();
    private volatile boolean running = true;
    private String clock;

    /** A DVR with the given MAC ("00:1A:..."), software version and config files (type to XML). */
    public HowenCamera(String mac, String software, Map<Integer, String> configFiles) throws Exception {
        this.mac = mac;
        this.software = software;
        for (Map.Entry<Integer, String> file : configFiles.entrySet()) {
            configs.put(file.getKey(), parse(file.getValue().getBytes(StandardCharsets.UTF_8)).getDocumentElement());
        }
        server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "howen-dvr");
        accept.setDaemon(true);
        accept.start();
    }

    public String address() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    /** A setting of a config file, e.g. setting(16, "SSID"); null when the file has none. */
    public synchronized String setting(int type, String name) {
        Element config = configs.get(type);
        Node found = config == null ? null : config.getElementsByTagName(name).item(0);
        return found == null ? null : found.getTextContent();
    }

    /** The last time the app set, as it sent it. */
    public synchronized String clock() {
        return clock;
    }

    public void stop() throws IOException {
        running = false;
        server.close();
    }

    private void accept() {
        while (running) {
            try {
                Socket socket = server.accept();
                Thread connection = new Thread(() -> serve(socket), "howen-dvr-request");
                connection.setDaemon(true);
                connection.start();
            } catch (IOException e) {
                // closed on stop
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            Document request = parse(readMessage(s.getInputStream()));
            Element body = (Element) request.getElementsByTagName("body").item(0);
            int id = Integer.parseInt(request.getElementsByTagName("id").item(0).getTextContent());
            OutputStream out = s.getOutputStream();
            switch (id) {
                case 1001:
                    live(out);
                    break;
                case 1002:
                    out.write(BlackVueCamera.jpeg(Color.GREEN));
                    break;
                case 1019:
                    synchronized (this) {
                        clock = text(body, "datetime");
                    }
                    break;
                default:
                    Document answer = answer(id, body);
                    out.write((xml(answer) + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
            out.flush();
        } catch (Exception e) {
            // the app hung up, or sent what this DVR does not take
        }
    }

    private synchronized Document answer(int id, Element request) throws Exception {
        Document answer = parse(("<message><head><version>1.1.1.1</version><id>" + id + "</id></head><body></body></message>")
                .getBytes(StandardCharsets.UTF_8));
        Element body = (Element) answer.getElementsByTagName("body").item(0);
        String type = text(request, "type");
        switch (id) {
            case 1015:
                if ("0".equals(type)) {
                    add(body, "Mac", mac);
                } else {
                    add(body, "swversion", software);
                    add(body, "DiskArry", "SD1:64GB,1,1;SD2:0GB,0,0");
                }
                break;
            case 1016: {
                Element config = configs.get(Integer.parseInt(type));
                add(body, "type", type);
                add(body, "result", config == null ? "1" : "0");
                if (config != null) {
                    body.appendChild(answer.createElement("xmlbody")).appendChild(answer.importNode(config, true));
                }
                break;
            }
            case 1017: {
                Node xmlbody = request.getElementsByTagName("xmlbody").item(0);
                Element config = null;
                for (Node child = xmlbody == null ? null : xmlbody.getFirstChild(); child != null; child = child.getNextSibling()) {
                    if (child.getNodeType() == Node.ELEMENT_NODE) {
                        config = (Element) child;
                    }
                }
                if (config != null) {
                    configs.put(Integer.parseInt(type), config);
                }
                add(body, "type", type);
                add(body, "result", config == null ? "1" : "0");
                break;
            }
            default:
                add(body, "result", "1");
        }
        return answer;
    }

    private void live(OutputStream out) throws IOException, InterruptedException {
        ByteBuffer header = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN);
        header.putInt(16, FRAME.length);
        while (running) {
            out.write("########".getBytes(StandardCharsets.US_ASCII));
            out.write(header.array());
            out.write(FRAME);
            out.flush();
            Thread.sleep(40);
        }
    }

    /** The request up to the end of its message element. */
    private static byte[] readMessage(InputStream in) throws IOException {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            message.write(b);
            if (b == '>' && message.toString(StandardCharsets.UTF_8.name()).endsWith("</message>")) {
                break;
            }
        }
        return message.toByteArray();
    }

    private static Document parse(byte[] xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml));
    }

    private static String xml(Document document) throws Exception {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource(document), new StreamResult(writer));
        return writer.toString();
    }

    private static String text(Element parent, String name) {
        Node found = parent.getElementsByTagName(name).item(0);
        return found == null ? null : found.getTextContent();
    }

    private static void add(Element parent, String name, String value) {
        parent.appendChild(parent.getOwnerDocument().createElement(name)).setTextContent(value);
    }
}
