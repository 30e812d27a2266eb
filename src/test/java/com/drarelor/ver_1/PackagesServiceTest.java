/*
 * Robolectric tests of the update check that MainActivity_paid makes on its third start and of the
 * moreapps screen. The data comes either from PackagesService or from a one-route JDK HttpServer.
 * serve() and answer() send the app's HTTP traffic to one of them, noAnswer() leaves the proxy
 * settings pointing at a closed port, and wifi() changes the reported Wi-Fi state. @After stops
 * whichever server is left and clears the proxy properties, so no test inherits them. Each case
 * then checks which dialog, grid rows, empty view or started intent appears.
 */
package com.drarelor.ver_1;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import stubs.device.Device;
import stubs.packages.PackagesService;

import static com.drarelor.ver_1.ContactsListTest.idle;
import static com.drarelor.ver_1.ContactsListTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PackagesServiceTest {

	private PackagesService service;
	private HttpServer other;

	@Before
	public void device() throws Exception {
		Device.setUp();
	}

	@After
	public void stop() {
		if (service != null) {
			service.stop();
		}
		if (other != null) {
			other.stop(0);
		}
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private void serve(String data) throws Exception {
		// A null argument uses the service's data file; any other string is parsed as JSON, and
		// malformed JSON fails here with a JSONException.
		service = data == null ? PackagesService.fromDataFile() : new PackagesService(new JSONObject(data));
		service.start(0);
		service.useAsProxy();
	}

	/** Points the app's HTTP traffic at a server that answers every request with body. */
	private void answer(final String body) throws Exception {
		// Port 0 lets the system choose a free port, which is read back below for the proxy
		// property; a backlog of 0 takes the system default.
		other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A single context at "/" matches every path, so each request gets the same 200 response
		// and body.
		other.createContext("/", exchange -> {
			byte[] bytes = body.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		});
		other.start();
		// The standard http.proxyHost and http.proxyPort properties send plain HTTP made through
		// java.net to this server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(other.getAddress().getPort()));
	}

	/** Points the app's HTTP traffic at a port where nothing listens. */
	private void noAnswer() throws Exception {
		// Points the proxy properties at a real port, then closes the server so connections there
		// fail; other is nulled so @After does not stop it again.
		answer("");
		other.stop(0);
		other = null;
	}

	private static void wifi(NetworkInfo.State state) {
		// Replaces the Wi-Fi entry that ConnectivityManager reports with one in the given state,
		// built by Device.network.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				Device.network(ConnectivityManager.TYPE_WIFI, "WIFI", state));
	}

	/** Starts the app for the third time, when it checks for an update. */
	private MainActivity_paid thirdStart() {
		// Clears the recorded dialogs, so getLatestAlertDialog afterwards sees only what this
		// start shows.
		ShadowAlertDialog.reset();
		// The count is stored as a string; "2" makes the launch built next the third one.
		prefs().edit().putString("save_COUNT", "2").commit();
		MainActivity_paid activity = Robolectric.buildActivity(MainActivity_paid.class).setup().get();
		idle();
		return activity;
	}

	private moreapps moreApps() {
		moreapps screen = Robolectric.buildActivity(moreapps.class).setup().get();
		idle();
		return screen;
	}

	@Test
	public void theThirdStartShowsANewerVersionAndItsButtonOpensTheStorePage() throws Exception {
		serve(null);
		MainActivity_paid activity = thirdStart();
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Update available", shadowOf(update).getTitle());
		assertEquals("Version 2 exports vCard files too.", shadowOf(update).getMessage());
		// The positive button opens the market details page for this package's id.
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Uri.parse("market://details?id=com.drarelor.ver_1"),
				shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void noUpdateDialogForTheSameVersionNoNetworkNoAnswerBadJsonOrAMissingKey() throws Exception {
		// Lists this package at version 1, the case the test name calls the same version, so no
		// dialog may follow.
		serve("{\"apps\": [{\"pack\": \"com.drarelor.ver_1\", \"version\": 1, \"icon\": \"contacts.png\","
				+ " \"name\": \"Contacts Export\", \"desc\": \"d\", \"dld\": \"1\", \"message\": \"m\"}]}");
		thirdStart();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Stopped here because serve below replaces the field, and @After would stop only the new
		// service.
		service.stop();

		serve(null);
		// The service is up, but Wi-Fi reports disconnected; connected is restored right after, so
		// later cases fail only for their own cause.
		wifi(NetworkInfo.State.DISCONNECTED);
		thirdStart();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		wifi(NetworkInfo.State.CONNECTED);

		noAnswer();
		thirdStart();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// A truncated JSON body.
		answer("{\"update\": ");
		thirdStart();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Stopped before answer replaces other, which would otherwise leave this server running.
		other.stop(0);

		// Valid JSON without the key the app looks for.
		answer("{\"apps\": []}");
		thirdStart();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void moreAppsListsTheServicesOtherAppsAndATapOpensTheirStorePage() throws Exception {
		serve(null);
		moreapps screen = moreApps();
		GridView grid = (GridView) screen.findViewById(R.id.grid_view);
		// The service's data gives two apps; row 0 shows a title, a description, a download count
		// and an icon.
		assertEquals(2, grid.getAdapter().getCount());
		View first = grid.getAdapter().getView(0, null, grid);
		idle();
		assertEquals("Pocket Notes", ((TextView) first.findViewById(R.id.textView_app_title)).getText());
		assertEquals("Quick notes with reminders", ((TextView) first.findViewById(R.id.textView_app_desc)).getText());
		assertEquals("50,000+", ((TextView) first.findViewById(R.id.textView_download)).getText());
		assertNotNull(((ImageView) first.findViewById(R.id.imageView_icon)).getDrawable());
		// The empty view stays hidden while the grid has rows.
		assertEquals(View.GONE, screen.viewStub.getVisibility());

		// Position 1 is the second app; tapping it opens that app's store page.
		grid.performItemClick(null, 1, 1);
		assertEquals(Uri.parse("market://details?id=com.example.sms"),
				shadowOf(screen).getNextStartedActivity().getData());
	}

	@Test
	public void leavingMoreAppsBeforeTheListArrivesDropsTheList() throws Exception {
		serve(null);
		// Only create() runs before destroy(), so the list the screen asked for arrives after the
		// activity is gone and must not reach the grid.
		ActivityController<moreapps> controller = Robolectric.buildActivity(moreapps.class).create();
		controller.destroy();
		idle();
		assertNull(((GridView) controller.get().findViewById(R.id.grid_view)).getAdapter());
	}

	@Test
	public void moreAppsShowsTheEmptyViewWhenTheServiceIsDown() throws Exception {
		// No service is started here; requests go only to a closed port.
		noAnswer();
		moreapps screen = moreApps();
		assertEquals(0, ((GridView) screen.findViewById(R.id.grid_view)).getAdapter().getCount());
		assertEquals(View.VISIBLE, screen.viewStub.getVisibility());
	}
}
