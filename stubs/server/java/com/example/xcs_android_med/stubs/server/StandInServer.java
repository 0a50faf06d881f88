/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 that
 * answers the JSON posts under xtapi/ (see Backend), stores uploads and serves them back, draws
 * the seed's pictures and serves the pages and the update file that the app opens.
 * Run: main(port), default 8080; tests call start(0).
 */
package com.example.xcs_android_med.stubs.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StandInServer {
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private Backend backend;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    public static StandInServer start(int port) {
        try {
            StandInServer server = new StandInServer(port);
            server.backend = new Backend(server, new JsonParser().parse(seed().replace("{base}", server.url())).getAsJsonObject());
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend at " + server.url());
        Thread.currentThread().join();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The live state, seeded from seed.json; a test may change it before the app reads it. */
    public JsonObject state() {
        return backend.db;
    }

    /** seed.json from the class path, else from stubs/server/ under the working directory. */
    private static String seed() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/seed.json")) {
            if (in != null) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
    }

    /** Keeps an uploaded file and gives the address it is served at. */
    String store(String fileName, byte[] content) {
        String name = files.size() + 1 + "-" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, content);
        return url() + "files/" + name;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] in = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/xtapi/")) {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                JsonElement reply = type != null && type.startsWith("multipart/")
                        ? backend.upload(type, in)
                        : backend.call(path.substring("/xtapi/".length()), new String(in, StandardCharsets.UTF_8));
                send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8",
                        reply == null ? "{}".getBytes() : new GsonBuilder().disableHtmlEscaping().create().toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", files.get(path.substring(7)));
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path.hashCode()));
            } else if (path.startsWith("/audio/")) {
                send(ex, 200, "audio/wav", wav());
            } else if (path.startsWith("/app/")) {
                send(ex, 200, "application/vnd.android.package-archive", ("update " + path).getBytes());
            } else if (path.equals("/ysxy.html")) {
                send(ex, 200, "text/html; charset=utf-8", page("用户协议与隐私政策",
                        "<p>本应用收集手机号与微信昵称、头像，仅用于登录和展示学习记录。</p>"
                                + "<p>您可随时在“我的”中退出登录。</p>"));
            } else if (path.equals("/user/mycontract")) {
                send(ex, 200, "text/html; charset=utf-8", page("签署合同",
                        "<p>登录令牌：<span id='token'>（未收到）</span></p>"
                                + "<p>姓名 <input id='name'></p><p>身份证号 <input id='card'></p>"
                                + "<button onclick='seal()'>签署</button><p id='result'></p><script>"
                                + "var token='';function getFromAndroid(t){token=t;document.getElementById('token').textContent=t;}"
                                + "function seal(){fetch('/xtapi/contract/seal',{method:'POST',headers:{'Content-Type':'application/json'},"
                                + "body:JSON.stringify({token:token,realName:document.getElementById('name').value,"
                                + "idCardNum:document.getElementById('card').value})}).then(function(r){return r.json();})"
                                + ".then(function(j){document.getElementById('result').textContent=j.code==0?'已签署':j.message;});}"
                                + "</script>"));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes());
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] page(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** One second of silence: 8 kHz, 8-bit mono PCM. */
    static byte[] wav() {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + 8000).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 8000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(8000);
        while (b.hasRemaining()) {
            b.put((byte) 0x80);
        }
        return b.array();
    }

    /** A 96x96 PNG of one solid colour, chosen by the seed picture's name. */
    static byte[] png(int seed) throws IOException {
        int size = 96;
        int rgb = 0x606060 | seed & 0x9f9f9f;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int x = 0; x < size; x++) {
                    z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        out.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        crc.update(data);
        out.write(type.getBytes());
        out.write(data);
        int c = (int) crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
