/*
 * Exports the contacts picked on an earlier screen to a PDF on external storage, then opens the
 * app's file manager screen. onCreate reads the intent extras and the stored selection through
 * initialization. After half a second it starts DownloadFileAsync, whose onPreExecute raises the
 * progress dialog. On its worker thread the task prepares a rounded fallback icon and reads
 * sixteen layout settings from the "setting" extra. It then opens an iText document on the output
 * file and walks the contacts cursor once, turning each row whose position is in
 * selected_positions into a nested table of image and detail lines, laid out one, two or three per
 * row. After closing the document it reopens the file with a stamper to draw a header table on
 * each page, and the activity fields carry the parsed settings, fonts, held cells and counters
 * between these steps in that order.
 */
package com.drarelor.ver_1;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.html.WebColors;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPCellEvent;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPTableEvent;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfStream;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/*
 * Builds a PDF of the selected contacts with iText, using the document
 * settings passed in the intent extras, then opens the file manager.
 */
public class create_pdf_file extends SherlockActivity {
    //--> Initilize the 3.0 progress bar type for loading ui
    public final int DIALOG_DOWNLOAD_PROGRESS = 0;
    /**
     * Text flag rather than a boolean: the page-number cell in getHeaderTable and the decision to
     * stamp headers at the end of doInBackground both compare it with "false". No method in this
     * class assigns it again, so it keeps this starting value.
     */
    private String pagenumber = "false";
    /**
     * Replaced with a new paragraph each time getHeaderTable2 builds the header. The app-name
     * chunk goes into it and it becomes the content of the single header cell.
     */
    private Paragraph show_indicator;
    /**
     * Dotted-line cell event, created at the start of the pdf_type_1 branch. The two- and
     * three-column layouts and border_setting attach it when border_type is 2. The one-column
     * layout declares its own local CustomCell1 of the same name, which hides this field there.
     */
    private CustomCell2 border1;
    /**
     * Left-cell text for getHeaderTable, or "false" for a blank cell. Because it starts as "true",
     * the test after document1.close sees at least one flag that is not "false", and the header
     * stamping pass runs.
     */
    private String headertitle = "true";
    /**
     * Held cells shared across loop iterations. The two- and three-column layouts build a contact
     * into finaltablecell1, 2 or 3 and write a row only when it is full or the selection ends. All
     * five start as blank placeholders so border_setting and the first row always have objects to
     * work on.
     */
    private PdfPCell finaltablecell1;
    private PdfPCell finaltablecell2;
    private PdfPCell finaltablecell3;
    private PdfPCell finaltablecell4;
    private PdfPCell finaltablecell5;
    /**
     * The "s" extra split on dashes. Index 0 picks the layout (0 one contact per row, 1 two, any
     * other value three) and index 2 is the file name shown in the dialog title.
     */
    private String[] setting2;
    /**
     * Intent extras read by initialization and by doInBackground. It is null when the activity was
     * started without extras.
     */
    private Bundle getdata;
    /**
     * Maximum of the progress bar, equal to the number of selected positions.
     */
    private int progress;
    /**
     * File name with a leading slash, appended to the storage folder to form fileName.
     */
    private String filename;
    /**
     * Full output path. PdfWriter writes it first, then the stamping pass reads it back and
     * overwrites it with the stamped copy.
     */
    private String fileName;
    /**
     * Border width in points, parsed from setting 13, or 0 when that setting is "false".
     * border_setting reads it.
     */
    private float page_border_size;
    private String name = "";
    /**
     * Date pattern with a trailing space. getdate joins its output to the formatter1 time with a
     * dash, so a space comes before the dash.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy ");
    private SimpleDateFormat formatter1 = new SimpleDateFormat("hh:mm a");
    /**
     * Raw strings from the "setting" list, taken from indexes 0 to 15 in the order declared here.
     * The border size takes index 13, between border colour and password. All stay null until
     * doInBackground reads them.
     */
    private String page_size;
    private String page_orientation;
    private String page_margin_top;
    private String page_margin_bottom;
    private String page_margin_left;
    private String page_margin_right;
    private String page_font_size;
    private String page_font_type;
    private String page_font_color;
    private String page_font_align;
    private String page_background_color;
    private String page_border_type;
    private String page_border_color;
    private String page_password;
    private String page_compress_type;
    /**
     * contantfont styles every text cell, using the size from setting 6 and the style and colour
     * from settings 7 and 8. contantfont1 has the same style and colour at a fixed 7 points.
     */
    private Font contantfont, contantfont1;
    /**
     * Stroke colour for the border events and border_setting. It stays white until doInBackground
     * parses setting 12, and keeps white if that parse block fails earlier.
     */
    private BaseColor contant_border_color = WebColors.getRGBColor("#FFFFFF");
    /**
     * Created in onCreateDialog on the first showDialog call. The delayed runnable in onCreate and
     * onProgressUpdate both use it, so showDialog must have run before either of them.
     */
    private ProgressDialog mProgressDialog;
    private SQLiteDatabase db;
    private String title;
    /**
     * Gates the background colour in createCell. It starts false and no method here sets it.
     */
    private Boolean check_background = false;
    /**
     * Shared by date_format and getdate. Each one overwrites the calendar's time before
     * formatting, so a call never depends on an earlier one.
     */
    private Calendar calendar = Calendar.getInstance();
    private ArrayList<String> selectedlist = new ArrayList<String>(), document_style = new ArrayList<String>();
    /**
     * Cursor row indexes of the contacts to export, stored as strings and filled by
     * initialization. Its size is the progress maximum and the count the layout code compares with
     * contactListPosition.
     */
    private List<String> selected_positions;
    private int name_format_setting = 0;
    /**
     * Usable page width in points: the page width minus the left and right margins. doInBackground
     * sets it together with the page size, and the row tables and the header table are locked to
     * it.
     */
    private int totalwidth = 0;
    /**
     * Header table built once by getHeaderTable2 just before stamping. getHeaderTable1 returns it
     * for every page.
     */
    private PdfPTable finaltable_title;
    /**
     * Y coordinate for the top edge of the stamped header. It is the page height minus the top
     * margin plus round(8 × 2.33) = 19 points.
     */
    private int total_height_header = 0;
    /**
     * Resolver used for the per-contact phone queries in the export loop.
     */
    private ContentResolver contentResolver;
    String id = "", icon = "", num = "";
    private boolean mShowInvisible;
    /**
     * Detail arrays for the current contact, overwritten for each contact. The arrays from
     * contactsReader are read in fixed groups: two slots each for nickname, email, organization
     * and IM, eight for postal addresses, and one for websites, notes and internet calls.
     */
    private String[] phone = null, email = null, internetcall = null, postaladdress = null, organization = null, IM = null, notes = null, nickname = null, website = null;
    /**
     * Contacts table URI that the export loop queries.
     */
    Uri uri;
    String[] selectionArgs = null;
    String[] projection = null;
    /**
     * Row filter for the contacts query, built in onCreate from mShowInvisible.
     */
    String selection;
    /**
     * Walked exactly once by the export loop. Its row positions are the values stored in
     * selected_positions.
     */
    Cursor contactCursor;
    /**
     * Opened for each contact that has a phone number, and closed on both the normal path and the
     * error path.
     */
    Cursor phoneCursor;
    /**
     * Column and URI names from the platform contacts provider. PURI, PHONETYPE, PNUM and CID
     * refer to phone rows; ID, DNAME, HPN and Dphoto refer to contact rows.
     */
    private static final Uri PURI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    private static final String ID = ContactsContract.Contacts._ID;
    private static final String DNAME = ContactsContract.Contacts.DISPLAY_NAME;
    private static final String HPN = ContactsContract.Contacts.HAS_PHONE_NUMBER;
    private float[] space = new float[5];
    private static final String PHONETYPE = ContactsContract.CommonDataKinds.Phone.TYPE;
    private static final String Dphoto = ContactsContract.Contacts.PHOTO_ID;
    private static final String PNUM = ContactsContract.CommonDataKinds.Phone.NUMBER;
    private static final String CID = ContactsContract.CommonDataKinds.Phone.CONTACT_ID;
    /**
     * Border style of each contact panel: 0 none, 1 white fill with a rounded outline, 2 the same
     * with a dotted event added first. border_setup maps it from setting 11, and border_setting
     * and the layout switches branch on it.
     */
    private int border_type = 0;
    /**
     * Holds the "checked_setting" detail flags that get_value reads and, on first use, writes.
     */
    SharedPreferences sharedPreferences;
    /**
     * ORDER BY clause for the contacts query, set in onCreate from the stored sort choice.
     */
    String sortOrder;
    /**
     * Source of the icon spinner values, extra label lists, icon size and storage folder.
     */
    cmn_data settings;
    /**
     * Source of the stored selection, the select-all flag, the list count and the sort choice.
     */
    data dataHelper;
    /**
     * Supplies the per-contact detail arrays, keyed by contact id.
     */
    get_contacts contactsReader;
    /**
     * Converts cursor values and type codes into display text.
     */
    private ht_type typeHelper = new ht_type();
    Context context = this;
    /**
     * Passes the fallback icon Image from the first stage of doInBackground to the second.
     */
    global globalData = new global();
    /**
     * Decodes the user-chosen icon file into a bitmap.
     */
    decodeUri uriDecoder = new decodeUri();

