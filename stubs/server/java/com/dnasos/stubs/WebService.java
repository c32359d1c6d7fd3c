/*
 * Stand-in for the app's web service (see README, "Stand-ins"), which can't be had here. A small
 * working replacement: it listens on 127.0.0.1:443 with TLS, under the certificate in stubs/service.p12
 * (stubs/hosts points the service's hosts there; the phone trusts that certificate),
 * takes the app's UTF-8 form posts under /v2, keeps members, centers, cards and requests in memory,
 * seeded from stubs/service-seed.json, and answers JSON. "enc" values are SEED text, read and
 * written with the app's own SeedUtil.
 */
package com.dnasos.stubs;

import com.dpc.coffeetalk.util.SeedUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WebService {

	private static HttpsServer server;

	private static String appVersion;
	private static int nextId;
	private static final Map<String, JSONObject> members = new LinkedHashMap<String, JSONObject>();
	private static final Map<String, String> reservedIds = new HashMap<String, String>();
	private static final Map<String, JSONObject> centers = new LinkedHashMap<String, JSONObject>();
	private static final List<JSONObject> invitations = new ArrayList<JSONObject>();
	private static final Map<String, JSONObject> requests = new HashMap<String, JSONObject>();
	private static final List<String> received = new ArrayList<String>();
	private static JSONArray countries;

	private WebService() {
	}

	/** Starts the service once per JVM, with the seed data. */
	public static synchronized void start() throws IOException {
		if (server != null)
			return;
		reset();
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls()));
		server.createContext("/v2/", WebService::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "web-service");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	/** TLS with the key and certificate in stubs/service.p12 (password dnasos-stub). */
	private static SSLContext tls() throws IOException {
		try (FileInputStream in = new FileInputStream(Paths.get("stubs", "service.p12").toFile())) {
			KeyStore store = KeyStore.getInstance("PKCS12");
			store.load(in, "dnasos-stub".toCharArray());
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(store, "dnasos-stub".toCharArray());
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keys.getKeyManagers(), null, null);
			return context;
		} catch (GeneralSecurityException e) {
			throw new IOException("stubs/service.p12: " + e.getMessage(), e);
		}
	}

	/** Stops answering, as when the service can't be reached; start() brings it back. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Forgets everything and reloads the seed data. */
	public static synchronized void reset() throws IOException {
		try {
			JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs", "service-seed.json")), StandardCharsets.UTF_8));
			appVersion = seed.getString("app_version");
			nextId = seed.getInt("next_id");
			members.clear();
			reservedIds.clear();
			centers.clear();
			invitations.clear();
			requests.clear();
			received.clear();
			for (JSONObject m : list(seed.getJSONArray("members")))
				members.put(m.getString("id"), m);
			for (JSONObject c : list(seed.getJSONArray("centers")))
				centers.put(c.getString("owner"), c.put("is_regist", true));
			for (JSONObject r : list(seed.getJSONArray("company_requests")))
				requests.put(r.getString("member"), r);
			countries = seed.getJSONArray("countries");
		} catch (JSONException e) {
			throw new IOException("stubs/service-seed.json: " + e.getMessage(), e);
		}
	}

	/** The version login.do reports as the newest app version. */
	public static synchronized void setAppVersion(String version) {
		appVersion = version;
	}

	/** The paths (under /v2) of the requests received since the last reset, in order. */
	public static synchronized List<String> received() {
		return new ArrayList<String>(received);
	}

	/** A member's stored profile, or null. */
	public static synchronized JSONObject member(String id) {
		return members.get(id);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		byte[] body;
		int status = 200;
		try {
			Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String path = exchange.getRequestURI().getPath().substring("/v2".length());
			JSONObject reply;
			synchronized (WebService.class) {
				received.add(path);
				reply = answer(path, form);
			}
			if (reply == null) {
				status = 404;
				reply = new JSONObject().put("rt", 404).put("rs", "no such service: " + path);
			}
			body = reply.toString().getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			status = 500;
			body = ("{\"rt\":500,\"rs\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static JSONObject answer(String path, Map<String, String> f) throws JSONException {
		switch (path) {
		case "/member/get_id.do": return getId(dec(f.get("an")));
		case "/member/join.do": return join(f);
		case "/member/login.do": return login(dec(f.get("id")));
		case "/member/out.do": return out(dec(f.get("id")));
		case "/member/modi_opt.do": return modifyOption(dec(f.get("id")), f.get("p_key"), f.get("p_val"));
		case "/intro/intro_friend.do": return invite(dec(f.get("from_id")), dec(f.get("to_id")), f.get("method"));
		case "/member/name_change.do": return changeInfo(f);
		case "/member/account.do": return account(f);
		case "/address/sync.do": return syncAddress(dec(f.get("id")), dec(f.get("bns")));
		case "/help/choice_search_list.do": return centerList();
		case "/help/choice.do": return chooseCenter(dec(f.get("id")), f.get("helper_id"));
		case "/help/choice_search.do": return chosenCenter(dec(f.get("id")));
		case "/help/apply.do": return applyCenter(f);
		case "/help/center_search.do": return ownCenter(dec(f.get("id")));
		case "/card/list.do": return cards(dec(f.get("id")));
		case "/card/regist.do": return registerCard(f);
		case "/company/request.do": return companyRequest(dec(f.get("member_id")));
		case "/company/answer.do": return companyAnswer(f);
		case "/auth/country_code.do": return ok().put("country", countries);
		default: return null;
		}
	}

	private static JSONObject getId(String phone) throws JSONException {
		if (phone == null || phone.length() == 0)
			return fail(1, "휴대폰 번호를 확인할 수 없습니다.");
		JSONObject member = byPhone(phone);
		if (member != null)
			return new JSONObject().put("rt", 11).put("id", enc(member.getString("id")));
		String id = reservedIds.get(phone);
		if (id == null) {
			id = "DNA" + nextId++;
			reservedIds.put(phone, id);
		}
		return ok().put("id", enc(id));
	}

	private static JSONObject join(Map<String, String> f) throws JSONException {
		String phone = dec(f.get("an"));
		String id = dec(f.get("id"));
		String intro = dec(f.get("intro_id"));
		if (phone == null || phone.length() == 0 || byPhone(phone) != null)
			return fail(1, "핸드폰 번호가 존재 합니다.");
		if (id != null && members.containsKey(id.toUpperCase()))
			return fail(2, "이미 가입된 회원입니다.");
		if (intro == null || byPhone(intro) == null)
			return fail(3, "추천인이 회원이 아닙니다.");
		if (id == null || id.length() == 0)
			id = reservedIds.containsKey(phone) ? reservedIds.get(phone) : "DNA" + nextId++;
		id = id.toUpperCase();
		reservedIds.remove(phone);
		JSONObject member = new JSONObject().put("id", id).put("phone", phone).put("nm", f.get("nm"))
				.put("pw", dec(f.get("pw"))).put("intro", intro).put("agr_f1", f.get("agr_f1")).put("grade", 0)
				.put("open_cards", new JSONArray().put("1")).put("country_code", f.get("country_code"));
		members.put(id, member);
		return ok().put("member_id", enc(id)).put("v", appVersion);
	}

	private static JSONObject login(String id) throws JSONException {
		JSONObject m = id == null ? null : members.get(id.toUpperCase());
		if (m == null)
			return fail(1, "등록되지 않은 회원 아이디 입니다.");
		JSONObject reply = ok().put("v", appVersion).put("nm", m.getString("nm")).put("intro_id", enc(m.optString("intro")))
				.put("agr_g1", m.optString("agr_f1", "N")).put("pw", enc(m.getString("pw")))
				.put("open_cards", m.getJSONArray("open_cards")).put("grade", m.optInt("grade"))
				.put("choice_helper", m.has("helper") ? "Y" : "N");
		for (String key : new String[] { "bank_name", "account_name", "account" }) {
			if (m.has(key))
				reply.put(key, enc(m.getString(key)));
		}
		for (String key : new String[] { "is_mine", "country", "country_code", "age", "sex", "addr" }) {
			if (m.has(key))
				reply.put(key, m.get(key));
		}
		return reply;
	}

	private static JSONObject invite(String from, String to, String method) throws JSONException {
		if (from == null || byPhone(from) == null)
			return fail(1, "초대하는 번호가 회원의 번호가 아닙니다.");
		invitations.add(new JSONObject().put("from", from).put("to", to).put("method", method));
		return ok().put("intro_seq", String.valueOf(invitations.size()));
	}

	private static JSONObject out(String id) throws JSONException {
		if (id == null || members.remove(id) == null)
			return fail(1, "등록되지 않은 회원 아이디 입니다.");
		centers.remove(id);
		return ok();
	}

	private static JSONObject modifyOption(String id, String key, String value) throws JSONException {
		JSONObject m = members.get(id);
		if (m == null)
			return fail(1, "등록되지 않은 회원 아이디 입니다.");
		m.put("opt1".equals(key) ? "agr_f1" : key, value);
		return ok();
	}

	private static JSONObject changeInfo(Map<String, String> f) throws JSONException {
		JSONObject m = members.get(dec(f.get("id")));
		if (m == null || !m.getString("pw").equals(dec(f.get("pw"))))
			return fail(2, "아이디 또는 비밀번호가 맞지 않습니다.");
		String intro = f.get("intro_new");
		if (intro != null && intro.length() > 0 && byPhone(intro) == null)
			return fail(3, "추천인이 회원이 아닙니다.");
		if (intro != null && intro.length() > 0)
			m.put("intro", intro);
		if (f.get("new_nm") != null && f.get("new_nm").length() > 0)
			m.put("nm", f.get("new_nm"));
		if (f.get("new_pw") != null)
			m.put("pw", dec(f.get("new_pw")));
		String code = f.get("country_code");
		for (JSONObject country : list(countries)) {
			if (country.getString("code").equals(code))
				m.put("country_code", code).put("country", country.getString("name"));
		}
		for (String key : new String[] { "age", "sex", "addr" }) {
			if (f.get(key) != null)
				m.put(key, f.get(key));
		}
		return ok();
	}

	private static JSONObject account(Map<String, String> f) throws JSONException {
		JSONObject m = members.get(dec(f.get("id")));
		if (m == null)
			return fail(2, "등록되지 않은 회원 아이디 입니다.");
		m.put("bank_name", dec(f.get("bank_name"))).put("account_name", dec(f.get("account_name")))
				.put("account", dec(f.get("account"))).put("is_mine", f.get("is_mine"));
		return ok();
	}

	private static JSONObject syncAddress(String id, String numbers) throws JSONException {
		JSONObject me = id == null ? null : members.get(id.toUpperCase());
		if (me == null)
			return fail(1, "회원 정보가 없습니다.");
		JSONArray nums = new JSONArray();
		for (String number : numbers == null ? new String[0] : numbers.split(",")) {
			JSONObject m = byPhone(number.trim());
			if (m != null && m != me) {
				nums.put(new JSONObject().put("rbn", enc(m.getString("phone"))).put("cust_id", enc(m.getString("id")))
						.put("flag", me.getString("phone").equals(m.optString("intro")) ? "Y" : "N"));
			}
		}
		return ok().put("nums", nums);
	}

	private static JSONObject centerList() throws JSONException {
		JSONArray helpers = new JSONArray();
		for (JSONObject c : centers.values())
			helpers.put(new JSONObject().put("id", enc(c.getString("owner"))).put("area", c.getString("area")));
		return ok().put("helper", helpers);
	}

	private static JSONObject chooseCenter(String id, String helperId) throws JSONException {
		JSONObject m = members.get(id);
		JSONObject center = helperId == null ? null : centers.get(helperId.toUpperCase());
		if (m == null || center == null)
			return fail(1, "등록된 도움센터 ID가 아닙니다.");
		m.put("helper", center.getString("owner"));
		return ok();
	}

	private static JSONObject chosenCenter(String id) throws JSONException {
		JSONObject m = members.get(id);
		JSONObject center = m == null ? null : centers.get(m.optString("helper"));
		if (center == null)
			return fail(1, "선택한 도움센터가 없습니다.");
		return ok().put("helper_id", enc(center.getString("owner"))).put("area", center.getString("area"))
				.put("helper_phone", enc(members.get(center.getString("owner")).getString("phone")))
				.put("guide_phone", enc(center.getString("guide_phone")));
	}

	private static JSONObject applyCenter(Map<String, String> f) throws JSONException {
		String id = dec(f.get("id"));
		String recommend = dec(f.get("recommend_id"));
		if (id == null || !members.containsKey(id))
			return fail(1, "등록되지 않은 회원 아이디 입니다.");
		if (recommend == null || !members.containsKey(recommend.toUpperCase()))
			return fail(2, "추천한 센터장 ID가 회원이 아닙니다.");
		JSONObject center = centers.get(id);
		if (center == null) {
			center = new JSONObject().put("owner", id).put("reg_dt", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
			centers.put(id, center);
		}
		center.put("name", f.get("name")).put("recommend_id", recommend.toUpperCase()).put("guide_phone", dec(f.get("guide_phone")))
				.put("area", f.get("area")).put("is_regist", true);
		return centerReply(center);
	}

	private static JSONObject ownCenter(String id) throws JSONException {
		JSONObject center = id == null ? null : centers.get(id);
		if (center == null)
			return ok().put("is_regist", false).put("customer_cnt", 0);
		return centerReply(center).put("name", center.getString("name")).put("area", center.getString("area"))
				.put("recommend_id", enc(center.getString("recommend_id"))).put("guide_phone", enc(center.getString("guide_phone")));
	}

	private static JSONObject centerReply(JSONObject center) throws JSONException {
		int customers = 0;
		for (JSONObject m : members.values()) {
			if (center.getString("owner").equals(m.optString("helper")))
				customers++;
		}
		return ok().put("reg_dt", center.getString("reg_dt")).put("is_regist", center.getBoolean("is_regist"))
				.put("customer_cnt", customers);
	}

	private static JSONObject cards(String id) throws JSONException {
		JSONObject m = members.get(id);
		if (m == null)
			return fail(1, "등록되지 않은 회원 아이디 입니다.");
		return ok().put("cards", m.optJSONArray("cards") == null ? new JSONArray() : m.getJSONArray("cards"));
	}

	private static JSONObject registerCard(Map<String, String> f) throws JSONException {
		JSONObject m = members.get(dec(f.get("id")));
		if (m == null)
			return fail(1, "등록되지 않은 회원 아이디 입니다.");
		String slot = f.get("num");
		boolean open = false;
		for (int i = 0; i < m.getJSONArray("open_cards").length(); i++)
			open |= m.getJSONArray("open_cards").getString(i).equals(slot);
		if (!open)
			return fail(2, "등록할 수 없는 카드 번호 입니다.");
		JSONArray cards = new JSONArray();
		for (JSONObject card : list(m.optJSONArray("cards") == null ? new JSONArray() : m.getJSONArray("cards"))) {
			if (!slot.equals(String.valueOf(card.getInt("num"))))
				cards.put(card);
		}
		String country = f.get("country_code") == null ? "KR" : f.get("country_code").trim();
		cards.put(new JSONObject().put("num", Integer.parseInt(slot)).put("type", f.get("type")).put("name", f.get("name"))
				.put("first_num", f.get("first_num")).put("last_num", f.get("last_num")).put("country_code", country));
		m.put("cards", cards);
		return ok();
	}

	private static JSONObject companyRequest(String memberId) throws JSONException {
		JSONObject r = requests.get(memberId);
		if (r == null || r.has("answer_yn"))
			return ok().put("id", 0);
		return ok().put("id", r.getInt("id")).put("content", r.getString("content"))
				.put("res_from_date", r.getString("res_from_date")).put("res_to_date", r.getString("res_to_date"));
	}

	private static JSONObject companyAnswer(Map<String, String> f) throws JSONException {
		JSONObject r = requests.get(dec(f.get("member_id")));
		if (r == null || r.has("answer_yn") || !String.valueOf(r.getInt("id")).equals(f.get("request_id")))
			return fail(1, "회신할 요청이 없습니다.");
		r.put("answer_yn", f.get("answer_yn")).put("content_1", f.get("content_1")).put("content_2", f.get("content_2"));
		return ok();
	}

	private static JSONObject byPhone(String phone) throws JSONException {
		for (JSONObject m : members.values()) {
			if (m.getString("phone").equals(phone))
				return m;
		}
		return null;
	}

	private static JSONObject ok() throws JSONException {
		return new JSONObject().put("rt", 0);
	}

	private static JSONObject fail(int rt, String rs) throws JSONException {
		return new JSONObject().put("rt", rt).put("rs", rs);
	}

	private static String enc(String value) {
		return SeedUtil.seedEncrypt(value);
	}

	private static String dec(String value) {
		return SeedUtil.seedDecrypt(value);
	}

	private static List<JSONObject> list(JSONArray array) throws JSONException {
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++)
			items.add(array.getJSONObject(i));
		return items;
	}

	private static Map<String, String> parse(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			if (pair.length() == 0)
				continue;
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			form.put(key, eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return form;
	}
}
