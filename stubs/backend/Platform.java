// Stand-in for the platform's server: its state (kept in memory) and the work each path does.
// Every public method is synchronized: the HTTP threads and the console share one state.
package backend;

import backend.Records.*;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Predicate;

final class Platform {

    static final int ERROR = 2001;
    static final int LOGIN_EXPIRED = 2002;
    static final int NO_APPLICATION = 2003;
    static final int IN_REVIEW = 2004;

    /** A refused request: answered as {"code":code,"msg":msg,"data":data}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final Object data;

        Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }

        Fail(String msg) {
            this(ERROR, msg, null);
        }
    }

    /** The parameters of one request (query, form or multipart) and the caller found by its token. */
    interface Req {
        String opt(String name);

        User user();

        default String str(String name) {
            String v = opt(name);
            if (v == null || v.trim().isEmpty()) {
                throw new Fail("缺少参数" + name);
            }
            return v.trim();
        }

        default int integer(String name) {
            try {
                return new BigDecimal(str(name)).intValueExact();
            } catch (ArithmeticException | NumberFormatException e) {
                throw new Fail("参数" + name + "格式不正确");
            }
        }

        default double dbl(String name) {
            try {
                return Double.parseDouble(str(name));
            } catch (NumberFormatException e) {
                throw new Fail("参数" + name + "格式不正确");
            }
        }

        default Integer optInt(String name) {
            String v = opt(name);
            return v == null || v.trim().isEmpty() ? null : integer(name);
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Properties settings = new Properties();
    private final Map<String, Integer> ids = new HashMap<>();
    private String baseUrl = "http://127.0.0.1/";

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<Integer, Examine> examines = new LinkedHashMap<>();
    private final Map<Integer, Shop> shops = new LinkedHashMap<>();
    private final Map<Integer, Goods> goods = new LinkedHashMap<>();
    private final Map<Integer, GoodsSize> sizes = new LinkedHashMap<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final List<Evaluate> evaluates = new ArrayList<>();
    private final Map<Integer, Bank> banks = new LinkedHashMap<>();
    private final List<Withdrawal> withdrawals = new ArrayList<>();
    private final Map<Integer, DisOrder> disOrders = new LinkedHashMap<>();
    private final List<DisLog> disLogs = new ArrayList<>();
    private final Map<Integer, UserCard> userCards = new HashMap<>();
    private final Map<Integer, CardOrder> cardOrders = new LinkedHashMap<>();
    private final Map<Integer, TopUp> topUps = new LinkedHashMap<>();
    private final List<Province> provinces = new ArrayList<>();
    private final List<City> cities = new ArrayList<>();
    private final List<Area> areas = new ArrayList<>();

    Platform() {
        try (InputStream in = Platform.class.getResourceAsStream("server.properties")) {
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("backend/server.properties is missing", e);
        }
        loadRegions();
    }

    synchronized void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    synchronized void set(String key, String value) {
        settings.setProperty(key, value);
    }

    private String setting(String key) {
        String v = settings.getProperty(key);
        if (v == null) {
            throw new IllegalStateException("server.properties has no " + key);
        }
        return v.trim();
    }

    private double settingNum(String key) {
        return Double.parseDouble(setting(key));
    }

    // 行政区: "P id 名称", "C id 省id 名称", "A id 市id 名称"
    private void loadRegions() {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                Platform.class.getResourceAsStream("regions.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                String[] f = line.trim().split("\\s+");
                if (f.length < 3 || f[0].startsWith("#")) {
                    continue;
                }
                if (f[0].equals("P")) {
                    Province p = new Province();
                    p.id = Integer.parseInt(f[1]);
                    p.provinceName = f[2];
                    provinces.add(p);
                } else if (f[0].equals("C")) {
                    City c = new City();
                    c.id = Integer.parseInt(f[1]);
                    c.provinceId = Integer.parseInt(f[2]);
                    c.cityName = f[3];
                    cities.add(c);
                } else if (f[0].equals("A")) {
                    Area a = new Area();
                    a.id = Integer.parseInt(f[1]);
                    a.cityId = Integer.parseInt(f[2]);
                    a.areaName = f[3];
                    areas.add(a);
                }
            }
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("backend/regions.txt is missing", e);
        }
    }

    // ---------------------------------------------------------------- helpers

    private int nextId(String kind) {
        int id = ids.containsKey(kind) ? ids.get(kind) + 1 : 1;
        ids.put(kind, id);
        return id;
    }

    private static String now() {
        return format(new Date());
    }

    private static String format(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    private static double money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private String serial(int id) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", id);
    }

    private static <T> List<T> newestFirst(Iterable<T> items, Predicate<T> keep) {
        List<T> list = new ArrayList<>();
        for (T t : items) {
            if (keep.test(t)) {
                list.add(t);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** One page (current from 1) of the list; without a "current" parameter the whole list. */
    private static <T> List<T> page(List<T> list, Req req) {
        Integer current = req.optInt("current");
        Integer size = req.optInt("size");
        if (current == null || size == null) {
            return list;
        }
        long from = Math.max(0L, (current - 1L) * Math.max(1, size));
        long to = Math.min(list.size(), from + Math.max(1, size));
        return from >= list.size() ? new ArrayList<T>() : new ArrayList<>(list.subList((int) from, (int) to));
    }

    private static <T> Page<T> pageOf(List<T> list, Req req) {
        Page<T> p = new Page<>();
        p.records = page(list, req);
        p.total = list.size();
        Integer current = req.optInt("current");
        Integer size = req.optInt("size");
        p.current = current == null ? 1 : current;
        p.size = size == null ? list.size() : size;
        p.pages = p.size == 0 ? 0 : (p.total + p.size - 1) / p.size;
        return p;
    }

    /** The caller's shop; when the request names a shop ("shopId"/"userId") it must be that one. */
    private Shop myShop(Req req, String param) {
        Shop shop = shops.get(req.user().id);
        if (shop == null) {
            throw new Fail("店铺不存在");
        }
        if (param != null && req.opt(param) != null && !req.opt(param).trim().isEmpty()
                && req.integer(param) != shop.id) {
            throw new Fail("无权操作该店铺");
        }
        return shop;
    }

    private void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
    }

    private User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    synchronized User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token.trim());
        return id == null ? null : users.get(id);
    }