    /**
     * Adds no items of its own; the superclass result decides whether a menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Prepares on the UI thread everything the export reads, then schedules the export. Any
     * exception during this setup, such as missing extras, is logged and shown as a toast, and no
     * export is started.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is empty; the progress dialog is the only visible content while the export
        // runs.
        setContentView(R.layout.empty);
        // A fixed orientation stops a rotation from recreating the activity while the export runs.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        try {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // The helpers take this activity as their context and must exist before
            // initialization, which reads dataHelper.
            settings = new cmn_data(this);
            contactsReader = new get_contacts(this);
            dataHelper = new data(this);

            // Sort the order
            if (dataHelper.get_sort_sms() == 0)
                sortOrder = DNAME + " COLLATE LOCALIZED ASC";
            else
                sortOrder = DNAME + " COLLATE LOCALIZED Desc";
            contentResolver = this.getContentResolver();
            uri = ContactsContract.Contacts.CONTENT_URI;

            projection = new String[] {
                    ID, DNAME
            };
            // mShowInvisible keeps its default false here, which gives in_visible_group = '1' and
            // keeps only contacts that belong to a visible group.
            selection = new StringBuilder().append("in_visible_group = '")
                    .append(mShowInvisible ? "0" : "1").append("'").toString();
            // The extras must carry "s", "from" and "setting". A missing bundle throws inside
            // initialization, and the catch below reports it.
            getdata = getIntent().getExtras();

            // initialization fills title and selected_positions. The dialog message and setMax
            // both read these, so it has to run before the delayed task starts.
            this.initialization();
            // Created on the main thread, so the runnable runs there 500 ms later, after onCreate
            // has returned.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // execute calls onPreExecute synchronously on this thread, and onPreExecute
                    // calls showDialog, which creates mProgressDialog. That is why setMax is safe
                    // only after this call.
                    DownloadFileAsync ddone = new DownloadFileAsync();
                    ddone.execute();
                    // The bar's maximum is the number of selections. For example, 12 selections
                    // give 12 steps, and onProgressUpdate then sets the 0-based index of each
                    // finished contact.
                    progress = selected_positions.size();
                    mProgressDialog.setMax(progress);
                }
            }, 500);
        }
        catch (Exception e) {
            // Catches both a failed setup and a missing extras bundle, because getExtras returns
            // null and initialization then throws.
            Log.e("Your Custom Message:", e.toString());
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called by showDialog the first time an id is used. The activity then keeps the dialog for
     * that id, so for DIALOG_DOWNLOAD_PROGRESS this builds the dialog once per activity instance.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS:
                mProgressDialog = new ProgressDialog(this);

                // setting title of the progress message

                SpannableStringBuilder ssBuilder = new SpannableStringBuilder(title);
                // The whole title, the pro label plus the file name, is shown in italic at 80 %
                // size. title must be set by initialization first, or building the spans fails on
                // null.
                StyleSpan span = new StyleSpan(Typeface.ITALIC);
                ssBuilder.setSpan(new RelativeSizeSpan(0.8f), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // With INCLUSIVE_INCLUSIVE the italic span would grow if text were inserted at
                // either end, while the size span would not. With the fixed text here both cover
                // the same characters.
                ssBuilder.setSpan(span, 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mProgressDialog.setMessage(ssBuilder);
                // setting style of progress bar as horizontal
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

                // setting if back button is pressed then dialog should not cancel
                mProgressDialog.setCancelable(false);

                // showing the progress dialog
                mProgressDialog.show();
                break;
            default:
                break;
        }
        // For any other id nothing is built and the current field value is returned.
        return mProgressDialog;
    }

    private void final_setting(int j, String type, String is_uri, String is_img, String is_edit) {
    }

    //    Cell creation for paragraph
    public PdfPCell createCell(String msg_txt) {
        PdfPCell sno_cell = new PdfPCell(new Paragraph(String.valueOf(msg_txt), contantfont));
        sno_cell.setBorder(Rectangle.NO_BORDER);
        // This fill stays off while check_background is false, so detail cells get no colour of
        // their own. The white fill comes from the CellBackground event on the enclosing panel.
        if (check_background)
            sno_cell.setBackgroundColor(WebColors.getRGBColor(page_background_color));
        sno_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        return sno_cell;
    }

    // true when the setting flag is 1
    public boolean isFlagSet(int flag) {
        return flag == 1;
    }

    //Cell Border creation
    public void border_setting(int checking_value) {
        switch (border_type) {
            case 0:
                finaltablecell1.setBorder(Rectangle.NO_BORDER);
                finaltablecell2.setBorder(Rectangle.NO_BORDER);
                finaltablecell3.setBorder(Rectangle.NO_BORDER);
                finaltablecell4.setBorder(Rectangle.NO_BORDER);
                finaltablecell5.setBorder(Rectangle.NO_BORDER);
                // NO BOUNDED
                break;

            // The solid type sets only colour and width, so each cell keeps whichever sides are
            // already enabled on it.
            case 1:

                switch (checking_value) {
                    case 1:
                        finaltablecell1.setBorderColor(contant_border_color);
                        finaltablecell1.setBorderWidth(page_border_size);
                        finaltablecell2.setBorder(Rectangle.NO_BORDER);
                        finaltablecell3.setBorder(Rectangle.NO_BORDER);
                        finaltablecell4.setBorder(Rectangle.NO_BORDER);
                        finaltablecell5.setBorder(Rectangle.NO_BORDER);
                        break;
                    case 2:
                        finaltablecell1.setBorderColor(contant_border_color);
                        finaltablecell2.setBorderColor(contant_border_color);
                        finaltablecell1.setBorderWidth(page_border_size);
                        finaltablecell2.setBorderWidth(page_border_size);
                        finaltablecell3.setBorder(Rectangle.NO_BORDER);
                        finaltablecell4.setBorder(Rectangle.NO_BORDER);
                        finaltablecell5.setBorder(Rectangle.NO_BORDER);
                        break;
                    case 3:
                        finaltablecell1.setBorderColor(contant_border_color);
                        finaltablecell2.setBorderColor(contant_border_color);
                        finaltablecell3.setBorderColor(contant_border_color);
                        finaltablecell1.setBorderWidth(page_border_size);
                        finaltablecell2.setBorderWidth(page_border_size);
                        finaltablecell3.setBorderWidth(page_border_size);
                        finaltablecell4.setBorder(Rectangle.NO_BORDER);
                        finaltablecell5.setBorder(Rectangle.NO_BORDER);
                        break;
                    case 4:
                        finaltablecell1.setBorderColor(contant_border_color);
                        finaltablecell2.setBorderColor(contant_border_color);
                        finaltablecell3.setBorderColor(contant_border_color);
                        finaltablecell4.setBorderColor(contant_border_color);
                        finaltablecell1.setBorderWidth(page_border_size);
                        finaltablecell2.setBorderWidth(page_border_size);
                        finaltablecell3.setBorderWidth(page_border_size);
                        finaltablecell4.setBorderWidth(page_border_size);
                        finaltablecell5.setBorder(Rectangle.NO_BORDER);

                        break;
                    case 5:
                        finaltablecell1.setBorderColor(contant_border_color);
                        finaltablecell2.setBorderColor(contant_border_color);
                        finaltablecell3.setBorderColor(contant_border_color);
                        finaltablecell4.setBorderColor(contant_border_color);
                        finaltablecell5.setBorderColor(contant_border_color);
                        finaltablecell1.setBorderWidth(page_border_size);
                        finaltablecell2.setBorderWidth(page_border_size);
                        finaltablecell3.setBorderWidth(page_border_size);
                        finaltablecell4.setBorderWidth(page_border_size);
                        finaltablecell5.setBorderWidth(page_border_size);
                        break;
                }
                break;
            // The dotted type attaches border1 and limits the sides. The first cell keeps left,
            // right and bottom, later cells right and bottom, so neighbours do not both draw a
            // shared edge and no cell draws a top side.
            case 2:
                switch (checking_value) {
                    case 1:
                        finaltablecell1.setCellEvent(border1);
                        finaltablecell1.setBorderWidth(page_border_size);
                        finaltablecell1.setBorderColor(contant_border_color);
                        finaltablecell1.setBorder(PdfPCell.RIGHT | PdfPCell.LEFT | PdfPCell.BOTTOM);
                        finaltablecell2.setBorder(Rectangle.NO_BORDER);
                        finaltablecell3.setBorder(Rectangle.NO_BORDER);
                        finaltablecell4.setBorder(Rectangle.NO_BORDER);
                        finaltablecell5.setBorder(Rectangle.NO_BORDER);
                        break;
                    case 2:
                        finaltablecell1.setCellEvent(border1);
                        finaltablecell2.setCellEvent(border1);
                        finaltablecell1.setBorderWidth(page_border_size);
                        finaltablecell2.setBorderWidth(page_border_size);
                        finaltablecell1.setBorderColor(contant_border_color);
                        finaltablecell2.setBorderColor(contant_border_color);
                        finaltablecell1.setBorder(PdfPCell.RIGHT | PdfPCell.LEFT | PdfPCell.BOTTOM);
                        finaltablecell2.setBorder(PdfPCell.RIGHT | PdfPCell.BOTTOM);
                        finaltablecell3.setBorder(Rectangle.NO_BORDER);
                        finaltablecell4.setBorder(Rectangle.NO_BORDER);
                        finaltablecell5.setBorder(Rectangle.NO_BORDER);
                        break;
                    case 3:
                        finaltablecell1.setCellEvent(border1);
                        finaltablecell2.setCellEvent(border1);
                        finaltablecell3.setCellEvent(border1);
                        finaltablecell1.setBorderWidth(page_border_size);
                        finaltablecell2.setBorderWidth(page_border_size);
                        finaltablecell3.setBorderWidth(page_border_size);
                        finaltablecell1.setBorderColor(contant_border_color);
                        finaltablecell2.setBorderColor(contant_border_color);
                        finaltablecell3.setBorderColor(contant_border_color);
                        finaltablecell1.setBorder(PdfPCell.RIGHT | PdfPCell.LEFT | PdfPCell.BOTTOM);
                        finaltablecell2.setBorder(PdfPCell.RIGHT | PdfPCell.BOTTOM);
                        finaltablecell3.setBorder(PdfPCell.RIGHT | PdfPCell.BOTTOM);
                        finaltablecell4.setBorder(Rectangle.NO_BORDER);
                        finaltablecell5.setBorder(Rectangle.NO_BORDER);

                        break;
                    case 4:
                        finaltablecell1.setCellEvent(border1);
                        finaltablecell2.setCellEvent(border1);
                        finaltablecell3.setCellEvent(border1);
                        finaltablecell4.setCellEvent(border1);
                        finaltablecell1.setBorderWidth(page_border_size);
                        finaltablecell2.setBorderWidth(page_border_size);
                        finaltablecell3.setBorderWidth(page_border_size);
                        finaltablecell4.setBorderWidth(page_border_size);

                        finaltablecell1.setBorderColor(contant_border_color);
                        finaltablecell2.setBorderColor(contant_border_color);
                        finaltablecell3.setBorderColor(contant_border_color);
                        finaltablecell4.setBorderColor(contant_border_color);
                        finaltablecell1
                                .setBorder(PdfPCell.RIGHT | PdfPCell.LEFT | PdfPCell.BOTTOM);
                        finaltablecell2.setBorder(PdfPCell.RIGHT | PdfPCell.BOTTOM);
                        finaltablecell3.setBorder(PdfPCell.RIGHT | PdfPCell.BOTTOM);
                        finaltablecell4.setBorder(PdfPCell.RIGHT | PdfPCell.BOTTOM);
                        finaltablecell5.setBorder(Rectangle.NO_BORDER);

                        break;
                    case 5:
                        finaltablecell1.setCellEvent(border1);
                        finaltablecell2.setCellEvent(border1);
                        finaltablecell3.setCellEvent(border1);
                        finaltablecell4.setCellEvent(border1);
                        finaltablecell5.setCellEvent(border1);
                        finaltablecell1.setBorderWidth(page_border_size);
                        finaltablecell2.setBorderWidth(page_border_size);
                        finaltablecell3.setBorderWidth(page_border_size);
                        finaltablecell4.setBorderWidth(page_border_size);
                        finaltablecell5.setBorderWidth(page_border_size);

                        finaltablecell1.setBorderColor(contant_border_color);
                        finaltablecell2.setBorderColor(contant_border_color);
                        finaltablecell3.setBorderColor(contant_border_color);
                        finaltablecell4.setBorderColor(contant_border_color);
                        finaltablecell5.setBorderColor(contant_border_color);
                        finaltablecell1.setBorder(PdfPCell.RIGHT | PdfPCell.LEFT | PdfPCell.BOTTOM);
                        finaltablecell2.setBorder(PdfPCell.RIGHT | PdfPCell.BOTTOM);
                        finaltablecell3.setBorder(PdfPCell.RIGHT | PdfPCell.BOTTOM);
                        finaltablecell4.setBorder(PdfPCell.RIGHT | PdfPCell.BOTTOM);
                        finaltablecell5.setBorder(PdfPCell.RIGHT | PdfPCell.BOTTOM);
                        break;
                }
        }
    }

    /**
     * Parses a numeric setting string and tests it for 1. A non-numeric or null string throws
     * NumberFormatException.
     */
    public boolean check(String s_s) {
        return Integer.valueOf(s_s) == 1;
    }

    //Time formatting
    public String date_format(long time) {
        calendar.setTimeInMillis(time);
        return formatter1.format(calendar.getTime());
    }

    //Read the settings and build the list of selected contact positions
    public void initialization() {

        // A missing "s" extra throws here, and fewer than three dash-separated parts throw at
        // setting2[2]. The file name must not contain a dash, because only the text up to the next
        // dash reaches index 2.
        setting2 = getdata.getString("s").split("-");
        // Two lines: the pro label, then the file name after a newline and a space. onCreateDialog
        // styles this text as the dialog message.
        title = getResources().getString(R.string.iab_pro) + "\n " + setting2[2];

        selectedlist = new ArrayList<String>();
        selected_positions = new ArrayList<String>();
        String[] selectedIds = dataHelper.get_sms_ids();
        List<String> selectedItems = Arrays.asList(selectedIds);
        selected_positions.addAll(selectedItems);
        selectedlist = new ArrayList<String>();
        //Check the tick all is clicked
        int listview_count = dataHelper.getting_count();

        // The padding runs only when select-all is on and the stored count differs from the list
        // count.
        if (dataHelper.get_sms_checkedall()) {
            if (listview_count != selected_positions.size()) {

                int startIndex = selected_positions.size();
                for (int u = startIndex; u < listview_count; u++) {
                    try {
                        selected_positions.add(String.valueOf(u));
                    }
                    catch (IndexOutOfBoundsException e) {
                        Log.e("439 ", String.valueOf(e));
                    }
                    catch (NullPointerException e) {
                        Log.e("442 ", String.valueOf(e));

                    }
                    catch (IllegalStateException e) {
                        e.printStackTrace();
                        Log.e("445 ", String.valueOf(e));
                    }
                    catch (Throwable e) {
                        Log.e("449 ", String.valueOf(e));

                    }
                }
            }
        }
    }

