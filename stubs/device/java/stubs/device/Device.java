// The device's part under Robolectric, shared by the start and the tests: external storage is
// mounted, Wi-Fi is connected, the MIME map knows the export types, and the Contacts stand-in is
// registered and filled from the seed file contacts.json through ContentResolver inserts, as
// contacts are stored on a device.
package stubs.device;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.webkit.MimeTypeMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowMimeTypeMap;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;

public final class Device {

	private Device() {
	}

	/** Mounts storage, registers the Contacts stand-in and seeds it; returns the resolver. */
	public static ContentResolver setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Background work runs in order on the calling thread, so a run is repeatable.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
		// Wi-Fi connected and mobile data off, named as a device names them.
		ShadowConnectivityManager network = Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, "WIFI", NetworkInfo.State.CONNECTED);
		network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(
				ConnectivityManager.TYPE_MOBILE, "MOBILE", NetworkInfo.State.DISCONNECTED));
		network.setActiveNetworkInfo(wifi);
		// The file types the device's MIME map knows.
		ShadowMimeTypeMap types = Shadows.shadowOf(MimeTypeMap.getSingleton());
		// The shadow map starts with no entries, so any extension not added here gives null from
		// getMimeTypeFromExtension, whereas a device's map knows many more.
		types.addExtensionMimeTypeMapping("txt", "text/plain");
		types.addExtensionMimeTypeMapping("csv", "text/comma-separated-values");
		types.addExtensionMimeTypeMapping("pdf", "application/pdf");
		types.addExtensionMimeTypeMapping("zip", "application/zip");
		types.addExtensionMimeTypeMapping("html", "text/html");
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		JSONArray contacts = new JSONObject(new String(read("contacts.json"), "UTF-8"))
				.getJSONArray("contacts");
		for (int i = 0; i < contacts.length(); i++) {
			addContact(resolver, contacts.getJSONObject(i));
		}
		return resolver;
	}

	public static NetworkInfo network(int type, String name, NetworkInfo.State state) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED
				? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type,
				0, true, state);
		ReflectionHelpers.setField(info, "mTypeName", name);
		return info;
	}

	/** Inserts one contact of the seed's form: a raw contact, then one data row per detail. */
	public static long addContact(ContentResolver resolver, JSONObject contact) throws Exception {
		Uri raw = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues());
		long id = Long.parseLong(raw.getLastPathSegment());
		insert(resolver, id, StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME,
				contact.getString("name"));
		JSONArray rows = contact.optJSONArray("phones");
		for (int i = 0; rows != null && i < rows.length(); i++) {
			insert(resolver, id, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, rows.getJSONObject(i)
					.getString("number"), Phone.TYPE, rows.getJSONObject(i).getString("type"));
		}
		rows = contact.optJSONArray("emails");
		for (int i = 0; rows != null && i < rows.length(); i++) {
			insert(resolver, id, Email.CONTENT_ITEM_TYPE, Email.ADDRESS, rows.getJSONObject(i)
					.getString("address"), Email.TYPE, rows.getJSONObject(i).getString("type"));
		}
		rows = contact.optJSONArray("addresses");
		for (int i = 0; rows != null && i < rows.length(); i++) {
			JSONObject a = rows.getJSONObject(i);
			insert(resolver, id, StructuredPostal.CONTENT_ITEM_TYPE, StructuredPostal.TYPE,
					a.getString("type"), StructuredPostal.STREET, a.optString("street", null),
					StructuredPostal.POBOX, a.optString("pobox", null), StructuredPostal.CITY,
					a.optString("city", null), StructuredPostal.REGION, a.optString("region", null),
					StructuredPostal.COUNTRY, a.optString("country", null), StructuredPostal.POSTCODE,
					a.optString("postcode", null), StructuredPostal.NEIGHBORHOOD,
					a.optString("neighborhood", null));
		}
		rows = contact.optJSONArray("organizations");
		for (int i = 0; rows != null && i < rows.length(); i++) {
			insert(resolver, id, Organization.CONTENT_ITEM_TYPE, Organization.COMPANY, rows
					.getJSONObject(i).getString("company"), Organization.TITLE, rows.getJSONObject(i)
					.getString("title"), Organization.TYPE, String.valueOf(Organization.TYPE_WORK));
		}
		rows = contact.optJSONArray("ims");
		for (int i = 0; rows != null && i < rows.length(); i++) {
			insert(resolver, id, Im.CONTENT_ITEM_TYPE, Im.DATA, rows.getJSONObject(i).getString(
					"handle"), Im.PROTOCOL, rows.getJSONObject(i).getString("protocol"));
		}
		insertAll(resolver, id, contact.optJSONArray("notes"), Note.CONTENT_ITEM_TYPE, Note.NOTE, null);
		insertAll(resolver, id, contact.optJSONArray("nicknames"), Nickname.CONTENT_ITEM_TYPE,
				Nickname.NAME, String.valueOf(Nickname.TYPE_DEFAULT));
		insertAll(resolver, id, contact.optJSONArray("websites"), Website.CONTENT_ITEM_TYPE,
				Website.URL, String.valueOf(Website.TYPE_HOMEPAGE));
		insertAll(resolver, id, contact.optJSONArray("sip"), SipAddress.CONTENT_ITEM_TYPE,
				SipAddress.SIP_ADDRESS, null);
		if (contact.has("photo")) {
			ContentValues photo = new ContentValues();
			photo.put(ContactsContract.Data.RAW_CONTACT_ID, id);
			photo.put(ContactsContract.Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
			photo.put(Photo.PHOTO, read(contact.getString("photo")));
			resolver.insert(ContactsContract.Data.CONTENT_URI, photo);
		}
		return id;
	}

	private static void insertAll(ContentResolver resolver, long id, JSONArray values,
			String mimetype, String column, String type) throws Exception {
		for (int i = 0; values != null && i < values.length(); i++) {
			// Notes and SIP addresses pass a null type, which insert leaves out, so their DATA2
			// stays unset; nicknames always get TYPE_DEFAULT and websites always get
			// TYPE_HOMEPAGE, whatever a device contact would carry.
			insert(resolver, id, mimetype, column, values.getString(i), ContactsContract.Data.DATA2, type);
		}
	}

	private static void insert(ContentResolver resolver, long id, String mimetype, String... pairs) {
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Data.RAW_CONTACT_ID, id);
		values.put(ContactsContract.Data.MIMETYPE, mimetype);
		for (int i = 0; i < pairs.length; i += 2) {
			if (pairs[i + 1] != null) {
				values.put(pairs[i], pairs[i + 1]);
			}
		}
		resolver.insert(ContactsContract.Data.CONTENT_URI, values);
	}

	private static byte[] read(String name) throws IOException {
		InputStream in = Device.class.getResourceAsStream(name);
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}
}
