// Stand-in for the Google Analytics v2 Tracker (an analytics service, not rebuilt here):
// events are accepted and dropped.
package com.google.analytics.tracking.android;

public class Tracker {

	public void trackEvent(String category, String action, String label, Long value) {
	}
}
