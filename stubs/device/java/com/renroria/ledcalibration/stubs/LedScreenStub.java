/*
 * A plain stand-in for the LED screen device, which can't be had here. Tests start it in-process
 * on loopback. It speaks the app's TCP wire format both ways: 8 ASCII decimal digits of body
 * length (zero-padded, in bytes), then the UTF-8 JSON body, as ClientSendMessageThread writes and
 * ClientGetMessageThread reads. It answers "device" requests with its number and IP, "led1" reads
 * with its module list, and stores the edges of a "led1" message that carries ledData. It can
 * also send the UDP announcement once, laid out as UdpReceiver.parseData reads it.
 * Host, TCP port (0 = any free port), device number, module count and the announcement's target
 * host and port are settings.
 */
package com.renroria.ledcalibration.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LedScreenStub implements AutoCloseable {

    /** One module, with the field names of the app's Coefficient, so Gson writes it as such. */
    static class Module {
        int lmRow, lmCol, sendAddress, sendPort, scanAddress, cmRow, cmCol, moduleNumber;
        double left = 1.0, top = 1.0, right = 1.0, bottom = 1.0;
        int width = 128, height = 128;
        boolean isAdjust;
        int position, cabinetRow, cabinetCol;
    }

    private static final int MODULES_PER_ROW = 16;

    private final String host;
    private final int devNum;
    private final Gson gson = new Gson();
    private final Map<Integer, Module> modules = new LinkedHashMap<>();
    private final List<String> received = new ArrayList<>();
    private List<Integer> lastUpdated = new ArrayList<>();
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
    private int port;
    private String announceHost = "127.0.0.1";
    private int announcePort = 9004;
    private ServerSocket server;

    /** 127.0.0.1:8999, device 135, 32 modules. */
    public LedScreenStub() {
        this("127.0.0.1", 8999, 135, 32);
    }

    public LedScreenStub(String host, int port, int devNum, int moduleCount) {
        this.host = host;
        this.port = port;
        this.devNum = devNum;
        for (int i = 0; i < moduleCount; i++) {
            Module m = new Module();
            m.moduleNumber = i + 1;
            m.position = i;
            m.lmRow = i / MODULES_PER_ROW + 1;
            m.lmCol = i % MODULES_PER_ROW + 1;
            m.sendAddress = i / MODULES_PER_ROW;
            m.sendPort = 1;
            m.scanAddress = i % MODULES_PER_ROW;
            m.cmRow = 1;
            m.cmCol = 1;
            m.cabinetRow = m.lmRow;
            m.cabinetCol = m.lmCol;
            modules.put(m.moduleNumber, m);
        }
    }

    /** Where announce() sends its packet; 127.0.0.1:9004 unless set. */
    public LedScreenStub setAnnounceTarget(String host, int port) {
        this.announceHost = host;
        this.announcePort = port;
        return this;
    }

    /** Binds host:port and accepts connections on a daemon thread. */
    public LedScreenStub start() throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName(host));
        port = server.getLocalPort();
        Thread acceptor = new Thread(this::acceptLoop, "LedScreenStub-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return this;
    }

    public String getHost() { return host; }

    /** The bound port once started (the ephemeral one when 0 was given). */
    public int getPort() { return port; }

    public int getDevNum() { return devNum; }

    @Override
    public void close() {
        try {
            if (server != null) server.close();
        } catch (IOException ignored) {
        }
        for (Socket s : clients) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        clients.clear();
    }

    /** Every request body received so far, in order of arrival. */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    /** The moduleNumbers of the last ledData message, as they came, duplicates kept. */
    public synchronized List<Integer> lastUpdatedModules() {
        return new ArrayList<>(lastUpdated);
    }

    /** {left, top, right, bottom} of a module, or null for an unknown number. */
    public synchronized double[] edges(int moduleNumber) {
        Module m = modules.get(moduleNumber);
        return m == null ? null : new double[]{m.left, m.top, m.right, m.bottom};
    }

    /** Sends the UDP announcement once, as UdpReceiver.parseData reads it. */
    public void announce(String hotIp, String wifiIp, int port, String name, String size) throws IOException {
        byte[] data = announcement(hotIp, wifiIp, port, name, size);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(announceHost), announcePort));
        }
    }

    /** '$', then five fields each a length byte and its bytes, a ',' before each later length. */
    static byte[] announcement(String hotIp, String wifiIp, int port, String name, String size) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('$');
        String[] fields = {hotIp, wifiIp, Integer.toString(port), name, size};
        for (int i = 0; i < fields.length; i++) {
            byte[] b = fields[i].getBytes(StandardCharsets.UTF_8);
            if (b.length > 127) throw new IllegalArgumentException("field too long: " + fields[i]);
            if (i > 0) out.write(',');
            out.write(b.length);
            out.write(b, 0, b.length);
        }
        return out.toByteArray();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                clients.add(s);
                Thread t = new Thread(() -> serve(s), "LedScreenStub-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return; // closed
            }
        }
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            byte[] header = new byte[8];
            while (true) {
                in.readFully(header); // readFully copes with a header or body split over reads
                int len = Integer.parseInt(new String(header, StandardCharsets.US_ASCII).trim());
                byte[] body = new byte[len];
                in.readFully(body);
                String reply = handle(new String(body, StandardCharsets.UTF_8));
                if (reply != null) {
                    byte[] r = reply.getBytes(StandardCharsets.UTF_8);
                    out.write(String.format("%08d", r.length).getBytes(StandardCharsets.US_ASCII));
                    out.write(r);
                    out.flush();
                }
            }
        } catch (IOException | RuntimeException e) {
            // peer or stub closed, or a header that is not a length: drop the connection
        } finally {
            clients.remove(s);
        }
    }

    /** Records the request and returns the reply body, or null when none is due. */
    synchronized String handle(String body) {
        received.add(body);
        JsonObject req;
        try {
            req = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
        String requestType = text(req, "requestType");
        String msgType = text(req, "msgType");
        if (req.has("ledData") && req.get("ledData").isJsonArray()) {
            lastUpdated = new ArrayList<>();
            for (JsonElement e : req.getAsJsonArray("ledData")) {
                JsonObject c = e.getAsJsonObject();
                int number = c.get("moduleNumber").getAsInt();
                lastUpdated.add(number);
                Module m = modules.get(number);
                if (m == null) continue; // not a module of this screen: recorded, not stored
                m.left = c.get("left").getAsDouble();
                m.top = c.get("top").getAsDouble();
                m.right = c.get("right").getAsDouble();
                m.bottom = c.get("bottom").getAsDouble();
                m.isAdjust = true;
            }
            return moduleList();
        }
        if ("device".equals(requestType)) {
            if ("home".equals(text(req, "pageType"))) return null;
            JsonObject data = new JsonObject();
            data.addProperty("devNum", devNum);
            data.addProperty("ip", host);
            JsonObject reply = new JsonObject();
            reply.addProperty("msgType", "device");
            reply.add("deviceData", data);
            return gson.toJson(reply);
        }
        if ("led1".equals(requestType) || "led1".equals(msgType)) {
            return moduleList();
        }
        return null;
    }

    private String moduleList() {
        JsonObject reply = new JsonObject();
        reply.addProperty("msgType", "led1");
        reply.addProperty("pageType", "white");
        reply.add("ledData", gson.toJsonTree(new ArrayList<>(modules.values())));
        return gson.toJson(reply);
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }
}
