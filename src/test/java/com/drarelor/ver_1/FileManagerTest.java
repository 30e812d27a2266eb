/*
 * Robolectric tests that drive the file_manager activity over a small tree of real files in the
 * folder that cmn_data.get_sd returns. The @Before method writes that tree with fixed sizes and
 * modification times, so the listing order, size text and age text come out the same on each run.
 * Helpers open an activity into the shared manager field, read rows back from the ListView adapter
 * as file_adapter items, and tap or long-press by position. The tests then check the listing,
 * folder navigation, the long-press quick actions, and the zip output and cleanup of the compress
 * task. open() must run before list, row, names, tap or longPress, because they all read manager.
 */
package com.drarelor.ver_1;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import stubs.device.Device;

import static com.drarelor.ver_1.ContactsListTest.idle;
import static com.drarelor.ver_1.ContactsListTest.pickQuickAction;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

	/**
	 * The export folder the app lists first; every file the tests make lives under it.
	 */
	private File exports;
	/**
	 * The activity built by the latest open(); each list helper reads through it, so it is null
	 * until open() runs and each later call replaces it.
	 */
	private file_manager manager;

	@Before
	public void files() throws Exception {
		Device.setUp();
		// The path comes from the app's own cmn_data, so the test writes exactly where
		// file_manager will look.
		exports = new File(new cmn_data(RuntimeEnvironment.getApplication())
				.get_sd(RuntimeEnvironment.getApplication()));
		File folder = new File(exports, "older");
		// mkdirs gives false when it creates nothing, so this fails if the folder could not be
		// made or already existed.
		assertTrue(folder.mkdirs());
		write(new File(folder, "inside.csv"), 10, 5);
		write(new File(folder, "second.txt"), 10, 6);
		// 1536 bytes is shown as "1.5 KB" (1536 / 1024), and one minute ago makes it the newest
		// visible file.
		write(new File(exports, "report.pdf"), 1536, 1);
		write(new File(exports, "notes.txt"), 100, 120);
		// 2 * 1024 * 1024 = 2,097,152 bytes, which the list shows as "2 MB"; at 240 minutes it is
		// the oldest file.
		write(new File(exports, "archive.zip"), 2 * 1024 * 1024, 240);
		// A dot-prefixed name, which the listing tests expect to be left out.
		write(new File(exports, ".hidden.txt"), 10, 1);
		// Set after the two files are written inside it, because adding entries to a folder
		// updates its modification time; set earlier, those writes would reset it.
		folder.setLastModified(System.currentTimeMillis() - 600 * 60_000L);
	}

	/**
	 * Fills the file with zero bytes and backdates it; for example 120 minutes is 7,200,000 ms in
	 * the past, which the list shows as "2 hours ago".
	 */
	private static void write(File file, int bytes, int minutesAgo) throws Exception {
		Files.write(file.toPath(), new byte[bytes]);
		file.setLastModified(System.currentTimeMillis() - minutesAgo * 60_000L);
	}

	private file_manager open() {
		// setup() takes the activity through create, start and resume, so the list is already
		// filled from the export folder when rows are read.
		manager = Robolectric.buildActivity(file_manager.class).setup().get();
		idle();
		return manager;
	}

	private ListView list() {
		return (ListView) manager.findViewById(R.id.file_sdcard);
	}

	/**
	 * Rows come from the adapter's data, not from laid-out views, so any position can be read.
	 */
	private file_adapter row(int position) {
		return (file_adapter) list().getAdapter().getItem(position);
	}

	/**
	 * Collects each row's file_name in adapter order; row 0 holds the current folder's full path.
	 */
	private List<String> names() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list().getAdapter().getCount(); i++) {
			names.add(row(i).getFile_name());
		}
		return names;
	}

	private void tap(int position) {
		// Goes through the ListView's item click listener with a null view and an id of 0.
		list().performItemClick(null, position, 0);
		idle();
	}

	private void longPress(int position) {
		// Calls the long-click listener directly, with whatever child view the list holds at that
		// position, instead of simulating a touch; the listener's return value is ignored.
		list().getOnItemLongClickListener().onItemLongClick(list(), list().getChildAt(position),
				position, 0);
	}

	@Test
	public void listsFoldersFirstThenNewestFilesWithSizeAgeAndIcon() {
		open();
		// Order: the path row, then folders, then files from newest to oldest (1, 120 and 240
		// minutes); .hidden.txt does not appear.
		assertEquals("[" + exports.getPath() + ", older, report.pdf, notes.txt, archive.zip]",
				names().toString());
		// Icon codes are strings: "98" for the path row, "0" for a folder, "7" for the PDF and "6"
		// for the zip.
		assertEquals("98", row(0).getFile_img());
		// A folder's size column counts its entries; older holds inside.csv and second.txt.
		assertEquals("2 items", row(1).getFile_size());
		assertEquals("0", row(1).getFile_img());
		assertEquals("1.5 KB", row(2).getFile_size());
		assertEquals("1 minute ago", row(2).getFile_date());
		assertEquals("7", row(2).getFile_img());
		assertEquals("100 B", row(3).getFile_size());
		assertEquals("2 hours ago", row(3).getFile_date());
		assertEquals("2 MB", row(4).getFile_size());
		assertEquals("6", row(4).getFile_img());

		// getView with a null convert view inflates a fresh row, so these checks cover how the
		// adapter binds text and icon resources.
		View pdf = list().getAdapter().getView(2, null, list());
		assertEquals("report.pdf", ((TextView) pdf.findViewById(R.id.tv_filename1)).getText().toString());
		assertEquals("1.5 KB", ((TextView) pdf.findViewById(R.id.tv_filesize1)).getText().toString());
		assertEquals("1 minute ago", ((TextView) pdf.findViewById(R.id.tv_filedate1)).getText().toString());
		assertEquals(R.drawable.ic_pdf, shadowOf(((ImageView) pdf.findViewById(R.id.img_fileimage1))
				.getDrawable()).getCreatedFromResId());
		View folder = list().getAdapter().getView(1, null, list());
		assertEquals(R.drawable.ic_folder, shadowOf(((ImageView) folder.findViewById(R.id.img_fileimage1))
				.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void foldersOpenTheParentRowGoesUpAndTheShortcutLeadsBackToTheExportFolder() {
		open();
		View shortcut = manager.findViewById(R.id.default_folder);
		// While the list shows the export folder itself, the shortcut back to it is hidden.
		assertEquals(View.GONE, shortcut.getVisibility());
		// Row 1 is older; inside it, the files sort newest first: inside.csv (5 minutes) before
		// second.txt (6).
		tap(1);
		assertEquals("[" + new File(exports, "older").getPath() + ", inside.csv, second.txt]",
				names().toString());
		assertEquals(View.VISIBLE, shortcut.getVisibility());
		// Row 0 leads to the parent, here the export folder, where older is row 1 again and the
		// shortcut hides.
		tap(0);
		assertEquals("older", row(1).getFile_name());
		assertEquals(View.GONE, shortcut.getVisibility());
		// A second tap on row 0 climbs above the export folder, whose own name then shows as an
		// entry.
		tap(0);
		assertTrue(names().contains(exports.getName()));
		// The shortcut returns straight to the export folder from one level above it.
		shortcut.performClick();
		idle();
		assertEquals("[" + exports.getPath() + ", older, report.pdf, notes.txt, archive.zip]",
				names().toString());
	}

	@Test
	public void aLongPressOnAFileOpensRenamesDeletesOrSharesIt() throws Exception {
		open();
		// Position 2 is report.pdf; quick action 0 opens it with ACTION_VIEW, its file URI and the
		// type application/pdf.
		longPress(2);
		pickQuickAction(0);
		Intent view = shadowOf(manager).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(new File(exports, "report.pdf")), view.getData());
		assertEquals("application/pdf", view.getType());

		longPress(2);
		// Action 3 shares the file through ACTION_SEND, with the file in EXTRA_STREAM.
		pickQuickAction(3);
		Intent share = shadowOf(manager).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("application/pdf", share.getType());
		assertEquals(Uri.fromFile(new File(exports, "report.pdf")), share.getParcelableExtra(Intent.EXTRA_STREAM));

		// Position 3 is notes.txt; action 1 shows a dialog whose view is the EditText for the new
		// name.
		longPress(3);
		pickQuickAction(1);
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(rename).getView()).setText("todo.txt");
		rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(new File(exports, "notes.txt").exists());
		assertTrue(new File(exports, "todo.txt").exists());
		assertTrue(names().contains("todo.txt"));

		// The delete message below names report.pdf, which shows that the rename left position 2
		// unchanged.
		longPress(2);
		pickQuickAction(2);
		AlertDialog delete = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete this file?\nreport.pdf ", shadowOf(delete).getMessage().toString());
		// The negative button cancels, so the file stays on disk.
		delete.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(new File(exports, "report.pdf").exists());
		longPress(2);
		pickQuickAction(2);
		// The positive button removes the file from disk and from the list.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(new File(exports, "report.pdf").exists());
		assertFalse(names().contains("report.pdf"));
	}

	@Test
	public void aZipABracketedNameAndAnUnreadableApkGetTheActionsTheirMenuShows() throws Exception {
		open();
		// Positions are looked up by name because the files written later in this test shift the
		// order.
		longPress(names().indexOf("archive.zip"));
		pickQuickAction(3);
		Intent share = shadowOf(manager).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Uri.fromFile(new File(exports, "archive.zip")), share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(new File(exports, "archive.zip").exists());

		// Written 0 minutes ago, so it becomes the newest file; its ten zero bytes are not a
		// readable package.
		write(new File(exports, "broken.apk"), 10, 0);
		write(new File(exports, "draft (1).txt"), 10, 2);
		// A second open() builds a new activity whose list includes the two files just written.
		open();
		longPress(names().indexOf("broken.apk"));
		pickQuickAction(3);
		share = shadowOf(manager).getNextStartedActivity();
		assertEquals(Uri.fromFile(new File(exports, "broken.apk")), share.getParcelableExtra(Intent.EXTRA_STREAM));

		longPress(names().indexOf("draft (1).txt"));
		// The rename must handle a name with spaces and brackets.
		pickQuickAction(1);
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(rename).getView()).setText("draft 2.txt");
		rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(new File(exports, "draft (1).txt").exists());
		assertTrue(new File(exports, "draft 2.txt").exists());
	}

	@Test
	public void foldersAndTheParentRowGetNoQuickActions() {
		open();
		// Position 0 is the path row and position 1 the folder older; neither long press may show
		// a popup window.
		longPress(0);
		longPress(1);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}

	@Test
	public void compressZipsFlatAndRemovesOnlyTheCopiesItMade() throws Exception {
		// The target folder for the copies compress makes; second.txt is placed there first, so
		// one target already exists.
		File work = new File(exports, "work");
		assertTrue(work.mkdirs());
		File kept = new File(work, "second.txt");
		Files.write(kept.toPath(), "already here".getBytes("UTF-8"));
		File zip = new File(exports, "bundle.zip");
		String[] sources = { new File(exports, "older/inside.csv").getPath(),
				new File(exports, "older/second.txt").getPath() };
		// Targets pair with sources by index: older/inside.csv goes to work/inside.csv, which does
		// not exist yet, and older/second.txt goes to work/second.txt, which does.
		String[] targets = { new File(work, "inside.csv").getPath(), kept.getPath() };
		new compress(open(), sources, zip.getPath(), targets).execute();
		idle();

		List<String> entries = new ArrayList<String>();
		ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
		for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
			entries.add(entry.getName());
		}
		in.close();
		// Entries carry bare file names with no folder part, in source order.
		assertEquals("[inside.csv, second.txt]", entries.toString());
		// The copy the task made for inside.csv is gone, while the existing second.txt keeps its
		// bytes and the source folder keeps its files.
		assertFalse(new File(work, "inside.csv").exists());
		assertArrayEquals("already here".getBytes("UTF-8"), Files.readAllBytes(kept.toPath()));
		assertTrue(new File(exports, "older/inside.csv").exists());
		// An archive that cannot be written is the task's failed result.
		assertNotNull(new compress(manager, sources, new File(exports, "none/bundle.zip").getPath(),
				new String[] { new File(work, "a.csv").getPath(), new File(work, "b.txt").getPath() })
				.execute().get());
	}
}
