package com.quamevio.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.quamevio.im.activity.ChatGroupActivity;
import com.quamevio.im.activity.ChatListActivity;
import com.quamevio.im.activity.ChatNameActivity;
import com.quamevio.im.activity.ChatRoomActivity;
import com.quamevio.im.activity.MainActivity;
import com.quamevio.im.bean.ImUserBean;
import com.quamevio.im.contactview.view.SideBar;
import com.quamevio.im.dialog.CommonDialog;
import com.quamevio.im.utils.G;
import com.quamevio.im.views.SlipButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each job of the screens, as a person uses them from the launcher, on the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/** Starts the activity that from started last, as the system would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent from the queue, so each call uses up one
		// start; the class check fails when the screen started something else.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup drives the activity through create, start, resume and visible, as a system launch
		// would.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static ChatListActivity picker(int... rows) {
		// Launches MainActivity, follows it into ChatListActivity and taps the given rows.
		return tap(next(Robolectric.setupActivity(MainActivity.class), ChatListActivity.class), rows);
	}

	static ChatListActivity tap(ChatListActivity picker, int... rows) {
		ListView list = picker.findViewById(R.id.lv_contact);
		for (int row : rows) {
			// Row is used as view index, position and id alike, so rows count visible children;
			// they match positions while the list is scrolled to the top.
			list.performItemClick(list.getChildAt(row), row, row);
		}
		// Idling the main looper runs posted work, such as relayouts, before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
		return picker;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The texts of the rows' views with the id, or of the rows. */
	static String texts(ViewGroup group, int id) {
		String texts = "";
		for (int i = 0; i < group.getChildCount(); i++) {
			// With id 0 each child must itself be a TextView. Texts are joined with spaces and the
			// ends trimmed, so empty texts at the start vanish: "", "", "+", "−" gives "+ −".
			texts += (id == 0 ? ((TextView) group.getChildAt(i)).getText() : text(group.getChildAt(i), id)) + " ";
		}
		return texts.trim();
	}

	/** Creates a group of the contacts in the rows, and opens its room. */
	static ChatRoomActivity room(int... rows) {
		ChatListActivity picker = picker(rows);
		// Submitting on the launcher path creates a group of 小明 and the picked contacts, then
		// finishes the picker.
		picker.findViewById(R.id.titleSubmit).performClick();
		assertTrue(picker.isFinishing());
		return next(picker, ChatRoomActivity.class);
	}

	/** The room of group 1 or 2, which the stand-in's users u2 and u3 own. */
	static ChatRoomActivity othersRoom(long id) {
		Activity launcher = Robolectric.setupActivity(MainActivity.class);
		ImUserBean bean = new ImUserBean();
		// The bean carries only the id, as a string; its nickname stays null.
		bean.setId(id + "");
		// isGroup is true so the details button shows; the two following and blocking flags are
		// given as true.
		ChatRoomActivity.forward(launcher, bean, true, true, true);
		return next(launcher, ChatRoomActivity.class);
	}

	static ActivityController<ChatGroupActivity> details(ChatRoomActivity room) {
		room.findViewById(R.id.btn_detail).performClick();
		// Returns the controller so tests can pause and resume the details screen.
		return Robolectric.buildActivity(ChatGroupActivity.class, shadowOf(room).getNextStartedActivity()).setup();
	}

	@Test
	public void launcherOpensPickerSortedByPinyin() {
		ListView list = picker().findViewById(R.id.lv_contact);
		// Seven friends: every user but u1.
		assertEquals(7, list.getCount());
		// The order follows pinyin, so Latin and Chinese names mix: 李四 (li) comes before 欧阳娜娜
		// (ou).
		assertTrue(texts(list, R.id.name).startsWith("Alice bob 李四 欧阳娜娜"));
		// 李四 is the first L row, so it shows the header.
		assertEquals("L", text(list.getChildAt(2), R.id.catalog));
		// Scrolls to the end; child indexes then count from the first visible row.
		list.setSelection(6);
		shadowOf(Looper.getMainLooper()).idle();
		int last = list.getChildCount() - 1;
		assertTrue(texts(list, R.id.name).endsWith("张三 周五 123"));
		// 周五 shares Z with 张三, so its header stays hidden; 123 opens the # section.
		assertEquals(View.GONE, list.getChildAt(last - 1).findViewById(R.id.catalog).getVisibility());
		assertEquals("#", text(list.getChildAt(last), R.id.catalog));
	}

	@Test
	public void sideBarJumpsToLetter() {
		ChatListActivity picker = picker();
		SideBar sideBar = picker.findViewById(R.id.sidrbar);
		ListView list = picker.findViewById(R.id.lv_contact);
		// Z, then C that no contact has, then A.
		for (int line : new int[]{25, 2, 0}) {
			// Touches 1 px below the line's top so that getLineForVertical lands inside that line.
			sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, sideBar.getLayout().getLineTop(line) + 1, 0));
			shadowOf(Looper.getMainLooper()).idle();
			// After Z, tapping C leaves the list where Z put it, so a letter with no contact does
			// not move the list.
			assertEquals(line == 0 ? 0 : 1, list.getFirstVisiblePosition());
		}
		// No up event was sent, so the overlay still shows the last letter.
		assertEquals("A", text(picker.findViewById(android.R.id.content), R.id.dialog));
	}

	@Test
	public void tapChecksContactIntoStrip() {
		// Tapping row 0 twice unchecks Alice again, which leaves only 李四 checked.
		ChatListActivity picker = picker(0, 2, 0);
		ListView list = picker.findViewById(R.id.lv_contact);
		assertTrue(list.getChildAt(2).<CheckBox>findViewById(R.id.name).isChecked() && !list.getChildAt(0).<CheckBox>findViewById(R.id.name).isChecked());
		// Id 0, because the strip's children are the text views themselves.
		assertEquals("李四", texts(picker.findViewById(R.id.book_chat_check_list), 0));
	}

	@Test
	public void submitCreatesGroupAndOpensRoom() {
		ChatRoomActivity room = room(0, 1);
		// The default name joins the picked names and the creator's with 、 and ends in 的群.
		assertEquals("Alice、bob、小明的群", text(room.findViewById(android.R.id.content), R.id.title));
		// The creator 小明 comes first, then the picked contacts in tap order.
		assertEquals("小明 Alice bob", texts(details(room).get().findViewById(R.id.chat_group_list), R.id.name));
	}

	@Test
	public void addTileAddsContactsUnlessGroupIsGone() {
		ChatRoomActivity room = room(0);
		ActivityController<ChatGroupActivity> details = details(room);
		ViewGroup grid = details.get().findViewById(R.id.chat_group_list);
		// Child 2 is the add tile, after 小明 and Alice.
		grid.getChildAt(2).performClick();
		ChatListActivity picker = next(room, ChatListActivity.class);
		// The add tile's request arrives through getBook with type "adapter", and the picker opens
		// from the room.
		assertEquals("adapter", picker.getIntent().getStringExtra("type"));
		// Members are left out of the picker, so row 0 is now bob.
		tap(picker, 0).findViewById(R.id.titleSubmit).performClick();
		assertTrue(picker.isFinishing());
		// The test expects the details screen to reload its members on resume.
		details.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("小明 Alice bob", texts(grid, R.id.name));
		// Child 3 is now the add tile, after three members.
		grid.getChildAt(3).performClick();
		picker = next(room, ChatListActivity.class);
		// u1 owns this group, so the delete button dissolves it; the later add is then refused and
		// the picker stays open.
		details.get().findViewById(R.id.groupDelete).performClick();
		tap(picker, 0).findViewById(R.id.titleSubmit).performClick();
		assertFalse(picker.isFinishing());
	}

	@Test
	public void roomStartsGroupOfPickedContactsWithTypedName() {
		ChatRoomActivity room = room(0);
		room.findViewById(R.id.btn_new_group).performClick();
		// peek leaves the intent queued for next, and receiveResult needs this same request
		// intent.
		Intent request = shadowOf(room).peekNextStartedActivity();
		ChatListActivity picker = tap(next(room, ChatListActivity.class), 0, 1);
		picker.findViewById(R.id.titleSubmit).performClick();
		assertEquals(2000, shadowOf(picker).getResultCode());
		// Delivers the picker's result to the room, as happens when the picker finishes.
		shadowOf(room).receiveResult(request, 2000, shadowOf(picker).getResultIntent());
		ChatNameActivity name = next(room, ChatNameActivity.class);
		name.findViewById(R.id.btn_submit).performClick();
		// An empty name starts no room.
		assertEquals(null, shadowOf(name).peekNextStartedActivity());
		name.<EditText>findViewById(R.id.chat_name).setText("周末");
		name.findViewById(R.id.btn_submit).performClick();
		room = next(name, ChatRoomActivity.class);
		assertEquals("周末", text(room.findViewById(android.R.id.content), R.id.title));
		// The room's picker leaves no one out, so rows 0 and 1 are Alice and bob.
		assertEquals("小明 Alice bob", texts(details(room).get().findViewById(R.id.chat_group_list), R.id.name));
	}

	@Test
	public void ownerSeesBothTilesAndRemovesMember() {
		ViewGroup grid = details(room(0, 1)).get().findViewById(R.id.chat_group_list);
		// Members show empty avatars, so only the owner's two marker tiles add text.
		assertEquals("+ −", texts(grid, R.id.avatar));
		// Child 4 is the remove tile, after three members and the add tile; the delete mark tapped
		// next belongs to Alice.
		grid.getChildAt(4).performClick();
		grid.getChildAt(1).findViewById(R.id.delete).performClick();
		assertEquals("小明 bob", texts(grid, R.id.name));
	}

	@Test
	public void memberSeesOwnerFirstAndOnlyAddTile() {
		ViewGroup grid = details(othersRoom(1)).get().findViewById(R.id.chat_group_list);
		// Group 1's owner 张三 comes first, and as a member u1 gets only the add tile.
		assertEquals("张三 小明 +", texts(grid, R.id.name) + " " + texts(grid, R.id.avatar));
	}

	@Test
	public void renameShowsNewNameOrServerError() {
		ChatGroupActivity details = details(room(0)).get();
		// A blank name is submitted and refused, which keeps the old name; 新名字 is accepted; the
		// empty name is cancelled, which keeps 新名字.
		for (String name : new String[]{" ", "新名字", ""}) {
			details.findViewById(R.id.groupName).performClick();
			CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
			((EditText) dialog.<ViewGroup>findViewById(android.R.id.custom).getChildAt(0)).setText(name);
			dialog.getButton(name.isEmpty() ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(name.equals(" ") ? "Alice、小明的群" : "新名字", text(details.findViewById(android.R.id.content), R.id.groupName));
			assertFalse(dialog.isShowing());
		}
		// The blank-name toast is still the latest, since neither later round shows one.
		assertEquals("群名称不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noDisturbSwitchGoesBackWhenRefused() {
		ChatRoomActivity room = room(0);
		SlipButton slip = details(room).get().findViewById(R.id.btn_noDisturb);
		slip.performClick();
		ChatGroupActivity details = details(room).get();
		// A fresh details screen reads the toggled setting back as on.
		assertTrue(details.<SlipButton>findViewById(R.id.btn_noDisturb).isChecked());
		// Dissolving the group makes the next toggle fail, so the switch turns back on and a toast
		// reports the failure.
		details.findViewById(R.id.groupDelete).performClick();
		slip.performClick();
		assertTrue(slip.isChecked());
		assertEquals("设置失败", ShadowToast.getTextOfLatestToast());
		// The group is gone, so tapping the name opens no dialog and the toggle falls back to off.
		details = details(room).get();
		details.findViewById(R.id.groupName).performClick();
		slip = details.findViewById(R.id.btn_noDisturb);
		slip.performClick();
		assertFalse(slip.isChecked() || ShadowDialog.getLatestDialog() != null);
	}

	@Test
	public void clearHistoryClosesDetailsAndRoom() {
		ChatRoomActivity room = othersRoom(1);
		ChatGroupActivity details = details(room).get();
		details.findViewById(R.id.groupDetailList).performClick();
		// Clearing deletes group 1's one message and sets G.isUid to "1".
		assertTrue(JMessageClient.getGroupConversation(1).getAllMessage().isEmpty() && "1".equals(G.isUid));
		assertTrue(details.isFinishing() && room.isFinishing());
	}

	@Test
	public void ownerDissolvesAndMemberExits() {
		// u1 owns the first group and dissolves it, but is only a member of group 2 and so leaves
		// it; both cases close the details screen and the room.
		for (ChatRoomActivity room : new ChatRoomActivity[]{room(0), othersRoom(2)}) {
			ChatGroupActivity details = details(room).get();
			details.findViewById(R.id.groupDelete).performClick();
			assertTrue(details.isFinishing() && room.isFinishing());
		}
	}

	@Test
	public void backButtonsClose() {
		ChatRoomActivity room = room(0);
		// The picker here is the launcher's, and the name screen is started without extras.
		for (Activity screen : new Activity[]{picker(), Robolectric.setupActivity(ChatNameActivity.class), details(room).get(), room}) {
			screen.findViewById(R.id.btn_back).performClick();
			assertTrue(screen.isFinishing());
		}
	}
}
