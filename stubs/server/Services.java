// Stand-in for the app's backend: the services the app calls as `/v1/?service=X` (names matched
// without regard to case), with the rules behind them, plus the images, pages and files that the
// data names. Replies are {ret, msg, data} shaped as the app's beans read them; ret 200 is success.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import server.Data.Album;
import server.Data.Banner;
import server.Data.Branch;
import server.Data.Card;
import server.Data.Cate;
import server.Data.City;
import server.Data.Coupon;
import server.Data.Deal;
import server.Data.District;
import server.Data.Hot;
import server.Data.Market;
import server.Data.Member;
import server.Data.MemberCard;
import server.Data.Order;
import server.Data.Project;
import server.Data.RefundLog;
import server.Data.Store;
import server.StubServer.Reply;

public class Services {

    /** An unpaid order can be paid for this long after it is made. */
    static final long PAY_SECONDS = 15 * 60;
    static final int PAGE_SIZE = 10;
    static final String IMAGE_HOST = "https://www.shop.example";
    static final String UPLOAD_HOST = "https://www.mall.example";

    /** A refused request: its ret and msg are the reply. */
    static class Refusal extends RuntimeException {
        final int ret;

        Refusal(int ret, String msg) {
            super(msg);
            this.ret = ret;
        }
    }

    /** One request's parameters (query string and body together) and uploaded files. */
    class Req {
        final Map<String, String> p;
        final Map<String, byte[]> files;

        Req(Map<String, String> p, Map<String, byte[]> files) {
            this.p = p;
            this.files = files;
        }

        String s(String name) {
            String value = p.get(name);
            return value == null ? "" : value.trim();
        }

        int i(String name, int def) {
            String value = s(name);
            try {
                return value.isEmpty() ? def : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw refuse(400, "参数错误: " + name);
            }
        }

        double d(String name, double def) {
            String value = s(name);
            try {
                double d = value.isEmpty() ? def : Double.parseDouble(value);
                if (Double.isNaN(d) || Double.isInfinite(d)) {
                    throw new NumberFormatException();
                }
                return d;
            } catch (NumberFormatException e) {
                throw refuse(400, "参数错误: " + name);
            }
        }

        boolean flag(String name) {
            return s(name).equals("true") || s(name).equals("1");
        }