    /**
     * Maps menu numbers 1 to 6 to iText style constants. Any other number is returned unchanged,
     * so it is taken as a raw style value. The parameter is reused to hold the result.
     */
    public int get_font_type(int k) {
        switch (k) {
            case 1:
                k = Font.NORMAL;
                break;
            case 2:
                k = Font.BOLD;
                break;
            case 3:
                k = Font.ITALIC;
                break;
            case 4:
                k = Font.BOLDITALIC;
                break;
            case 5:
                k = Font.STRIKETHRU;
                break;
            case 6:
                k = Font.UNDERLINE;
                break;
        }
        return k;
    }

    /**
     * Builds a one-cell table for a line of text, using the alignment and background from the page
     * settings, so doInBackground must have read those first. "left" and "center" select those
     * alignments, and any other value gives right alignment. The background is skipped when it
     * equals the white colour resource string.
     */
    public PdfPTable method(String msg_txt) {
        PdfPTable sno = new PdfPTable(1);
        PdfPCell sno_cell = new PdfPCell(new Paragraph(String.valueOf(msg_txt), contantfont));
        sno_cell.setBorder(Rectangle.NO_BORDER);
        if (!page_background_color.equals(getString(R.string.white)))
            sno_cell.setBackgroundColor(WebColors.getRGBColor(page_background_color));
        if (page_font_align.equals("left"))
            sno_cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        else if (page_font_align.equals("center"))
            sno_cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        else
            sno_cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        sno.addCell(sno_cell);
        return sno;
    }

    //checking the null value
    public String validate_null(String trim) {
        try {
            if (trim == null || trim.isEmpty())
                trim = "empty";
            return trim;
        }
        catch (NullPointerException e) {
            trim = " ";
            return trim;
        }
    }

    /**
     * Turns a length of 0 into 1 and returns every other value unchanged, negative values
     * included.
     */
    public int validate_length_null(int leg) {
        return leg == 0 ? 1 : leg;
    }

    private String get_msg_type(String string) {
        int i = Integer.valueOf(string);
        switch (i) {
            case 1:
                string = "Inbox";
                break;
            case 2:
                string = "Sent ";
                break;
            case 3:
                string = "Draft";
                break;
        }
        return string;
    }

    /*
     * Returns the prepared title table for the page header
     */
    public PdfPTable getHeaderTable1(int x, int totalPages) {
        return finaltable_title;
    }

    /*
     * Header table holding the app name, right aligned
     */
    public PdfPTable getHeaderTable2(int x, int totalPages) {
        PdfPTable table1 = new PdfPTable(1);

        Chunk show_inbox = new Chunk(getResources().getString(R.string.app_name) + " app" + " ", contantfont);
        Phrase p1 = new Phrase(show_inbox);
        show_indicator = new Paragraph();
        show_indicator.add(p1);

        PdfPCell sno_cell = new PdfPCell(show_indicator);
        sno_cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        sno_cell.setBorder(Rectangle.NO_BORDER);
        // Locking to totalwidth makes the header as wide as the content between the margins. For
        // example, the header is 549 points wide on A4 portrait with side margins of 10.
        table1.setTotalWidth(totalwidth);
        table1.setLockedWidth(true);
        table1.getDefaultCell().setFixedHeight(20);
        table1.addCell(sno_cell);
        return table1;
    }

    /*
     * Create the interface for the title information and page number
     */
    public PdfPTable getHeaderTable(int x, int totalPages) {
        PdfPTable table = new PdfPTable(2);
        table.setTotalWidth(527);
        table.setLockedWidth(true);
        table.getDefaultCell().setFixedHeight(20);
        table.getDefaultCell().setBorder(Rectangle.BOTTOM);
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
        if (headertitle.equals("false"))
            table.addCell("");
        else
            table.addCell(headertitle);
        if (pagenumber.equals("false"))
            table.addCell("");
        else {
            // For example, x = 2 and totalPages = 5 give Page 2 of 5. The paragraph has no font
            // argument, so it uses iText's default font rather than contantfont.
            PdfPCell cell2 = new PdfPCell(new Paragraph(String.format("Page %d of %d", x, totalPages)));
            cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell2.setBorder(Rectangle.BOTTOM);
            table.addCell(cell2);
        }
        return table;
    }

    /**
     * True only when external storage is mounted for reading and writing. Read-only media report a
     * different state and return false.
     */
    public boolean isSdPresent() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns the ten detail flags as a dash-joined string. On first use it writes the all-on
     * default and commits it synchronously, so later reads find the key. The order is image,
     * phone, email, internet call, postal address, organization, IM, notes, nickname, website,
     * matching how doInBackground reads the flags.
     */
    public String get_value() {
        String checked_items = "";
        if (sharedPreferences.contains("checked_setting")) {
            checked_items = sharedPreferences.getString("checked_setting", "");
        }
        else {
            Editor editor = sharedPreferences.edit();
            editor.putString("checked_setting", "1-1-1-1-1-1-1-1-1-1");
            editor.commit();
            checked_items = "1-1-1-1-1-1-1-1-1-1";
        }
        return (checked_items);
    }

    /**
     * Appends the extra labels kept in settings slot values, split on dashes, to a resource array.
     * For example, a 6-entry array and extra text x-y give 8 entries, with x at index 6. The
     * export loop calls this only when the spinner index is at or past the resource length, so
     * that index can find a user label.
     */
    String[] com(int a2, int values) {
        String[] array = getResources().getStringArray(a2);
        String temp = settings.get_spinner_extra_value(values);
        String[] second_array = temp.split("-");

        List<String> list = new ArrayList<String>(array.length + second_array.length);
        Collections.addAll(list, array);
        Collections.addAll(list, second_array);
        return list.toArray(new String[list.size()]);
    }

    /**
     * Loads the whole array just to count it. The export loop uses this to decide whether a
     * spinner index falls inside the bundled labels.
     */
    public int arrayLength(int values) {
        return getResources().getStringArray(values).length;
    }

    /**
     * Treats null and "" as empty. A string of only spaces counts as not empty.
     */
    public static boolean isNotEmpty(String value) {
        if (value == null || value.equals(""))
            return false;
        else
            return true;
    }

    /**
     * Uses the shared calendar and both formatters. Because the date pattern ends with a space,
     * the result reads date, space, dash, time.
     */
    public String getdate(long milliSeconds) {
        // Format the date and time as "date-time".
        calendar.setTimeInMillis(milliSeconds);
        String dates = formatter.format(calendar.getTime());
        String time = formatter1.format(calendar.getTime());
        return (dates + "-" + time);
    }

    /**
     * Cell event that strokes a rounded outline with corner radius 2, set 0.5 points inside the
     * cell on each side. It uses contant_border_color at a width of 0.5.
     */
    class RoundRectangle implements PdfPCellEvent {
        protected int[] color;

        public RoundRectangle(int[] color) {
            this.color = color;
        }

        public void cellLayout(PdfPCell cell, Rectangle rect, PdfContentByte[] canvas) {
            // the line canvas is drawn over the cell content
            PdfContentByte cb = canvas[PdfPTable.LINECANVAS];
            // draw the round rectangle with sides 0.5 user units back from the original cell
            // border
            cb.roundRectangle(rect.getLeft() + 0.5f, rect.getBottom() + 0.5f, rect.getWidth() - 1f, rect.getHeight() - 1f, 2f);
            // set line width to 0.5 user unit
            cb.setLineWidth(0.5f);
            // set color and stroke the rectangle
            cb.setColorStroke(contant_border_color);
            // The colour is read when the cell is drawn, not when the event is created, so the
            // parsed border colour applies to every cell that carries this event.
            cb.stroke();
        }
    }

    /**
     * Fills the same inset rounded rectangle as RoundRectangle with white on the background
     * canvas, beneath the cell content. Text therefore sits on a white rounded panel.
     */
    class CellBackground implements PdfPCellEvent {
        BaseColor getbackground;

        public CellBackground(BaseColor color) {
            this.getbackground = color;
        }

        public void cellLayout(PdfPCell cell, Rectangle rect, PdfContentByte[] canvas) {

            PdfContentByte cb = canvas[PdfPTable.BACKGROUNDCANVAS];
            cb.roundRectangle(rect.getLeft() + 0.5f, rect.getBottom() + 0.5f, rect.getWidth() - 1f, rect.getHeight() - 1f, 2f);
            cb.setColorFill(WebColors.getRGBColor("#FFFFFF"));
            cb.fill();
        }
    }

    class CustomCell implements PdfPCellEvent {
        public void cellLayout(PdfPCell cell, Rectangle rect, PdfContentByte[] canvas) {
        /*
         * Set dotted border here using setLineDash.
         */
            PdfContentByte cb = canvas[PdfPTable.LINECANVAS];
            cb.setLineDash(new float[] {
                    3, 3
            }, 0);
            cb.stroke();
        }
    }

    /**
     * Sets a dash of 3 units on and 3 off on the line canvas, then strokes. This is the same
     * canvas that RoundRectangle strokes later, because the one-column dotted border registers
     * this event first.
     */
    class CustomCell1 implements PdfPCellEvent {
        public void cellLayout(PdfPCell cell, Rectangle rect, PdfContentByte[] canvas) {
        /*
         * Set dotted border here using setLineDash.
         */
            PdfContentByte cb = canvas[PdfPTable.LINECANVAS];
            cb.setLineDash(new float[] {
                    3, 3
            }, 0);
            cb.stroke();
        }
    }

    /**
     * Like CustomCell1 but with a 3-on, 1.5-off dash. It also sets the fill colour to the border
     * colour. The two- and three-column layouts use it for the dotted type, registering it before
     * the fill and outline events.
     */
    class CustomCell2 implements PdfPCellEvent {

        public CustomCell2() {

        }

        public void cellLayout(PdfPCell cell, Rectangle rect, PdfContentByte[] canvas) {
        /*
         * Set dotted border here using setLineDash.
		 */
            PdfContentByte cb = canvas[PdfPTable.LINECANVAS];
            cb.setLineDash(new float[] {
                    3, 1.5f
            }, 0);
            cb.setColorFill(contant_border_color);
            cb.stroke();

        }
    }

    /**
     * Table event that paints a white rounded rectangle of radius 4 on the base canvas, beneath
     * every other layer. width[0] holds the x positions of the first row's column edges, so the
     * panel starts at the left edge and spans the first column plus 6 points. For example, edges
     * at 36 and 116 with heights from 800 down to 700 give a panel at x 36, y 698, 86 wide and 96
     * high.
     */
    class TableBackground implements PdfPTableEvent {
        public void tableLayout(PdfPTable table, float[][] width, float[] height, int headerRows, int rowStart, PdfContentByte[] canvas) {
            PdfContentByte background = canvas[PdfPTable.BASECANVAS];
            // saveState and restoreState keep the white fill colour from affecting later drawing
            // on the base canvas.
            background.saveState();
            BaseColor contbckdclr = WebColors.getRGBColor("#FFFFFF");
            background.setColorFill(contbckdclr);
            background.roundRectangle(width[0][0], height[height.length - 1] - 2, width[0][1] - width[0][0] + 6, height[0] - height[height.length - 1] - 4, 4);
            background.fill();
            background.restoreState();
        }
    }

