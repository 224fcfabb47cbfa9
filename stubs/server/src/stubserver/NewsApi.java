package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Part of the stand-in backend: the auto-repair knowledge articles. Arrays (no plantId but the
 * last two): "newsTypes" {type, title}; "articles" {informationID, type, title, time, isSpecies
 * ("1" big picture, "2" one picture, "3" three), images [{thumbnail, imageBig}], introduce (HTML),
 * isShowURL ("0" shows introduce, else the article's page), readNum, shareIntroduce};
 * "articleReads" {plantId, informationID}; "articleFavs" {plantId, informationID}.
 * Page: article (one article, its url and shareUrl).
 */
class NewsApi {

	static void register(StubServer s) {
		s.on("plant/GetTechnicianType", true, call -> s.list("newsTypes"));
		s.on("plant/GetInformation", true, call -> {
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject a : s.list("articles")) {
				if (call.param("type").equals(a.getString("type")) && StubServer.str(a, "title").contains(call.param("fuzzy"))) {
					found.add(a);
				}
			}
			found.sort(Comparator.comparing((JSONObject a) -> StubServer.str(a, "time")).reversed());
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject a : StubServer.page(found, call)) {
				JSONObject v = new JSONObject(true);
				for (String k : new String[] {"informationID", "title", "time", "readNum", "isSpecies"}) {
					v.put(k, StubServer.str(a, k));
				}
				v.put("isRead", of(s, "articleReads", call, a) != null ? "1" : "0");
				v.put("imageArray", images(a));
				out.add(v);
			}
			return out;
		});
		// Counts the read (once a plant) and gives the article with the plant's favourite flag.
		s.on("plant/GetInformationInfo", true, call -> {
			JSONObject a = article(s, call.param("informationID"));
			a.put("readNum", String.valueOf(StubServer.toInt(StubServer.str(a, "readNum"), 0) + 1));
			if (of(s, "articleReads", call, a) == null) {
				s.add("articleReads", mark(call, a));
			}
			JSONObject v = new JSONObject(true);
			for (String k : new String[] {"title", "introduce", "isShowURL", "shareIntroduce"}) {
				v.put(k, StubServer.str(a, k));
			}
			v.put("url", s.url("article", "informationID", a.getString("informationID")));
			v.put("shareUrl", v.getString("url"));
			v.put("isCollect", of(s, "articleFavs", call, a) != null ? "1" : "0");
			return v;
		});
		s.on("plant/GetTechArticleCollect", true, call -> {
			JSONObject a = article(s, call.param("articleID"));
			JSONObject fav = of(s, "articleFavs", call, a);
			if ("1".equals(call.param("isCollect"))) {
				if (fav == null) {
					s.add("articleFavs", mark(call, a));
				}
				call.msg = "收藏成功";
			} else {
				if (fav != null) {
					s.remove("articleFavs", fav);
				}
				call.msg = "取消收藏成功";
			}
			return null;
		});
		s.on("plant/GetTechCollectArticleList", true, call -> {
			List<JSONObject> out = new ArrayList<JSONObject>();
			List<JSONObject> favs = s.ofPlant("articleFavs", call.user);
			for (int i = favs.size() - 1; i >= 0; i--) {
				JSONObject a = s.find("articles", "informationID", favs.get(i).getString("informationID"));
				if (a != null) {
					JSONObject v = new JSONObject(true);
					for (String k : new String[] {"informationID", "type", "title", "time", "readNum"}) {
						v.put(k, StubServer.str(a, k));
					}
					v.put("thumbnail", images(a).isEmpty() ? "" : images(a).getJSONObject(0).getString("thumbnail"));
					out.add(v);
				}
			}
			return StubServer.page(out, call);
		});
		s.page("article", call -> {
			JSONObject a = article(s, call.param("informationID"));
			return StubServer.html(StubServer.str(a, "title"), List.of(StubServer.str(a, "time"), StubServer.str(a, "introduce").replaceAll("<[^>]*>", " ").trim()));
		});
	}

	private static JSONObject article(StubServer s, String id) throws StubServer.Fail {
		JSONObject a = s.find("articles", "informationID", id);
		if (a == null) {
			throw new StubServer.Fail("该文章不存在");
		}
		return a;
	}

	private static JSONArray images(JSONObject a) {
		JSONArray images = a.getJSONArray("images");
		return images == null ? new JSONArray() : images;
	}

	/** The plant's record of key (articleReads, articleFavs) for the article, or null. */
	private static JSONObject of(StubServer s, String key, StubServer.Call call, JSONObject a) {
		for (JSONObject r : s.ofPlant(key, call.user)) {
			if (a.getString("informationID").equals(r.getString("informationID"))) {
				return r;
			}
		}
		return null;
	}

	private static JSONObject mark(StubServer.Call call, JSONObject a) {
		JSONObject r = new JSONObject(true);
		r.put("plantId", call.user.getString("plantId"));
		r.put("informationID", a.getString("informationID"));
		return r;
	}
}
