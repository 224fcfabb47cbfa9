/*
 * Drives the knowledge-article flow end to end under Robolectric against a StubServer loaded from
 * news.json, which setUp starts and tearDown stops around each test. The main test opens the news
 * screen from the home tab, reads rows of the first category page, searches, opens an article,
 * favourites and shares it, then does the same from the favourites screen. Lists, toasts and share
 * requests arrive asynchronously, so each step waits with Jobs.idleUntil. Server records are read
 * and changed directly through server.find and server.list, so assertions check what the app
 * actually stored. The second test empties the categories and checks that no tabs are built.
 */
package com.normemex.cloud.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.normemex.Jobs;
import com.normemex.cloud.R;
import com.normemex.cloud.enums.EnumTAB;
import com.normemex.cloud.ui.home.HomeUI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import stubserver.StubServer;

/** J30: knowledge articles from the home tab: tabs, search, reading, favourites and WeChat share. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = Jobs.server("news.json");
	}

	@After
	public void tearDown() {
		Jobs.stop(server);
	}

	/** What row n (1 = first item) of a list shows in the view id, once the list has its rows. */
	private static String row(View list, int rows, int n, int id) {
		ListView view = (ListView) list;
		Jobs.idleUntil(() -> view.getAdapter().getCount() == rows + 2);
		return ((TextView) view.getAdapter().getView(n, null, view).findViewById(id)).getText().toString();
	}

	@Test
	public void readSearchCollectAndShare() {
		// A three-picture row whose article has only two pictures.
		server.find("articles", "informationID", "N3").getJSONArray("images").remove(2);
		HomeUI home = Jobs.tab(Jobs.login("13900000004", "pw-4"), EnumTAB.TAB1);
		Jobs.idleUntil(() -> home.findViewById(R.id.ll_new).getVisibility() == View.VISIBLE);
		Jobs.click(home, R.id.ll_new);
		NewsUI news = Jobs.next(NewsUI.class);
		RadioGroup tabs = (RadioGroup) news.findViewById(R.id.rg_news_page_fragment);
		// Two radio buttons means both categories from the server became tabs; index 1 is the
		// second one.
		Jobs.idleUntil(() -> tabs.getChildCount() == 2);
		assertEquals("故障诊断", ((RadioButton) tabs.getChildAt(1)).getText().toString());

		// The first tab's articles, newest first, each row as its kind; then a search on the title.
		View page = news.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_navigation_pager + ":0").getView();
		// The page is the fragment that the ViewPager's FragmentPagerAdapter tags with position 0,
		// the first category.
		ListView list = (ListView) page.findViewById(R.id.xlv_news);
		// Each of the three rows is read through a different text id, so each assertion also
		// proves the row was built with the layout for its kind of article.
		assertEquals("冬季用车保养要点", row(list, 3, 1, R.id.tv_news_title));
		assertEquals("机油的选择", row(list, 3, 2, R.id.tv_news_title_two));
		assertEquals("机油灯亮了", row(list, 3, 3, R.id.tv_news_normal));
		((EditText) page.findViewById(R.id.et_news_search)).setText("机油的");
		page.findViewById(R.id.iv_news_search).performClick();
		// The list is looked up again after the search, and row waits for exactly one result, so
		// the three earlier rows cannot satisfy the wait.
		ListView found = (ListView) page.findViewById(R.id.xlv_news);
		assertEquals("机油的选择", row(found, 1, 1, R.id.tv_news_title_two));

		// Reading counts the read and shows the article's page.
		found.performItemClick(null, 1, 1);
		// Position 1 in the click above is the single search result.
		NewsInfoUI info = Jobs.next(NewsInfoUI.class);
		WebView web = (WebView) info.findViewById(R.id.wv_introduce);
		Jobs.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
		// The shadow records the last URL handed to the WebView, which must be the server's page
		// for article N2.
		assertEquals(server.url("article", "informationID", "N2"), shadowOf(web).getLastLoadedUrl());
		// The read is counted on the server: N2's readNum and the articleReads list are checked
		// once the page has opened.
		assertEquals("31", server.find("articles", "informationID", "N2").getString("readNum"));
		assertEquals(2, server.list("articleReads").size());

		Jobs.click(info, R.id.iv_right);
		Jobs.idleUntil(() -> "收藏成功".equals(Jobs.toast()));
		// Index 1 is the favourite this click added, and it carries the logged-in plant.
		assertEquals("P4", server.list("articleFavs").get(1).getString("plantId"));

		// Sharing sends the article's page to a WeChat chat.
		int sent = WXAPIFactory.getSentRequests().size();
		// The count taken just before lets the waits below ignore share requests sent earlier in
		// the run.
		Jobs.click(info, R.id.iv_set);
		Jobs.click(Jobs.next(DailogShareActivity.class), R.id.ll_pop_share_wechat);
		Jobs.idleUntil(() -> WXAPIFactory.getSentRequests().size() > sent);
		List<BaseReq> reqs = WXAPIFactory.getSentRequests();
		SendMessageToWX.Req req = (SendMessageToWX.Req) reqs.get(reqs.size() - 1);
		// WXSceneSession is the chat scene; title, description and webpage URL must all come from
		// article N2.
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("机油的选择", req.message.title);
		assertEquals("机油怎么选", req.message.description);
		assertEquals(server.url("article", "informationID", "N2"), ((WXWebpageObject) req.message.mediaObject).webpageUrl);

		// The favourites list it; dropping it there takes it off.
		Jobs.click(news, R.id.tv_right);
		NewsCollectUI favs = Jobs.next(NewsCollectUI.class);
		View favList = favs.findViewById(R.id.xlv_cloud_news);
		assertEquals("机油的选择", row(favList, 1, 1, R.id.tv_news_title_two));
		((ListView) favList).performItemClick(null, 1, 0);
		// Position 1 is again the first and only favourite row.
		NewsInfoUI again = Jobs.next(NewsInfoUI.class);
		Jobs.idleUntil(() -> shadowOf((WebView) again.findViewById(R.id.wv_introduce)).getLastLoadedUrl() != null);
		Jobs.click(again, R.id.iv_right);
		Jobs.idleUntil(() -> "取消收藏成功".equals(Jobs.toast()));
		assertEquals(1, server.list("articleFavs").size());
		// Size 1 with no P4 entry means the favourite added above is gone while the other one
		// stays.
		assertNull(server.find("articleFavs", "plantId", "P4"));

		// A favourite opened there shares too, to Moments.
		Jobs.click(again, R.id.iv_set);
		Jobs.click(Jobs.next(DailogShareActivity.class), R.id.ll_pop_share_wxcircle);
		// sent plus one counts the chat share above, so this waits for one request more.
		Jobs.idleUntil(() -> WXAPIFactory.getSentRequests().size() > sent + 1);
		reqs = WXAPIFactory.getSentRequests();
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) reqs.get(reqs.size() - 1)).scene);
	}

	@Test
	public void noCategories() {
		// Every category is removed from the server before login, so the news screen's category
		// request returns an empty list.
		for (JSONObject type : server.list("newsTypes")) {
			server.remove("newsTypes", type);
		}
		HomeUI home = Jobs.tab(Jobs.login("13900000004", "pw-4"), EnumTAB.TAB1);
		Jobs.idleUntil(() -> home.findViewById(R.id.ll_new).getVisibility() == View.VISIBLE);
		Jobs.click(home, R.id.ll_new);
		NewsUI news = Jobs.next(NewsUI.class);
		// The latest dialog right after the news screen starts is its loading dialog; with no tabs
		// to wait for, its closing marks the end of the category request.
		Dialog loading = ShadowDialog.getLatestDialog();
		Jobs.idleUntil(() -> !loading.isShowing());
		assertEquals(0, ((RadioGroup) news.findViewById(R.id.rg_news_page_fragment)).getChildCount());
	}
}
