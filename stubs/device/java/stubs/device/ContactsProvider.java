// Stand-in for the device's Contacts provider (authority com.android.contacts), which Robolectric
// does not have. It keeps raw contacts and their data rows in SQLite and answers the queries that
// the app makes, the way the device's provider lays out its columns.
package stubs.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ContactsProvider extends ContentProvider {

	private static final int CONTACTS = 1, RAW_CONTACTS = 2, DATA = 3, DATA_ID = 4, PHONES = 5,
			EMAILS = 6, POSTALS = 7, PHONE_LOOKUP = 8;

	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		String a = ContactsContract.AUTHORITY;
		MATCHER.addURI(a, "contacts", CONTACTS);
		MATCHER.addURI(a, "raw_contacts", RAW_CONTACTS);
		MATCHER.addURI(a, "data", DATA);
		MATCHER.addURI(a, "data/phones", PHONES);
		MATCHER.addURI(a, "data/emails", EMAILS);
		MATCHER.addURI(a, "data/postals", POSTALS);
		MATCHER.addURI(a, "data/#", DATA_ID);
		MATCHER.addURI(a, "phone_lookup/*", PHONE_LOOKUP);
	}

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ " display_name TEXT, photo_id INTEGER,"
						+ " has_phone_number INTEGER NOT NULL DEFAULT 0,"
						+ " in_visible_group INTEGER NOT NULL DEFAULT 1)");
				StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY"
						+ " AUTOINCREMENT, raw_contact_id INTEGER NOT NULL, mimetype TEXT NOT NULL");
				for (int i = 1; i <= 14; i++) {
					data.append(", data").append(i).append(" TEXT");
				}
				db.execSQL(data.append(", data15 BLOB)").toString());
				db.execSQL("CREATE VIEW data_view AS SELECT data.*, raw_contact_id AS contact_id FROM data");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		SQLiteDatabase db = helper.getReadableDatabase();
		// raw_contacts, which the device's provider can query, is not handled here and reaches the
		// default case, which throws.
		switch (MATCHER.match(uri)) {
		case CONTACTS:
			// Contacts are read straight from raw_contacts, where the device's provider serves
			// aggregated contacts that may join several raw contacts.
			return db.query("raw_contacts", projection, selection, selectionArgs, null, null, sortOrder);
		case DATA:
			return db.query("data_view", projection, selection, selectionArgs, null, null, sortOrder);
		case DATA_ID:
			return db.query("data_view", projection, and("_id = ?", selection), prepend(
					uri.getLastPathSegment(), selectionArgs), null, null, sortOrder);
		case PHONES:
			return ofKind(db, Phone.CONTENT_ITEM_TYPE, projection, selection, selectionArgs, sortOrder);
		case EMAILS:
			return ofKind(db, Email.CONTENT_ITEM_TYPE, projection, selection, selectionArgs, sortOrder);
		case POSTALS:
			return ofKind(db, StructuredPostal.CONTENT_ITEM_TYPE, projection, selection,
					selectionArgs, sortOrder);
		case PHONE_LOOKUP:
			return db.query("raw_contacts", projection, and("_id IN (SELECT raw_contact_id FROM data"
					+ " WHERE mimetype = ? AND data4 = ?)", selection), prepend(Phone.CONTENT_ITEM_TYPE,
					prepend(normalize(uri.getLastPathSegment()), selectionArgs)), null, null, sortOrder);
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	private Cursor ofKind(SQLiteDatabase db, String mimetype, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return db.query("data_view", projection, and("mimetype = ?", selection),
				prepend(mimetype, selectionArgs), null, null, sortOrder);
	}

	/**
	 * A raw contact becomes a contact of the same id; a data row keeps the contact's name, photo
	 * and has_phone_number columns up to date, as the device's aggregation does.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		switch (MATCHER.match(uri)) {
		case RAW_CONTACTS:
			return ContentUris.withAppendedId(uri, db.insertOrThrow("raw_contacts", "_id",
					values == null ? new ContentValues() : values));
		case DATA:
			ContentValues row = new ContentValues(values);
			String mimetype = row.getAsString(ContactsContract.Data.MIMETYPE);
			if (Phone.CONTENT_ITEM_TYPE.equals(mimetype) && !row.containsKey(Phone.NORMALIZED_NUMBER)) {
				row.put(Phone.NORMALIZED_NUMBER, normalize(row.getAsString(Phone.NUMBER)));
			}
			long id = db.insertOrThrow("data", null, row);
			String[] contact = { row.getAsString(ContactsContract.Data.RAW_CONTACT_ID) };
			ContentValues update = new ContentValues();
			if (StructuredName.CONTENT_ITEM_TYPE.equals(mimetype)) {
				update.put("display_name", row.getAsString(StructuredName.DISPLAY_NAME));
			} else if (Photo.CONTENT_ITEM_TYPE.equals(mimetype)) {
				update.put("photo_id", id);
			} else if (Phone.CONTENT_ITEM_TYPE.equals(mimetype)) {
				update.put("has_phone_number", 1);
			}
			if (update.size() > 0) {
				db.update("raw_contacts", update, "_id = ?", contact);
			}
			return ContentUris.withAppendedId(uri, id);
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	/**
	 * data/<id> opens the photo bytes of that data row, as image loaders read them.
	 */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		if (MATCHER.match(uri) != DATA_ID) {
			throw new FileNotFoundException(uri.toString());
		}
		Cursor c = helper.getReadableDatabase().query("data", new String[] { Photo.PHOTO }, "_id = ?",
				new String[] { uri.getLastPathSegment() }, null, null, null);
		try {
			if (!c.moveToFirst() || c.isNull(0)) {
				throw new FileNotFoundException(uri.toString());
			}
			File file = new File(getContext().getCacheDir(), "photo_" + uri.getLastPathSegment());
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(c.getBlob(0));
			} finally {
				out.close();
			}
			return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
		} catch (IOException e) {
			throw new FileNotFoundException(e.toString());
		} finally {
			c.close();
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Always throws here, while the device's Contacts provider updates the rows and returns
		// how many changed.
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Always throws here, where the device's provider deletes the matching rows.
		throw new UnsupportedOperationException();
	}

	@Override
	public String getType(Uri uri) {
		// Null for every URI in this stub, while the device's provider reports MIME types such as
		// vnd.android.cursor.dir/contact.
		return null;
	}

	/** Digits only, with a leading + kept, so "+1 (555) 010-2" and "+15550102" match. */
	static String normalize(String number) {
		if (number == null) {
			return null;
		}
		String digits = number.replaceAll("[^0-9]", "");
		return number.trim().startsWith("+") ? "+" + digits : digits;
	}

	private static String and(String first, String selection) {
		return selection == null || selection.length() == 0 ? first : first + " AND (" + selection + ")";
	}

	private static String[] prepend(String first, String[] args) {
		String[] all = new String[(args == null ? 0 : args.length) + 1];
		all[0] = first;
		if (args != null) {
			System.arraycopy(args, 0, all, 1, args.length);
		}
		return all;
	}
}
