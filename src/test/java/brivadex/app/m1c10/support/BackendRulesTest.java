package brivadex.app.m1c10.support;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Rules of the backend stand-in that the account and bill jobs rest on, checked over HTTPS the way
 * the app reaches the server (stubs/hosts, the build's truststore). Each run registers its own
 * member, so the seed members stay as they are for the other tests.
 */
public class BackendRulesTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Test
    public void registrationNeedsAFreshCaptchaAndTheTextedCode() throws Exception {
        String mobile = newMobile(), challenge = captcha();
        assertEquals(400, ret(askCode(mobile, challenge, md5(challenge))));
        assertEquals(200, ret(askCode(mobile, challenge, md5(challenge) + "|jordan")));
        // A challenge is good for one code only.
        assertEquals(400, ret(askCode(mobile, challenge, md5(challenge) + "|jordan")));
        String code = StubServer.smsCode(mobile);
        assertNotNull(code);
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals(400, ret(post("api.shop.example", "Register.mobile", "mobile", mobile, "code", wrong, "password", md5("abc123"))));
        assertEquals(200, ret(post("api.shop.example", "Register.mobile", "mobile", mobile, "code", code, "password", md5("abc123"))));
        assertEquals(400, ret(post("api.shop.example", "Login.index", "mobile", mobile, "password", md5("abc124"))));
        assertEquals(200, ret(post("api.shop.example", "Login.index", "mobile", mobile, "password", md5("abc123"))));
    }

    @Test
    public void billIsPricedWithTheHeldCardThenTheOfferAndTheWalletPaysOnlyWhatItHolds() throws Exception {
        String mobile = newMobile(), challenge = captcha();
        askCode(mobile, challenge, md5(challenge) + "|jordan");
        post("api.shop.example", "Register.mobile", "mobile", mobile, "code", StubServer.smsCode(mobile), "password", md5("pw"));
        String token = post("api.shop.example", "Login.index", "mobile", mobile, "password", md5("pw"))
                .getAsJsonObject("data").get("token").getAsString();

        // Store 1 (branch 101): card 1 takes 15 % off, then 10 off from 100 up, 30 off from 200 up.
        JsonObject bill = post("api.shop-app.example", "Store.bill", "store_branch_id", "101", "price", "150", "card_id", "1", "token", token);
        assertEquals(140.0, bill.getAsJsonObject("data").get("money").getAsDouble(), 0.001);
        assertEquals(200, ret(post("api.shop-app.example", "Card_Member.Get", "card_id", "1", "is_use", "1", "token", token)));
        bill = post("api.shop-app.example", "Store.bill", "store_branch_id", "101", "price", "150", "card_id", "1", "token", token);
        assertEquals(117.5, bill.getAsJsonObject("data").get("money").getAsDouble(), 0.001);

        // The part without discount is added back as it is.
        JsonObject order = post("api.shop-app.example", "Bill_Member.go", "store_branch_id", "101", "price", "180",
                "no_discount_amount", "30", "card_id", "1", "token", token);
        String paySn = order.getAsJsonObject("data").get("pay_sn").getAsString();
        assertEquals(147.5, order.getAsJsonObject("data").get("money").getAsDouble(), 0.001);

        // A new member's wallet is empty: paying asks Alipay for the rest and the order stays unpaid.
        JsonObject pay = post("www.shop.example", "PayCenter.go", "pay_sn", paySn, "use_balance", "1", "type", "aliwap", "token", token);
        assertEquals(0, pay.getAsJsonObject("data").get("state").getAsInt());
        assertNotNull(pay.getAsJsonObject("data").getAsJsonObject("config").get("rsa_private"));
        JsonObject center = post("www.shop.example", "PayCenter.index", "pay_sn", paySn, "token", token);
        assertEquals(1, center.getAsJsonObject("data").getAsJsonObject("pay_info").get("state").getAsInt());
    }

    private static String newMobile() {
        return "139" + (10000000 + new Random().nextInt(90000000));
    }

    private static String captcha() throws Exception {
        return post("api.shop.example", "Captcha.Start").get("challenge").getAsString();
    }

    private static JsonObject askCode(String mobile, String challenge, String seccode) throws Exception {
        return post("api.shop.example", "Register.getMobileCode", "mobile", mobile, "geetest_challenge", challenge,
                "geetest_validate", md5(challenge), "geetest_seccode", seccode);
    }

    private static int ret(JsonObject reply) {
        return reply.get("ret").getAsInt();
    }

    private static JsonObject post(String host, String service, String... params) throws Exception {
        StringBuilder form = new StringBuilder("client_type=android");
        for (int i = 0; i < params.length; i += 2) {
            form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("https://" + host + "/v1/?service=" + service).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
