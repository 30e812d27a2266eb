/*
 * Robolectric tests for the contacts list screen, MainActivity_paid, run over the contacts that
 * Device.setUp seeds before each test. Helpers launch the screen, read rows and counters, tap rows
 * and pick quick action items; idle drains the main looper after a step so posted loads and dialog
 * callbacks have run before the assertions. The tests cover listing, paging, selection, sorting,
 * the format choice, the hand-off to the export screen, menus, settings, start-up prompts and the
 * common_data number lookup. idle and pickQuickAction are static so ExportScreenTest can reuse
 * them.
 */
package com.drarelor.ver_1;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.File;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.device.Device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsListTest {

	private ContentResolver resolver;
	private MainActivity_paid activity;

	@Before
	public void device() throws Exception {
		// Returns the resolver the app reads; the tests rely on it holding twelve seeded contacts.
		resolver = Device.setUp();
	}

	static void idle() {
		// Runs every task queued on the main looper, so work the activity posted has finished
		// before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private MainActivity_paid launch() {
		// A launcher intent, so the activity takes its normal start path.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup drives create, start and resume; the activity is kept in the field for the helpers
		// below.
		activity = Robolectric.buildActivity(MainActivity_paid.class, launch).setup().get();
		idle();
		return activity;
	}

	private ListView list() {
		return (ListView) activity.findViewById(R.id.list);
	}

	private String row(int position) {
		// The row's summary holds the contact name.
		return ((LVSample3Item) list().getAdapter().getItem(position)).getSummary();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void tap(int position) {
		// Clicks the row's child view; with the list in multiple choice mode this toggles the
		// row's checked state.
		list().performItemClick(list().getChildAt(position), position, 0);
	}

	/** Taps item which of the quick action popup that is showing. */
	static void pickQuickAction(int which) {
		// Takes the popup the app showed last; QuickActionView puts its GridView in a PopupWindow,
		// so the content view is that grid.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		GridView grid = (GridView) popup.getContentView();
		// Passes which as both position and id; QuickActionView's listener reads only the
		// position.
		grid.performItemClick(null, which, which);
		idle();
	}

	static SharedPreferences prefs() {
		// The default shared preferences, where the app keeps values such as sms_type and
		// save_COUNT.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void startListsTheSeededContactsInNameOrderWithTheirCounters() {
		launch();
		// Twelve contacts in ascending name order; sms_indicator shows checked/total and
		// sms_total_indica shows loaded/total.
		assertEquals(12, list().getAdapter().getCount());
		assertEquals("Ada Lovelace", row(0));
		assertEquals("Alan Turing", row(1));
		assertEquals("Linus Torvalds", row(11));
		assertEquals("0/12", text(R.id.sms_indicator));
		assertEquals("12/12", text(R.id.sms_total_indica));
	}

	@Test
	public void pagesOfAHundredLoadAsTheListScrollsToItsEnd() throws Exception {
		for (int i = 0; i < 100; i++) {
			// Names starting with Zed sort after every seeded name, so they fill the end of the
			// list.
			Device.addContact(resolver, new JSONObject().put("name", String.format("Zed %03d", i)));
		}
		launch();
		// Only a first page of 100 loads: the 12 seeded contacts and 88 of the added ones, out of
		// 112.
		assertEquals(100, list().getAdapter().getCount());
		assertEquals("100/112", text(R.id.sms_total_indica));
		assertEquals("0/112", text(R.id.sms_indicator));
		// Selecting the last loaded row and laying out again makes the list scroll to its end,
		// which loads the next page.
		list().setSelection(99);
		list().layout(0, 0, list().getWidth(), list().getHeight());
		idle();
		// The second page brings the remaining 12, so row 111 holds the last added name.
		assertEquals(112, list().getAdapter().getCount());
		assertEquals("Zed 099", row(111));
		assertEquals("112/112", text(R.id.sms_total_indica));
	}

	@Test
	public void tapsToggleRowsAndTheSelectAllBoxChecksAndClearsEveryRow() {
		launch();
		tap(2);
		tap(4);
		// Two rows are checked; tapping row 2 again unchecks it and the count drops to one.
		assertEquals("2/12", text(R.id.sms_indicator));
		tap(2);
		assertEquals("1/12", text(R.id.sms_indicator));
		assertFalse(list().isItemChecked(2));

		// With some rows checked, the select-all box checks every row and shows the checked box
		// icon.
		activity.findViewById(R.id.FrameLayout_selectall).performClick();
		assertEquals("12/12", text(R.id.sms_indicator));
		for (int i = 0; i < 12; i++) {
			assertTrue(list().isItemChecked(i));
		}
		assertEquals(R.drawable.ic_check_box, shadowOf(((ImageView) activity
				.findViewById(R.id.imageView_selectall)).getDrawable()).getCreatedFromResId());

		// Unchecking a row gives 11; checking it again restores all twelve, so the next select-all
		// click clears every row.
		tap(5);
		assertEquals("11/12", text(R.id.sms_indicator));
		tap(5);
		activity.findViewById(R.id.FrameLayout_selectall).performClick();
		assertEquals("0/12", text(R.id.sms_indicator));
		assertEquals(0, list().getCheckedItemCount());
	}

	@Test
	public void theSortDialogSwitchesBetweenDescendingAndAscendingNames() {
		launch();
		activity.findViewById(R.id.TextView_sms_sort).performClick();
		// Item 1 of the sort dialog orders names descending; item 0 below restores ascending
		// order.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		idle();
		assertEquals("Linus Torvalds", row(0));
		assertEquals("Ada Lovelace", row(11));

		activity.findViewById(R.id.TextView_sms_sort).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		idle();
		assertEquals("Ada Lovelace", row(0));
	}

	@Test
	public void aLongPressOpensThatContact() {
		launch();
		// Calls the long click listener directly for row 1; quick action 0 then starts a view of
		// that contact, whose id is 2.
		list().getOnItemLongClickListener().onItemLongClick(list(), list().getChildAt(1), 1, 0);
		pickQuickAction(0);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("content://com.android.contacts/contacts/2"), view.getData());
	}

	@Test
	public void theFormatListChangesTheButtonAndIsKeptForTheExportScreen() {
		launch();
		// The action button reads Share until another format is chosen.
		assertEquals("Share", text(R.id.myImageViewText));
		activity.findViewById(R.id.FrameLayout_setting).performClick();
		// Format item 3 turns the button into Export with the PDF icon and stores "3" under
		// sms_type.
		pickQuickAction(3);
		assertEquals("Export", text(R.id.myImageViewText));
		assertEquals(R.drawable.pdf, shadowOf(((ImageView) activity
				.findViewById(R.id.imageView_setting)).getDrawable()).getCreatedFromResId());
		assertEquals("3", prefs().getString("sms_type", null));
	}

	@Test
	public void exportNeedsASelectionAndHandsItToTheExportScreen() {
		launch();
		// With nothing checked the export button only shows a toast and starts nothing.
		activity.findViewById(R.id.app_action).performClick();
		assertEquals("Select at least one contact first", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Rows are tapped as 3 then 1, yet the stored ids come out as 1 then 3, with the list
		// count 12 stored beside them.
		tap(3);
		tap(1);
		activity.findViewById(R.id.app_action).performClick();
		assertEquals(text_file_selection.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertArrayEquals(new String[] { "1", "3" }, new data(activity).get_sms_ids());
		assertEquals(12, new data(activity).get_listview_count());
	}

	@Test
	public void theSecondActionBarListItemOpensTheFileManager() {
		launch();
		// Navigation item 1 of the action bar list starts the file manager.
		activity.getSupportActionBar().setSelectedNavigationItem(1);
		idle();
		assertEquals(file_manager.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void menuItemsStartTheirScreensAndIntents() {
		launch();
		// Each menu item is clicked in turn and its result checked: the more apps and settings
		// screens, a feedback mail to one address, a share chooser, the store page of this package
		// and the help dialog.
		shadowOf(activity).clickMenuItem(R.id.show_moreapps);
		assertEquals(moreapps.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(activity).clickMenuItem(R.id.menu_setting);
		assertEquals(settings.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(activity).clickMenuItem(R.id.menu_feedback);
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "support@apps.example" },
				mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		shadowOf(activity).clickMenuItem(R.id.menu_shareapp);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
		shadowOf(activity).clickMenuItem(R.id.menu_rateus);
		assertEquals(Uri.parse("market://details?id=com.drarelor.ver_1"),
				shadowOf(activity).getNextStartedActivity().getData());
		// Clears the dialog record so the check below sees only the help dialog and not one shown
		// at start-up.
		ShadowAlertDialog.reset();
		shadowOf(activity).clickMenuItem(R.id.menu_Help);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void theSettingsScreenSetsTheLanguageOfTheNextStartAndTheExportFolder() {
		settings screen = Robolectric.buildActivity(settings.class).setup().get();
		ListPreference language = (ListPreference) screen.findPreference("listPref");
		EditTextPreference folder = (EditTextPreference) screen.findPreference("sd_setting");
		assertEquals("Language", language.getTitle());
		assertEquals("Export folder", folder.getTitle());
		// The next start reads value 6 of listPref as French, and the export folder is set inside
		// the app's files directory.
		language.setValue("6");
		String path = new File(RuntimeEnvironment.getApplication().getFilesDir(), "exports").getPath();
		folder.setText(path);
		// launch changes the JVM default locale, so the finally block restores it for the tests
		// that follow.
		Locale before = Locale.getDefault();
		try {
			launch();
			assertEquals("fr", Locale.getDefault().getLanguage());
			assertEquals("fr", activity.getBaseContext().getResources().getConfiguration().locale
					.getLanguage());
		} finally {
			Locale.setDefault(before);
		}
		// get_sd returns the chosen folder, and that folder exists afterwards.
		assertEquals(path, new cmn_data(activity).get_sd(activity));
		assertTrue(new File(path).isDirectory());
	}

	@Test
	public void helpShowsOnTheFirstTwoStartsOnly() {
		// Help shows on the first and second launch but not on the third, whose list still loads
		// all twelve contacts.
		launch();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.reset();
		launch();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.reset();
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(12, list().getAdapter().getCount());
	}

	@Test
	public void theRatePromptComesOnItsCycleAndItsButtonCountsTheRating() {
		// A stored save_COUNT of 4 makes this launch show the rate prompt.
		prefs().edit()
				.putString("save_COUNT", "4").commit();
		launch();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate us", shadowOf(rate).getTitle());
		// Its positive button opens the store page and adds one to the rate count.
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Uri.parse("market://details?id=com.drarelor.ver_1&hl=en"),
				shadowOf(activity).getNextStartedActivity().getData());
		assertEquals(1, new data(activity).get_rate_count());
	}

	@Test
	public void theFeedbackPromptComesOnItsCycle() {
		// A stored save_COUNT of 21 makes this launch start a feedback mail.
		prefs().edit()
				.putString("save_COUNT", "21").commit();
		launch();
		assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void aNumberGivesItsContactNameAndIdAndAnUnknownOneIsLookedUpOnce() throws Exception {
		// getInstance gives a shared lookup; a known number returns the contact's name and id, an
		// unknown one returns the number itself with "__" as id.
		common_data lookup = common_data.getInstance(RuntimeEnvironment.getApplication());
		assertArrayEquals(new String[] { "Ada Lovelace", "1" }, lookup.point("+44 20 7946 0001"));
		assertArrayEquals(new String[] { "+1 555 0199", "__" }, lookup.point("+1 555 0199"));
		// After a contact with that number is added, the shared lookup still gives its earlier
		// answer, while a new common_data finds the new name.
		Device.addContact(resolver, new JSONObject().put("name", "Late Comer").put("phones",
				new org.json.JSONArray().put(new JSONObject().put("type", "2").put("number", "+1 555 0199"))));
		assertArrayEquals(new String[] { "+1 555 0199", "__" }, lookup.point("+1 555 0199"));
		assertEquals("Late Comer", new common_data(RuntimeEnvironment.getApplication())
				.point("+1 555 0199")[0]);
	}
}
