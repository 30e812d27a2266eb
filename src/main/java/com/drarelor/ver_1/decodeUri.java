/*
 * Opens the URI through the content resolver, decodes the stream into a Bitmap and closes the
 * stream whatever the outcome.
 */
package com.drarelor.ver_1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a picture from a content or file URI.
 */
public class decodeUri {

	/**
	 * A URI that cannot be opened surfaces as FileNotFoundException; data BitmapFactory cannot
	 * decode yields null.
	 */
	public Bitmap decodeUri(Uri uri, Context context) throws FileNotFoundException {
		InputStream in = context.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				// A failure while closing is ignored so it cannot replace the decoded result.
				in.close();
			} catch (IOException e) {
			}
		}
	}
}
