/*
 * Opens the message centre from the home tab and follows its message types into lists, reminders,
 * consultations and replies. It checks the texts shown, plus the read flags and questions stored
 * on the stub server. centre logs in and builds the centre through an ActivityController kept in a
 * field, so a test can pause and resume it to make it reload. tap and row use raw adapter
 * positions, 1 being the first item, and tap waits until the list has loaded enough entries.
 */
package com.normemex.cloud.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.normemex.Jobs;
import com.normemex.MyApplication;
import com.normemex.cloud.R;
import com.normemex.cloud.enums.EnumTAB;
import com.normemex.cloud.ui.home.message.MessageConsultUI;
import com.normemex.cloud.ui.home.message.MessageListUI;
import com.normemex.cloud.ui.home.message.MessageRemindInfoUI;
import com.normemex.cloud.ui.home.message.MessageRemindUI;
import com.normemex.cloud.ui.home.message.MessageReplyInfoUI;
import com.normemex.cloud.ui.home.message.MessageReplyUI;
import com.normemex.cloud.ui.home.message.MessageUI;
import com.normemex.ui.WebUI;
import com.normemex.utils.TimeUtil;

import stubserver.StubServer;

/** J03: the message centre from the home tab, and the screens its messages open. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobTest {

	private StubServer server;
	/**
	 * Kept so the test can pause and resume the centre to reload its counts.
	 */
	private ActivityController<MessageUI> centre;

	@Before
	public void setUp() {
		server = Jobs.server("messages.json");
	}

	@After
	public void tearDown() {
		Jobs.stop(server);
	}

	/** Logs in, waits for the badge and opens the message centre with its types. */
	private MessageUI centre() {
		HomeUI home = Jobs.tab(Jobs.login("13900000006", "pw-6"), EnumTAB.TAB1);
		// Waiting for the badge ensures the home data has loaded before the message icon is
		// tapped.
		Jobs.idleUntil(() -> "3".equals(Jobs.text(home, R.id.home_iv_news_count)));
		Jobs.click(home, R.id.iv_message);
		// Built from the intent the icon started, instead of through Jobs.next, so the test keeps
		// the controller.
		centre = Robolectric.buildActivity(MessageUI.class, Jobs.nextIntent()).setup();
		ListView types = (ListView) centre.get().findViewById(R.id.cloud_news_center_type_list);
		Jobs.idleUntil(() -> types.getAdapter().getCount() == 5);
		return centre.get();
	}

	/** Taps row n (1 = first item) of a list that has loaded n rows or more. */
	private static void tap(Activity screen, int list, int n) {
		ListView view = (ListView) screen.findViewById(list);
		// The adapter count includes entries besides the rows: for n = 3 this waits for at least 5
		// entries, the count the messages list reports after its row 3 is tapped.
		Jobs.idleUntil(() -> view.getAdapter().getCount() > n + 1);
		view.performItemClick(null, n, view.getItemIdAtPosition(n));
	}

	/** What row n (1 = first item) of a list shows in the view id. */
	private static TextView row(Activity screen, int list, int n, int id) {
		ListView view = (ListView) screen.findViewById(list);
		// n is used directly as the adapter position, and a fresh view is bound, so the text is
		// what the adapter puts there.
		return (TextView) view.getAdapter().getView(n, null, view).findViewById(id);
	}

	@Test
	public void readingATypeMarksItReadAndOpensWhatItsMessagesName() {
		MessageUI types = centre();
		int list = R.id.cloud_news_center_type_list;
		assertEquals("系统消息", row(types, list, 1, R.id.tv_news_centenr_type).getText().toString());
		assertEquals("2", row(types, list, 1, R.id.tv_news_centenr_news_num).getText().toString());
		assertEquals("盘点通知", row(types, list, 1, R.id.tv_news_centenr_brief).getText().toString());

		// The plant's messages of the type, newest first; listing them marks them read.
		tap(types, list, 1);
		MessageListUI messages = Jobs.next(MessageListUI.class);
		assertEquals("系统消息", messages.getTitle());
		int rows = R.id.xlv_cloud_message_list;
		// Row 3 opens a reminder list, which is taken further down once the centre has been
		// rechecked.
		tap(messages, rows, 3);
		assertEquals(5, ((ListView) messages.findViewById(rows)).getAdapter().getCount());
		assertEquals("盘点通知", row(messages, rows, 1, R.id.tv_cloud_message_name).getText().toString());
		assertEquals(View.VISIBLE, row(messages, rows, 1, R.id.tv_news_centenr_news_tip).getVisibility());
		assertEquals("保养提醒汇总", row(messages, rows, 3, R.id.tv_cloud_message_name).getText().toString());
		// M1 is marked read after the listing, while X1 keeps its flag of 1.
		assertEquals("0", server.find("messages", "messageId", "M1").getString("isRed"));
		assertEquals("1", server.find("messages", "messageId", "X1").getString("isRed"));

		// Going back to the centre shows the type read.
		centre.pause().resume();
		Jobs.idleUntil(() -> row(types, list, 1, R.id.tv_news_centenr_news_num).getVisibility() == View.GONE);

		// The reminder list that the third message names, and one reminder of it.
		MessageRemindUI reminders = Jobs.next(MessageRemindUI.class);
		tap(reminders, R.id.xlv_cloud_message_list, 1);
		MessageRemindInfoUI reminder = Jobs.next(MessageRemindInfoUI.class);
		Jobs.idleUntil(() -> "保养到期".equals(Jobs.text(reminder, R.id.tv_title)));
		// The expected time uses the app's own formatter, so it matches in any time zone.
		assertEquals(TimeUtil.convertFromTimetills(1797210000000L), Jobs.text(reminder, R.id.tv_time));
		assertEquals("粤B12345 该保养了。", Jobs.text(reminder, R.id.tv_content));

		// An H5 message opens its page with c in place.
		tap(messages, rows, 1);
		WebView page = (WebView) Jobs.next(WebUI.class).findViewById(R.id.wv_web);
		String c = ((MyApplication) RuntimeEnvironment.getApplication()).getC();
		assertEquals(server.url("message", "messageId", "M1", "c", c), shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void aQuestionSentShowsInTheReplies() {
		// Row 3 of the types leads to the messages used in this test.
		tap(centre(), R.id.cloud_news_center_type_list, 3);
		MessageListUI messages = Jobs.next(MessageListUI.class);
		int rows = R.id.xlv_cloud_message_list;

		// Row 1 opens the consultation form.
		tap(messages, rows, 1);
		MessageConsultUI consult = Jobs.next(MessageConsultUI.class);
		Jobs.click(consult, R.id.tv_cloud_message_consult);
		// An empty question is refused.
		Jobs.idleUntil(() -> "请输入咨询内容".equals(Jobs.toast()));
		Jobs.type(consult, R.id.et_consult_content, "刹车异响怎么办？");
		Jobs.click(consult, R.id.tv_cloud_message_consult);
		// Sending finishes the form, and the server stores the question as CS2.
		Jobs.idleUntil(consult::isFinishing);
		assertEquals("刹车异响怎么办？", server.find("consultings", "consultingID", "CS2").getString("ask"));

		// The replies list it, unanswered, above the answered one.
		tap(messages, rows, 2);
		MessageReplyUI replies = Jobs.next(MessageReplyUI.class);
		int list = R.id.xlv_cloud_message_reply;
		tap(replies, list, 1);
		assertEquals("刹车异响怎么办？", row(replies, list, 1, R.id.tv_cloud_message_name).getText().toString());
		MessageReplyInfoUI open = Jobs.next(MessageReplyInfoUI.class);
		Jobs.idleUntil(() -> "刹车异响怎么办？".equals(Jobs.text(open, R.id.tv_ask)));
		// There is no answer yet, so the reply block is hidden.
		assertEquals(View.GONE, open.findViewById(R.id.ll_reply).getVisibility());

		// The answered one, as its message opens it.
		tap(messages, rows, 3);
		MessageReplyInfoUI answered = Jobs.next(MessageReplyInfoUI.class);
		Jobs.idleUntil(() -> "半年一次。".equals(Jobs.text(answered, R.id.tv_reply)));
		assertTrue(Jobs.text(answered, R.id.tv_ask).contains("机油"));
	}
}