    /*
     * Create downloading process using Async task
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        /**
         * Runs on the UI thread inside execute, before doInBackground starts on the worker thread.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // showDialog goes through onCreateDialog, which builds and shows mProgressDialog.
            showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }

        /**
         * Runs on a worker thread in two stages. The first prepares the fallback contact icon when
         * storage is mounted. The second writes the PDF and stamps its header, but only when the
         * "from" extra is pdf_type_1. Any exception in the second stage is logged and swallowed,
         * and every path returns null, so onPostExecute runs in all cases.
         */
        @Override
        protected String doInBackground(String... aurl) {
            // decode uri and select icon file
            if (isSdPresent()) {
                BitmapFactory.Options bmOptions;
                bmOptions = new BitmapFactory.Options();
                bmOptions.inSampleSize = 1;
                Bitmap bbicon = null;

                // Index 0 of the spinner setting picks the fallback icon. 0 or 1 selects the
                // bundled drawable. Any other value selects the image path stored in extra slot 0,
                // where the text no means none and also selects the drawable.
                String[] p_spinner = settings.get_spinner_value().split("-");
                if (Integer.valueOf(p_spinner[0]) == 0)
                    bbicon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_default1);
                else if (Integer.valueOf(p_spinner[0]) == 1)
                    bbicon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_default1);
                else {
                    if (!settings.get_spinner_extra_value(0).equals("no")) {
                        // The stored path is appended to file:/ to form a file URI. A missing file
                        // falls back to the bundled drawable.
                        Uri myUri = Uri.parse("file:/" + settings.get_spinner_extra_value(0));
                        try {
                            bbicon = uriDecoder.decodeUri(myUri, create_pdf_file.this);
                        }
                        catch (FileNotFoundException e) {
                            e.printStackTrace();
                            bbicon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_default1);
                        }
                    }
                    else
                        bbicon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_default1);
                }
                // Rounds the icon corners. rounder is a mask with an opaque rounded rectangle of
                // radius 20 pixels. Drawing it over a copy of the icon with DST_IN keeps icon
                // pixels only where the mask is opaque, so the corners become transparent. Only
                // the mask's alpha matters, not its colour.
                Bitmap mybitmap = bbicon, rounder;
                int w = mybitmap.getWidth();
                int h = mybitmap.getHeight();
                rounder = Bitmap.createBitmap(w, h, Config.ARGB_8888);
                Canvas canvas = new Canvas(rounder);
                Paint xferpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                xferpaint.setColor(Color.BLUE);
                canvas.drawRoundRect(new RectF(0, 0, w, h), 20, 20, xferpaint);
                xferpaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                Bitmap result = Bitmap.createBitmap(mybitmap.getWidth(), mybitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas resultcanvas = new Canvas(result);
                resultcanvas.drawBitmap(mybitmap, 0, 0, null);
                resultcanvas.drawBitmap(rounder, 0, 0, xferpaint);
                Image image100 = null;
                try {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG keeps the transparent corners. As PNG is lossless, the quality argument
                    // has no effect.
                    result.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    try {
                        image100 = Image.getInstance(stream.toByteArray());
                        // Scales down, keeping the aspect ratio, only when a side exceeds the icon
                        // size setting. For example, 120 by 80 with a size of 60 becomes 60 by 40,
                        // while a 40 by 40 icon stays as it is.
                        int icon_size = Integer.valueOf(settings.get_icon_size());
                        if (image100.getScaledWidth() > icon_size || image100.getScaledHeight() > icon_size)
                            image100.scaleToFit(icon_size, icon_size);
                        // Stored for the second stage, which places it for contacts without a
                        // photo.
                        globalData.setgimage(image100);
                    }
                    catch (BadElementException e) {
                        e.printStackTrace();

                    }

                }
                catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }// END if(isSdPresent)
            try {
                // Any other value of "from" skips all PDF work, and the task goes straight to
                // returning null.
                String checking_page = getdata.getString("from");

                if (checking_page.equals("pdf_type_1")) {
                    // Create clear paragraph for replace
                    finaltablecell1 = new PdfPCell(new Paragraph(" "));
                    finaltablecell2 = new PdfPCell(new Paragraph(" "));
                    finaltablecell3 = new PdfPCell(new Paragraph(" "));
                    finaltablecell4 = new PdfPCell(new Paragraph(" "));
                    finaltablecell5 = new PdfPCell(new Paragraph(" "));
                    border1 = new CustomCell2();
                    // The "setting" list must hold at least 16 strings, in the order of the page_
                    // fields. A shorter or missing list throws here, and the outer catch ends the
                    // task.
                    ArrayList<String> document_style = getdata.getStringArrayList("setting");
                    page_size = document_style.get(0);
                    page_orientation = document_style.get(1);
                    page_margin_top = document_style.get(2);
                    page_margin_bottom = document_style.get(3);
                    page_margin_left = document_style.get(4);
                    page_margin_right = document_style.get(5);
                    page_font_size = document_style.get(6);
                    page_font_type = document_style.get(7);
                    page_font_color = document_style.get(8);
                    page_font_align = document_style.get(9);
                    page_background_color = document_style.get(10);
                    page_border_type = document_style.get(11);
                    page_border_color = document_style.get(12);
                    // Index 13 is either a width in points or the text "false". For example, 1.5
                    // gives a border width of 1.5 and "false" gives 0.
                    String temp2 = document_style.get(13);
                    if (!temp2.equals("false"))
                        page_border_size = Float.parseFloat(document_style.get(13));
                    else
                        page_border_size = 0.00f;
                    page_password = document_style.get(14);
                    page_compress_type = document_style.get(15);
                    // Exact, case-sensitive names map to iText styles. Any other name keeps
                    // NORMAL.
                    int ront_store_style = Font.NORMAL;
                    if (page_font_type.equals("Normal"))
                        ront_store_style = Font.NORMAL;
                    else if (page_font_type.equals("Bold"))
                        ront_store_style = Font.BOLD;
                    else if (page_font_type.equals("BoldItalic"))
                        ront_store_style = Font.BOLDITALIC;
                    else if (page_font_type.equals("Italic"))
                        ront_store_style = Font.ITALIC;
                    else if (page_font_type.equals("Underline"))
                        ront_store_style = Font.UNDERLINE;
                    else if (page_font_type.equals("Strikethru"))
                        ront_store_style = Font.STRIKETHRU;
                    // Colour, size and border colour are parsed in that order inside one block
                    // that swallows every error. A size that is not an integer stops the block at
                    // that point, so the fonts and the border colour keep their earlier values.
                    BaseColor contant_font_color = BaseColor.BLACK;
                    try {
                        contant_font_color = WebColors.getRGBColor(page_font_color);
                        final int ront_store = Integer.parseInt(page_font_size);
                        contantfont = new Font(Font.FontFamily.TIMES_ROMAN, ront_store, ront_store_style, contant_font_color);
                        contantfont1 = new Font(Font.FontFamily.TIMES_ROMAN, 7f, ront_store_style, contant_font_color);
                        contant_border_color = WebColors.getRGBColor(page_border_color);
                    }
                    catch (Throwable e) {
                    }
                    Document document1;
                    // Each margin setting is multiplied by 2.33 and rounded to whole points. For
                    // example, 10 becomes 23.3, stored as 23.
                    int margin_top = (int) Math.round(Integer.valueOf(page_margin_top) * 2.33);
                    int margin_bottom = (int) Math.round(Integer.valueOf(page_margin_bottom) * 2.33);
                    int margin_left = (int) Math.round(Integer.valueOf(page_margin_left) * 2.33);
                    int margin_right = (int) Math.round(Integer.valueOf(page_margin_right) * 2.33);
                    // Any page size other than A4 uses A3. For example, A4 portrait with all
                    // margins at 10 gives totalwidth 595 − (23 + 23) = 549, and a header top of
                    // 842 − (23 − 19) = 838.
                    if (page_size.equals("A4")) {
                        if (page_orientation.equals("Portrait")) {
                            document1 = new Document(PageSize.A4, margin_left, margin_right, margin_top, margin_bottom);
                            totalwidth = 595 - (margin_right + margin_left);
                            total_height_header = (842 - (margin_top - (int) Math.round(8 * 2.33)));
                        }
                        else {
                            // rotate swaps A4 to 842 by 595, and the width and height used below
                            // follow that swap.
                            document1 = new Document(PageSize.A4.rotate(), margin_left, margin_right, margin_top, margin_bottom);
                            totalwidth = (842) - (margin_right + margin_left);
                            total_height_header = (595 - (margin_top - (int) Math.round(8 * 2.33)));

                        }
                    }
                    else {
                        if (page_orientation.equals("Portrait")) {
                            document1 = new Document(PageSize.A3, margin_left, margin_right, margin_top, margin_bottom);
                            totalwidth = (1191) - (margin_left + margin_right);
                            total_height_header = (1191 - (margin_top - (int) Math.round(8 * 2.33)));
                        }
                        else {
                            document1 = new Document(PageSize.A3.rotate(), margin_left, margin_right, margin_top, margin_bottom);
                            totalwidth = (842) - (margin_left + margin_right);
                            total_height_header = (842 - (margin_top - (int) Math.round(8 * 2.33)));
                        }
                    }
                    // Entries for the PDF's document information dictionary, stored with the file.
                    document1.addTitle("contacts to text");
                    document1.addAuthor("Example Author");
                    document1.addSubject("Collects all information in to an Document");
                    document1.addKeywords("SMS Converter, android,SMS Collection");
                    document1.addCreator("author@mail.example");
                    OutputStream file;
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    // Part 2 of the "s" extra, the same text shown in the dialog title, names the
                    // output file inside the folder returned by settings.get_sd.
                    String saveprofile = getdata.getString("s");
                    saveprofile = saveprofile.split("-")[2];

                    filename = "/" + saveprofile;
                    fileName = settings.get_sd(create_pdf_file.this) + filename;
                    try {
                        // Opening the stream creates or truncates the file. If the folder cannot
                        // be written, the FileNotFoundException below is logged and document1 is
                        // left unopened.
                        FileOutputStream deta = new FileOutputStream(fileName);
                        file = new DataOutputStream(deta);
                        ObjectOutputStream obj = new ObjectOutputStream(output);
                        try {
                            // The writer must be attached, and its encryption and compression set,
                            // before document1.open, because iText fixes these when the document
                            // opens.
                            PdfWriter EncryptPDF = PdfWriter.getInstance(document1, file);
                            // The password setting holds a fixed marker text when no password was
                            // chosen; any other value becomes the user password. A reader then has
                            // to enter it to open the file, and only printing is granted, with
                            // 128-bit standard encryption.
                            if (!page_password.equals("no password shan")) {
                                byte[] UserPassword = page_password.getBytes();
                                byte[] OwnerPassword = "OwnerPassword".getBytes();
                                EncryptPDF.setEncryption(UserPassword, OwnerPassword,
                                        PdfWriter.ALLOW_PRINTING,
                                        PdfWriter.STANDARD_ENCRYPTION_128);
                            }

                            // The value "false" keeps iText's default compression. Default, Best
                            // Speed and No Compression set a level, Best Compression calls
                            // setFullCompression instead, and any other text changes nothing.
                            if (!page_compress_type.equals("false")) {
                                if (page_compress_type.equals("Default")) {
                                    // setFullCompression also packs the cross-reference table and
                                    // objects into compressed streams.
                                    EncryptPDF.setCompressionLevel(PdfStream.DEFAULT_COMPRESSION);
                                }
                                else if (page_compress_type.equals("Best Speed")) {
                                    EncryptPDF.setCompressionLevel(PdfStream.BEST_SPEED);
                                }
                                else if (page_compress_type.equals("Best Compression")) {
                                    EncryptPDF.setFullCompression();
                                }
                                else if (page_compress_type.equals("No Compression")) {
                                    EncryptPDF.setCompressionLevel(PdfStream.NO_COMPRESSION);
                                }
                            }
                            // Builds XMP metadata from the document information set above.
                            EncryptPDF.createXmpMetadata();
                        }
                        catch (DocumentException e) {
                            Log.e("Your Custom Message:", e.toString());

                            e.printStackTrace();
                        }
                        // Opened only after the writer settings are in place. Contact tables can
                        // be added only once the document is open.
                        document1.open();

                    }
                    catch (FileNotFoundException e) {
                        Log.e("Your Custom Message:", e.toString());

                        e.printStackTrace();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Number of contacts to place. contactListPosition counts those already placed
                    // and also indexes the next wanted cursor row in selected_positions.
                    int listview_count = selected_positions.size();
                    // Fallback icon from the first stage. Every contact without a photo shares
                    // this one Image.
                    Image image100 = globalData.getgimage();
                    int p;
                    // intial different table for columns
                    PdfPTable table1, settable1, finaltable;
                    int contactListPosition;
                    table1 = new PdfPTable(1);
                    finaltable = new PdfPTable(1);
                    contactListPosition = 0;
                    // position inside the three column row
                    int columnState = 0;

                    // A single instance of each event is shared by all cells. They keep no
                    // per-cell state and read colours when they draw.
                    CellBackground background = new CellBackground(WebColors.getRGBColor("#FFFFFF"));
                    PdfPCellEvent round_background;
                    round_background = new RoundRectangle(new int[] {
                            255,
                            0,
                            255,
                            0});
                    PdfPTableEvent event = new TableBackground();
                    // Flag text that is not an integer throws and ends the task through the outer
                    // catch. Any integer other than 1 turns that detail off.
                    String[] flages = get_value().split("-");

                    // check out flags value for choosing contact details to pdf
                    Boolean b_contactImage = isFlagSet(Integer.valueOf(flages[0]));
                    Boolean b_phone = isFlagSet(Integer.valueOf(flages[1]));
                    Boolean b_email = isFlagSet(Integer.valueOf(flages[2]));
                    Boolean b_internetcall = isFlagSet(Integer.valueOf(flages[3]));
                    Boolean b_postaladdress = isFlagSet(Integer.valueOf(flages[4]));
                    Boolean b_organization = isFlagSet(Integer.valueOf(flages[5]));
                    Boolean b_im = isFlagSet(Integer.valueOf(flages[6]));
                    Boolean b_notes = isFlagSet(Integer.valueOf(flages[7]));
                    Boolean b_nickname = isFlagSet(Integer.valueOf(flages[8]));
                    Boolean b_website = isFlagSet(Integer.valueOf(flages[9]));

                    // Fetches all columns of the contacts in visible groups, in sortOrder. The
                    // cursor starts before the first row.
                    contactCursor = managedQuery(uri, null, selection, selectionArgs, sortOrder);

                    // Index 0 chooses the fallback icon; indexes 1 to 9 set the label style for
                    // phone, email, internet call, postal address, organization, IM, notes,
                    // nickname and website in that order.
                    String[] p_spinner = settings.get_spinner_value().split("-");
                    String[] a_prefix = null;

                    String s_temp = "";

                    // Get each contact borde type select
                    border_type = border_setup(page_border_type);
                    /*
                     * Start of adding contact to pdf
                     */
                    do {

                        // The do-while body first runs with the cursor at position -1, which
                        // matches no selection, so that pass only leads into moveToNext. An empty
                        // cursor ends the loop after it. Once every selection is placed, this test
                        // fails and the remaining rows are only stepped over.
                        if (listview_count >= contactListPosition + 1) {
                            // Selections are matched in a single pass over the cursor. An entry is
                            // used only when the cursor position equals it, so selected_positions must
                            // hold distinct positions in ascending order of this query's sort. An
                            // entry smaller than the current row is never reached, and every entry
                            // after it is skipped too.
                            if (contactCursor.getPosition() == Integer.valueOf(selected_positions.get(contactListPosition))) {

                                // Fresh tables for each contact. table1 is the image column and
                                // finaltable the text column, one detail line per row.
                                table1 = new PdfPTable(1);
                                finaltable = new PdfPTable(1);

                                //Name
                                String id = typeHelper.str_str(contactCursor.getString(contactCursor.getColumnIndex(ID)));
                                String name = typeHelper.str_str(contactCursor.getString(contactCursor.getColumnIndex(DNAME)));
                                if (b_contactImage) {
                                    // img_str gives either the photo id or the text noimage. With
                                    // a photo id, the photo bytes are fetched from the data table.
                                    String icon = typeHelper.img_str(contactCursor.getString(contactCursor.getColumnIndex(Dphoto)));
                                    if (!icon.equals("noimage")) {
                                        // data15 is the data column that holds a photo's image
                                        // bytes. The query matches the photo row by its id.
                                        Cursor imgCursor = managedQuery(ContactsContract.Data.CONTENT_URI, new String[] {
                                                "data15"
                                        }, ContactsContract.CommonDataKinds.Photo._ID + "=?", new String[] {
                                                icon
                                        }, null);

                                        // When no row is found, no image cell is added and the
                                        // image column stays empty for this contact.
                                        if (imgCursor.moveToFirst()) {
                                            byte[] photoBlob = imgCursor.getBlob(imgCursor.getColumnIndex("data15"));
                                            // The contact photo goes through the same corner
                                            // rounding, PNG encoding and fit-to-size scaling as
                                            // the fallback icon.
                                            Bitmap mybitmap = BitmapFactory.decodeByteArray(photoBlob, 0, photoBlob.length);
                                            int w = mybitmap.getWidth();
                                            int h = mybitmap.getHeight();
                                            Bitmap rounder = Bitmap.createBitmap(w, h, Config.ARGB_8888);
                                            Canvas canvas = new Canvas(rounder);
                                            Paint xferpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                            xferpaint.setColor(Color.RED);
                                            canvas.drawRoundRect(new RectF(0, 0, w, h), 20, 20, xferpaint);
                                            xferpaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                                            Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                                            Canvas resultcanvas = new Canvas(result);
                                            resultcanvas.drawBitmap(mybitmap, 0, 0, null);
                                            resultcanvas.drawBitmap(rounder, 0, 0, xferpaint);
                                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                            result.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                            Image image100_test = Image.getInstance(stream.toByteArray());
                                            int icon_size = Integer.valueOf(settings.get_icon_size());
                                            if (image100_test.getScaledWidth() > icon_size || image100_test.getScaledHeight() > icon_size)
                                                image100_test.scaleToFit(icon_size, icon_size);

                                            PdfPCell image_cell = new PdfPCell(image100_test, false);
                                            image_cell.setBorder(Rectangle.NO_BORDER);
                                            image_cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                                            image_cell.setPadding(2);
                                            table1.addCell(image_cell);
                                        }

                                    }
                                    else {
                                        // A contact without a photo gets the shared fallback icon.
                                        // The false argument keeps the image at its scaled size
                                        // instead of stretching it to the cell.
                                        PdfPCell image_cell = new PdfPCell(image100, false);
                                        image_cell.setNoWrap(false);
                                        image_cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                                        image_cell.setBorder(Rectangle.NO_BORDER);
                                        image_cell.setPadding(2);
                                        table1.addCell(image_cell);
                                    }

                                }
                                // Diaplay Name
                                finaltable.addCell(new PdfPCell(createCell(String.valueOf(name))));
                                if (b_nickname) {
                                    // Nicknames come in pairs and are printed only when both slots
                                    // are non-empty; the first slot is the text shown. k is the
                                    // pair count, so a 5-slot array gives 2 pairs and the fifth
                                    // slot is skipped.
                                    nickname = contactsReader.getNickname(id);
                                    if (new G1().check_IS_empty(nickname)) {
                                        int k = nickname.length;
                                        k = k / 2;
                                        // p is assigned inside the test and reused by the loop. An
                                        // index below the resource length uses the bundled labels,
                                        // and a higher one the list extended by com. p 0 prints
                                        // the bare value, and any other p puts a_prefix[p] and a
                                        // space first. The same pattern repeats for each detail
                                        // below.
                                        if (arrayLength(R.array.array_nick) > (p = Integer.valueOf(p_spinner[8])))
                                            a_prefix = getResources().getStringArray(R.array.array_nick);
                                        else {
                                            a_prefix = com(R.array.array_nick, 8);
                                        }
                                        for (int i = 0; i < k; i++) {
                                            String[] pair = Arrays.copyOfRange(nickname, i * 2, i * 2 + 2);
                                            try {
                                                if (isNotEmpty(pair[0]) && isNotEmpty(pair[1])) {
                                                    if (p == 0)
                                                        s_temp = String.valueOf(pair[0].toString());
                                                    else {
                                                        s_temp = String.valueOf(a_prefix[p] + " " + pair[0].toString());
                                                    }
                                                    finaltable.addCell(new PdfPCell(createCell(s_temp)));
                                                }
                                            }
                                            catch (NullPointerException e) {
                                            }
                                        }
                                    }
                                }

                                if (b_phone) {
                                    // HAS_PHONE_NUMBER is parsed as an integer; 0 skips the phone
                                    // query.
                                    if (Integer.parseInt(contactCursor.getString(contactCursor.getColumnIndex(HPN))) > 0) {
                                        try {
                                            // Each phone row of this contact becomes one line. p 0
                                            // shows the number alone. p 5 and 6 show the phone
                                            // label and the type name, then a colon or a dash,
                                            // then the number. Any other p shows the chosen
                                            // prefix.
                                            phoneCursor = contentResolver.query(PURI, null, CID + " = ?", new String[] {
                                                    id
                                            }, null);
                                            if (phoneCursor != null && phoneCursor.getCount() > 0) {
                                                if (arrayLength(R.array.array_phone) > (p = Integer.valueOf(p_spinner[1])))
                                                    a_prefix = getResources().getStringArray(R.array.array_phone);
                                                else {
                                                    a_prefix = com(R.array.array_phone, 1);
                                                }
                                                while (phoneCursor.moveToNext()) {
                                                    if (p == 0)
                                                        s_temp = typeHelper.str_str(phoneCursor.getString(phoneCursor.getColumnIndex(PNUM)));
                                                    else if (p == 5) {
                                                        s_temp = getResources().getString(R.string.lab_phone)
                                                                + " "
                                                                + typeHelper.getPhoneType(
                                                                phoneCursor.getString(phoneCursor.getColumnIndex(PHONETYPE)), context)
                                                                + " : " + typeHelper.str_str(phoneCursor.getString(phoneCursor.getColumnIndex(PNUM)));
                                                    }
                                                    else if (p == 6) {
                                                        s_temp =
                                                                getResources().getString(R.string.lab_phone)
                                                                        + " "
                                                                        + typeHelper.getPhoneType(
                                                                        phoneCursor.getString(phoneCursor.getColumnIndex(PHONETYPE)),
                                                                        context) + " - "
                                                                        + typeHelper.str_str(phoneCursor.getString(phoneCursor.getColumnIndex(PNUM)));
                                                    }
                                                    else
                                                        s_temp = a_prefix[p] + " "
                                                                + typeHelper.str_str(phoneCursor.getString(phoneCursor.getColumnIndex(PNUM)));
                                                    finaltable.addCell(new PdfPCell(createCell(s_temp)));
                                                }
                                                // The cursor is closed here and again in the catch.
                                                // Any failure in this block is logged, and the rest
                                                // of the contact is still built.
                                                phoneCursor.close();
                                            }
                                            else
                                                phone = new String[0];
                                        }
                                        catch (Exception e) {
                                            Log.e("Your Custom Message:", e.toString());

                                            phoneCursor.close();

                                        }

                                    }
                                    else
                                        phone = new String[0];
                                }

                                if (b_email) {
                                    // Emails come in pairs: a type code, then the address. The
                                    // address is always shown. p 3 or 4 put the email label and
                                    // the type name before it, with a colon or a dash, leaving two
                                    // spaces after the label.
                                    email = contactsReader.get_email(id);
                                    if (email != null && email.length > 0) {
                                        int k = email.length;
                                        k = k / 2;
                                        if (arrayLength(R.array.array_email) > (p = Integer.valueOf(p_spinner[2])))
                                            a_prefix = getResources().getStringArray(R.array.array_email);
                                        else {
                                            a_prefix = com(R.array.array_email, 2);
                                        }
                                        for (int i = 0; i < k; i++) {
                                            String[] pair1 = Arrays.copyOfRange(email, i * 2, i * 2 + 2);
                                            try {
                                                if (isNotEmpty(pair1[0]) && isNotEmpty(pair1[1])) {
                                                    if (p == 0)
                                                        s_temp = String.valueOf(typeHelper.str_str(pair1[1]));
                                                    else if (p == 3) {
                                                        s_temp =
                                                                String.valueOf(getResources().getString(R.string.lab_email)
                                                                        + "  "
                                                                        + typeHelper.getEmailType(pair1[0], context) + " : "
                                                                        + typeHelper.str_str(pair1[1]));
                                                    }
                                                    else if (p == 4) {
                                                        s_temp =
                                                                String.valueOf(getResources().getString(R.string.lab_email)
                                                                        + "  "
                                                                        + typeHelper.getEmailType(pair1[0], context) + " - "
                                                                        + typeHelper.str_str(pair1[1]));
                                                    }
                                                    else {
                                                        s_temp = String.valueOf(a_prefix[p] + "  " + typeHelper.str_str(pair1[1]));
                                                    }
                                                    finaltable.addCell(new PdfPCell(createCell(s_temp)));
                                                }
                                            }
                                            catch (NullPointerException e) {
                                            }
                                        }
                                    }
                                }
                                if (b_postaladdress) {
                                    // Eight slots per address. Slot 0 is the type, slots 1 to 6
                                    // are parts that each get a trailing comma when non-empty, and
                                    // slot 7 follows the near label and ends with a full stop. For
                                    // example, parts A, empty, B and slot 7 C give A,B, then the
                                    // near label, C and a full stop.
                                    postaladdress = contactsReader.getPostalAddress(id);
                                    if (postaladdress != null && postaladdress.length > 0) {
                                        int k1 = postaladdress.length;
                                        try {
                                            k1 = k1 / 8;
                                            StringBuffer address = new StringBuffer();

                                            if (arrayLength(R.array.array_add) > (p = Integer.valueOf(p_spinner[4])))
                                                a_prefix = getResources().getStringArray(R.array.array_add);
                                            else {
                                                a_prefix = com(R.array.array_add, 4);
                                            }
                                            for (int i = 0; i < k1; i++) {
                                                address = new StringBuffer();
                                                String[] pair1 = Arrays.copyOfRange(postaladdress, i * 8, i * 8 + 8);

                                                // p 0 adds no prefix. p 3 and 4 add the address
                                                // label and the type name with a colon or a dash.
                                                // Any other p adds the raw prefix with no space
                                                // after it.
                                                if (p != 0) {
                                                    if (p == 3)
                                                        address.append((getResources().getString(R.string.lab_add))
                                                                + " "
                                                                + typeHelper.getAddressType(typeHelper.str_str(pair1[0].toString()), context)
                                                                + " : ");
                                                    else if (p == 4)
                                                        address.append((getResources().getString(R.string.lab_add)) + " "
                                                                + typeHelper.getAddressType(typeHelper.str_str(pair1[0].toString()), context)
                                                                + " - ");
                                                    else
                                                        address.append(a_prefix[p]);
                                                }
                                                String part = typeHelper.str_str(String.valueOf(pair1[1]));
                                                if (part.length() > 0)
                                                    address.append(String.valueOf(part) + ",");
                                                part = typeHelper.str_str(String.valueOf(pair1[2]));
                                                if (part.length() > 0)
                                                    address.append(String.valueOf(part) + ",");
                                                part = typeHelper.str_str(String.valueOf(pair1[3]));
                                                if (part.length() > 0)
                                                    address.append(String.valueOf(part) + ",");
                                                part = typeHelper.str_str(String.valueOf(pair1[4]));
                                                if (part.length() > 0)
                                                    address.append(String.valueOf(part) + ",");
                                                part = typeHelper.str_str(String.valueOf(pair1[5]));
                                                if (part.length() > 0)
                                                    address.append(String.valueOf(part) + ",");
                                                part = typeHelper.str_str(String.valueOf(pair1[6]));
                                                if (part.length() > 0)
                                                    address.append(String.valueOf(part) + ",");
                                                part = typeHelper.str_str(String.valueOf(pair1[7]));
                                                if (part.length() > 0)
                                                    address.append(String.valueOf((getResources().getString(R.string.lab_near))
                                                            + " " + part + "."));
                                                // One line per address. A non-numeric spinner value
                                                // or a NullPointerException abandons the remaining
                                                // addresses of this contact, but the other details
                                                // are still built.
                                                finaltable.addCell(new PdfPCell(createCell(String.valueOf(address.toString()))));
                                            }
                                        }
                                        catch (NumberFormatException e) {
                                        }
                                        catch (NullPointerException e) {
                                        }
                                    }
                                }
                                if (b_website) {
                                    // One slot per site, printed even when empty. p 3 and 4 put
                                    // the web label before it with a colon or a dash.
                                    website = contactsReader.getWebsite(id);
                                    if (new G1().check_IS_empty(website)) {
                                        int k = website.length;
                                        if (arrayLength(R.array.array_web) > (p = Integer.valueOf(p_spinner[9])))
                                            a_prefix = getResources().getStringArray(R.array.array_web);
                                        else {
                                            a_prefix = com(R.array.array_web, 9);
                                        }
                                        for (int i = 0; i < k; i++) {
                                            try {
                                                if (p == 0)
                                                    s_temp = typeHelper.str_str(website[i].toString());
                                                else if (p == 3) {
                                                    s_temp =
                                                            getResources().getString(R.string.lab_web) + " : "
                                                                    + typeHelper.str_str(website[i].toString());
                                                }
                                                else if (p == 4) {
                                                    s_temp =
                                                            getResources().getString(R.string.lab_web)
                                                                    + " - "
                                                                    + typeHelper.str_str(website[i].toString());
                                                }
                                                else {
                                                    s_temp = a_prefix[p] + " " + typeHelper.str_str(website[i].toString());
                                                }
                                                finaltable.addCell(new PdfPCell(createCell(s_temp)));
                                            }
                                            catch (NullPointerException e) {
                                            }
                                        }
                                    }
                                }
                                if (b_notes) {
                                    // One note per slot; empty or null notes are skipped. p 1 and
                                    // 2 put the note label before it with a colon or a dash, and
                                    // any other non-zero p uses the a_prefix entry chosen just
                                    // below.
                                    notes = contactsReader.getNotes(id);
                                    if (new G1().check_IS_empty(notes)) {
                                        int k = notes.length;
                                        String n = "";
                                        if (arrayLength(R.array.array_web) > (p = Integer.valueOf(p_spinner[7])))
                                            a_prefix = getResources().getStringArray(R.array.array_web);
                                        else {
                                            a_prefix = com(R.array.array_web, 7);
                                        }
                                        for (int i = 0; i < k; i++) {
                                            try {
                                                if (isNotEmpty(notes[i])) {
                                                    if (p == 0)
                                                        s_temp = String.valueOf(notes[i]);
                                                    else if (p == 1) {
                                                        s_temp =
                                                                String.valueOf(getResources().getString(R.string.lab_note) + " : "
                                                                        + notes[i]);
                                                    }
                                                    else if (p == 2) {
                                                        s_temp =
                                                                String.valueOf(getResources().getString(R.string.lab_note) + " - "
                                                                        + notes[i]);
                                                    }
                                                    else {
                                                        s_temp = a_prefix[p] + " " + notes[i];
                                                    }
                                                    finaltable.addCell(new PdfPCell(createCell(s_temp)));
                                                }
                                            }
                                            catch (NullPointerException e) {
                                            }
                                        }
                                    }
                                }
                                if (b_organization) {
                                    // Organizations come in pairs joined by a comma, and both
                                    // slots are required. For example, slots X and Y print X,Y
                                    // after the optional prefix.
                                    organization = contactsReader.getOrganization(id);
                                    if (organization != null && organization.length > 0) {
                                        int k = organization.length;
                                        k = k / 2;
                                        if (arrayLength(R.array.array_organ) > (p = Integer.valueOf(p_spinner[5])))
                                            a_prefix = getResources().getStringArray(R.array.array_organ);
                                        else {
                                            a_prefix = com(R.array.array_organ, 5);
                                        }
                                        for (int i = 0; i < k; i++) {
                                            String[] pair = Arrays.copyOfRange(organization, i * 2, i * 2 + 2);
                                            try {
                                                if (isNotEmpty(pair[0]) && isNotEmpty(pair[1])) {
                                                    if (p == 0)
                                                        s_temp =
                                                                String.valueOf(typeHelper.str_str(pair[0].toString())
                                                                        + ","
                                                                        + typeHelper.str_str(pair[1].toString()));
                                                    else {
                                                        s_temp =
                                                                String.valueOf(a_prefix[p] + " "
                                                                        + typeHelper.str_str(pair[0].toString()) + ","
                                                                        + typeHelper.str_str(pair[1].toString()));
                                                    }
                                                    finaltable.addCell(new PdfPCell(createCell(s_temp)));
                                                }
                                            }
                                            catch (NullPointerException e) {
                                            }
                                        }
                                    }
                                }
                                if (b_im) {
                                    // IM entries come in pairs: the first slot goes through
                                    // getIMType and is joined to the second by a comma.
                                    IM = contactsReader.getIM(id);
                                    if (IM != null && IM.length > 0) {
                                        int k = IM.length;
                                        k = k / 2;
                                        if (arrayLength(R.array.array_IM) > (p = Integer.valueOf(p_spinner[6])))
                                            a_prefix = getResources().getStringArray(R.array.array_IM);
                                        else {
                                            a_prefix = com(R.array.array_IM, 6);
                                        }
                                        for (int i = 0; i < k; i++) {
                                            String[] pair = Arrays.copyOfRange(IM, i * 2, i * 2 + 2);
                                            try {
                                                if (isNotEmpty(pair[0]) && isNotEmpty(pair[1])) {
                                                    if (p == 0)
                                                        s_temp =
                                                                String.valueOf(typeHelper.getIMType(pair[0].toString(), context)
                                                                        + ","
                                                                        + typeHelper.str_str(pair[1].toString()));
                                                    else {
                                                        s_temp =
                                                                String.valueOf(a_prefix[p] + " "
                                                                        + typeHelper.getIMType(pair[0].toString(), context) + ","
                                                                        + typeHelper.str_str(pair[1].toString()));
                                                    }
                                                    finaltable.addCell(new PdfPCell(createCell(s_temp)));
                                                }
                                            }
                                            catch (NullPointerException e) {
                                            }
                                        }
                                    }
                                }
                                if (b_internetcall) {
                                    // One slot per address, shown on its own or after the chosen
                                    // prefix.
                                    internetcall = contactsReader.get_internet_call(id);
                                    if (internetcall != null && internetcall.length > 0) {
                                        int k = internetcall.length;
                                        if (arrayLength(R.array.array_inter) > (p = Integer.valueOf(p_spinner[3])))
                                            a_prefix = getResources().getStringArray(R.array.array_inter);
                                        else {
                                            a_prefix = com(R.array.array_inter, 3);
                                        }
                                        for (int i = 0; i < k; i++) {
                                            try {
                                                if (p == 0)
                                                    s_temp = String.valueOf(typeHelper.str_str(internetcall[i].toString()));
                                                else {
                                                    s_temp =
                                                            String.valueOf(a_prefix[p] + " "
                                                                    + typeHelper.str_str(internetcall[i].toString()));
                                                }
                                                finaltable.addCell(new PdfPCell(createCell(s_temp)));
                                            }
                                            catch (NullPointerException e) {
                                            }

                                        }
                                    }
                                }
                                //  report the current contact position
                                publishProgress("" + contactListPosition);
                                // The layout comes from part 0 of the "s" extra: 0 puts one
                                // contact per row, 1 two, and any other value three. For example,
                                // 2 selects the three-column path further down.
                                if (Integer.valueOf(setting2[0]) == 0)

                                {
                                    // settable1 places the image column and the text column side
                                    // by side inside one contact panel.
                                    PdfPCell table1bcell, tables1, tables2;
                                    settable1 = new PdfPTable(2);
                                    // The icon column gets the icon size plus a third, and the
                                    // text column the rest of half the usable width. For example,
                                    // icon size 60 and totalwidth 549 give 80 and 274 − 80 = 194.
                                    // Without images, a 1:40 split leaves the image column nearly
                                    // empty.
                                    int halfWidth = totalwidth / 2;
                                    int icon_size = Integer.valueOf(settings.get_icon_size());
                                    icon_size += (icon_size / 3);
                                    if (b_contactImage)
                                        settable1.setTotalWidth(new float[] {
                                                icon_size,
                                                halfWidth - icon_size});
                                    else
                                        settable1.setTotalWidth(new float[] {
                                                1.0f,
                                                40f});
                                    // TableBackground paints a white panel behind this contact
                                    // table and again behind the outer row table.
                                    settable1.setTableEvent(event);
                                    tables1 = new PdfPCell(table1);
                                    tables2 = new PdfPCell(finaltable);
                                    tables2.setPadding(2);
                                    // The inner cells drop their own borders, so only the events
                                    // on the enclosing cell draw the frame.
                                    tables1.setBorder(Rectangle.NO_BORDER);
                                    tables2.setBorder(Rectangle.NO_BORDER);
                                    settable1.addCell(tables1);
                                    settable1.addCell(tables2);
                                    // This local CustomCell1 hides the border1 field in the
                                    // one-column path only.
                                    CustomCell1 border1 = new CustomCell1();
                                    table1bcell = new PdfPCell(settable1);
                                    switch (border_type) {
                                        case 0:
                                            table1bcell.setBorder(Rectangle.NO_BORDER);
                                            // NO BOUNDED
                                            break;
                                        case 1:
                                            // iText chains a second setCellEvent call onto the
                                            // first instead of replacing it, so the white fill and
                                            // the rounded outline both run, in the order added.
                                            table1bcell.setCellEvent(background);
                                            table1bcell.setCellEvent(round_background);
                                            break;
                                        case 2:
                                            table1bcell.setCellEvent(border1);
                                            table1bcell.setCellEvent(background);
                                            table1bcell.setCellEvent(round_background);
                                            break;
                                    }

                                    // The chosen look comes from the events alone. The plain
                                    // rectangle border is switched off for every border type.
                                    table1bcell.setBorder(Rectangle.NO_BORDER);

                                    PdfPTable finaltable1 = new PdfPTable(2);
                                    // This local hides the held-cell field, so the one-column path
                                    // leaves the held cells untouched.
                                    PdfPCell finaltablecell1 = new PdfPCell(table1bcell);
                                    PdfPCell finaltablemiddle = new PdfPCell(new Paragraph("", contantfont));
                                    finaltablecell1.setNoWrap(false);
                                    // The outer row has two equal parts, with the contact on the
                                    // left and an empty cell on the right, so each contact takes
                                    // half the row. These widths are not locked.
                                    finaltable1.setTotalWidth(new float[] {
                                            10,
                                            10});
                                    finaltable1.setTableEvent(event);

                                    // set border
                                    finaltablecell1.setBorder(Rectangle.NO_BORDER);
                                    finaltablemiddle.setBorder(Rectangle.NO_BORDER);

                                    finaltable1.addCell(finaltablecell1);
                                    finaltable1.addCell(finaltablemiddle);

                                    // Five points of space above each row, so stacked panels do
                                    // not touch.
                                    finaltable1.setSpacingBefore(5);
                                    document1.add(finaltable1);
                                }
                                /// end of one column alignment creation
                                //start of two column alignment creation
                                else if (Integer.valueOf(setting2[0]) == 1) {
                                    // In two-column mode the side follows the count of contacts
                                    // placed. The first of a pair is built and held in
                                    // finaltablecell1, unless it is the last selection, which is
                                    // written alone. The second goes on the right, and the pair
                                    // is written at once.
                                    if (contactListPosition % 2 == 0) {
                                        PdfPCell tables1, tables2;
                                        settable1 = new PdfPTable(2);
                                        if (b_contactImage) {
                                            int halfWidth = totalwidth / 2;
                                            int icon_size = Integer.valueOf(settings.get_icon_size());
                                            // Two-column mode adds a sixth of the icon size. For
                                            // example, 60 becomes 70, leaving 274 − 70 = 204 for
                                            // text when totalwidth is 549.
                                            icon_size += (icon_size / 6);
                                            settable1.setTotalWidth(new float[] {
                                                    icon_size,
                                                    halfWidth - icon_size});
                                        }
                                        else
                                            settable1.setTotalWidth(new float[] {
                                                    1.0f,
                                                    40f});
                                        tables1 = new PdfPCell(table1);
                                        tables2 = new PdfPCell(finaltable);
                                        tables2.setPadding(2);
                                        tables1.setBorder(Rectangle.NO_BORDER);
                                        tables2.setBorder(Rectangle.NO_BORDER);
                                        settable1.addCell(tables1);
                                        settable1.addCell(tables2);
                                        // The left contact is held here until the next
                                        // selection completes the pair.
                                        finaltablecell1 = new PdfPCell(settable1);
                                        // Last selection landing on an even position. For example,
                                        // with 3 selections, position 2 arrives here and is
                                        // written with two blank cells after it.
                                        if (listview_count == contactListPosition + 1) {
                                            switch (border_type) {
                                                case 0:
                                                    finaltablecell1.setBorder(Rectangle.NO_BORDER);
                                                    break;
                                                case 1:
                                                    finaltablecell1.setCellEvent(background);
                                                    finaltablecell1.setCellEvent(round_background);
                                                    break;
                                                case 2:
                                                    finaltablecell1.setCellEvent(border1);
                                                    finaltablecell1.setCellEvent(background);
                                                    finaltablecell1.setCellEvent(round_background);
                                                    break;
                                            }
                                            PdfPTable new_finaltable = new PdfPTable(3);
                                            PdfPCell cell1 = new PdfPCell(finaltablecell1);
                                            PdfPCell cell2 = new PdfPCell(new Paragraph("  ", contantfont));
                                            PdfPCell cell3 = new PdfPCell(new Paragraph("  ", contantfont));
                                            finaltablecell1.setNoWrap(false);
                                            // The 10:1:10 array sets the proportions, and the next
                                            // call fixes the total at totalwidth. For example, 549
                                            // points split into about 261.4, 26.1 and 261.4.
                                            new_finaltable.setTotalWidth(new float[] {
                                                    10,
                                                    1,
                                                    10});
                                            new_finaltable.setTotalWidth(totalwidth);
                                            new_finaltable.setLockedWidth(true);
                                            cell1.setBorder(Rectangle.NO_BORDER);
                                            cell2.setBorder(Rectangle.NO_BORDER);
                                            cell3.setBorder(Rectangle.NO_BORDER);

                                            new_finaltable.addCell(cell1);
                                            new_finaltable.addCell(cell2);
                                            new_finaltable.addCell(cell3);
                                            new_finaltable.setSpacingBefore(5);
                                            document1.add(new_finaltable);
                                        }
                                    }
                                    else {
                                        // Right-hand contact: it completes the pair with the cell
                                        // held from the previous selection, and both cells receive
                                        // their border events now. The held cell must therefore
                                        // come from the preceding even position.
                                        PdfPTable settable2;
                                        PdfPCell tables1, tables2;

                                        settable2 = new PdfPTable(2);

                                        if (b_contactImage) {
                                            int halfWidth = totalwidth / 2;
                                            int icon_size = Integer.valueOf(settings.get_icon_size());
                                            icon_size += (icon_size / 6);
                                            settable2.setTotalWidth(new float[] {
                                                    icon_size,
                                                    halfWidth - icon_size});
                                        }
                                        else
                                            settable2.setTotalWidth(new float[] {
                                                    1.0f,
                                                    40f});
                                        tables1 = new PdfPCell(table1);
                                        tables2 = new PdfPCell(finaltable);
                                        tables2.setPadding(2);
                                        tables1.setBorder(Rectangle.NO_BORDER);
                                        tables2.setBorder(Rectangle.NO_BORDER);
                                        settable2.addCell(tables1);
                                        settable2.addCell(tables2);
                                        finaltablecell2 = new PdfPCell(settable2);

                                        switch (border_type) {
                                            case 0:
                                                finaltablecell1.setBorder(Rectangle.NO_BORDER);
                                                finaltablecell2.setBorder(Rectangle.NO_BORDER);
                                                break;
                                            case 1:
                                                finaltablecell1.setCellEvent(background);
                                                finaltablecell1.setCellEvent(round_background);
                                                finaltablecell2.setCellEvent(background);
                                                finaltablecell2.setCellEvent(round_background);

                                                break;
                                            case 2:
                                                finaltablecell1.setCellEvent(border1);
                                                finaltablecell1.setCellEvent(background);
                                                finaltablecell1.setCellEvent(round_background);
                                                finaltablecell2.setCellEvent(border1);
                                                finaltablecell2.setCellEvent(background);
                                                finaltablecell2.setCellEvent(round_background);
                                                break;
                                        }
                                        PdfPTable new_finaltable = new PdfPTable(3);
                                        PdfPCell cell1 = new PdfPCell(finaltablecell1);
                                        PdfPCell cell2 = new PdfPCell(new Paragraph("  ", contantfont));
                                        PdfPCell cell3 = new PdfPCell(finaltablecell2);
                                        finaltablecell1.setNoWrap(false);
                                        new_finaltable.setTotalWidth(new float[] {
                                                10,
                                                1,
                                                10});
                                        new_finaltable.setTotalWidth(totalwidth);
                                        new_finaltable.setLockedWidth(true);
                                        cell1.setBorder(Rectangle.NO_BORDER);
                                        cell2.setBorder(Rectangle.NO_BORDER);
                                        cell3.setBorder(Rectangle.NO_BORDER);

                                        new_finaltable.addCell(cell1);
                                        new_finaltable.addCell(cell2);
                                        new_finaltable.addCell(cell3);
                                        new_finaltable.setSpacingBefore(5);
                                        document1.add(new_finaltable);
                                    }
                                }
                                //end the two column alignment creation
                                //start the three column alignment creation
                                else if (columnState == 0) {
                                    // Three-column mode steps columnState through 0, 1 and 2, then
                                    // back to 0, once per placed contact. The first contact is
                                    // held in finaltablecell1 and the second in finaltablecell2,
                                    // and the third writes the full row. For example, 4 selections
                                    // give one full row, then the fourth contact on its own.
                                    columnState = 1;

                                    PdfPCell tables1, tables2;
                                    settable1 = new PdfPTable(2);
                                    if (b_contactImage) {
                                        int halfWidth = totalwidth / 2;
                                        int icon_size = Integer.valueOf(settings.get_icon_size());
                                        // Half the icon size is added here. For example, 60
                                        // becomes 90, leaving 274 − 90 = 184 for text when
                                        // totalwidth is 549; without images the split is 1:20.
                                        icon_size += (icon_size / 2);
                                        settable1.setTotalWidth(new float[] {
                                                icon_size,
                                                halfWidth - icon_size});
                                    }
                                    else
                                        settable1.setTotalWidth(new float[] {
                                                1.0f,
                                                20f});
                                    tables1 = new PdfPCell(table1);
                                    tables2 = new PdfPCell(finaltable);
                                    tables2.setPadding(2);

                                    tables1.setBorder(Rectangle.NO_BORDER);
                                    tables2.setBorder(Rectangle.NO_BORDER);
                                    settable1.addCell(tables1);
                                    settable1.addCell(tables2);
                                    finaltablecell1 = new PdfPCell(settable1);

                                    // When this is the last selection, the contact is written at
                                    // once, with blank cells filling the other four columns.
                                    if (listview_count == contactListPosition + 1) {

                                        switch (border_type) {
                                            case 0:
                                                finaltablecell1.setBorder(Rectangle.NO_BORDER);

                                                break;
                                            case 1:
                                                finaltablecell1.setCellEvent(background);
                                                finaltablecell1.setCellEvent(round_background);
                                                break;
                                            case 2:
                                                finaltablecell1.setCellEvent(border1);
                                                finaltablecell1.setCellEvent(background);
                                                finaltablecell1.setCellEvent(round_background);
                                                break;
                                        }

                                        PdfPTable new_finaltable = new PdfPTable(5);
                                        PdfPCell cell1 = new PdfPCell(finaltablecell1);
                                        PdfPCell cell2 = new PdfPCell(new Paragraph("  ", contantfont));
                                        PdfPCell cell3 = new PdfPCell(new Paragraph("  ", contantfont));
                                        PdfPCell cell4 = new PdfPCell(new Paragraph("  ", contantfont));
                                        PdfPCell cell5 = new PdfPCell(new Paragraph("  ", contantfont));
                                        finaltablecell1.setNoWrap(false);
                                        // The proportions 14:1:14:1:14 add up to 44. With
                                        // totalwidth 549 each contact cell is about 174.7 points
                                        // wide and each gap about 12.5.
                                        new_finaltable.setTotalWidth(new float[] {
                                                14,
                                                1,
                                                14,
                                                1,
                                                14});
                                        new_finaltable.setTotalWidth(totalwidth);
                                        new_finaltable.setLockedWidth(true);
                                        cell1.setBorder(Rectangle.NO_BORDER);
                                        cell2.setBorder(Rectangle.NO_BORDER);
                                        cell3.setBorder(Rectangle.NO_BORDER);
                                        cell4.setBorder(Rectangle.NO_BORDER);
                                        cell5.setBorder(Rectangle.NO_BORDER);

                                        new_finaltable.addCell(cell1);
                                        new_finaltable.addCell(cell2);
                                        new_finaltable.addCell(cell3);
                                        new_finaltable.addCell(cell4);
                                        new_finaltable.addCell(cell5);
                                        new_finaltable.setSpacingBefore(5);
                                        document1.add(new_finaltable);
                                    }
                                }
                                else if (columnState == 1) {
                                    columnState = 2;
                                    PdfPCell tables1, tables2;
                                    settable1 = new PdfPTable(2);
                                    if (b_contactImage) {
                                        int halfWidth = totalwidth / 2;
                                        int icon_size = Integer.valueOf(settings.get_icon_size());
                                        icon_size += (icon_size / 2);
                                        settable1.setTotalWidth(new float[] {
                                                icon_size,
                                                halfWidth - icon_size});
                                    }
                                    else
                                        settable1.setTotalWidth(new float[] {
                                                1.0f,
                                                20f});

                                    tables1 = new PdfPCell(table1);
                                    tables2 = new PdfPCell(finaltable);
                                    tables2.setPadding(2);
                                    tables1.setBorder(Rectangle.NO_BORDER);
                                    tables2.setBorder(Rectangle.NO_BORDER);
                                    settable1.addCell(tables1);
                                    settable1.addCell(tables2);
                                    finaltablecell2 = new PdfPCell(settable1);
                                    // When the selection ends on the second contact of a row, both
                                    // held cells are written and the third slot is left blank. For
                                    // example, 5 selections end here.
                                    if (listview_count == contactListPosition + 1) {
                                        switch (border_type) {
                                            case 0:
                                                finaltablecell1.setBorder(Rectangle.NO_BORDER);
                                                finaltablecell2.setBorder(Rectangle.NO_BORDER);
                                                break;
                                            case 1:
                                                finaltablecell1.setCellEvent(background);
                                                finaltablecell1.setCellEvent(round_background);
                                                finaltablecell2.setCellEvent(background);
                                                finaltablecell2.setCellEvent(round_background);

                                                break;
                                            case 2:
                                                finaltablecell1.setCellEvent(border1);
                                                finaltablecell1.setCellEvent(background);
                                                finaltablecell1.setCellEvent(round_background);
                                                finaltablecell2.setCellEvent(border1);
                                                finaltablecell2.setCellEvent(background);
                                                finaltablecell2.setCellEvent(round_background);
                                                break;
                                        }
                                        PdfPTable new_finaltable = new PdfPTable(5);
                                        PdfPCell cell1 = new PdfPCell(finaltablecell1);
                                        PdfPCell cell2 = new PdfPCell(new Paragraph("  ", contantfont));
                                        PdfPCell cell3 = new PdfPCell(finaltablecell2);
                                        PdfPCell cell4 = new PdfPCell(new Paragraph("  ", contantfont));
                                        PdfPCell cell5 = new PdfPCell(new Paragraph("  ", contantfont));
                                        finaltablecell1.setNoWrap(false);
                                        new_finaltable.setTotalWidth(new float[] {
                                                14,
                                                1,
                                                14,
                                                1,
                                                14});
                                        new_finaltable.setTotalWidth(totalwidth);
                                        new_finaltable.setLockedWidth(true);
                                        cell1.setBorder(Rectangle.NO_BORDER);
                                        cell2.setBorder(Rectangle.NO_BORDER);
                                        cell3.setBorder(Rectangle.NO_BORDER);
                                        cell4.setBorder(Rectangle.NO_BORDER);
                                        cell5.setBorder(Rectangle.NO_BORDER);

                                        new_finaltable.addCell(cell1);
                                        new_finaltable.addCell(cell2);
                                        new_finaltable.addCell(cell3);
                                        new_finaltable.addCell(cell4);
                                        new_finaltable.addCell(cell5);
                                        new_finaltable.setSpacingBefore(5);
                                        document1.add(new_finaltable);
                                    }
                                }
                                else {
                                    // Third contact: the row is complete, so all three cells
                                    // receive their border events and the row is written.
                                    // columnState returns to 0 for the next row.
                                    columnState = 0;
                                    PdfPCell tables1, tables2;
                                    settable1 = new PdfPTable(2);
                                    if (b_contactImage) {
                                        int halfWidth = totalwidth / 2;
                                        int icon_size = Integer.valueOf(settings.get_icon_size());
                                        icon_size += (icon_size / 2);
                                        settable1.setTotalWidth(new float[] {
                                                icon_size,
                                                halfWidth - icon_size});
                                    }
                                    else
                                        settable1.setTotalWidth(new float[] {
                                                1.0f,
                                                20f});
                                    tables1 = new PdfPCell(table1);
                                    tables2 = new PdfPCell(finaltable);
                                    tables2.setPadding(2);
                                    tables1.setBorder(Rectangle.NO_BORDER);
                                    tables2.setBorder(Rectangle.NO_BORDER);
                                    settable1.addCell(tables1);
                                    settable1.addCell(tables2);
                                    finaltablecell3 = new PdfPCell(settable1);

                                    switch (border_type) {
                                        case 0:
                                            finaltablecell1.setBorder(Rectangle.NO_BORDER);
                                            finaltablecell2.setBorder(Rectangle.NO_BORDER);
                                            finaltablecell3.setBorder(Rectangle.NO_BORDER);
                                            break;
                                        case 1:
                                            finaltablecell1.setCellEvent(background);
                                            finaltablecell1.setCellEvent(round_background);
                                            finaltablecell2.setCellEvent(background);
                                            finaltablecell2.setCellEvent(round_background);
                                            finaltablecell3.setCellEvent(background);
                                            finaltablecell3.setCellEvent(round_background);
                                            break;
                                        case 2:
                                            finaltablecell1.setCellEvent(border1);
                                            finaltablecell1.setCellEvent(background);
                                            finaltablecell1.setCellEvent(round_background);
                                            finaltablecell2.setCellEvent(border1);
                                            finaltablecell2.setCellEvent(background);
                                            finaltablecell2.setCellEvent(round_background);
                                            finaltablecell3.setCellEvent(border1);
                                            finaltablecell3.setCellEvent(background);
                                            finaltablecell3.setCellEvent(round_background);

                                            break;
                                    }
                                    PdfPTable new_finaltable = new PdfPTable(5);
                                    PdfPCell cell1 = new PdfPCell(finaltablecell1);
                                    PdfPCell cell2 = new PdfPCell(new Paragraph("  ", contantfont));
                                    PdfPCell cell3 = new PdfPCell(finaltablecell2);
                                    PdfPCell cell4 = new PdfPCell(new Paragraph("  ", contantfont));
                                    PdfPCell cell5 = new PdfPCell(finaltablecell3);
                                    finaltablecell1.setNoWrap(false);
                                    new_finaltable.setTotalWidth(new float[] {
                                            14,
                                            1,
                                            14,
                                            1,
                                            14});
                                    new_finaltable.setTotalWidth(totalwidth);
                                    new_finaltable.setLockedWidth(true);
                                    cell1.setBorder(Rectangle.NO_BORDER);
                                    cell2.setBorder(Rectangle.NO_BORDER);
                                    cell3.setBorder(Rectangle.NO_BORDER);
                                    cell4.setBorder(Rectangle.NO_BORDER);
                                    cell5.setBorder(Rectangle.NO_BORDER);

                                    new_finaltable.addCell(cell1);
                                    new_finaltable.addCell(cell2);
                                    new_finaltable.addCell(cell3);
                                    new_finaltable.addCell(cell4);
                                    new_finaltable.addCell(cell5);
                                    new_finaltable.setSpacingBefore(5);
                                    document1.add(new_finaltable);
                                }
                                // Advances only after a match, so the next selection is looked for
                                // in later cursor rows.
                                contactListPosition++;
                            }
                        }

                    }

                    while (contactCursor.moveToNext());
                    // end adding contacts to list page
                    document1.close();

                    // document1 has just been closed, which finishes the file. The stamping pass
                    // runs unless headertitle and pagenumber are both "false", and with their
                    // starting values it runs.
                    if (headertitle.equals("false") && pagenumber.equals("false"))
                        return null;
                    else {
                        try {
                            // The whole file is read into memory first, so the stamper below can
                            // write its result back to the same path.
                            FileInputStream fis = new FileInputStream(fileName);
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            byte[] buf = new byte[1024];
                            for (int readNum; (readNum = fis.read(buf)) != -1;) {
                                bos.write(buf, 0, readNum);
                            }
                            fis.close();
                            byte[] bytes = bos.toByteArray();
                            PdfReader reader = new PdfReader(bytes);
                            PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(fileName));
                            int pagesNew = reader.getNumberOfPages();
                            // Built once, after the final page count is known, and reused for each
                            // page through getHeaderTable1.
                            finaltable_title = getHeaderTable2(0, pagesNew);
                            // Same margin conversion as for the document, so the header starts at
                            // the left edge of the content.
                            int marginLeft = (int) Math.round(Integer.valueOf(page_margin_left) * 2.33);
                            for (int i = 1; i <= pagesNew; i++) {
                                PdfPTable finalTable = getHeaderTable1(i, pagesNew);
                                // Rows 0 to -1 mean all rows. The table's top-left corner goes at
                                // the left margin and total_height_header, drawn over the existing
                                // content of page i. Pages are numbered from 1.
                                finalTable.writeSelectedRows(0, -1, marginLeft, total_height_header, stamper.getOverContent(i));
                            }
                            // Closing the stamper writes the stamped copy to fileName.
                            stamper.close();
                        }
                        catch (DocumentException e) {
                            e.printStackTrace();
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

            }
            catch (Exception e) {
                Log.e("Your Custom Message:", e.toString());
            }
            return null;
        }

        /**
         * Returns the text as a chunk in the given font when the flag is true, otherwise a
         * single-space chunk in the default font, so the line is kept either way. A null flag
         * throws on unboxing.
         */
        public Chunk c_chuck(Boolean b_s_no, String sno, Font style_inbox_sno) {
            Chunk c;
            if (b_s_no == true)
                c = new Chunk(sno, style_inbox_sno);
            else
                c = new Chunk(" ");
            return (c);
        }

        // Cell border setup
        private int border_setup(String s_border_type) {
            int b_type = 0;
            if (s_border_type.equals("false"))
                b_type = 0;
            else if (s_border_type.equals("dotted line"))
                b_type = 2;
            else
                b_type = 1;
            return (b_type);
        }

        /**
         * Runs on the UI thread for each publishProgress call. The text is the 0-based index of
         * the contact just built, parsed back to an int.
         */
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String unused) {
            // Runs on the UI thread whatever happened, because doInBackground returns null on
            // every path. It removes the dialog and opens the file manager activity of this
            // package by its explicit class name.
            dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
            Intent intents = new Intent();
            intents.setClassName("com.drarelor.ver_1", "com.drarelor.ver_1.file_manager");
            startActivity(intents);
            setSupportProgressBarIndeterminateVisibility(false);
        }
    }
}
