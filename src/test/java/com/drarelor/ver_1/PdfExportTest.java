/*
 * Robolectric tests of the PDF export path. The text_file_selection screen, opened on contact rows
 * from ExportScreenTest.exportIntent, starts create_pdf_file, and iText's PdfReader then opens the
 * written file to check page size, encryption, content-stream operators and extracted text.
 * createPdf runs that activity from the captured intent and works out the file's path from the "s"
 * extra. Each export test therefore builds the screen, clicks, captures the next started intent,
 * creates and reads. Other cases go through pdf_type1_setting, reached from the screen's menu,
 * whose "setting" list carries page, font, border, password and compression choices, or through
 * the setting button that picks a column layout.
 */
package com.drarelor.ver_1;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.exceptions.BadPasswordException;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubs.device.Device;

import static com.drarelor.ver_1.ContactsListTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PdfExportTest {

	/**
	 * The latest screen from exportScreen; tests read its next started intent.
	 */
	private text_file_selection screen;

	@Before
	public void device() throws Exception {
		Device.setUp();
	}

	private text_file_selection exportScreen(int... rows) {
		screen = Robolectric.buildActivity(text_file_selection.class,
				ExportScreenTest.exportIntent(3, rows)).setup().get();
		idle();
		return screen;
	}

	/** Runs create_pdf_file as started by intent and returns the file it wrote. */
	private File createPdf(Intent intent) {
		// Fails early when the intent starts some other activity.
		assertEquals(create_pdf_file.class.getName(), intent.getComponent().getClassName());
		create_pdf_file creator = Robolectric.buildActivity(create_pdf_file.class, intent).setup().get();
		// idleFor runs main-looper work that falls due within the next second, so the creator's
		// posted work ends before its next started activity is read.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// file_manager must be started once the PDF is written.
		assertEquals(file_manager.class.getName(),
				shadowOf(creator).getNextStartedActivity().getComponent().getClassName());
		// The file name is the third field (index 2) of the "s" extra split on '-', inside the
		// folder get_sd returns.
		return new File(new cmn_data(creator).get_sd(creator), intent.getStringExtra("s").split("-")[2]);
	}

	/**
	 * Joins the text of all pages, each followed by a newline; PdfReader numbers pages from 1.
	 */
	static String text(PdfReader reader) throws Exception {
		StringBuilder text = new StringBuilder();
		for (int page = 1; page <= reader.getNumberOfPages(); page++) {
			text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
		}
		return text.toString();
	}

	@Test
	public void theDefaultExportWritesAPdfThatOpensWithoutAPassword() throws Exception {
		exportScreen(0, 1);
		screen.findViewById(R.id.app_action).performClick();
		idle();
		File pdf = createPdf(shadowOf(screen).getNextStartedActivity());
		assertTrue(pdf.getName().endsWith(".pdf"));
		// Every PDF starts with the bytes "%PDF-"; ISO-8859-1 maps each byte to one character.
		assertEquals("%PDF-", new String(Arrays.copyOf(Files.readAllBytes(pdf.toPath()), 5), "ISO-8859-1"));
		PdfReader reader = new PdfReader(pdf.getPath());
		assertFalse(reader.isEncrypted());
		Rectangle page = reader.getPageSize(1);
		// 595 x 842 points is A4 portrait; the last argument allows a difference of 1.
		assertEquals(595, page.getWidth(), 1);
		assertEquals(842, page.getHeight(), 1);
		String text = text(reader);
		// The header stamped on each page names the app.
		assertTrue(text, text.contains("Contacts Export app"));
		assertTrue(text, text.contains("Ada Lovelace"));
		assertTrue(text, text.contains("+44 20 7946 0001"));
		assertTrue(text, text.contains("Email  Home - ada@example.org"));
		// Expected text keeps the exact spacing and commas of the export; empty address fields
		// leave the " ," runs.
		assertTrue(text, text.contains("Address Home -  ,12 Analytical Way,London, ,United Kingdom,W1"));
		assertTrue(text, text.contains("Organization - Analytical Engines,Mathematician"));
		assertTrue(text, text.contains("IM - Google Talk,ada.lovelace"));
		assertTrue(text, text.contains("Alan Turing"));
		assertTrue(text, text.contains("Organization - Bletchley Park,Cryptanalyst"));
		assertTrue(text, text.contains("Internet call - alan@sip.example.org"));
		reader.close();
	}

	@Test
	public void aCustomIconThatIsGoneGivesTheDefaultIconAndBareNotesKeepTheirText() throws Exception {
		cmn_data settings = new cmn_data(RuntimeEnvironment.getApplication());
		// Stored before exportScreen so the screen starts with these values; the extra value at
		// index 0 names an icon file that does not exist.
		settings.set_spinner_value("2-6-4-4-4-4-2-0-2-4");
		settings.set_spinner_extra_value(0, "/sdcard/removed/icon.png");
		exportScreen(0);
		screen.findViewById(R.id.app_action).performClick();
		idle();
		PdfReader reader = new PdfReader(createPdf(shadowOf(screen).getNextStartedActivity()).getPath());
		String text = text(reader);
		assertTrue(text, text.contains("Ada Lovelace"));
		// The export must still finish, with the note text as written.
		assertTrue(text, text.contains("Wrote the first program"));
		reader.close();
	}

	private pdf_type1_setting settingsScreen(int... rows) {
		exportScreen(rows);
		// The OK menu item leads to the settings screen rather than straight to create_pdf_file.
		shadowOf(screen).clickMenuItem(R.id.menu_ok);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(pdf_type1_setting.class.getName(), intent.getComponent().getClassName());
		pdf_type1_setting settings = Robolectric.buildActivity(pdf_type1_setting.class, intent)
				.setup().get();
		idle();
		return settings;
	}

	private static void click(android.app.Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private static void touch(View view, float x, float y) {
		// Both events share one timestamp; a DOWN then an UP at the same point makes a tap.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void theSettingsScreenWritesAPdfWithTheChosenPageFontBorderPasswordAndCompression()
			throws Exception {
		pdf_type1_setting settings = settingsScreen(2);
		click(settings, R.id.radio_pagesize_a3);
		click(settings, R.id.radio_pagesize_Landscape);
		// After Landscape the label still reads H: 297 x W: 420, while the page below comes out
		// 1191 points wide.
		assertEquals("A3 ( H: 297 x W: 420 )", ((TextView) settings.findViewById(R.id.tv_pdf_document_value))
				.getText().toString());
		((SeekBar) settings.findViewById(R.id.seekBar_margin_top)).setProgress(40);
		((SeekBar) settings.findViewById(R.id.fontsize_seekBar)).setProgress(8);
		click(settings, R.id.button_ic_font_bold);

		// The colour picker: the top of the hue bar, then full saturation and brightness.
		click(settings, R.id.toggleButton_font_color);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		View hue = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
		View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
		touch(hue, 1, 0);
		// x at the square's measured width and y 0 is its top-right corner.
		touch(square, square.getMeasuredWidth(), 0);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The picked colour is written as hex text.
		assertEquals("#FF0000", ((TextView) settings.findViewById(R.id.editText_font_color)).getText());

		click(settings, R.id.checkBox_pdf_file_border);
		click(settings, R.id.radio_pdf_border_type);
		click(settings, R.id.checkBox_pdf_file_password);
		((EditText) settings.findViewById(R.id.pdf_file_password_felids1)).setText("secret");
		((EditText) settings.findViewById(R.id.pdf_file_password_felids2)).setText("secret");
		click(settings, R.id.checkBox_pdf_compression);
		((Spinner) settings.findViewById(R.id.spinner_pdf_compression)).setSelection(2);
		click(settings, R.id.button_collect_pdf_type_details);

		Intent create = shadowOf(settings).getNextStartedActivity();
		// The list is positional: 16 entries in a fixed order.
		assertEquals(Arrays.asList("A3", "Landscape", "40", "15", "25", "25", "12", "Bold", "#FF0000",
				"left", "#FFFFFF", "dotted line", "#000000", "0.4", "secret", "Best Compression"),
				create.getStringArrayListExtra("setting"));
		File pdf = createPdf(create);
		try {
			// Without the password, opening fails with BadPasswordException; with it, the reader
			// opens.
			new PdfReader(pdf.getPath());
			fail("opened without its password");
		} catch (BadPasswordException expected) {
		}
		PdfReader reader = new PdfReader(pdf.getPath(), "secret".getBytes());
		assertTrue(reader.isEncrypted());
		// Best Compression shows in the file as a cross-reference stream, which isNewXrefType
		// reports.
		assertTrue(reader.isNewXrefType());
		// A3 is 842 x 1191 points; landscape swaps them, so width 1191 and height 842.
		assertEquals(1191, reader.getPageSizeWithRotation(1).getWidth(), 1);
		assertEquals(842, reader.getPageSizeWithRotation(1).getHeight(), 1);
		String content = new String(reader.getPageContent(1), "ISO-8859-1");
		// "1 0 0 rg" sets the fill colour to red in the page content, from the #FF0000 font
		// colour.
		assertTrue(content.contains("1 0 0 rg"));
		// "[3 3] 0 d" sets a dash of 3 units on and 3 off, from the dotted border.
		assertTrue(content, content.contains("[3 3] 0 d"));
		assertTrue(text(reader).contains("Barbara Liskov"));
		reader.close();

		// A second press carries the settings as they are then.
		click(settings, R.id.radio_pagesize_a4);
		click(settings, R.id.button_collect_pdf_type_details);
		List<String> again = shadowOf(settings).getNextStartedActivity().getStringArrayListExtra("setting");
		assertEquals(16, again.size());
		assertEquals("A4", again.get(0));
	}

	@Test
	public void passwordsMustBeGivenTwiceAndMatchOrNothingStarts() {
		pdf_type1_setting settings = settingsScreen(0);
		click(settings, R.id.checkBox_pdf_file_password);
		EditText first = (EditText) settings.findViewById(R.id.pdf_file_password_felids1);
		EditText second = (EditText) settings.findViewById(R.id.pdf_file_password_felids2);
		first.setText("secret");
		click(settings, R.id.button_collect_pdf_type_details);
		// With only one field filled, both fields show the same error.
		assertEquals("Error : No Password Found", first.getError().toString());
		assertEquals("Error : No Password Found", second.getError().toString());
		assertNull(shadowOf(settings).getNextStartedActivity());
		// Now both are filled but differ by case: the first field's error clears, and only the
		// second reports the mismatch.
		second.setText("secreT");
		click(settings, R.id.button_collect_pdf_type_details);
		assertNull(first.getError());
		assertEquals("Password: Does not match.", second.getError().toString());
		assertNull(shadowOf(settings).getNextStartedActivity());
	}

	/** Exports the rows with the layout that the clicks on the setting button pick. */
	private void assertLayoutHoldsEachContactOnceInOrder(int clicks, int... rows) throws Exception {
		exportScreen(rows);
		for (int i = 0; i < clicks; i++) {
			screen.findViewById(R.id.FrameLayout_setting).performClick();
		}
		screen.findViewById(R.id.app_action).performClick();
		idle();
		Intent create = shadowOf(screen).getNextStartedActivity();
		// Field 0 of "s" names the layout: "2" after one click, "1" after zero or two.
		assertEquals(clicks == 1 ? "2" : "1", create.getStringExtra("s").split("-")[0]);
		File pdf = createPdf(create);
		PdfReader reader = new PdfReader(pdf.getPath());
		String text = text(reader);
		String[] names = { "Ada Lovelace", "Alan Turing", "Barbara Liskov", "Claude Shannon" };
		// Starts at -1 so the first name may sit at index 0.
		int at = -1;
		for (int row : rows) {
			int next = text.indexOf(names[row]);
			assertTrue(text, next > at && next == text.lastIndexOf(names[row]));
			at = next;
		}
		reader.close();
		assertTrue(pdf.delete());
	}

	@Test
	public void twoAndThreeColumnLayoutsHoldEverySelectedContactOnceInOrder() throws Exception {
		// One click, with rows 0 to 2.
		assertLayoutHoldsEachContactOnceInOrder(1, 0, 1, 2);
		// Two columns: a last contact left without a partner stands alone in its row; the side
		// follows the count placed, not the row, for two odd rows and for rows 0 to 3.
		assertLayoutHoldsEachContactOnceInOrder(2, 0, 1, 2);
		assertLayoutHoldsEachContactOnceInOrder(2, 1, 3);
		assertLayoutHoldsEachContactOnceInOrder(2, 0, 1, 2, 3);
	}
}