    // ---------------------------------------------------------------- account

    private Object sendCode(Req req, String purpose) {
        String phone = req.str("phone");
        checkPhone(phone);
        boolean registered = userByPhone(phone) != null;
        if (purpose.equals("register") && registered) {
            throw new Fail("该手机号已注册");
        }
        if (purpose.equals("find") && !registered) {
            throw new Fail("该手机号未注册");
        }
        int digits = 4 + random.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(random.nextInt(10));
        }
        smsCodes.put(purpose + ":" + phone, code.toString());
        lastSms.put(phone, code.toString());
        System.out.println("[短信] " + phone + (purpose.equals("register") ? " 注册" : " 找回密码")
                + "验证码: " + code);
        return null;
    }

    synchronized Object sendRegisterCode(Req req) {
        return sendCode(req, "register");
    }

    synchronized Object sendFindCode(Req req) {
        return sendCode(req, "find");
    }

    synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    private void useCode(String purpose, String phone, String code) {
        String expected = smsCodes.get(purpose + ":" + phone);
        if (expected == null || !expected.equals(code)) {
            throw new Fail("验证码错误");
        }
        smsCodes.remove(purpose + ":" + phone);
    }

    synchronized Object register(Req req) {
        String phone = req.str("phone");
        String password = req.str("password");
        String code = req.str("code");
        checkPhone(phone);
        if (userByPhone(phone) != null) {
            throw new Fail("该手机号已注册");
        }
        useCode("register", phone, code);
        User u = new User();
        u.id = nextId("user");
        u.phone = phone;
        u.hxPhone = phone;
        u.password = password;
        u.createTime = now();
        users.put(u.id, u);
        return u.id;
    }

    synchronized Object resetPassword(Req req) {
        String phone = req.str("phone");
        String code = req.str("code");
        String password = req.str("password");
        User u = userByPhone(phone);
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        useCode("find", phone, code);
        u.password = password;
        return null;
    }

    synchronized Object changePassword(Req req) {
        User u = req.user();
        String phone = req.opt("phone");
        if (phone != null && !phone.trim().isEmpty() && !phone.trim().equals(u.phone)) {
            throw new Fail("账号不正确");
        }
        if (!req.str("password").equals(u.password)) {
            throw new Fail("原密码错误");
        }
        u.password = req.str("newPassword");
        return null;
    }

    synchronized Object login(Req req) {
        String phone = req.str("phone");
        String password = req.str("password");
        User u = userByPhone(phone);
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        if (!u.password.equals(password)) {
            throw new Fail("密码错误");
        }
        Examine ex = latestExamine(u.id);
        if (ex == null) {
            throw new Fail(NO_APPLICATION, "请提交店铺申请", u.id);
        }
        if (ex.status == 0) {
            throw new Fail(IN_REVIEW, "店铺正在审核中,请耐心等待", ex);
        }
        if (ex.status == 2) {
            throw new Fail(IN_REVIEW, "审核失败", ex);
        }
        String token = hex(16);
        tokens.put(token, u.id);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("access_token", token);
        info.put("access_id", u.id);
        info.put("phone", u.phone);
        info.put("hxPhone", u.hxPhone);
        return info;
    }

    // ---------------------------------------------------------------- shop application

    private Examine latestExamine(int userId) {
        Examine last = null;
        for (Examine e : examines.values()) {
            if (e.shopUserId == userId) {
                last = e;
            }
        }
        return last;
    }

    private void fillExamine(Examine e, Req req) {
        e.headImg = req.str("headImg");
        e.shopName = req.str("shopName");
        e.address = req.str("address");
        e.longitude = req.dbl("longitude");
        e.latitude = req.dbl("latitude");
        e.legalPersonName = req.str("legalPersonName");
        e.idCardNo = req.str("idCardNo");
        e.cardFront = req.str("cardFront");
        e.cardBack = req.str("cardBack");
        e.yingyePic = req.str("yingyePic");
        e.xukezhengPic = req.str("xukezhengPic");
        e.provinceId = req.integer("provinceId");
        e.cityId = req.integer("cityId");
        e.areaId = req.integer("areaId");
        if (!e.idCardNo.matches("\\d{17}[\\dXx]")) {
            throw new Fail("身份证号码不合法");
        }
        if (regionName(e.provinceId, e.cityId, e.areaId) == null) {
            throw new Fail("请选择店铺所在地区");
        }
        e.status = 0;
        e.desc = null;
        e.createTime = now();
        System.out.println("[审核] 店铺申请 #" + e.id + " 用户 " + e.shopUserId + " \"" + e.shopName + "\" "
                + e.address + " —— 输入 approve " + e.shopUserId + " 或 reject " + e.shopUserId + " 原因");
    }

    private String regionName(int provinceId, int cityId, int areaId) {
        for (Area a : areas) {
            if (a.id == areaId && a.cityId == cityId) {
                for (City c : cities) {
                    if (c.id == cityId && c.provinceId == provinceId) {
                        return c.cityName + a.areaName;
                    }
                }
            }
        }
        return null;
    }

    private User applicant(Req req) {
        User u = users.get(req.integer("shopUserId"));
        if (u == null) {
            throw new Fail("用户不存在");
        }
        Examine last = latestExamine(u.id);
        if (last != null && last.status == 0) {
            throw new Fail("申请正在审核中,请勿重复提交");
        }
        if (last != null && last.status == 1) {
            throw new Fail("店铺已开通");
        }
        return u;
    }

