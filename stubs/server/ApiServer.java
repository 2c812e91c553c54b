/*
 * Stand-in for the app's server, run on this machine: a JDK HTTP server with
 * in-memory accounts that answers in the {"code","message","data"} envelope. Accounts sign in
 * with a mobile and password or with a QQ/WeChat id; the SMS gateway is a log line on stdout plus
 * lastCode(mobile) for tests, and a code is good once, for the purpose (type) it was sent for. It lists the sample
 * courses under stubs/server/courses (one folder a course: course.json is the list entry, the rest
 * is the course package), zips a course folder on request (Content-Length, Range honoured) and
 * serves the course images.
 * Start it with: mvn -q compile exec:java -Dexec.mainClass=server.ApiServer [-Dexec.args=PORT]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ApiServer {
    public static final int DEFAULT_PORT = 8090;
    private static final Gson GSON = new Gson();

    /** One account: its mobile and password, its QQ and WeChat ids, names and avatars ("" when none). */
    public static class Account {
        public long userAccountId;
        public String salt;
        public String mobile = "";
        public String password = "";
        public String qqId = "";
        public String qqName = "";
        public String qqIcon = "";
        public String wechatId = "";
        public String wechatName = "";
        public String wechatIcon = "";
    }

    private static final List<String> CODE_TYPES = java.util.Arrays.asList("register", "reset", "bind", "change", "modify");

    private final HttpServer server;
    private final File coursesDir;
    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    /** Codes sent, by mobile and type ("13800000000:register"), and the last one by mobile. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextAccountId = 1000;
    private volatile int zipRate;
    private volatile boolean rangeIgnored;

    private ApiServer(int port, File coursesDir) throws IOException {
        this.coursesDir = coursesDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                route(exchange);
            } catch (Exception e) {
                send(exchange, 500, "application/json", envelope("500", String.valueOf(e.getMessage()), null));
            } finally {
                exchange.close();
            }
        });
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer apiServer = new ApiServer(port, new File("stubs/server/courses"));
        apiServer.server.start();
        return apiServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base address the app's api_host setting points at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer apiServer = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Server stand-in listening on " + apiServer.baseUrl());
    }

    private void route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> params = params(exchange);
        if (path.equals("reading/courses")) {
            ok(exchange, courseList(baseUrl(exchange)));
        } else if (path.matches("reading/course/\\d+\\.zip")) {
            sendZip(exchange, new File(coursesDir, path.replaceAll("\\D", "")));
        } else if (path.matches("reading/image/\\d+/[\\w.-]+")) {
            String[] parts = path.split("/");
            sendFile(exchange, new File(new File(coursesDir, parts[2]), parts[3]));
        } else if (path.startsWith("user/")) {
            String error;
            synchronized (this) {
                error = user(exchange, path.substring(5), params);
            }
            if (error != null) {
                fail(exchange, error);
            }
        } else {
            send(exchange, 404, "application/json", envelope("404", "Not found: " + path, null));
        }
    }

    /** The user endpoints; answers the success itself, returns the error message of a failure. */
    private String user(HttpExchange exchange, String endpoint, Map<String, String> params) throws IOException {
        String mobile = params.getOrDefault("mobile", "");
        String password = params.getOrDefault("password", "");
        String type = params.getOrDefault("type", "");
        Account account = params.containsKey("userAccountId") ? accounts.get(parseId(params.get("userAccountId"))) : null;
        Account owner = byMobile(mobile);
        switch (endpoint) {
            case "checkMobile":
                if (!mobile.matches("1\\d{10}")) {
                    return "手机号格式不正确";
                }
                JsonObject exists = new JsonObject();
                exists.addProperty("isUserExist", owner != null);
                ok(exchange, exists);
                return null;
            case "sendCode":
                if (!mobile.matches("1\\d{10}")) {
                    return "手机号格式不正确";
                }
                if (!CODE_TYPES.contains(type)) {
                    return "未知的验证码类型: " + type;
                }
                boolean forOwner = type.equals("reset") || type.equals("modify");
                if (forOwner && owner == null) {
                    return "该手机号未注册";
                }
                if (!forOwner && owner != null) {
                    return "该手机号已注册";
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile + ":" + type, code);
                lastCodes.put(mobile, code);
                System.out.println("SMS to " + mobile + " (" + type + "): " + code);
                ok(exchange, new JsonObject());
                return null;
            case "register":
                if (owner != null) {
                    return "该手机号已注册";
                }
                String error = checkCodeAndPassword(mobile, "register", params.get("code"), password);
                if (error != null) {
                    return error;
                }
                account = newAccount();
                account.mobile = mobile;
                account.password = password;
                ok(exchange, loginResponse(account));
                return null;
            case "login":
                if (owner == null) {
                    return "该手机号未注册";
                }
                if (!owner.password.equals(password)) {
                    return "密码错误";
                }
                ok(exchange, loginResponse(owner));
                return null;
            case "oauthLogin":
                return oauthLogin(exchange, params);
            case "resetPassword":
                if (owner == null) {
                    return "该手机号未注册";
                }
                error = checkCodeAndPassword(mobile, "reset", params.get("code"), password);
                if (error != null) {
                    return error;
                }
                owner.password = password;
                ok(exchange, loginResponse(owner));
                return null;
            case "info":
                if (account == null) {
                    return "账号不存在";
                }
                ok(exchange, userInfo(account));
                return null;
            case "verifyPassword":
                if (owner == null || !owner.password.equals(password)) {
                    return "密码错误";
                }
                ok(exchange, new JsonObject());
                return null;
            case "bindThird":
            case "unbindThird":
                if (account == null) {
                    return "账号不存在";
                }
                if (!type.equals("qq") && !type.equals("wechat")) {
                    return "未知的平台: " + type;
                }
                boolean qq = type.equals("qq");
                String thirdId = params.getOrDefault("thirdId", "");
                if (endpoint.equals("unbindThird")) {
                    if ((qq ? account.qqId : account.wechatId).isEmpty()) {
                        return "尚未绑定";
                    }
                    thirdId = "";
                } else if (thirdId.isEmpty()) {
                    return "thirdId is required";
                } else if (byThirdId(type, thirdId) != null) {
                    return "该账号已被绑定";
                }
                setThird(account, type, thirdId, endpoint.equals("unbindThird") ? null : params.get("extend"));
                ok(exchange, new JsonObject());
                return null;
            case "bindMobile":
            case "changeMobile":
                if (account == null) {
                    return "账号不存在";
                }
                if (owner != null) {
                    return "该手机号已注册";
                }
                boolean bind = endpoint.equals("bindMobile");
                error = checkCodeAndPassword(mobile, bind ? "bind" : "change", params.get("code"), bind ? password : null);
                if (error != null) {
                    return error;
                }
                account.mobile = mobile;
                if (bind) {
                    account.password = password;
                }
                ok(exchange, new JsonObject());
                return null;
            case "modifyPassword":
                if (owner == null) {
                    return "该手机号未注册";
                }
                error = checkCodeAndPassword(mobile, "modify", params.get("code"), password);
                if (error != null) {
                    return error;
                }
                owner.password = password;
                ok(exchange, new JsonObject());
                return null;
            default:
                send(exchange, 404, "application/json", envelope("404", "Not found: user/" + endpoint, null));
                return null;
        }
    }

    /**
     * Uses up the code sent to the mobile for the type and checks the new password (none: null);
     * the error message, or null when both are good.
     */
    private String checkCodeAndPassword(String mobile, String type, String code, String password) {
        if (code == null || !code.equals(codes.get(mobile + ":" + type))) {
            return "验证码错误";
        }
        if (password != null && (password.length() < 6 || password.length() > 20)) {
            return "密码应为6-20位";
        }
        codes.remove(mobile + ":" + type);
        return null;
    }

    private String oauthLogin(HttpExchange exchange, Map<String, String> params) throws IOException {
        String unionId = params.get("unionId");
        String type = params.getOrDefault("type", "");
        if (unionId == null || unionId.isEmpty()) {
            return "unionId is required";
        }
        if (!type.equals("qq") && !type.equals("wechat")) {
            return "未知的平台: " + type;
        }
        Account account = byThirdId(type, unionId);
        if (account == null) {
            account = newAccount();
            setThird(account, type, unionId, params.get("extend"));
        }
        ok(exchange, loginResponse(account));
        return null;
    }

    /** The code last sent to a mobile (the SMS the user would read), or null. */
    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    private Account newAccount() {
        Account account = new Account();
        account.userAccountId = nextAccountId++;
        byte[] salt = new byte[8];
        random.nextBytes(salt);
        StringBuilder hex = new StringBuilder();
        for (byte b : salt) {
            hex.append(String.format("%02x", b));
        }
        account.salt = hex.toString();
        accounts.put(account.userAccountId, account);
        return account;
    }

    private Account byMobile(String mobile) {
        for (Account account : accounts.values()) {
            if (!mobile.isEmpty() && account.mobile.equals(mobile)) {
                return account;
            }
        }
        return null;
    }

    private Account byThirdId(String type, String thirdId) {
        for (Account account : accounts.values()) {
            if (thirdId.equals(type.equals("qq") ? account.qqId : account.wechatId)) {
                return account;
            }
        }
        return null;
    }

    /** Binds (extend: the profile JSON with name and iconurl) or, with an empty id, unbinds a platform. */
    private static void setThird(Account account, String type, String thirdId, String extend) {
        JsonObject profile = extend == null || extend.isEmpty() ? new JsonObject() : GSON.fromJson(extend, JsonObject.class);
        String name = profile.has("name") && !profile.get("name").isJsonNull() ? profile.get("name").getAsString() : "";
        String icon = profile.has("iconurl") && !profile.get("iconurl").isJsonNull() ? profile.get("iconurl").getAsString() : "";
        if (type.equals("qq")) {
            account.qqId = thirdId;
            account.qqName = name;
            account.qqIcon = icon;
        } else {
            account.wechatId = thirdId;
            account.wechatName = name;
            account.wechatIcon = icon;
        }
    }

    private static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, Object> loginResponse(Account account) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userAccountId", account.userAccountId);
        data.put("salt", account.salt);
        return data;
    }

    private static Map<String, Object> userInfo(Account account) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mobile", account.mobile);
        data.put("qqName", account.qqName);
        data.put("qqIcon", account.qqIcon);
        data.put("wechatName", account.wechatName);
        data.put("wechatIcon", account.wechatIcon);
        data.put("isBindQQ", !account.qqId.isEmpty());
        data.put("isBindWechat", !account.wechatId.isEmpty());
        data.put("isBindMobile", !account.mobile.isEmpty());
        return data;
    }

    private JsonObject courseList(String base) throws IOException {
        List<JsonObject> courses = new ArrayList<>();
        Map<Integer, JsonObject> cates = new LinkedHashMap<>();
        File[] dirs = coursesDir.listFiles(File::isDirectory);
        if (dirs != null) {
            java.util.Arrays.sort(dirs);
            for (File dir : dirs) {
                JsonObject course = GSON.fromJson(read(new File(dir, "course.json")), JsonObject.class);
                String id = dir.getName();
                course.addProperty("readingCourseId", Integer.parseInt(id));
                course.addProperty("resourse", base + "reading/course/" + id + ".zip");
                course.addProperty("resourseSize", zip(dir).length);
                for (String image : new String[]{"courseImage", "descriptionImage"}) {
                    course.addProperty(image, base + "reading/image/" + id + "/" + course.get(image).getAsString());
                }
                JsonObject cate = new JsonObject();
                cate.addProperty("readingCourseCateId", course.get("readingCourseCateId").getAsInt());
                cate.addProperty("readingCourseCateName", course.remove("readingCourseCateName").getAsString());
                cates.put(cate.get("readingCourseCateId").getAsInt(), cate);
                courses.add(course);
            }
        }
        JsonObject list = new JsonObject();
        list.add("readingCourseCates", GSON.toJsonTree(cates.values()));
        list.add("readingCourses", GSON.toJsonTree(courses));
        return list;
    }

    /** The course package: every file of the folder but its list entry, at the zip's root. */
    static byte[] zip(File dir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            File[] files = dir.listFiles(f -> f.isFile() && !f.getName().equals("course.json"));
            java.util.Arrays.sort(files);
            for (File file : files) {
                ZipEntry entry = new ZipEntry(file.getName());
                entry.setTime(file.lastModified());
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private void sendZip(HttpExchange exchange, File dir) throws IOException {
        if (!new File(dir, "course.json").isFile()) {
            send(exchange, 404, "application/json", envelope("404", "No such course", null));
            return;
        }
        byte[] zip = zip(dir);
        String range = rangeIgnored ? null : exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            from = Math.min(Integer.parseInt(range.substring(6, range.indexOf('-'))), zip.length);
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (zip.length - 1) + "/" + zip.length);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        byte[] body = java.util.Arrays.copyOfRange(zip, from, zip.length);
        if (zipRate == 0) {
            send(exchange, range != null ? 206 : 200, "application/zip", body);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/zip");
        exchange.sendResponseHeaders(range != null ? 206 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int at = 0; at < body.length; at += 1024) {
                out.write(body, at, Math.min(1024, body.length - at));
                out.flush();
                try {
                    Thread.sleep(1024 * 1000L / zipRate);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        }
    }

    /** A slower link: course zips are sent at this many bytes a second (0, the default: at once). */
    public void setZipRate(int bytesPerSecond) {
        zipRate = bytesPerSecond;
    }

    /** A server that ignores Range: course zips are sent whole, with 200. */
    public void setRangeIgnored(boolean ignored) {
        rangeIgnored = ignored;
    }

    private void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, "application/json", envelope("404", "No such file", null));
            return;
        }
        send(exchange, 200, file.getName().endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    private static String baseUrl(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            parse(body.toString("UTF-8"), params);
        }
        return params;
    }

    private static void parse(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    static byte[] envelope(String code, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        body.put("data", data);
        return GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    static void ok(HttpExchange exchange, Object data) throws IOException {
        send(exchange, 200, "application/json", envelope("200", "success", data));
    }

    static void fail(HttpExchange exchange, String message) throws IOException {
        send(exchange, 200, "application/json", envelope("400", message, null));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