        /** "lon,lat" as the app sends it, or null. */
        double[] lonlat() {
            String[] parts = s("lonlat").split(",");
            try {
                return parts.length == 2 ? new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])} : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }

        /** The member of the token, or null. */
        Member member() {
            Integer id = tokens.get(s("token"));
            return id == null ? null : memberById(id);
        }

        /** The member of the token; a missing or unknown token is refused with 401. */
        Member login() {
            Member member = member();
            if (member == null) {
                throw refuse(401, "请先登录");
            }
            return member;
        }

        int page() {
            return Math.max(1, i("page", 1));
        }
    }

    private final Data data;
    private final File dataDir;
    private final File outbox;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Function<Req, Object>> services = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    /** purpose:mobile -> [code, expiry millis] */
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Set<String> challenges = new HashSet<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final String geetestId = "3f2a1c9d7b5e4a60b8c1d2e3f4a5b6c7";
    private final String alipayPrivate, alipayPublic;
    private final String wechatKey = "5f8e0c2b9a7d4e61c3b2a1f0e9d8c7b6";
    private int nextId = 10000;

    public Services(Data data, File dataDir, File outbox) throws Exception {
        this.data = data;
        this.dataDir = dataDir;
        this.outbox = outbox;
        // The Alipay RSA pair is generated fresh at each start, while Alipay checks signatures
        // against a key the merchant has registered with it, so this pair belongs to no Alipay
        // account.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keyPair = generator.generateKeyPair();
        alipayPrivate = Base64.getEncoder().encodeToString(keyPair.getPrivate().getEncoded());
        alipayPublic = Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
        register();
    }

    // ---------------------------------------------------------------- routing

    public synchronized Reply route(String path, Map<String, String> params, Map<String, byte[]> files) throws Exception {
        Req req = new Req(params, files);
        if (path.equals("/v1/") || path.equals("/v1")) {
            Function<Req, Object> service = services.get(req.s("service").toLowerCase());
            Object result;
            try {
                if (service == null) {
                    throw refuse(404, "未知的服务: " + req.s("service"));
                }
                result = service.apply(req);
            } catch (Refusal refusal) {
                result = m("ret", refusal.ret, "msg", refusal.getMessage());
            }
            if (result instanceof String) {
                return html((String) result);
            }
            return new Reply(200, "application/json; charset=utf-8", gson.toJson(result).getBytes(StandardCharsets.UTF_8));
        }
        if (path.matches("/images/[A-Za-z0-9_.-]+\\.png")) {
            File file = new File(new File(dataDir, "images"), path.substring("/images/".length()));
            if (file.isFile()) {
                return new Reply(200, "image/png", Files.readAllBytes(file.toPath()));
            }
        }
        if (path.startsWith("/upload/") && uploads.containsKey(path.substring("/upload/".length()))) {
            return new Reply(200, "image/jpeg", uploads.get(path.substring("/upload/".length())));
        }
        // The update URL's path is answered with one line of text under the Android package type,
        // not with an installable APK as a real update download would be.
        if (data.update != null && path.equals(data.update.url.replaceAll("^https://[^/]+", ""))) {
            return new Reply(200, "application/vnd.android.package-archive",
                    ("stand-in update package " + data.update.name + "\n").getBytes(StandardCharsets.UTF_8));
        }
        if (path.matches("/youhui/deal-\\d+\\.html")) {
            return html(dealPage(Integer.parseInt(path.replaceAll("\\D", ""))));
        }
        if (path.equals("/store/index.html") || path.equals("/store/verify")) {
            return html(merchantPage(req, path.equals("/store/verify")));
        }
        if (path.equals("/m/download.html")) {
            return html(page("下载客户端", "<p>扫码或在应用市场搜索本应用即可下载安装。</p>"));
        }
        return new Reply(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private void register() {
        // cities, banners, hot searches
        on("City.lists", this::cityLists);
        on("City.location", this::cityLocation);
        on("Banner_Default.Lists", this::bannerLists);
        on("Store.Search", this::hotSearch);
        on("Store.suggest", this::suggest);
        on("update.android", r -> ok(m("code", data.update.code, "name", data.update.name, "url", data.update.url, "info", data.update.info)));
        // stores
        on("Store.category", this::storeCategory);
        on("Store.city", this::storeCity);
        on("Store.lists", this::storeLists);
        on("Store.Info", this::storeInfo);
        on("Store.branch_list", r -> ok(page(branchesByDistance(store(r.i("store_id", 0)).branches, r.lonlat()), r.page(), PAGE_SIZE,
                b -> storeItem(b, r.lonlat(), r.member()))));
        on("Store.AlbumClass", this::albums);
        on("Store.Location", this::storeLocation);
        on("Store.bill", this::storeBill);
        // deals and coupons
        on("Youhui_Default.Lists", this::dealLists);
        on("Youhui_Default.deal", this::dealDetail);
        on("Youhui_Default.detail", r -> dealPage(r.i("id", 0)));
        on("Youhui_Default.Store", r -> ok(page(branchesByDistance(store(deal(r.i("id", 0)).store_id).branches, r.lonlat()), r.page(),
                PAGE_SIZE, b -> storeItem(b, r.lonlat(), r.member()))));
        on("Youhui_Member.download", this::downloadCoupon);
        on("Youhui_Member.lists", this::couponLists);
        on("Youhui_Member.coupon", this::couponDetail);
        on("Youhui_Member.Pay", this::packageInfo);
        on("Youhui_Member.Go", this::packageOrder);
        // member cards
        on("Card_Default.Lists", this::cardLists);
        on("Card_Member.Lists", this::memberCardLists);
        on("Card_Default.Info", this::cardInfo);
        on("Card_Default.UseAgreement", r -> ok(memberCards(r.login()).isEmpty()));
        on("Card_Default.Agreement", r -> page("会员协议", data.agreement_card));
        on("Card_Member.Get", this::claimCard);
        // favourites
        on("Collection.Set", this::collect);
        on("Collection.Store", r -> ok(page(reversed(r.login().fav_stores), r.page(), PAGE_SIZE,
                id -> storeItem(branch(id), r.lonlat(), r.member()))));
        on("Collection.Youhui", r -> ok(page(reversed(r.login().fav_deals), r.page(), PAGE_SIZE, id -> yhItem(deal(id)))));
        // orders, payment, wallet
        on("Bill_Member.go", this::billOrder);
        on("Bill_Member.Lists", this::orderLists);
        on("Bill_Member.Info", this::orderInfo);
        on("Bill_Member.Refund", this::refund);
        on("Bill_Member.Refundlog", r -> ok(page(myOrder(r.login(), r.i("order_id", 0)).logs, r.page(), 50, this::refundLogItem)));
        on("Bill_Member.Refundcancel", this::refundCancel);
        on("PayCenter.index", this::payCenter);
        on("PayCenter.go", this::pay);
        on("Member_Wallet.Index", r -> {
            Member me = r.login();
            return ok(m("balance", m("name", "可用余额", "money", me.balance), "freezing", m("name", "冻结金额", "money", me.freezing)));
        });
        on("Member_Wallet.Recharge", this::recharge);
        // account
        on("Captcha.Start", this::captchaStart);
        on("Captcha.Verify", r -> {
            checkCaptcha(r, false);
            return ok(true);
        });
        on("Register.getMobileCode", this::registerCode);
        on("Register.mobile", this::registerMember);
        on("Register.Agreement", r -> page("用户注册协议", data.agreement_register));
        on("Login.index", this::login);
        on("Login.getDynamicLoginCode", r -> sendCode("login", registered(r.s("mobile")).mobile));
        on("Login.dynamicLogin", r -> {
            Member member = registered(r.s("mobile"));
            checkCode("login", member.mobile, r.s("code"));
            return loginReply(member);
        });
        on("Login.getFindPasswordCode", r -> sendCode("findpwd", registered(r.s("mobile")).mobile));
        on("Login.findPassword", r -> {
            Member member = registered(r.s("mobile"));
            String password = passwordHash(r.s("password"));
            checkCode("findpwd", member.mobile, r.s("code"));
            member.password = password;
            return ok("");
        });
        on("Logout.index", r -> {
            tokens.remove(r.s("token"));
            return ok("");
        });
        on("Member_Default.Info", r -> ok(memberInfo(r.login())));
        on("Member_Default.avatar", this::avatar);
        on("Member_Default.Sex", r -> {
            Member me = r.login();
            int sex = r.i("sex", -1);
            if (sex != 0 && sex != 1) {
                throw refuse(400, "性别不正确");
            }
            me.sex = sex;
            return ok("");
        });
        on("Member_Default.Birthday", this::birthday);
        on("Member_Default.Name", r -> {
            Member me = r.login();
            String name = r.s("name");
            if (name.isEmpty() || name.length() > 16) {
                throw refuse(400, "昵称为1-16个字");
            }
            me.name = name;
            return ok("");
        });
        on("Member_Default.GetBindMobileCode", r -> {
            Member me = r.login();
            String mobile = mobile(r.s("mobile"));
            if (mobile.equals(me.mobile)) {
                throw refuse(400, "已绑定该手机号");
            }
            if (memberByLogin(mobile) != null) {
                throw refuse(400, "该手机号已被其他账号使用");
            }
            return sendCode("bind", mobile);
        });
        on("Member_Default.BindMobile", r -> {
            Member me = r.login();
            String mobile = mobile(r.s("mobile"));
            Member owner = memberByLogin(mobile);
            if (owner != null && owner != me) {
                throw refuse(400, "该手机号已被其他账号使用");
            }
            checkCode("bind", mobile, r.s("code"));
            me.mobile = mobile;
            return ok("");
        });
        on("Member_Default.password", r -> {
            Member me = r.login();
            if (!r.s("old_password").equals(me.password)) {
                throw refuse(400, "原密码错误");
            }
            me.password = passwordHash(r.s("password"));
            return ok("");
        });
        on("Member_Default.getPayPasswordCode", r -> {
            Member me = r.login();
            if (me.mobile.isEmpty()) {
                throw refuse(400, "请先绑定手机号");
            }
            return sendCode("paypwd", me.mobile);
        });
        on("Member_Default.PayPassword", r -> {
            Member me = r.login();
            if (me.mobile.isEmpty()) {
                throw refuse(400, "请先绑定手机号");
            }
            String password = passwordHash(r.s("password"));
            checkCode("paypwd", me.mobile, r.s("code"));
            me.pay_password = password;
            return ok("");
        });
    }

    private void on(String name, Function<Req, Object> service) {
        services.put(name.toLowerCase(), service);
    }

    // ---------------------------------------------------------------- cities, banners, search

    private Object cityLists(Req r) {
        Map<String, List<Object>> letters = new TreeMap<>();
        for (City city : data.cities) {
            letters.computeIfAbsent(city.letter, k -> new ArrayList<>()).add(cityItem(city));
        }
        return ok(letters);
    }

    private Object cityItem(City city) {
        return m("id", city.id, "name", city.name, "ename", city.ename, "letter", city.letter, "jp", city.jp,
                "is_hot", city.is_hot, "type", 1);
    }

    /** The nearest city to lonlat, when it lies within 100 km. */
    private Object cityLocation(Req r) {
        double[] ll = r.lonlat();
        if (ll == null) {
            throw refuse(400, "无法获取位置");
        }
        City nearest = Collections.min(data.cities, Comparator.comparingDouble(c -> km(ll, c.lng, c.lat)));
        if (km(ll, nearest.lng, nearest.lat) > 100) {
            throw refuse(404, "您所在的城市暂未开通");
        }
        return ok(cityItem(nearest));
    }

    private Object bannerLists(Req r) {
        int cityId = r.i("city_id", 0);
        List<Object> list = new ArrayList<>();
        for (Banner banner : data.banners) {
            if (banner.ident.equals(r.s("ident")) && (banner.city_id == 0 || cityId <= 0 || banner.city_id == cityId)) {
                list.add(m("id", banner.id, "name", banner.name, "type", banner.type, "type_info", banner.type_info,
                        "content", banner.content));
            }
        }
        return ok(list);
    }

    private Object hotSearch(Req r) {
        List<Hot> hots = new ArrayList<>(data.hot_searches);
        hots.sort(Comparator.comparingInt((Hot h) -> -h.num));
        return ok(hots.subList(0, Math.min(hots.size(), Math.max(1, r.i("limit", 10)))));
    }

    /** Store and category names in the city that hold every word typed. */
    private Object suggest(Req r) {
        String[] words = words(r.s("q"));
        Set<String> names = new LinkedHashSet<>();
        if (words.length > 0) {
            for (Store store : data.stores) {
                if (inCity(store, r.i("city_id", 0)) && containsAll(store.name, words)) {
                    names.add(store.name);
                }
            }
            for (Cate cate : allCates()) {
                if (containsAll(cate.name, words)) {
                    names.add(cate.name);
                }
            }
        }
        return ok(names.stream().limit(10).collect(Collectors.toList()));
    }

    // ---------------------------------------------------------------- stores

    private Object storeCategory(Req r) {
        int cityId = r.i("city_id", 0);
        List<Object> list = new ArrayList<>();
        for (Cate cate : data.categories) {
            List<Object> children = null;
            if (cate.list != null && !cate.list.isEmpty()) {
                children = new ArrayList<>();
                for (Cate child : cate.list) {
                    children.add(m("id", child.id, "parent_id", cate.id, "name", child.name, "ename", child.ename,
                            "is_hot", child.is_hot, "count", branchCount(child.id, cityId)));
                }
            }
            list.add(m("id", cate.id, "parent_id", 0, "name", cate.name, "ename", cate.ename, "is_hot", cate.is_hot,
                    "list", children, "count", branchCount(cate.id, cityId)));
        }
        return ok(list);
    }

    private int branchCount(int cateId, int cityId) {
        int count = 0;
        for (Store store : data.stores) {
            for (Branch branch : store.branches) {
                if (inCate(store, cateId) && inCity(branch, cityId)) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The districts of the city, for the store list's area panel. */
    private Object storeCity(Req r) {
        City city = cityById(r.i("city_id", 0));
        List<Object> list = new ArrayList<>();
        if (city != null) {
            for (District district : city.districts) {
                list.add(m("id", district.id, "name", district.name, "parent_id", city.id, "is_hot", 0, "jp", district.jp));
            }
        }
        return ok(list);
    }

    private Object storeLists(Req r) {
        int cityId = r.i("city_id", 0), cateId = r.i("cate_id", 0), range = r.i("range", -1);
        double[] ll = r.lonlat();
        String[] words = words(r.s("search"));
        if (words.length > 0 && r.page() == 1) {
            countSearch(r.s("search"));
        }
        List<Branch> list = new ArrayList<>();
        for (Store store : data.stores) {
            for (Branch b : store.branches) {
                if (inCity(b, cityId) && inCate(store, cateId)
                        && (!r.flag("is_card") || !cardsOf(store).isEmpty())
                        && (!r.flag("is_group") || !dealsOf(store).isEmpty())
                        && (!r.flag("is_market") || !store.markets.isEmpty())
                        && (words.length == 0 || containsAll(store.name + b.name + cate(store.cate_id).name + b.address, words))
                        && (range <= 0 || ll != null && km(ll, b.lng, b.lat) * 1000 <= range)) {
                    list.add(b);
                }
            }
        }
        if (r.s("order").equals("hot")) {
            list.sort(Comparator.comparingInt((Branch b) -> -b.uv));
        } else {
            list = branchesByDistance(list, ll);
        }
        return ok(page(list, r.page(), PAGE_SIZE, b -> storeItem(b, ll, r.member())));
    }

    private void countSearch(String text) {
        for (Hot hot : data.hot_searches) {
            if (hot.name.equals(text)) {
                hot.num++;
                return;
            }
        }
        Hot hot = new Hot();
        hot.id = ++nextId;
        hot.name = text;
        hot.num = 1;
        data.hot_searches.add(hot);
    }

    private Object storeInfo(Req r) {
        Branch b = branch(r.i("store_branch_id", 0));
        Member me = r.member();
        b.uv++;
        List<Object> cards = new ArrayList<>();
        for (Card card : cardsOf(b.store)) {
            cards.add(cardItem(card, me, r.lonlat(), null, 0));
        }
        return ok(m("store_branch", storeInfoOf(b, r.lonlat(), me), "card_list", cards, "market_list", marketItems(b.store, 0, false)));
    }

    private Object albums(Req r) {
        List<Album> albums = new ArrayList<>();
        for (Branch b : store(r.i("id", 0)).branches) {
            albums.addAll(b.albums);
        }
        return ok(page(albums, r.page(), PAGE_SIZE, a -> m("id", a.id, "name", a.name,
                "cover", a.images.isEmpty() ? "" : a.images.get(0), "count", a.images.size())));
    }

    /** Where the branch is, in the two coordinate systems map apps take (seed data is WGS-84). */
    private Object storeLocation(Req r) {
        Branch b = branch(r.i("store_branch_id", 0));
        double[] gcj = wgsToGcj(b.lat, b.lng);
        double[] bd = gcjToBd(gcj[0], gcj[1]);
        return ok(m("store", storeInfoOf(b, r.lonlat(), r.member()), "gcl_02", m("lat", gcj[0], "lon", gcj[1]),
                "bd_09", m("lat", bd[0], "lon", bd[1])));
    }

    // ---------------------------------------------------------------- bills

    /** Prices the discountable part of a bill: the chosen card's discount, then the offers. */
    private Object storeBill(Req r) {
        Branch b = branch(r.i("store_branch_id", 0));
        Member me = r.member();
        boolean priced = !r.s("price").isEmpty();
        double price = r.d("price", 0);
        if (price < 0) {
            throw refuse(400, "请输入正确的金额");
        }
        Card card = heldCard(me, b.store, r.i("card_id", -1));
        double afterCard = afterCard(price, card);
        List<Object> cards = new ArrayList<>();
        for (Card c : cardsOf(b.store)) {
            cards.add(cardItem(c, me, null, null, price));
        }
        return ok(m("branch_info", storeItem(b, null, me), "card_list", cards,
                "market_list", marketItems(b.store, afterCard, true), "money", priced ? billMoney(b.store, afterCard) : null));
    }

    /** afterCard is the discountable part already priced with the card (see afterCard). */
    private double billMoney(Store store, double afterCard) {
        double cut = 0;
        for (Market market : store.markets) {
            cut += marketCut(market, afterCard);
        }
        return r2(Math.max(0, afterCard - cut));
    }

    /** The price with the card's discount; the price itself without a card. */
    private static double afterCard(double price, Card card) {
        return card == null ? price : r2(price * card.sale / 10);
    }

    /** The card if the member holds it and it is the store's; no card for -1 or none held. */
    private Card heldCard(Member me, Store store, int cardId) {
        for (Card card : cardsOf(store)) {
            if (card.id == cardId && me != null && memberCard(me, card.id) != null) {
                return card;
            }
        }
        return null;
    }

    private double marketCut(Market market, double price) {
        double cut = 0;
        for (double[] tier : market.tiers) {
            if (price >= tier[0]) {
                cut = Math.max(cut, tier[1]);
            }
        }
        return cut;
    }

    private Object billOrder(Req r) {
        Member me = r.login();
        Branch b = branch(r.i("store_branch_id", 0));
        double price = r.d("price", 0), noDiscount = r.d("no_discount_amount", 0);
        if (b.store.is_bill != 1) {
            throw refuse(400, "该商家暂不支持买单");
        }
        if (price <= 0 || noDiscount < 0 || noDiscount > price) {
            throw refuse(400, "请输入正确的金额");
        }
        // A card the member doesn't hold prices as no card, as in Store.bill (the app picks one by itself).
        int cardId = r.i("card_id", -1);
        Card card = heldCard(me, b.store, cardId);
        needMobile(me);
        Order order = newOrder(me, "bill", displayName(b) + " 买单", price,
                r2(billMoney(b.store, afterCard(r2(price - noDiscount), card)) + noDiscount));
        order.branch_id = b.id;
        order.card_id = cardId;
        return ok(payData(order, order.pay_price, false));
    }

    // ---------------------------------------------------------------- deals and coupons

    private Object dealLists(Req r) {
        int branchId = r.i("store_branch_id", 0), cityId = r.i("city_id", 0);
        Store store = branchId > 0 ? branch(branchId).store : null;
        List<Deal> list = new ArrayList<>();
        for (Deal d : data.deals) {
            if ((store == null ? inCity(store(d.store_id), cityId) : d.store_id == store.id)
                    && (!r.flag("new") || d.is_new) && (!r.flag("recommend") || d.is_recommend)) {
                list.add(d);
            }
        }
        if (r.flag("new")) {
            list.sort(Comparator.comparingInt((Deal d) -> -d.id));
        }
        return ok(page(list, r.page(), PAGE_SIZE, this::yhItem));
    }

    private Object dealDetail(Req r) {
        Deal d = deal(r.i("id", 0));
        Member me = r.member();
        Map<String, Object> item = yhItem(d);
        Map<String, Object> buyinfo = new LinkedHashMap<>();
        for (JsonElement e : d.buyinfo) {
            buyinfo.put(String.valueOf(buyinfo.size() + 1), e);
        }
        Map<String, Object> tables = new LinkedHashMap<>();
        for (JsonElement e : d.tables) {
            tables.put(String.valueOf(tables.size() + 1), e);
        }
        Branch nearest = nearest(store(d.store_id), r.lonlat());
        item.put("store_id", d.store_id);
        item.put("is_model", d.is_model);
        item.put("is_collect", me != null && me.fav_deals.contains(d.id));
        item.put("store_info", yhStoreInfo(nearest, r.lonlat()));
        item.put("buyinfo_list", buyinfo);
        item.put("table_list", tables);
        item.put("prompt_info", d.prompt_info);
        item.put("collect", (int) data.members.stream().filter(x -> x.fav_deals.contains(d.id)).count());
        return ok(item);
    }

    private Object downloadCoupon(Req r) {
        Member me = r.login();
        Deal d = deal(r.i("id", 0));
        if (d.is_model == 2) {
            throw refuse(400, "该优惠只支持网付");
        }
        needMobile(me);
        return ok(issueCoupon(me, d, 0, d.price).id);
    }

    /** Counts the deal's take-up (num) and gives the member a new coupon for it. */
    private Coupon issueCoupon(Member me, Deal d, int orderId, double price) {
        d.num++;
        Coupon coupon = new Coupon();
        coupon.id = ++nextId;
        coupon.member_id = me.id;
        coupon.deal_id = d.id;
        coupon.order_id = orderId;
        coupon.price = price;
        coupon.create_time = System.currentTimeMillis();
        coupon.expire_time = Data.endOfDay(coupon.create_time + 86400000L * Math.max(1, d.valid_days));
        Set<String> codes = data.coupons.stream().map(c -> c.code).collect(Collectors.toSet());
        do {
            coupon.code = String.format("%08d", random.nextInt(100000000));
        } while (codes.contains(coupon.code));
        data.coupons.add(coupon);
        return coupon;
    }

    /** type normal: usable, use: verified at the store, overdue: expired unused. */
    private Object couponLists(Req r) {
        Member me = r.login();
        String type = r.s("type");
        long now = System.currentTimeMillis();
        Predicate<Coupon> wanted;
        if (type.equals("normal")) {
            wanted = c -> !c.verified && c.expire_time >= now;
        } else if (type.equals("use")) {
            wanted = c -> c.verified;
        } else if (type.equals("overdue")) {
            wanted = c -> !c.verified && c.expire_time < now;
        } else {
            throw refuse(400, "参数错误: type");
        }
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : data.coupons) {
            if (c.member_id == me.id && wanted.test(c)) {
                list.add(0, c);
            }
        }
        return ok(page(list, r.page(), PAGE_SIZE, c -> {
            Deal d = deal(c.deal_id);
            return m("id", c.id, "youhui_id", d.id, "youhui_title", d.title, "image", d.images.get(0), "price", c.price,
                    "code", c.code, "is_verify", c.verified, "time", dateTime(c.expire_time),
                    "verify_time", c.verified ? dateTime(c.verify_time) : "");
        }));
    }

    private Object couponDetail(Req r) {
        Member me = r.login();
        for (Coupon c : data.coupons) {
            if (c.id == r.i("id", 0) && c.member_id == me.id) {
                Deal d = deal(c.deal_id);
                return ok(m("id", c.id, "youhui_id", d.id, "title", d.title, "price", c.price, "code", c.code,
                        "is_verify", c.verified, "time", dateTime(c.expire_time),
                        "store_info", yhStoreInfo(nearest(store(d.store_id), r.lonlat()), r.lonlat())));
            }
        }
        throw refuse(404, "优惠券不存在");
    }

    private Object packageInfo(Req r) {
        r.login();
        Deal d = deal(r.i("id", 0));
        if (d.is_model == 1) {
            throw refuse(400, "该优惠只支持现付");
        }
        List<Object> projects = new ArrayList<>();
        for (Project p : d.projects) {
            projects.add(m("id", p.id, "name", p.name, "num", 0, "origin_price", p.origin_price, "price", p.price));
        }
        return ok(m("id", d.id, "store_id", d.store_id, "is_model", d.is_model, "buy_min", d.buy_min, "buy_max", d.buy_max,
                "single_buy_total", d.single_buy_total, "title", d.title, "subtitle", d.subtitle, "images", d.images,
                "msg_name", d.msg_name, "project_list", projects));
    }

    /** buy_info is {project id: count}; the order is the projects' prices times counts plus other_price. */
    private Object packageOrder(Req r) {
        Member me = r.login();
        Deal d = deal(r.i("id", 0));
        if (d.is_model == 1) {
            throw refuse(400, "该优惠只支持现付");
        }
        Branch b = branch(r.i("store_branch_id", 0));
        if (b.store.id != d.store_id) {
            throw refuse(400, "该分店不参与此优惠");
        }
        Map<String, Integer> buy;
        try {
            buy = gson.fromJson(r.s("buy_info"), new TypeToken<Map<String, Integer>>() {
            }.getType());
        } catch (RuntimeException e) {
            throw refuse(400, "参数错误: buy_info");
        }
        double other = r.d("other_price", 0), total = 0;
        int count = 0;
        for (Map.Entry<String, Integer> entry : buy == null ? Collections.<String, Integer>emptyMap().entrySet() : buy.entrySet()) {
            Project project = d.projects.stream().filter(p -> p.id.equals(entry.getKey())).findFirst()
                    .orElseThrow(() -> refuse(400, "套餐不存在"));
            int n = entry.getValue() == null ? 0 : entry.getValue();
            if (n < 0 || d.single_buy_total != null && n > d.single_buy_total) {
                throw refuse(400, "每个套餐最多购买" + d.single_buy_total + "份");
            }
            total += project.price * n;
            count += n;
        }
        if (count == 0) {
            throw refuse(400, "请选择套餐");
        }
        if (d.buy_min != null && count < d.buy_min || d.buy_max != null && count > d.buy_max) {
            throw refuse(400, "购买份数须在" + d.buy_min + "到" + d.buy_max + "之间");
        }
        if (other < 0) {
            throw refuse(400, "请输入正确的金额");
        }
        needMobile(me);
        Order order = newOrder(me, "youhui", d.title, r2(total + other), r2(total + other));
        order.branch_id = b.id;
        order.deal_id = d.id;
        return ok(payData(order, order.pay_price, false));
    }

    // ---------------------------------------------------------------- member cards

    private Object cardLists(Req r) {
        Member me = r.member();
        List<Card> list = new ArrayList<>();
        for (Card card : data.cards) {
            if (inCity(store(card.store_id), r.i("city_id", 0))) {
                list.add(card);
            }
        }
        if (r.flag("rand")) {
            Collections.shuffle(list, random);
        }
        return ok(page(list, r.page(), Math.max(1, r.i("limit", PAGE_SIZE)), c -> cardItem(c, me, r.lonlat(), null, 0)));
    }

    private Object memberCardLists(Req r) {
        Member me = r.login();
        List<MemberCard> list = memberCards(me);
        Collections.reverse(list);
        return ok(page(list, r.page(), PAGE_SIZE, mc -> cardItem(card(mc.card_id), me, r.lonlat(), mc, 0)));
    }

    private Object cardInfo(Req r) {
        Card card = card(r.i("card_id", 0));
        Member me = r.member();
        Store store = store(card.store_id);
        MemberCard mc = me == null ? null : memberCard(me, card.id);
        Map<String, Object> info = m("id", card.id, "add_time", 0, "timer_day", card.timer_day, "timer_money", card.timer_money,
                "timer_name", card.timer_name, "begin_time", 0, "end_time", 0, "type", card.type, "name", card.name,
                "sale", card.sale, "ordinary_integral", 0, "ordinary_money", 0, "ordinary_num", 0, "timer_stock", 0,
                "state", 1, "update_time", 0, "store_id", store.id, "image", card.image, "store_name", store.name,
                "color", card.color, "details", card.details, "tel", String.join(",", store.branches.get(0).tel), "level", card.level);
        Object memberCard = mc == null ? null : m("id", mc.id, "member_id", me.id, "card_id", card.id, "type", card.type,
                "price", 0, "create_time", mc.create_time, "pay_time", mc.create_time, "end_time", 0,
                "begin_time", mc.create_time, "state", 1, "order_id", 0, "store_id", store.id, "is_use", 1);
        Branch nearest = nearest(store, r.lonlat());
        return ok(m("card_info", info, "member_card", memberCard, "store_branch", storeInfoOf(nearest, r.lonlat(), me)));
    }

    private Object claimCard(Req r) {
        Member me = r.login();
        Card card = card(r.i("card_id", 0));
        if (memberCard(me, card.id) != null) {
            throw refuse(400, "您已是该卡会员");
        }
        MemberCard mc = new MemberCard();
        mc.id = ++nextId;
        mc.member_id = me.id;
        mc.card_id = card.id;
        mc.create_time = System.currentTimeMillis() / 1000;
        data.member_cards.add(mc);
        return ok(String.valueOf(mc.id));
    }

    private List<MemberCard> memberCards(Member me) {
        return data.member_cards.stream().filter(mc -> mc.member_id == me.id).collect(Collectors.toList());
    }

    private MemberCard memberCard(Member me, int cardId) {
        return memberCards(me).stream().filter(mc -> mc.card_id == cardId).findFirst().orElse(null);
    }

    // ---------------------------------------------------------------- favourites

    private Object collect(Req r) {
        Member me = r.login();
        int id = r.i("id", 0);
        List<Integer> list;
        if (r.s("type").equals("store")) {
            branch(id);
            list = me.fav_stores;
        } else if (r.s("type").equals("youhui")) {
            deal(id);
            list = me.fav_deals;
        } else {
            throw refuse(400, "参数错误: type");
        }
        if (!list.remove(Integer.valueOf(id))) {
            list.add(id);
        }
        return ok(list.contains(id));
    }

    // ---------------------------------------------------------------- orders, payment

    private Order newOrder(Member me, String kind, String title, double price, double payPrice) {
        Order order = new Order();
        order.id = ++nextId;
        order.member_id = me.id;
        order.kind = kind;
        order.title = title;
        order.price = price;
        order.pay_price = payPrice;
        order.state = 1;
        order.create_time = System.currentTimeMillis();
        String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(order.create_time);
        order.order_sn = stamp + order.id;
        order.pay_sn = "P" + stamp + order.id;
        data.orders.add(order);
        return order;
    }

    /** The last second (epoch seconds) the order can be paid in. */
    private static long effectiveTime(Order o) {
        return o.create_time / 1000 + PAY_SECONDS;
    }

    /** Unpaid orders past their time to pay are overdue (state 0). */
    private Order refresh(Order order) {
        if (order.state == 1 && System.currentTimeMillis() / 1000 > effectiveTime(order)) {
            order.state = 0;
        }
        return order;
    }

    private static final String[] STATE_INFO = {"已失效", "待付款", "已付款", "已完成", "退款中", "已退款", "退款失败"};

    private Object orderItem(Order o) {
        Branch b = o.branch_id == 0 ? null : branch(o.branch_id);
        return m("state", o.state, "state_info", STATE_INFO[o.state], "id", o.id, "time", dateTime(o.create_time),
                "title", o.title, "store_name", b == null ? "" : displayName(b), "pay_time", o.pay_time == 0 ? "" : dateTime(o.pay_time),
                "price", o.price, "pay_price", o.pay_price, "order_state", o.state, "effective_time", effectiveTime(o),
                "order_time", dateTime(o.create_time), "delete_state", 0, "evaluate_state", 0, "order_sn", o.order_sn);
    }

    private Map<String, Object> payInfo(Order o) {
        return m("status", o.state >= 2 ? 1 : 0, "state", o.state, "title", o.title, "pay_type", o.state >= 2 ? o.pay_type : "",
                "member_id", o.member_id, "pay_sn", o.pay_sn, "money", o.pay_price, "create_time", o.create_time / 1000,
                "pay_money", o.pay_money, "balance_money", o.balance_money, "trade_no", o.trade_no,
                "update_time", dateTime(Math.max(o.create_time, o.pay_time)));
    }

    private Order myOrder(Member me, int id) {
        for (Order o : data.orders) {
            if (o.id == id && o.member_id == me.id && !o.kind.equals("recharge")) {
                return refresh(o);
            }
        }
        throw refuse(404, "订单不存在");
    }

    private Object orderLists(Req r) {
        Member me = r.login();
        int type = r.i("type", 0);
        List<Order> list = new ArrayList<>();
        for (Order o : data.orders) {
            if (o.member_id == me.id && !o.kind.equals("recharge")) {
                refresh(o);
                if (type <= 0 || o.state == type) {
                    list.add(0, o);
                }
            }
        }
        return ok(page(list, r.page(), PAGE_SIZE, this::orderItem));
    }

    private Object orderInfo(Req r) {
        Order o = myOrder(r.login(), r.i("order_id", 0));
        return ok(m("store_info", storeItem(branch(o.branch_id), r.lonlat(), r.member()), "order_info", orderItem(o),
                "pay_info", payInfo(o)));
    }

    private Object refund(Req r) {
        Order o = myOrder(r.login(), r.i("order_id", 0));
        if (o.state != 2 && o.state != 3) {
            throw refuse(400, o.state == 4 ? "退款申请处理中" : "该订单不能退款");
        }
        if (r.s("msg").isEmpty()) {
            throw refuse(400, "请选择退款原因");
        }
        o.prev_state = o.state;
        o.state = 4;
        addLog(o, "apply", "提交退款申请", r.s("msg"));
        return ok(true);
    }

    private Object refundCancel(Req r) {
        Order o = myOrder(r.login(), r.i("order_id", 0));
        if (o.state != 4) {
            throw refuse(400, "该订单没有待处理的退款申请");
        }
        o.state = o.prev_state;
        addLog(o, "cancel", "取消退款申请", "您已取消退款申请");
        return ok(true);
    }

    private void addLog(Order o, String type, String title, String msg) {
        RefundLog log = new RefundLog();
        log.id = ++nextId;
        log.time = System.currentTimeMillis() / 1000;
        log.type = type;
        log.title = title;
        log.msg = msg;
        o.logs.add(log);
    }

    private Object refundLogItem(RefundLog log) {
        return m("time", log.time, "format_time", dateTime(log.time * 1000), "type", log.type, "msg", log.msg,
                "title", log.title, "id", log.id);
    }

    private Order orderByPaySn(Member me, String paySn) {
        for (Order o : data.orders) {
            if (o.pay_sn.equals(paySn) && o.member_id == me.id) {
                return refresh(o);
            }
        }
        throw refuse(404, "订单不存在");
    }

    private Object payCenter(Req r) {
        Member me = r.login();
        Order o = orderByPaySn(me, r.s("pay_sn"));
        return ok(m("pay_info", payInfo(o), "account_money", m("balance", m("name", "可用余额", "money", me.balance)),
                "order_list", Collections.singletonList(orderItem(o))));
    }

    /**
     * use_balance=1 with enough balance pays the order from the wallet (state 1 in the reply).
     * Otherwise the reply carries what Alipay (type aliwap) or WeChat Pay (type wechat) needs for
     * the rest, and the order stays unpaid until that payment is made.
     */
    private Object pay(Req r) {
        Member me = r.login();
        Order o = orderByPaySn(me, r.s("pay_sn"));
        if (o.state == 0) {
            throw refuse(400, "订单已过期");
        }
        if (o.state != 1) {
            throw refuse(400, "订单已支付");
        }
        boolean useBalance = r.s("use_balance").equals("1") && !o.kind.equals("recharge");
        if (useBalance && me.balance >= o.pay_price) {
            me.balance = r2(me.balance - o.pay_price);
            o.state = 2;
            o.pay_type = "balance";
            o.balance_money = o.pay_price;
            o.pay_money = 0;
            o.pay_time = System.currentTimeMillis();
            if (o.kind.equals("youhui")) {
                issueCoupon(me, deal(o.deal_id), o.id, o.pay_price);
            }
            return ok(payData(o, o.pay_price, true));
        }
        if (!r.s("type").equals("aliwap") && !r.s("type").equals("wechat")) {
            throw refuse(400, "请选择支付方式");
        }
        o.pay_type = r.s("type").equals("wechat") ? "wechat" : "alipay";
        return ok(externalPay(o, r2(o.pay_price - (useBalance ? me.balance : 0))));
    }

    private Map<String, Object> payData(Order o, double money, boolean paid) {
        return m("money", money, "order_sn", o.order_sn, "title", o.title, "state", paid ? 1 : 0, "pay_sn", o.pay_sn);
    }

    /** What the Alipay (config) and WeChat Pay (info) clients need to pay the rest of an order. */
    private Map<String, Object> externalPay(Order o, double money) {
        Map<String, Object> pay = payData(o, money, false);
        String nonce = hex(16), timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // WeChat Pay hands out prepay ids from its unified-order call; here one is made locally
        // from the time and random hex, and only the MD5 sign follows WeChat Pay's scheme of
        // sorted key=value pairs plus the key, upper-cased.
        String prepayId = "wx" + new SimpleDateFormat("ddHHmmss").format(System.currentTimeMillis()) + hex(8);
        String appId = "wx5e8c0d1a2b3c4d5e", partnerId = "1900000109";
        String sign = md5("appid=" + appId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partnerId
                + "&prepayid=" + prepayId + "&timestamp=" + timestamp + "&key=" + wechatKey).toUpperCase();
        pay.put("info", m("appid", appId, "partnerid", partnerId, "prepayid", prepayId, "packagevalue", "Sign=WXPay",
                "noncestr", nonce, "timestamp", timestamp, "sign", sign));
        // With live Alipay, Alipay posts the payment result to notify_url. No service here is
        // registered for PayCenter.notify, so such a call gets the 404 refusal. An order paid
        // outside the wallet, a recharge included, therefore never leaves state 1 in this stub and
        // turns overdue (state 0) once PAY_SECONDS have passed.
        pay.put("config", m("notify_url", "https://www.shop.example/v1/?service=PayCenter.notify", "rsa_public", alipayPublic,
                "seller", "pay@shop.example", "partner", "2088000000000001", "rsa_private", alipayPrivate, "key", wechatKey));
        return pay;
    }

    private Object recharge(Req r) {
        Member me = r.login();
        double money = r.d("money", 0);
        if (money <= 0 || money > 50000) {
            throw refuse(400, "充值金额须在0到50000元之间");
        }
        return ok(payData(newOrder(me, "recharge", "余额充值", r2(money), r2(money)), r2(money), false));
    }

    // ---------------------------------------------------------------- account

    private Object captchaStart(Req r) {
        String challenge = hex(16);
        challenges.add(challenge);
        Map<String, Object> start = m("success", 1, "gt", geetestId, "challenge", challenge);
        Map<String, Object> reply = ok(start);
        reply.putAll(start);
        return reply;
    }

    /** validate must be md5(challenge) and seccode validate|jordan, for a challenge this server gave. */
    private void checkCaptcha(Req r, boolean use) {
        String challenge = r.s("geetest_challenge"), validate = r.s("geetest_validate");
        if (!challenges.contains(challenge) || !validate.equals(md5(challenge))
                || !r.s("geetest_seccode").equals(validate + "|jordan")) {
            throw refuse(400, "图形验证失败,请重试");
        }
        if (use) {
            challenges.remove(challenge);
        }
    }

    private Object registerCode(Req r) {
        String mobile = mobile(r.s("mobile"));
        if (memberByLogin(mobile) != null) {
            throw refuse(400, "该手机号已注册");
        }
        checkCaptcha(r, true);
        return sendCode("register", mobile);
    }

    private Object registerMember(Req r) {
        String mobile = mobile(r.s("mobile"));
        if (memberByLogin(mobile) != null) {
            throw refuse(400, "该手机号已注册");
        }
        String password = passwordHash(r.s("password"));
        checkCode("register", mobile, r.s("code"));
        Member member = new Member();
        member.id = ++nextId;
        member.mobile = mobile;
        member.password = password;
        member.name = "用户" + mobile.substring(7);
        data.members.add(member);
        return ok(member.id);
    }

    private Object login(Req r) {
        Member member = memberByLogin(r.s("mobile"));
        if (member == null) {
            throw refuse(400, "该账号未注册");
        }
        if (!r.s("password").equals(member.password)) {
            throw refuse(400, "密码错误");
        }
        return loginReply(member);
    }

    private Object loginReply(Member member) {
        String token = hex(16);
        tokens.put(token, member.id);
        return ok(m("token", token, "member_id", member.id));
    }

    private Object memberInfo(Member me) {
        return m("member_id", me.id, "member_name", me.name, "member_mobile", me.mobile, "member_email", "",
                "member_email_bind", false, "member_avatar", me.avatar, "member_sex", me.sex, "member_birthday", me.birthday,
                "member_truename", "", "is_store", me.is_store);
    }

    private Object avatar(Req r) {
        Member me = r.login();
        byte[] image = r.files.get("avatar");
        if (image == null || image.length == 0) {
            throw refuse(400, "请选择头像图片");
        }
        String name = "avatar-" + me.id + "-" + (++nextId) + ".jpg";
        uploads.put(name, image);
        me.avatar = UPLOAD_HOST + "/upload/" + name;
        return ok(me.avatar);
    }

    /** birthday arrives as yyyyMMdd and is kept and shown as yyyy-MM-dd. */
    private Object birthday(Req r) {
        Member me = r.login();
        SimpleDateFormat in = new SimpleDateFormat("yyyyMMdd");
        in.setLenient(false);
        try {
            long time = in.parse(r.s("birthday")).getTime();
            if (!r.s("birthday").matches("\\d{8}") || time > System.currentTimeMillis()) {
                throw new java.text.ParseException("", 0);
            }
            me.birthday = new SimpleDateFormat("yyyy-MM-dd").format(time);
        } catch (java.text.ParseException e) {
            throw refuse(400, "生日不正确");
        }
        return ok(me.birthday);
    }

    // ---------------------------------------------------------------- SMS codes

    /** Sends a 6-digit code: the "SMS" is a line "mobile code" appended to the outbox file. */
    private Object sendCode(String purpose, String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(purpose + ":" + mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + 600000)});
        outbox.getAbsoluteFile().getParentFile().mkdirs();
        try (Writer writer = new FileWriter(outbox, true)) {
            writer.write(mobile + " " + code + "\n");
        } catch (Exception e) {
            throw refuse(500, "短信发送失败");
        }
        return ok("");
    }

    /** A code is good once, for ten minutes, for the purpose and mobile it was sent for. */
    private void checkCode(String purpose, String mobile, String code) {
        String[] sent = smsCodes.get(purpose + ":" + mobile);
        if (sent == null || !sent[0].equals(code) || System.currentTimeMillis() > Long.parseLong(sent[1])) {
            throw refuse(400, "验证码错误或已过期");
        }
        smsCodes.remove(purpose + ":" + mobile);
    }

    private String mobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            throw refuse(400, "请输入正确的手机号");
        }
        return mobile;
    }

    private Member registered(String mobile) {
        Member member = memberByLogin(mobile(mobile));
        if (member == null) {
            throw refuse(400, "该手机号未注册");
        }
        return member;
    }

    private String passwordHash(String password) {
        if (!password.matches("[0-9a-f]{32}")) {
            throw refuse(400, "密码格式不正确");
        }
        return password;
    }

    private void needMobile(Member me) {
        if (me.mobile.isEmpty()) {
            throw refuse(209, "请先绑定手机号");
        }
    }

    // ---------------------------------------------------------------- item shapes

    private Map<String, Object> storeItem(Branch b, double[] ll, Member me) {
        Store store = b.store;
        List<Object> deals = new ArrayList<>(), cards = new ArrayList<>();
        for (Deal d : dealsOf(store)) {
            deals.add(m("id", d.id, "title", d.title, "num", d.num));
        }
        for (Card card : cardsOf(store)) {
            cards.add(cardItem(card, me, ll, null, 0));
        }
        return m("id", b.id, "store_id", store.id, "images", b.image, "name", displayName(b), "uv", b.uv,
                "class_name", cate(store.cate_id).name, "city_name", areaName(b), "tel", tels(b), "address", b.address,
                "open_time", b.open_time, "is_bill", store.is_bill, "distance", distance(b, ll), "youhui_list", deals,
                "card_list", cards, "market_list", marketItems(store, 0, false));
    }

    private Map<String, Object> storeInfoOf(Branch b, double[] ll, Member me) {
        int albums = 0;
        for (Branch x : b.store.branches) {
            albums += x.albums.size();
        }
        return m("id", b.id, "store_id", b.store.id, "name", displayName(b), "images", b.image, "album_count", albums,
                "class_name", cate(b.store.cate_id).name, "address", b.address, "open_time", b.open_time,
                "collect", (int) data.members.stream().filter(x -> x.fav_stores.contains(b.id)).count(),
                "is_collect", me != null && me.fav_stores.contains(b.id), "city_name", areaName(b), "distance", distance(b, ll),
                "tel", tels(b), "service", m("wifi", b.wifi, "parking", b.parking), "is_bill", b.store.is_bill,
                "branch_count", b.store.branches.size());
    }

    private Map<String, Object> yhStoreInfo(Branch b, double[] ll) {
        return m("id", b.id, "store_id", b.store.id, "name", displayName(b), "count", b.store.branches.size(),
                "city_name", areaName(b), "class_name", cate(b.store.cate_id).name, "open_time", b.open_time,
                "address", b.address, "tel", tels(b), "images", b.image, "distance", distance(b, ll));
    }

    /** id is the card's, or the member card's in the member's own list (card_id is the card's). */
    private Map<String, Object> cardItem(Card card, Member me, double[] ll, MemberCard mc, double price) {
        Store store = store(card.store_id);
        Branch nearest = nearest(store, ll);
        return m("id", mc == null ? card.id : mc.id, "card_id", card.id, "name", card.name, "type", card.type, "is_use", true,
                "sale", card.sale, "images", card.image, "discount", r2(price - afterCard(price, card)),
                "distance", distance(nearest, ll), "color", card.color, "store_name", store.name,
                "store_branch_name", displayName(nearest), "is_have", me != null && memberCard(me, card.id) != null);
    }

    /** With the name (bill screen) or without; discount is the cut for the given price. */
    private List<Object> marketItems(Store store, double price, boolean named) {
        List<Object> list = new ArrayList<>();
        for (Market market : store.markets) {
            List<String> rules = new ArrayList<>();
            for (double[] tier : market.tiers) {
                rules.add("满" + money(tier[0]) + "减" + money(tier[1]));
            }
            Map<String, Object> item = m("id", market.id, "discount", marketCut(market, price), "market", market.market, "rule", rules);
            if (named) {
                item.put("name", market.name);
            }
            list.add(item);
        }
        return list;
    }

    private Map<String, Object> yhItem(Deal d) {
        Store store = store(d.store_id);
        return m("id", d.id, "title", d.title, "subtitle", d.subtitle, "msg_name", d.msg_name, "store_name", store.name,
                "num", d.num, "city_name", areaName(store.branches.get(0)), "images", d.images,
                "origin_price", d.origin_price, "price", d.price);
    }

    // ---------------------------------------------------------------- pages

    private String dealPage(int id) {
        Deal d = deal(id);
        StringBuilder body = new StringBuilder("<h3>" + esc(d.title) + "</h3><p>" + esc(d.subtitle) + "</p>");
        for (String image : d.images) {
            body.append("<img src=\"").append(image).append("\" style=\"width:100%\">");
        }
        body.append("<p>团购价 ¥").append(d.price).append(" (门店价 ¥").append(d.origin_price).append(")</p>");
        for (JsonElement table : d.tables) {
            JsonObject t = table.getAsJsonObject();
            body.append("<h4>").append(esc(t.has("name") ? t.get("name").getAsString() : "套餐内容")).append("</h4><table>");
            for (JsonElement block : t.getAsJsonArray("data")) {
                for (JsonElement row : block.getAsJsonObject().getAsJsonArray("list")) {
                    JsonObject o = row.getAsJsonObject();
                    body.append("<tr><td>").append(esc(o.get("name").getAsString())).append("</td><td>")
                            .append(esc(o.get("amount").getAsString())).append("</td><td>¥").append(esc(o.get("subtotal").getAsString()))
                            .append("</td></tr>");
                }
            }
            body.append("</table>");
        }
        for (JsonElement info : d.buyinfo) {
            body.append("<h4>").append(esc(info.getAsJsonObject().get("title").getAsString())).append("</h4><ul>");
            for (JsonElement line : info.getAsJsonObject().getAsJsonArray("info")) {
                body.append("<li>").append(esc(line.getAsString())).append("</li>");
            }
            body.append("</ul>");
        }
        body.append("<p>").append(esc(d.prompt_info)).append("</p>");
        return page(d.title, body.toString());
    }

    /** The app answers the page's app.login() with app.cbLogin(member JSON) and app.scan() with app.cbScan(text). */
    private static final String APP_CALLBACKS = "<script>app.cbLogin=function(d){location.href='/store/index.html?token='"
            + "+JSON.parse(d).token};app.cbScan=function(c){document.getElementsByName('code')[0].value=c}</script>";

    /**
     * The merchant back office for a member with is_store: the store's orders, and a form to
     * verify a customer's coupon code (the coupon then counts as used).
     */
    private String merchantPage(Req r, boolean verify) {
        Member me = r.member();
        if (me == null) {
            return page("商家后台", "<p>请先登录</p><button onclick=\"app.login()\">登录</button>" + APP_CALLBACKS);
        }
        if (!me.is_store) {
            return page("商家后台", "<p>您不是商家用户</p>");
        }
        Store store = store(me.store_id);
        StringBuilder body = new StringBuilder("<h3>" + esc(store.name) + "</h3>");
        if (verify) {
            body.append("<p>").append(esc(verifyCoupon(store, r.s("code").replace(" ", "")))).append("</p>");
        }
        body.append("<form method=\"post\" action=\"/store/verify\"><input type=\"hidden\" name=\"token\" value=\"")
                .append(esc(r.s("token"))).append("\"><input name=\"code\" placeholder=\"券号\"><button type=\"button\" onclick=\"app.scan()\">扫码</button>")
                .append("<button>验证</button></form>").append(APP_CALLBACKS).append("<h4>订单</h4><ul>");
        for (Order o : data.orders) {
            if (o.branch_id != 0 && branch(o.branch_id).store == store) {
                body.append("<li>").append(esc(o.title)).append(" ¥").append(o.pay_price).append(" ")
                        .append(STATE_INFO[refresh(o).state]).append("</li>");
            }
        }
        return page("商家后台", body.append("</ul>").toString());
    }

    private String verifyCoupon(Store store, String code) {
        for (Coupon c : data.coupons) {
            if (c.code.equals(code) && deal(c.deal_id).store_id == store.id) {
                if (c.verified) {
                    return "该券已使用";
                }
                if (c.expire_time < System.currentTimeMillis()) {
                    return "该券已过期";
                }
                c.verified = true;
                c.verify_time = System.currentTimeMillis();
                for (Order o : data.orders) {
                    if (o.id == c.order_id && o.state == 2) {
                        o.state = 3;
                    }
                }
                return "验证成功: " + deal(c.deal_id).title;
            }
        }
        return "券号无效";
    }

    private String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    private Reply html(String html) {
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- lookups and helpers

    private Store store(int id) {
        return data.stores.stream().filter(s -> s.id == id).findFirst().orElseThrow(() -> refuse(404, "商家不存在"));
    }

    private Branch branch(int id) {
        for (Store store : data.stores) {
            for (Branch b : store.branches) {
                if (b.id == id) {
                    return b;
                }
            }
        }
        throw refuse(404, "门店不存在");
    }

    private Deal deal(int id) {
        return data.deals.stream().filter(d -> d.id == id).findFirst().orElseThrow(() -> refuse(404, "优惠不存在"));
    }

    private Card card(int id) {
        return data.cards.stream().filter(c -> c.id == id).findFirst().orElseThrow(() -> refuse(404, "会员卡不存在"));
    }

    private Cate cate(int id) {
        return allCates().stream().filter(c -> c.id == id).findFirst().orElseThrow(() -> refuse(404, "分类不存在"));
    }

    private List<Cate> allCates() {
        List<Cate> all = new ArrayList<>();
        for (Cate cate : data.categories) {
            all.add(cate);
            if (cate.list != null) {
                all.addAll(cate.list);
            }
        }
        return all;
    }

    private City cityById(int id) {
        return data.cities.stream().filter(c -> c.id == id).findFirst().orElse(null);
    }

    private Member memberById(int id) {
        return data.members.stream().filter(x -> x.id == id).findFirst().orElse(null);
    }

    /** By mobile, or by account name for a member without one. */
    private Member memberByLogin(String login) {
        return data.members.stream().filter(x -> !login.isEmpty() && (login.equals(x.mobile) || login.equals(x.account)))
                .findFirst().orElse(null);
    }

    private List<Card> cardsOf(Store store) {
        return data.cards.stream().filter(c -> c.store_id == store.id).collect(Collectors.toList());
    }

    private List<Deal> dealsOf(Store store) {
        return data.deals.stream().filter(d -> d.store_id == store.id).collect(Collectors.toList());
    }

    /** cate 0 is every category; a parent takes in its children. */
    private boolean inCate(Store store, int cateId) {
        if (cateId <= 0 || store.cate_id == cateId) {
            return true;
        }
        for (Cate cate : data.categories) {
            if (cate.id == cateId && cate.list != null) {
                for (Cate child : cate.list) {
                    if (child.id == store.cate_id) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** city 0 is every city; a city id or one of its district ids. */
    private boolean inCity(Branch b, int cityId) {
        return cityId <= 0 || b.city_id == cityId || b.district_id == cityId;
    }

    private boolean inCity(Store store, int cityId) {
        return store.branches.stream().anyMatch(b -> inCity(b, cityId));
    }

    private String displayName(Branch b) {
        return b.store.name + "(" + b.name + ")";
    }

    private String areaName(Branch b) {
        City city = cityById(b.city_id);
        if (city == null) {
            return "";
        }
        return city.districts.stream().filter(x -> x.id == b.district_id).map(x -> x.name).findFirst().orElse(city.name);
    }

    private List<Map<String, String>> tels(Branch b) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String tel : b.tel) {
            Map<String, String> map = new LinkedHashMap<>();
            map.put("tel", tel);
            list.add(map);
        }
        return list;
    }

    private List<Branch> branchesByDistance(List<Branch> branches, double[] ll) {
        List<Branch> list = new ArrayList<>(branches);
        if (ll != null) {
            list.sort(Comparator.comparingDouble(b -> km(ll, b.lng, b.lat)));
        }
        return list;
    }

    /** The store's branch nearest to lonlat (its first branch without a location). */
    private Branch nearest(Store store, double[] ll) {
        return branchesByDistance(store.branches, ll).get(0);
    }

    /** Kilometres from lonlat, two decimals; 0 without a location. */
    private double distance(Branch b, double[] ll) {
        return ll == null ? 0 : r2(km(ll, b.lng, b.lat));
    }

    static double km(double[] lonlat, double lng, double lat) {
        double dLat = Math.toRadians(lat - lonlat[1]), dLng = Math.toRadians(lng - lonlat[0]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lonlat[1])) * Math.cos(Math.toRadians(lat))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** WGS-84 to GCJ-02 (the offset map apps in China use), as [lat, lng]. */
    static double[] wgsToGcj(double lat, double lng) {
        double a = 6378245.0, ee = 0.00669342162296594323, x = lng - 105.0, y = lat - 35.0, pi = Math.PI;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * pi, magic = 1 - ee * Math.sin(radLat) * Math.sin(radLat), sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);
        return new double[]{lat + dLat, lng + dLng};
    }

    /** GCJ-02 to BD-09 (Baidu's), as [lat, lng]. */
    static double[] gcjToBd(double lat, double lng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * xPi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * xPi);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    private <T> Map<String, Object> page(List<T> all, int page, int size, Function<T, Object> shape) {
        int from = Math.min(all.size(), (page - 1) * size), to = Math.min(all.size(), from + size);
        List<Object> list = new ArrayList<>();
        for (T item : all.subList(from, to)) {
            list.add(shape.apply(item));
        }
        return m("page", m("total", all.size(), "hasmore", to < all.size()), "list", list);
    }

    private static <T> List<T> reversed(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private static String[] words(String text) {
        return text.trim().isEmpty() ? new String[0] : text.trim().split("\\s+");
    }

    private static boolean containsAll(String text, String[] words) {
        for (String word : words) {
            if (!text.toLowerCase().contains(word.toLowerCase())) {
                return false;
            }
        }
        return true;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static Map<String, Object> ok(Object data) {
        return m("ret", 200, "msg", "", "data", data);
    }

    static Refusal refuse(int ret, String msg) {
        return new Refusal(ret, msg);
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static String dateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(millis);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