    synchronized Object submitExamine(Req req) {
        User u = applicant(req);
        Examine e = new Examine();
        e.id = nextId("examine");
        e.shopUserId = u.id;
        fillExamine(e, req);
        examines.put(e.id, e);
        return e.id;
    }

    synchronized Object resubmitExamine(Req req) {
        User u = applicant(req);
        Examine e = examines.get(req.integer("id"));
        if (e == null || e.shopUserId != u.id) {
            throw new Fail("申请不存在");
        }
        fillExamine(e, req);
        return e.id;
    }

    synchronized void approve(int shopUserId) {
        Examine e = latestExamine(shopUserId);
        if (e == null || e.status != 0) {
            throw new IllegalArgumentException("用户 " + shopUserId + " 没有待审核的店铺申请");
        }
        e.status = 1;
        Shop s = new Shop();
        s.id = shopUserId;
        s.shopUserId = shopUserId;
        s.phone = users.get(shopUserId).phone;
        s.shopName = e.shopName;
        s.headImg = e.headImg;
        s.address = e.address;
        s.longitude = e.longitude;
        s.latitude = e.latitude;
        s.shopImg = "";
        s.announcement = "";
        s.startTime = setting("shop.startTime");
        s.endTime = setting("shop.endTime");
        s.chefName = e.legalPersonName;
        s.chefHome = "";
        s.joinTime = now();
        s.hobby = "";
        s.story = "";
        s.distributionFee = settingNum("shop.distributionFee");
        s.deliveryFee = settingNum("shop.deliveryFee");
        s.packingCost = setting("shop.packingCost");
        s.legalPersonName = e.legalPersonName;
        s.provinceId = e.provinceId;
        s.cityId = e.cityId;
        s.areaId = e.areaId;
        s.status = 1;
        s.createTime = now();
        shops.put(s.id, s);
        System.out.println("[审核] 已通过: 店铺 " + s.id + " \"" + s.shopName + "\"");
    }

    synchronized void reject(int shopUserId, String reason) {
        Examine e = latestExamine(shopUserId);
        if (e == null || e.status != 0) {
            throw new IllegalArgumentException("用户 " + shopUserId + " 没有待审核的店铺申请");
        }
        if (reason == null || reason.trim().isEmpty()) {
            throw new IllegalArgumentException("请写明驳回原因");
        }
        e.status = 2;
        e.desc = reason.trim();
        System.out.println("[审核] 已驳回: 用户 " + shopUserId + " 原因: " + e.desc);
    }

    synchronized Object provinces(Req req) {
        return provinces;
    }

    synchronized Object cities(Req req) {
        int provinceId = req.integer("provinceId");
        List<City> list = new ArrayList<>();
        for (City c : cities) {
            if (c.provinceId == provinceId) {
                list.add(c);
            }
        }
        return list;
    }

