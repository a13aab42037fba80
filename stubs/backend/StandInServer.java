// Stand-in for the platform's server: a small HTTP server on 127.0.0.1 (JDK HttpServer + Gson)
// serving every path of HttpCent, IService and the image upload, with its state in memory.
// Run alone: java -cp <classes>:<gson.jar> backend.StandInServer [port]   (default 8884)
package backend;

import backend.Platform.Fail;
import backend.Records.User;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    static final String USAGE = "命令: approve 用户ID | reject 用户ID 原因 | order 店铺ID | next 订单ID"
            + " | rate 订单ID 星级 内容 | dnext 配送订单ID | money 店铺ID 金额 | sms 手机号 | set 键 值 | quit";

    /** The work of one path; it answers the "data" of a success reply. */
    private interface Handler {
        Object handle(Platform.Req req);
    }

    private static final class Route {
        final boolean needsToken;
        final Handler handler;

        Route(boolean needsToken, Handler handler) {
            this.needsToken = needsToken;
            this.handler = handler;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    // a few bytes standing in for the new APK: an empty zip archive
    private static final byte[] APK = {0x50, 0x4b, 0x05, 0x06, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private final Platform platform = new Platform();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    private StandInServer() {
        Platform p = platform;
        open("/shopUser/login", p::login);
        open("/shopUser/register", p::register);
        open("/shopUser/editPassword", p::resetPassword);
        open("/sms/sendByRegister", p::sendRegisterCode);
        open("/sms/sendByFind", p::sendFindCode);
        open("/provinces/list", p::provinces);
        open("/citys/list", p::cities);
        open("/areas/list", p::areas);
        open("/shopExamine/submit", p::submitExamine);
        open("/shopExamine/keepSubmit", p::resubmitExamine);
        open("/version/show", p::version);
        open("/upload/image", this::upload);
        // the console's commands over HTTP, for tests running in another class loader than the one that started it
        open("/console", req -> command(req.str("line")));
        auth("/shopUser/editPasswordByOld", p::changePassword);
        auth("/shop/getInfoForShop", p::shopInfo);
        auth("/shop/edit", p::editShop);
        auth("/order/getMothOrderCount", p::monthOrderCount);
        auth("/dictionary/getByCode", p::dictionary);
        auth("/bank/list", p::bankList);
        auth("/bank/add", p::addBank);
        auth("/shopApply/add", p::withdraw);
        auth("/userApply/add", p::withdraw);
        auth("/goodsLabel/list", p::labels);
        auth("/shopGoods/add", p::addGoods);
        auth("/shopGoods/edit", p::editGoods);
        auth("/shopGoods/del", p::deleteGoods);
        auth("/shopGoods/delSize", p::deleteSize);
        auth("/shopGoods/findByShopIdForShop", p::listGoods);
        auth("/evaluate/list", p::evaluations);
        auth("/order/waitingList", p::waitingOrders);
        auth("/order/distribution", p::deliveringOrders);
        auth("/order/pendingEvaluation", p::toRateOrders);
        auth("/order/completed", p::doneOrders);
        auth("/order/taking", p::takeOrder);
        auth("/order/cancel", p::cancelOrder);
        auth("/distributionOrder/estimate", p::estimate);
        auth("/distributionOrder/create", p::createDisOrder);
        auth("/distributionOrder/getTradeOrderList", p::disOrders);
        auth("/distributionOrder/getTradeInfoLog", p::disTimeLine);
        auth("/distributionOrder/getTradeCardByUserId", p::myCard);
        auth("/distributionOrder/payForAccount", p::payDisByBalance);
        auth("/distributionOrder/orderCNum", p::payDisByCard);
        auth("/distributionOrder/alipay", req -> p.alipay(req, "dis"));
        auth("/distributionOrder/wxPay", req -> p.wxPay(req, "dis"));
        auth("/pay/alipay", req -> p.alipay(req, "dis"));
        auth("/pay/wxPay", req -> p.wxPay(req, "dis"));
        auth("/tradeCard/getTradeCardList", p::cardsForSale);
        auth("/tradeCard/getTradeCardByUserId", p::myCard);
        auth("/tradeCard/createCardLog", p::createCardOrder);
        auth("/tradeCard/payForAccount", p::payCardByBalance);
        auth("/tradeCard/alipay", req -> p.alipay(req, "card"));
        auth("/tradeCard/wxPay", req -> p.wxPay(req, "card"));
        auth("/user/getInfo", p::info);
        auth("/user/createTopAccountLog", p::createTopUp);
        auth("/user/alipay", req -> p.alipay(req, "topUp"));
        auth("/user/wxPay", req -> p.wxPay(req, "topUp"));
        auth("/address/del", p::deleteAddress);
    }

    private void open(String path, Handler handler) {
        routes.put(path, new Route(false, handler));
    }

    private void auth(String path, Handler handler) {
        routes.put(path, new Route(true, handler));
    }

    // ---------------------------------------------------------------- life cycle

    /** Starts the server on 127.0.0.1:port (0 = any free port). */
    public static StandInServer start(int port) {
        StandInServer s = new StandInServer();
        try {
            s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.executor);
        s.server.createContext("/", s::exchange);
        s.server.start();
        s.platform.setBaseUrl(s.baseUrl());
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---------------------------------------------------------------- review and test methods

    public void approve(int shopUserId) {
        platform.approve(shopUserId);
    }

    public void reject(int shopUserId, String reason) {
        platform.reject(shopUserId, reason);
    }

    public String lastSmsCode(String phone) {
        return platform.lastSmsCode(phone);
    }

    /** A customer's new order for the shop; answers the order id. */
    public int newOrder(int shopId) {
        return platform.newOrder(shopId);
    }

    /** The courier moves the order one state on; answers what happened. */
    public String advanceOrder(int orderId) {
        return platform.advanceOrder(orderId);
    }

    public void rateOrder(int orderId, int stars, String content) {
        platform.rateOrder(orderId, stars, content);
    }

    /** The courier moves a paid delivery order one state on. */
    public String advanceDelivery(int orderId) {
        return platform.advanceDelivery(orderId);
    }

    public void addBalance(int shopId, double amount) {
        platform.addBalance(shopId, amount);
    }

    public double balance(int shopId) {
        return platform.balance(shopId);
    }

    /** Changes a setting of server.properties while running (e.g. "version.code"). */
    public void set(String key, String value) {
        platform.set(key, value);
    }

    /** Runs one console command and answers its output. */
    public String command(String line) {
        String[] w = line.trim().split("\\s+", 4);
        try {
            switch (w[0]) {
                case "approve":
                    approve(Integer.parseInt(w[1]));
                    return "已通过";
                case "reject":
                    reject(Integer.parseInt(w[1]), line.trim().split("\\s+", 3)[2]);
                    return "已驳回";
                case "order":
                    return "订单 " + newOrder(Integer.parseInt(w[1]));
                case "next":
                    return advanceOrder(Integer.parseInt(w[1]));
                case "rate":
                    rateOrder(Integer.parseInt(w[1]), Integer.parseInt(w[2]), w[3]);
                    return "已评价";
                case "dnext":
                    return advanceDelivery(Integer.parseInt(w[1]));
                case "money":
                    addBalance(Integer.parseInt(w[1]), Double.parseDouble(w[2]));
                    return "余额 " + balance(Integer.parseInt(w[1]));
                case "sms":
                    return "验证码 " + lastSmsCode(w[1]);
                case "set":
                    set(w[1], line.trim().split("\\s+", 3)[2]);
                    return w[1] + " 已设置";
                default:
                    return USAGE;
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            return USAGE;
        } catch (IllegalArgumentException e) {
            return e.getMessage();
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8884);
        System.out.println("替身服务器 " + s.baseUrl() + " 已启动. " + USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // without a console (input closed) the server keeps serving
        while ((line = in.readLine()) != null) {
            if (line.trim().equals("quit")) {
                s.stop();
                return;
            }
            if (!line.trim().isEmpty()) {
                System.out.println(s.command(line));
            }
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            // "//path" would parse as a host name, so the path is cut from the raw target
            String target = ex.getRequestURI().toString().replaceFirst("^[a-z]+://[^/]*", "");
            String path = ("/" + target.split("[?#]", 2)[0]).replaceAll("/{2,}", "/");
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            if (ex.getRequestMethod().equals("GET") && path.startsWith("/image/")) {
                byte[] img = images.get(path.substring("/image/".length()));
                send(ex, img == null ? 404 : 200, path.endsWith(".png") ? "image/png" : "image/jpeg",
                        img == null ? new byte[0] : img);
                return;
            }
            if (ex.getRequestMethod().equals("GET") && path.equals("/download/app.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", APK);
                return;
            }
            Request req = new Request(ex);
            Route route = routes.get(path);
            if (route == null) {
                reply(ex, 404, Platform.ERROR, "接口不存在", null);
                return;
            }
            try {
                if (route.needsToken && req.user == null) {
                    throw new Fail(Platform.LOGIN_EXPIRED, "登陆过期", null);
                }
                reply(ex, 200, 200, "操作成功", route.handler.handle(req));
            } catch (Fail f) {
                System.out.println("[拒绝] " + path + ": " + f.getMessage());
                reply(ex, 200, f.code, f.getMessage(), f.data);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, Platform.ERROR, "服务器错误", null);
        } finally {
            ex.close();
        }
    }

    private void reply(HttpExchange ex, int status, int code, String msg, Object data) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        if (data != null) {
            json.add("data", GSON.toJsonTree(data));
        }
        send(ex, status, "application/json;charset=UTF-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Stores an uploaded picture and answers the url it is served back under. */
    private Object upload(Platform.Req r) {
        Request req = (Request) r;
        if (req.file == null || req.file.length == 0) {
            throw new Fail("请选择图片");
        }
        byte[] f = req.file;
        String ext;
        if (f.length > 3 && (f[0] & 0xff) == 0x89 && f[1] == 'P' && f[2] == 'N' && f[3] == 'G') {
            ext = ".png";
        } else if (f.length > 2 && (f[0] & 0xff) == 0xff && (f[1] & 0xff) == 0xd8) {
            ext = ".jpg";
        } else {
            throw new Fail("请上传jpg或png图片");
        }
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        images.put(name, f);
        return baseUrl() + "image/" + name;
    }

    /** The parameters of a request from its query, url-encoded form, multipart form or JSON body. */
    private final class Request implements Platform.Req {
        final Map<String, String> params = new LinkedHashMap<>();
        final User user;
        byte[] file;

        Request(HttpExchange ex) throws IOException {
            String target = ex.getRequestURI().toString();
            parseForm(target.contains("?") ? target.substring(target.indexOf('?') + 1).split("#")[0] : null);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, type);
            } else if (type != null && type.toLowerCase().contains("json") && body.length > 0) {
                JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                    }
                }
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
            user = platform.userByToken(ex.getRequestHeaders().getFirst("ACCESS_TOKEN"));
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }

        private void parseMultipart(byte[] body, String type) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (!b.find()) {
                throw new Fail("请求格式不正确");
            }
            // ISO-8859-1 maps bytes to chars one to one, so file bytes survive the split
            String text = new String(body, StandardCharsets.ISO_8859_1);
            Pattern name = Pattern.compile("name=\"([^\"]*)\"");
            for (String part : text.split(Pattern.quote("--" + b.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                Matcher n = name.matcher(headers);
                if (headers.contains("filename=")) {
                    file = bytes;
                } else if (n.find()) {
                    params.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        @Override
        public String opt(String name) {
            return params.get(name);
        }

        @Override
        public User user() {
            return user;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
