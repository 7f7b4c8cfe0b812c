/*
 * Stand-in for a BlackVue dash camera (DR650S / DR750S) in its own Wi-Fi, a device that can't be
 * had: the parts of its interfaces that the app's BlackvueDevice and CameraConfig2 use, on this
 * machine's loopback. HTTP: GET /Config/config.ini (the applied config), POST /upload.cgi
 * (multipart, the FileData part becomes the pending config), GET /blackvue_live.cgi[?direction=R]
 * (MJPEG live view, one JPEG per part). Command socket: 12-byte requests (session, server, command,
 * length), answered with a 12-byte header whose last 4 bytes are the length of status + body, a
 * 2-byte status and the body; commands 00 0C (system info "model,channels,MAC,firmware"), 00 02
 * (device time, seconds since 1970) and 00 07 (apply the uploaded config).
 * The app reaches it through its settings pref_key_dvr_address_10.99.77.1 = httpAddress() and
 * pref_key_dvr_address_10.99.77.1:9771 = socketAddress().
 */
package stubs.cameras;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.imageio.ImageIO;

public class BlackVueCamera {

    private final String model;
    private final String mac;
    private final String firmware;
    private final HttpServer http;
    private final ServerSocket commands;
    private volatile boolean running = true;

    private String config;
    private String pendingConfig;

    /** A camera of the given model ("DR750S") and MAC (12 hex digits) with its config.ini text. */
    public BlackVueCamera(String model, String mac, String firmware, String config) throws IOException {
        this.model = model;
        this.mac = mac;
        this.firmware = firmware;
        this.config = config;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/Config/config.ini", exchange -> reply(exchange, 200, config().getBytes(StandardCharsets.UTF_8)));
        http.createContext("/upload.cgi", this::upload);
        http.createContext("/blackvue_live.cgi", this::live);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
        commands = new ServerSocket(0, 10, loopback);
        Thread accept = new Thread(this::acceptCommands, "blackvue-commands");
        accept.setDaemon(true);
        accept.start();
    }

    public String httpAddress() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public String socketAddress() {
        return "127.0.0.1:" + commands.getLocalPort();
    }

    /** The config.ini the camera runs with. */
    public synchronized String config() {
        return config;
    }

    public void stop() throws IOException {
        running = false;
        http.stop(0);
        commands.close();
    }

    private void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        String file = type == null || !type.contains("boundary=") ? null
                : filePart(new String(body, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9));
        if (file == null) {
            reply(exchange, 400, "no FileData part".getBytes(StandardCharsets.UTF_8));
            return;
        }
        synchronized (this) {
            pendingConfig = file;
        }
        reply(exchange, 200, "OK".getBytes(StandardCharsets.UTF_8));
    }

    /** The content of the multipart part named FileData. */
    private static String filePart(String body, String boundary) {
        for (String part : body.split("--" + boundary)) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd > 0 && part.substring(0, headersEnd).contains("name=\"FileData\"")) {
                return part.substring(headersEnd + 4).replaceAll("\r\n$", "");
            }
        }
        return null;
    }

    /** Front camera frames are blue, rear camera frames red, until the viewer closes. */
    private void live(HttpExchange exchange) throws IOException {
        boolean rear = "direction=R".equals(exchange.getRequestURI().getQuery());
        byte[] frame = jpeg(rear ? Color.RED : Color.BLUE);
        exchange.getResponseHeaders().add("Content-Type", "multipart/x-mixed-replace; boundary=frame");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            while (running) {
                out.write(("--frame\r\nContent-Type: image/jpeg\r\nContent-Length: " + frame.length + "\r\n\r\n")
                        .getBytes(StandardCharsets.US_ASCII));
                out.write(frame);
                out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                Thread.sleep(20);
            }
        } catch (IOException | InterruptedException viewerGone) {
            // the viewer closed the stream
        }
    }

    static byte[] jpeg(Color color) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, 160, 120);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private void acceptCommands() {
        while (running) {
            try (Socket socket = commands.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] request = new byte[12];
                in.readFully(request);
                byte[] body = command(((request[6] & 0xff) << 8) | (request[7] & 0xff));
                OutputStream out = socket.getOutputStream();
                ByteBuffer header = ByteBuffer.allocate(12);
                header.put(Arrays.copyOfRange(request, 0, 8));
                header.putInt(2 + (body == null ? 0 : body.length));
                out.write(header.array());
                // status 0: done, 1: unsupported command
                out.write(new byte[] {0, (byte) (body == null ? 1 : 0)});
                if (body != null) {
                    out.write(body);
                }
                out.flush();
            } catch (IOException e) {
                // closed on stop, or the app hung up
            }
        }
    }

    /** The body of a command's answer; null for a command the camera does not have. */
    private synchronized byte[] command(int command) {
        switch (command) {
            case 0x0C:
                return String.join(",", model, "2CH", mac, firmware).getBytes(StandardCharsets.UTF_8);
            case 0x02:
                return ByteBuffer.allocate(4).putInt((int) (System.currentTimeMillis() / 1000)).array();
            case 0x07:
                if (pendingConfig != null) {
                    config = pendingConfig;
                    pendingConfig = null;
                }
                return new byte[0];
            default:
                return null;
        }
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