    synchronized Object areas(Req req) {
        int cityId = req.integer("cityId");
        List<Area> list = new ArrayList<>();
        for (Area a : areas) {
            if (a.cityId == cityId) {
                list.add(a);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- shop

    synchronized Object shopInfo(Req req) {
        return myShop(req, null);
    }

    synchronized Object editShop(Req req) {
        Shop s = myShop(req, "id");
        String v;
        if ((v = req.opt("headImg")) != null && !v.trim().isEmpty()) {
            s.headImg = v.trim();
        }
        if ((v = req.opt("shopName")) != null) {
            if (v.trim().isEmpty()) {
                throw new Fail("请输入店铺名称");
            }
            s.shopName = v.trim();
        }
        if ((v = req.opt("address")) != null && !v.trim().isEmpty()) {
            s.address = v.trim();
            s.longitude = req.dbl("longitude");
            s.latitude = req.dbl("latitude");
        }
        if ((v = req.opt("shopImg")) != null) {
            s.shopImg = v.trim();
        }
        if ((v = req.opt("announcement")) != null) {
            s.announcement = v;
        }
        if ((v = req.opt("startTime")) != null && !v.trim().isEmpty()) {
            s.startTime = normalTime(v, "HH:mm:ss", "H:m:s", "营业时间");
        }
        if ((v = req.opt("endTime")) != null && !v.trim().isEmpty()) {
            s.endTime = normalTime(v, "HH:mm:ss", "H:m:s", "营业时间");
        }
        if ((v = req.opt("chefName")) != null) {
            s.chefName = v;
        }
        if ((v = req.opt("chefHome")) != null) {
            s.chefHome = v;
        }
        if ((v = req.opt("chefAge")) != null) {
            s.chefAge = v.trim().isEmpty() ? 0 : req.integer("chefAge");
        }
        // the screen sends " 00:00:00" when no date was picked: the date stays
        if ((v = req.opt("joinTime")) != null && !v.trim().isEmpty() && !v.trim().equals("00:00:00")) {
            s.joinTime = normalTime(v, "yyyy-MM-dd HH:mm:ss", "yyyy-M-d H:m:s", "加入时间");
        }
        if ((v = req.opt("hobby")) != null) {
            s.hobby = v;
        }
        if ((v = req.opt("story")) != null) {
            s.story = v;
        }
        if (req.opt("distributionFee") != null) {
            s.distributionFee = money(req.dbl("distributionFee"));
        }
        if (req.opt("deliveryFee") != null) {
            s.deliveryFee = money(req.dbl("deliveryFee"));
        }
        if (req.opt("packingCost") != null) {
            s.packingCost = String.valueOf(money(req.dbl("packingCost")));
        }
        return null;
    }

    private static String normalTime(String value, String out, String in, String what) {
        try {
            SimpleDateFormat parser = new SimpleDateFormat(in);
            parser.setLenient(false);
            return new SimpleDateFormat(out).format(parser.parse(value.trim()));
        } catch (ParseException e) {
            throw new Fail(what + "格式不正确");
        }
    }

    synchronized Object monthOrderCount(Req req) {
        Shop s = myShop(req, "shopId");
        String month = now().substring(0, 7);
        int count = 0;
        for (Order o : orders.values()) {
            if (o.shopId == s.id && o.status != 7 && o.creatTime.startsWith(month)) {
                count++;
            }
        }
        return count;
    }

    synchronized Object dictionary(Req req) {
        String code = req.str("code");
        Dictionary d = new Dictionary();
        d.code = code;
        d.value = settings.getProperty("dictionary." + code);
        if (d.value == null) {
            throw new Fail("字典项不存在");
        }
        return d;
    }

    synchronized Object version(Req req) {
        Version v = new Version();
        v.code = (int) settingNum("version.code");
        v.status = (int) settingNum("version.status");
        v.content = setting("version.content");
        v.url = baseUrl + "download/app.apk";
        v.osType = req.optInt("osType") == null ? 0 : req.optInt("osType");
        v.appType = req.optInt("appType") == null ? 1 : req.optInt("appType");
        return v;
    }

    // ---------------------------------------------------------------- goods

    synchronized Object labels(Req req) {
        List<Label> list = new ArrayList<>();
        String[] names = setting("goods.labels").split(",");
        for (int i = 0; i < names.length; i++) {
            Label l = new Label();
            l.id = i + 1;
            l.label = names[i].trim();
            list.add(l);
        }
        return list;
    }

    private void checkLabel(int labelId) {
        if (labelId < 1 || labelId > setting("goods.labels").split(",").length) {
            throw new Fail("商品标签不存在");
        }
    }

    private Goods myGoods(Req req, String param) {
        Goods g = goods.get(req.integer(param));
        if (g == null || g.shopId != myShop(req, null).id) {
            throw new Fail("商品不存在");
        }
        return g;
    }

    private void fillGoods(Goods g, Req req) {
        g.goodsName = req.str("goodsName");
        g.goodsLabelId = req.integer("goodsLabelId");
        checkLabel(g.goodsLabelId);
        g.goodsPrice = money(req.dbl("goodsPrice"));
        g.goodsImg = req.str("goodsImg");
        g.stock = req.integer("stock");
        g.goodsDesc = req.str("goodsDesc");
        String process = req.opt("makingProcess");
        g.makingProcess = process == null ? "" : process.trim();
        if (g.goodsPrice < 0 || g.stock < 0) {
            throw new Fail("价格和库存不能为负数");
        }
    }

    /** Parses "名称__价格__库存[__id]" rows joined by "--". */
    private List<GoodsSize> parseSizes(Req req) {
        List<GoodsSize> list = new ArrayList<>();
        for (String row : req.str("goodsSizeList").split("--")) {
            String[] f = row.split("__");
            if (f.length < 3 || f[0].trim().isEmpty()) {
                throw new Fail("规格数据有误");
            }
            GoodsSize s = new GoodsSize();
            s.sizeName = f[0].trim();
            try {
                s.price = money(Double.parseDouble(f[1]));
                s.stock = Integer.parseInt(f[2].trim());
                s.id = f.length > 3 ? Integer.parseInt(f[3].trim()) : 0;
            } catch (NumberFormatException e) {
                throw new Fail("规格数据有误");
            }
            list.add(s);
        }
        return list;
    }

    private List<GoodsSize> sizesOf(int goodsId) {
        List<GoodsSize> list = new ArrayList<>();
        for (GoodsSize s : sizes.values()) {
            if (s.goodsId == goodsId) {
                list.add(s);
            }
        }
        return list;
    }

    synchronized Object addGoods(Req req) {
        Shop shop = myShop(req, "shopId");
        Goods g = new Goods();
        fillGoods(g, req);
        List<GoodsSize> rows = parseSizes(req);
        g.id = nextId("goods");
        g.shopId = shop.id;
        g.status = 1;
        g.createTime = now();
        goods.put(g.id, g);
        for (GoodsSize s : rows) {
            s.id = nextId("size");
            s.goodsId = g.id;
            sizes.put(s.id, s);
        }
        return g.id;
    }

    synchronized Object editGoods(Req req) {
        Goods g = myGoods(req, "id");
        Goods changed = new Goods();
        fillGoods(changed, req);
        List<GoodsSize> rows = parseSizes(req);
        int status = req.integer("status");
        if (status != 0 && status != 1) {
            throw new Fail("商品状态不正确");
        }
        List<GoodsSize> old = sizesOf(g.id);
        for (GoodsSize row : rows) {
            if (row.id != 0 && (sizes.get(row.id) == null || sizes.get(row.id).goodsId != g.id)) {
                throw new Fail("规格不存在");
            }
        }
        g.goodsName = changed.goodsName;
        g.goodsLabelId = changed.goodsLabelId;
        g.goodsPrice = changed.goodsPrice;
        g.goodsImg = changed.goodsImg;
        g.stock = changed.stock;
        g.goodsDesc = changed.goodsDesc;
        g.makingProcess = changed.makingProcess;
        g.status = status;
        // the rows sent are the goods' sizes now: kept ids are updated, the others removed
        for (GoodsSize s : old) {
            sizes.remove(s.id);
        }
        for (GoodsSize row : rows) {
            row.id = row.id != 0 ? row.id : nextId("size");
            row.goodsId = g.id;
            sizes.put(row.id, row);
        }
        return null;
    }

    synchronized Object deleteGoods(Req req) {
        Goods g = myGoods(req, "goodsId");
        goods.remove(g.id);
        for (GoodsSize s : sizesOf(g.id)) {
            sizes.remove(s.id);
        }
        return null;
    }

    synchronized Object deleteSize(Req req) {
        GoodsSize s = sizes.get(req.integer("sizeId"));
        Goods g = s == null ? null : goods.get(s.goodsId);
        if (g == null || g.shopId != myShop(req, null).id) {
            throw new Fail("规格不存在");
        }
        sizes.remove(s.id);
        return null;
    }

    synchronized Object listGoods(Req req) {
        Shop shop = myShop(req, "shopId");
        String name = req.opt("goodsName") == null ? "" : req.opt("goodsName").trim();
        List<Goods> found = newestFirst(goods.values(), g -> g.shopId == shop.id && g.goodsName.contains(name));
        List<GoodsItem> items = new ArrayList<>();
        for (Goods g : page(found, req)) {
            GoodsItem item = new GoodsItem();
            item.shopGoods = g;
            item.goodsSize = sizesOf(g.id);
            items.add(item);
        }
        return items;
    }

    synchronized Object evaluations(Req req) {
        Shop shop = myShop(req, "shopId");
        Integer goodsId = req.optInt("goodsId");
        return page(newestFirst(evaluates, e -> e.shopId == shop.id && (goodsId == null || e.goodsId == goodsId)), req);
    }

    // ---------------------------------------------------------------- orders

    private List<Order> shopOrders(Req req, Predicate<Order> state) {
        Shop shop = myShop(req, "shopId");
        return page(newestFirst(orders.values(), o -> o.shopId == shop.id && state.test(o)), req);
    }

    synchronized Object waitingOrders(Req req) {
        return shopOrders(req, o -> o.status == 1);
    }

    synchronized Object deliveringOrders(Req req) {
        return shopOrders(req, o -> o.status >= 2 && o.status <= 4);
    }

    synchronized Object toRateOrders(Req req) {
        return shopOrders(req, o -> o.status == 5 && o.isEvaluate == 0);
    }

    synchronized Object doneOrders(Req req) {
        return shopOrders(req, o -> (o.status == 5 && o.isEvaluate == 1) || o.status == 7);
    }

    private Order myOrder(Req req) {
        Order o = orders.get(req.integer("orderId"));
        if (o == null || o.shopId != myShop(req, null).id) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    synchronized Object takeOrder(Req req) {
        Order o = myOrder(req);
        if (o.status != 1) {
            throw new Fail("订单状态已改变,无法接单");
        }
        o.status = 2;
        return null;
    }

    synchronized Object cancelOrder(Req req) {
        Order o = myOrder(req);
        if (o.status != 1) {
            throw new Fail("订单状态已改变,无法取消");
        }
        o.status = 7;
        o.completeTime = now();
        for (OrderGoods og : o.goodsList) {
            Goods g = goods.get(og.goodsId);
            if (g != null) {
                g.stock += og.num;
            }
        }
        return null;
    }

    /** A customer orders 1-3 of the shop's goods on sale (console "order SHOPID"). */
    synchronized int newOrder(int shopId) {
        Shop shop = shops.get(shopId);
        if (shop == null) {
            throw new IllegalArgumentException("店铺 " + shopId + " 不存在");
        }
        List<Goods> onSale = new ArrayList<>();
        for (Goods g : goods.values()) {
            if (g.shopId == shopId && g.status == 1 && g.stock > 0) {
                onSale.add(g);
            }
        }
        if (onSale.isEmpty()) {
            throw new IllegalArgumentException("店铺 " + shopId + " 没有在售商品");
        }
        Collections.shuffle(onSale, random);
        Order o = new Order();
        o.id = nextId("order");
        o.orderNum = serial(o.id);
        o.shopId = shopId;
        o.status = 1;
        o.payType = random.nextInt(2);
        o.creatTime = now();
        o.sendTime = format(new Date(System.currentTimeMillis() + 45 * 60 * 1000L));
        o.distributionFee = shop.distributionFee;
        String[] customer = pick("customers");
        o.address = new Address();
        o.address.name = customer[0];
        o.address.phone = customer[1];
        o.address.address = customer[2];
        o.address.latitude = Math.round(shop.latitude * 10000 + random.nextInt(200) - 100) / 10000.0;
        o.address.longitude = Math.round(shop.longitude * 10000 + random.nextInt(200) - 100) / 10000.0;
        double total = Double.parseDouble(shop.packingCost);
        for (Goods g : onSale.subList(0, Math.min(onSale.size(), 1 + random.nextInt(3)))) {
            OrderGoods og = new OrderGoods();
            og.id = nextId("orderGoods");
            og.goodsId = g.id;
            og.goodsName = g.goodsName;
            og.goodsImg = g.goodsImg.split(",")[0];
            og.price = g.goodsPrice;
            List<GoodsSize> gs = sizesOf(g.id);
            if (!gs.isEmpty()) {
                GoodsSize s = gs.get(random.nextInt(gs.size()));
                og.sizeName = s.sizeName;
                og.price = s.price;
                s.stock = Math.max(0, s.stock - 1);
            }
            og.num = Math.min(g.stock, 1 + random.nextInt(2));
            g.stock -= og.num;
            total += og.price * og.num;
            o.goodsList.add(og);
        }
        o.orderPrice = money(total);
        orders.put(o.id, o);
        System.out.println("[订单] 新订单 " + o.id + " (" + o.orderNum + ") 店铺 " + shopId + " ￥" + o.orderPrice);
        return o.id;
    }

    private String[] pick(String listKey) {
        String[] entries = setting(listKey).split(";");
        return entries[random.nextInt(entries.length)].trim().split(",");
    }

    /** The courier moves the order on: 已接单 → 待取货 → 配送中 → 已送达 (console "next ID"). */
    synchronized String advanceOrder(int orderId) {
        Order o = orders.get(orderId);
        if (o == null) {
            throw new IllegalArgumentException("订单 " + orderId + " 不存在");
        }
        switch (o.status) {
            case 2:
                String[] courier = pick("couriers");
                o.distributionUser = new Courier();
                o.distributionUser.name = courier[0];
                o.distributionUser.phone = courier[1];
                o.status = 3;
                return "骑手 " + courier[0] + " 已接单,待取货";
            case 3:
                o.status = 4;
                return "骑手已取货,配送中";
            case 4:
                o.status = 5;
                o.completeTime = now();
                Shop s = shops.get(o.shopId);
                s.account = money(s.account + o.orderPrice);
                return "已送达,店铺余额 " + s.account;
            default:
                throw new IllegalArgumentException("订单 " + orderId + " 当前状态 " + o.status + " 不能推进");
        }
    }

    /** The customer rates a delivered order (console "rate ID STARS TEXT"). */
    synchronized void rateOrder(int orderId, int stars, String content) {
        Order o = orders.get(orderId);
        if (o == null || o.status != 5 || o.isEvaluate != 0) {
            throw new IllegalArgumentException("订单 " + orderId + " 不是待评价订单");
        }
        if (stars < 1 || stars > 5) {
            throw new IllegalArgumentException("星级为 1-5");
        }
        o.isEvaluate = 1;
        for (OrderGoods og : o.goodsList) {
            Evaluate e = new Evaluate();
            e.id = nextId("evaluate");
            e.shopId = o.shopId;
            e.orderId = o.id;
            e.goodsId = og.goodsId;
            e.user = new Customer();
            e.user.nickName = o.address.name;
            e.user.headImg = "";
            e.content = content;
            e.shopStarNum = stars;
            e.publishTime = now();
            evaluates.add(e);
        }
    }

    // ---------------------------------------------------------------- money

    synchronized void addBalance(int shopId, double amount) {
        Shop s = shops.get(shopId);
        if (s == null) {
            throw new IllegalArgumentException("店铺 " + shopId + " 不存在");
        }
        s.account = money(s.account + amount);
    }

    synchronized double balance(int shopId) {
        Shop s = shops.get(shopId);
        if (s == null) {
            throw new IllegalArgumentException("店铺 " + shopId + " 不存在");
        }
        return s.account;
    }

    synchronized Object bankList(Req req) {
        int userId = req.user().id;
        String type = req.opt("type");
        return pageOf(newestFirst(banks.values(), b -> b.userId == userId
                && (type == null || type.trim().isEmpty() || String.valueOf(b.type).equals(type.trim()))), req);
    }

    synchronized Object addBank(Req req) {
        Integer id = req.optInt("id");
        Bank b;
        if (id != null && id != 0) {
            b = banks.get(id);
            if (b == null || b.userId != req.user().id) {
                throw new Fail("账户不存在");
            }
        } else {
            b = new Bank();
            b.id = nextId("bank");
            b.userId = req.user().id;
            b.createTime = now();
        }
        b.type = req.optInt("type") == null ? 0 : req.optInt("type");
        b.accountNumber = req.str("accountNumber");
        b.bankName = req.str("bankName");
        b.name = req.str("name");
        banks.put(b.id, b);
        return b.id;
    }

    synchronized Object withdraw(Req req) {
        Shop shop = myShop(req, null);
        Bank bank = banks.get(req.integer("bankId"));
        if (bank == null || bank.userId != req.user().id) {
            throw new Fail("请选择提现账户");
        }
        double amount = money(req.dbl("money"));
        if (amount <= 0) {
            throw new Fail("请输入正确的金额");
        }
        if (amount > shop.account) {
            throw new Fail("余额不足");
        }
        Withdrawal w = new Withdrawal();
        w.id = nextId("withdrawal");
        w.shopId = shop.id;
        w.bankId = bank.id;
        w.money = amount;
        w.fee = money(amount * settingNum("dictionary.poundage_configuration") / 100);
        w.actualMoney = money(amount - w.fee);
        w.createTime = now();
        withdrawals.add(w);
        shop.account = money(shop.account - amount);
        System.out.println("[提现] 店铺 " + shop.id + " 提现 " + amount + " 元到 " + bank.bankName + " "
                + bank.accountNumber + ",手续费 " + w.fee + ",余额 " + shop.account);
        return null;
    }

    synchronized Object info(Req req) {
        Shop shop = myShop(req, null);
        Info i = new Info();
        i.id = shop.id;
        i.phone = shop.phone;
        i.shopName = shop.shopName;
        i.headImg = shop.headImg;
        i.account = shop.account;
        return i;
    }

    synchronized Object createTopUp(Req req) {
        TopUp t = new TopUp();
        t.money = money(req.dbl("money"));
        if (t.money <= 0) {
            throw new Fail("请输入正确的金额");
        }
        t.id = nextId("topUp");
        t.userId = req.user().id;
        t.type = req.optInt("type") == null ? 0 : req.optInt("type");
        t.createTime = now();
        topUps.put(t.id, t);
        return t.id;
    }

    // ---------------------------------------------------------------- third-party payment

    synchronized Object alipay(Req req, String kind) {
        Object[] bill = unpaidBill(req, kind);
        String biz = "{\"out_trade_no\":\"" + bill[0] + "\",\"total_amount\":\"" + String.format("%.2f", (Double) bill[1])
                + "\",\"subject\":\"" + bill[2] + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        try {
            String content = "app_id=" + setting("pay.alipay.appid") + "&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + URLEncoder.encode(now(), "UTF-8") + "&version=1.0";
            // The sign here is a SHA-256 hex digest of a configured secret followed by the
            // content, unlike Alipay's RSA2, which signs the parameters with the merchant's RSA
            // private key using SHA256withRSA.
            return content + "&sign=" + URLEncoder.encode(digest(content), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized Object wxPay(Req req, String kind) {
        Object[] bill = unpaidBill(req, kind);
        WxPay w = new WxPay();
        w.appid = setting("pay.wx.appid");
        w.partnerid = setting("pay.wx.partnerid");
        // The prepay id is made up locally from the time and random hex, unlike WeChat Pay, where
        // it comes back from the unified-order request.
        w.prepayid = "wx" + new SimpleDateFormat("ddHHmmss").format(new Date()) + hex(8);
        w.packageValue = "Sign=WXPay";
        w.noncestr = hex(16);
        w.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // Signed here with an upper-cased, truncated SHA-256 of the secret, the app fields and
        // out_trade_no; WeChat Pay's app sign covers only appid, noncestr, package, partnerid,
        // prepayid and timestamp, keyed with the merchant's API key.
        w.sign = digest("appid=" + w.appid + "&noncestr=" + w.noncestr + "&package=" + w.packageValue
                + "&partnerid=" + w.partnerid + "&prepayid=" + w.prepayid + "&timestamp=" + w.timestamp
                + "&out_trade_no=" + bill[0]).substring(0, 32).toUpperCase();
        return w;
    }

    /** {trade number, amount, subject} of an unpaid delivery order, card order or top-up. */
    private Object[] unpaidBill(Req req, String kind) {
        int orderId = req.integer("orderId");
        int userId = req.user().id;
        if (kind.equals("dis")) {
            DisOrder d = disOrders.get(orderId);
            if (d == null || d.userId != userId) {
                throw new Fail("订单不存在");
            }
            if (d.status != 0) {
                throw new Fail("订单已支付");
            }
            return new Object[]{d.payNum, d.orderPrice, "同城配送"};
        }
        if (kind.equals("card")) {
            CardOrder c = cardOrders.get(orderId);
            if (c == null || c.userId != userId) {
                throw new Fail("订单不存在");
            }
            if (c.status != 0) {
                throw new Fail("订单已支付");
            }
            return new Object[]{c.payNum, c.price, "配送卡"};
        }
        TopUp t = topUps.get(orderId);
        if (t == null || t.userId != userId) {
            throw new Fail("订单不存在");
        }
        if (t.status != 0) {
            throw new Fail("订单已支付");
        }
        return new Object[]{"T" + serial(t.id), t.money, "余额充值"};
    }

    private String digest(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(setting("pay.secret").getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- city delivery

    private Estimate estimate(double startLat, double startLng, double endLat, double endLng) {
        double r = 6371.0;
        double dLat = Math.toRadians(endLat - startLat);
        double dLng = Math.toRadians(endLng - startLng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(startLat))
                * Math.cos(Math.toRadians(endLat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        Estimate e = new Estimate();
        e.distance = money(2 * r * Math.asin(Math.min(1, Math.sqrt(a))));
        double extraKm = Math.max(0, Math.ceil(e.distance - settingNum("delivery.baseKm")));
        e.orderPrice = money(settingNum("delivery.basePrice") + extraKm * settingNum("delivery.perKm"));
        return e;
    }

    synchronized Object estimate(Req req) {
        return estimate(req.dbl("startLatitude"), req.dbl("startLongitude"), req.dbl("endLatitude"), req.dbl("endLongitude"));
    }

    private UserCard activeCard(int userId) {
        UserCard c = userCards.get(userId);
        return c != null && c.num > 0 && c.endMillis > System.currentTimeMillis() ? c : null;
    }

    private TradeCard tradeCard(int id) {
        for (TradeCard c : tradeCards()) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    // "card.N=名称,价格,天数,次数,公里"
    private List<TradeCard> tradeCards() {
        List<TradeCard> list = new ArrayList<>();
        for (int n = 1; settings.getProperty("card." + n) != null; n++) {
            String[] f = setting("card." + n).split(",");
            TradeCard c = new TradeCard();
            c.id = n;
            c.cardName = f[0].trim();
            c.price = Double.parseDouble(f[1].trim());
            c.useDay = Integer.parseInt(f[2].trim());
            c.useNum = Integer.parseInt(f[3].trim());
            c.distanceNum = Double.parseDouble(f[4].trim());
            list.add(c);
        }
        return list;
    }

    synchronized Object createDisOrder(Req req) {
        Shop shop = myShop(req, "userId");
        DisOrder d = new DisOrder();
        d.startLatitude = req.dbl("startLatitude");
        d.startLongitude = req.dbl("startLongitude");
        d.endLatitude = req.dbl("endLatitude");
        d.endLongitude = req.dbl("endLongitude");
        if (d.startLatitude == 0 && d.startLongitude == 0) {
            throw new Fail("请填写寄件人信息");
        }
        if (d.endLatitude == 0 && d.endLongitude == 0) {
            throw new Fail("请填写收件人信息");
        }
        d.startAddress = req.str("startAddress");
        d.startName = req.str("startName");
        d.startPhone = req.str("startPhone");
        d.endAddress = req.str("endAddress");
        d.endName = req.str("endName");
        d.endPhone = req.str("endPhone");
        Estimate e = estimate(d.startLatitude, d.startLongitude, d.endLatitude, d.endLongitude);
        d.distance = e.distance;
        d.orderPrice = e.orderPrice;
        d.tradeCardId = req.optInt("tradeCardId");
        if (d.tradeCardId != null) {
            UserCard card = activeCard(shop.id);
            if (card == null || card.tradeCardId != d.tradeCardId) {
                throw new Fail("配送卡不可用");
            }
            // beyond the card's distance the card gives 20% off instead of a free ride
            if (d.distance > tradeCard(card.tradeCardId).distanceNum) {
                d.orderPrice = money(e.orderPrice * 0.8);
            }
        }
        d.id = nextId("disOrder");
        d.payNum = serial(d.id);
        d.userId = shop.id;
        d.type = req.optInt("type") == null ? 2 : req.optInt("type");
        d.status = 0;
        d.payType = -1;
        d.createTime = now();
        disOrders.put(d.id, d);
        return d;
    }

    private DisOrder myDisOrder(Req req) {
        DisOrder d = disOrders.get(req.integer("orderId"));
        if (d == null || d.userId != myShop(req, "userId").id) {
            throw new Fail("订单不存在");
        }
        return d;
    }

    private void disPaid(DisOrder d, int payType) {
        d.status = 1;
        d.payType = payType;
        d.payTime = now();
    }

    private void disLog(DisOrder d, String content) {
        DisLog l = new DisLog();
        l.id = nextId("disLog");
        l.orderId = d.id;
        l.status = d.status;
        l.content = content;
        l.publishTime = now();
        disLogs.add(l);
    }

    synchronized Object disOrders(Req req) {
        Shop shop = myShop(req, "userId");
        return pageOf(newestFirst(disOrders.values(), d -> d.userId == shop.id), req);
    }

    synchronized Object disTimeLine(Req req) {
        return disTimeLine(myDisOrder(req));
    }

    private List<DisLog> disTimeLine(DisOrder d) {
        List<DisLog> list = new ArrayList<>();
        for (DisLog l : disLogs) {
            if (l.orderId == d.id) {
                list.add(l);
            }
        }
        return list;
    }

    synchronized Object payDisByBalance(Req req) {
        DisOrder d = myDisOrder(req);
        if (d.status != 0) {
            throw new Fail("订单已支付");
        }
        Shop shop = shops.get(d.userId);
        if (shop.account < d.orderPrice) {
            throw new Fail("余额不足");
        }
        shop.account = money(shop.account - d.orderPrice);
        disPaid(d, 0);
        return null;
    }

    synchronized Object payDisByCard(Req req) {
        DisOrder d = myDisOrder(req);
        if (d.status != 0) {
            throw new Fail("订单已支付");
        }
        UserCard card = activeCard(d.userId);
        if (card == null || card.tradeCardId != req.integer("tradeCardId")) {
            throw new Fail("配送卡不可用");
        }
        if (d.distance > tradeCard(card.tradeCardId).distanceNum) {
            throw new Fail("超出配送卡的配送距离,请选择其他支付方式");
        }
        card.num--;
        disPaid(d, 3);
        return null;
    }

    /**
     * The courier moves a paid delivery on: 已支付 → 骑手接单 → 骑手到店 (still 3) → 已取货 → 已送达 (console
     * "dnext ID"). The trade log holds these courier steps only, in that order.
     */
    synchronized String advanceDelivery(int orderId) {
        DisOrder d = disOrders.get(orderId);
        if (d == null) {
            throw new IllegalArgumentException("配送订单 " + orderId + " 不存在");
        }
        if (d.status == 1) {
            d.status = 3;
            disLog(d, "骑手已接单,正在前往取件");
        } else if (d.status == 3 && disTimeLine(d).size() == 1) {
            disLog(d, "骑手已到店");
        } else if (d.status == 3) {
            d.status = 4;
            disLog(d, "骑手已取件,配送中");
        } else if (d.status == 4) {
            d.status = 5;
            disLog(d, "已送达");
        } else {
            throw new IllegalArgumentException("配送订单 " + orderId + " 当前状态 " + d.status + " 不能推进");
        }
        return "配送订单 " + orderId + " 状态 " + d.status;
    }

    // ---------------------------------------------------------------- delivery cards

    synchronized Object cardsForSale(Req req) {
        return tradeCards();
    }

    synchronized Object myCard(Req req) {
        Shop shop = myShop(req, "userId");
        UserCard card = activeCard(shop.id);
        if (card == null) {
            return null;
        }
        CardModel m = new CardModel();
        m.userCard = card;
        m.tradeCard = tradeCard(card.tradeCardId);
        return m;
    }

    synchronized Object createCardOrder(Req req) {
        Shop shop = myShop(req, "userId");
        TradeCard card = tradeCard(req.integer("tradeCardId"));
        if (card == null) {
            throw new Fail("配送卡不存在");
        }
        if (activeCard(shop.id) != null) {
            throw new Fail("已购配送卡失效后才可续费");
        }
        CardOrder c = new CardOrder();
        c.id = nextId("cardOrder");
        c.payNum = serial(c.id);
        c.userId = shop.id;
        c.tradeCardId = card.id;
        c.price = card.price;
        c.payType = req.optInt("payType") == null ? 0 : req.optInt("payType");
        c.createTime = now();
        cardOrders.put(c.id, c);
        return c;
    }

    synchronized Object payCardByBalance(Req req) {
        Shop shop = myShop(req, null);
        CardOrder c = cardOrders.get(req.integer("orderId"));
        if (c == null || c.userId != shop.id) {
            throw new Fail("订单不存在");
        }
        if (c.status != 0) {
            throw new Fail("订单已支付");
        }
        if (activeCard(shop.id) != null) {
            throw new Fail("已购配送卡失效后才可续费");
        }
        if (shop.account < c.price) {
            throw new Fail("余额不足");
        }
        shop.account = money(shop.account - c.price);
        c.status = 1;
        c.payTime = now();
        TradeCard t = tradeCard(c.tradeCardId);
        UserCard u = new UserCard();
        u.id = nextId("userCard");
        u.userId = shop.id;
        u.tradeCardId = t.id;
        u.num = t.useNum;
        Calendar end = Calendar.getInstance();
        u.startTime = format(end.getTime());
        end.add(Calendar.DAY_OF_MONTH, t.useDay);
        u.endTime = format(end.getTime());
        u.endMillis = end.getTimeInMillis();
        userCards.put(shop.id, u);
        return null;
    }

    synchronized Object deleteAddress(Req req) {
        req.integer("addressId");
        throw new Fail("地址不存在");
    }
}
