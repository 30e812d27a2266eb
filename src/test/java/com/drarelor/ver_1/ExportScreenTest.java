/*
 * Robolectric tests for the export screen text_file_selection, reached the way a user gets there:
 * exportIntent selects rows on the contacts list, picks a format in the quick action popup and
 * captures the intent the export button starts. Each test then presses the screen's own export
 * button and checks the shared text, the file written into the folder from cmn_data.get_sd, the
 * file name dialogs or the start of the file manager. Format 0 shares text, 1 writes a text file
 * and 2 a CSV file.
 */
package com.drarelor.ver_1;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import stubs.device.Device;

import static com.drarelor.ver_1.ContactsListTest.idle;
import static com.drarelor.ver_1.ContactsListTest.pickQuickAction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExportScreenTest {

	private ContentResolver resolver;
	private text_file_selection screen;

	@Before
	public void device() throws Exception {
		resolver = Device.setUp();
	}

	/**
	 * Selects the rows on the contacts list (all of them for none), picks the format and opens
	 * the export screen that the list's export button starts.
	 */
	static Intent exportIntent(int format, int... rows) {
		MainActivity_paid list = Robolectric.buildActivity(MainActivity_paid.class).setup().get();
		idle();
		ListView view = (ListView) list.findViewById(R.id.list);
		for (int row : rows) {
			view.performItemClick(view.getChildAt(row), row, 0);
		}
		// Passing no rows makes the select-all box check every contact.
		if (rows.length == 0) {
			list.findViewById(R.id.FrameLayout_selectall).performClick();
		}
		list.findViewById(R.id.FrameLayout_setting).performClick();
		pickQuickAction(format);
		list.findViewById(R.id.app_action).performClick();
		// The intent the list's export button started is returned so open can build the export
		// screen from it.
		return shadowOf(list).getNextStartedActivity();
	}

	private text_file_selection open(int format, int... rows) {
		screen = Robolectric.buildActivity(text_file_selection.class, exportIntent(format, rows))
				.setup().get();
		idle();
		return screen;
	}

	private void export() {
		screen.findViewById(R.id.app_action).performClick();
		idle();
	}

	private String sharedText() {
		// Sharing starts an ACTION_SEND intent whose text extra holds the whole export.
		Intent send = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	private File exported() {
		// The written file is the export folder joined with the name the screen stored in data.
		return new File(new cmn_data(screen).get_sd(screen), new data(screen).get_file_name());
	}

	private String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	private void assertFileManagerStarts() {
		assertEquals(file_manager.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	private String subtitle() {
		return screen.getSupportActionBar().getSubtitle().toString();
	}

	@Test
	public void previewsLoadFromAssetsAndTheSettingButtonStepsThroughThem() {
		// Text file format with row 0; each preview WebView loads its asset page, and the setting
		// button steps the subtitle through 1, 2, 3 and back to 1.
		open(1, 0);
		assertEquals("Text file", screen.getTitle().toString());
		assertEquals("file:///android_asset/text_preview_1.html",
				shadowOf((WebView) screen.findViewById(R.id.screen1)).getLastLoadedUrl());
		assertEquals("file:///android_asset/text_preview_2.html",
				shadowOf((WebView) screen.findViewById(R.id.screen2)).getLastLoadedUrl());
		assertEquals("file:///android_asset/text_preview_3.html",
				shadowOf((WebView) screen.findViewById(R.id.screen3)).getLastLoadedUrl());
		assertEquals("Preview  1", subtitle());
		screen.findViewById(R.id.FrameLayout_setting).performClick();
		assertEquals("Preview  2", subtitle());
		screen.findViewById(R.id.FrameLayout_setting).performClick();
		assertEquals("Preview  3", subtitle());
		screen.findViewById(R.id.FrameLayout_setting).performClick();
		assertEquals("Preview  1", subtitle());
	}

	@Test
	public void sharingSendsEverySelectedContactOnOneLineEach() {
		// Preview 1 puts each contact on one numbered line, every field followed by a comma.
		open(0, 0, 1);
		export();
		assertEquals("1. Ada Lovelace ,Nickname - Enchantress of Numbers,Phone Mobile - +44 20 7946 0001,"
				+ "Home - +44 20 7946 0011,Email Home - ada@example.org,"
				+ "Organization - Analytical Engines Mathematician,"
				+ "Address Home - 12 Analytical Way,London,United Kingdom,W1 1AA,,"
				+ "IM Google Talk - ada.lovelace,Note - Wrote the first program,"
				+ "Website - https://ada.example.org,\n"
				+ "2. Alan Turing ,Phone Work - +44 161 496 0002,Email Work - alan@example.org,"
				+ "Home - turing@example.net,Organization - Bletchley Park Cryptanalyst,"
				+ "Internet call - alan@sip.example.org,\n", sharedText());
	}

	@Test
	public void theSecondAndThirdPreviewsShareOneFieldPerLine() {
		open(0, 3);
		// One click moves to preview 2, one field per line with three newlines ending a contact;
		// the second click below moves to preview 3, which adds a marker before fields.
		screen.findViewById(R.id.FrameLayout_setting).performClick();
		export();
		// A contact without an address keeps its note.
		assertEquals("1. Claude Shannon\nPhone Home - +1 212 555 0104\nNote - Juggling unicyclist\n"
				+ "Website - https://shannon.example.com\n\n\n", sharedText());
		screen.findViewById(R.id.FrameLayout_setting).performClick();
		export();
		String marked = sharedText();
		assertTrue(marked, marked.endsWith(" Phone Home - +1 212 555 0104\n"
				+ "\ufffd?\ufffd Note - Juggling unicyclist\n"
				+ "\ufffd?\ufffd Website - https://shannon.example.com\n\n\n"));
	}

	@Test
	public void aNoteRowWithoutTextIsLeftOutOfTheShare() throws Exception {
		// The note row is inserted without any text for a contact that has only a name, so the
		// shared line holds just the name.
		long id = Device.addContact(resolver, new JSONObject().put("name", "Aaron Blank"));
		ContentValues note = new ContentValues();
		note.put(ContactsContract.Data.RAW_CONTACT_ID, id);
		note.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
		resolver.insert(ContactsContract.Data.CONTENT_URI, note);
		open(0, 0);
		export();
		assertEquals("1. Aaron Blank ,\n", sharedText());
	}

	@Test
	public void moreThanFiveHundredContactsAreSharedInBlocksOfFiveHundred() throws Exception {
		// Adding 500 contacts makes 512 in all, more than one share takes, so export asks for a
		// block of at most 500.
		for (int i = 0; i < 500; i++) {
			Device.addContact(resolver, new JSONObject().put("name", String.format("Zed %03d", i)));
		}
		open(0);
		export();
		assertEquals("More than 500 contacts: pick the block to share", ShadowToast.getTextOfLatestToast());
		AlertDialog blocks = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, blocks.getListView().getCount());
		assertEquals("500 - 512", blocks.getListView().getAdapter().getItem(1));
		// Block 1 holds the last 12 in name order: the first 500 are the 12 seeded contacts and
		// Zed 000 to 487, so this block starts at Zed 488 and is numbered from 1.
		shadowOf(blocks).clickOnItem(1);
		idle();
		String text = sharedText();
		assertTrue(text.startsWith("1. Zed 488 ,"));
		assertTrue(text.endsWith("12. Zed 499 ,\n"));
	}

	@Test
	public void aTextFileHoldsEverySelectedContactThenTheFileManagerOpens() throws Exception {
		open(1);
		// Switches to preview 2 before exporting, so the file holds one field per line.
		screen.findViewById(R.id.FrameLayout_setting).performClick();
		export();
		File file = exported();
		// The default name is Contacts_ followed by five number groups and .txt.
		assertTrue(file.getName(), file.getName().matches("Contacts_\\d+_\\d+_\\d+_\\d+_\\d+\\.txt"));
		String text = read(file);
		assertTrue(text.startsWith("1. Ada Lovelace\nNickname - Enchantress of Numbers\n"));
		// A contact without a phone is still written with its other fields.
		assertTrue(text, text.contains("6. Edsger Dijkstra\nEmail Other - ewd@example.nl\nNote - No phone on file\n\n\n7. Frances"));
		assertTrue(text, text.endsWith("12. Linus Torvalds\nPhone Mobile - +1 503 555 0112\n"
				+ "Email Home - linus@example.org\nIM Skype - torvalds\n\n\n"));
		assertFileManagerStarts();
	}

	@Test
	public void aCsvFileHasThreeLeadRowsThenOneRowPerContactInHeaderOrder() throws Exception {
		open(2, 1, 5);
		// The setting button is hidden for the CSV format.
		assertFalse(screen.findViewById(R.id.FrameLayout_setting).isShown());
		export();
		List<String> lines = Files.readAllLines(exported().toPath(), StandardCharsets.UTF_8);
		// Five lines: a blank row, the header, another blank row, then one row per selected
		// contact numbered from 1 in list order.
		assertEquals(5, lines.size());
		assertEquals(" , , , , , , , , , , ", lines.get(0));
		assertEquals("No.,Name,Nickname,Phone,Email,Organization,Address,IMs,Internet call,Note,Website",
				lines.get(1));
		assertEquals(" , , , , , , , , , , ", lines.get(2));
		// Filled fields are quoted and each value inside ends with a comma; empty fields stay
		// empty between the separators.
		assertEquals("1,Alan Turing,,\"Work - +44 161 496 0002,\",\"Work - alan@example.org ,Home - turing@example.net ,\","
				+ "\"Bletchley Park Cryptanalyst ,\",,,\"alan@sip.example.org ,\",,", lines.get(3));
		assertEquals("2,Edsger Dijkstra,,,\"Other - ewd@example.nl ,\",,,,,\"No phone on file ,\",", lines.get(4));
		assertFileManagerStarts();
	}

	@Test
	public void aCsvFileThatCannotBeCreatedEndsTheExportAsFailed() throws Exception {
		open(2, 1);
		// On the export screen the select-all box opens the file name dialog.
		screen.findViewById(R.id.FrameLayout_selectall).performClick();
		AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(name).getView()).setText("no such folder/people.csv");
		// The entered name lies in a folder that does not exist, so creating the file fails.
		name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		export();
		assertFalse(exported().exists());
		// The failure shows a toast and starts no file manager.
		assertEquals("The export failed", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void theFileNameDialogRenamesAndAnExistingNameAsksToReplaceOrRename() throws Exception {
		open(1, 0);
		screen.findViewById(R.id.FrameLayout_selectall).performClick();
		AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(name).getView()).setText(" people.txt ");
		// Spaces around the entered name are trimmed before it is used.
		name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		export();
		File people = exported();
		assertEquals("people.txt", people.getName());
		assertTrue(read(people).startsWith("1. Ada Lovelace"));
		assertFileManagerStarts();

		// Overwriting the file with other content makes the next export find the name taken and
		// ask first.
		Files.write(people.toPath(), "old".getBytes(StandardCharsets.UTF_8));
		export();
		AlertDialog exists = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("people.txt already exists.", shadowOf(exists).getMessage().toString());
		// The positive button replaces the file with the new export.
		exists.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(read(people).startsWith("1. Ada Lovelace"));
		assertFileManagerStarts();

		export();
		// The negative button asks for another name, and the export goes to that file in the same
		// folder.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(rename).getView()).setText("friends.txt");
		rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(read(new File(people.getParentFile(), "friends.txt")).startsWith("1. Ada Lovelace"));
		assertFileManagerStarts();
	}
}
