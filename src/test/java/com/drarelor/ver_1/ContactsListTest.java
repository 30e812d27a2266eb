package com.drarelor.ver_1;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.device.Device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsListTest {

	private MainActivity_paid activity;

	@Before
	public void launch() throws Exception {
		Device.setUp();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		activity = Robolectric.buildActivity(MainActivity_paid.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String row(int position) {
		LVSample3Item item = (LVSample3Item) list().getAdapter().getItem(position);
		return item.getSummary();
	}

	private ListView list() {
		return (ListView) activity.findViewById(R.id.list);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void startListsTheSeededContactsInNameOrderWithTheirCounters() {
		assertEquals(12, list().getAdapter().getCount());
		assertEquals("Ada Lovelace", row(0));
		assertEquals("Alan Turing", row(1));
		assertEquals("Linus Torvalds", row(11));
		assertEquals("0/12", text(R.id.sms_indicator));
		assertEquals("12/12", text(R.id.sms_total_indica));
	}
}
