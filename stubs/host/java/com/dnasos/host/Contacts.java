/*
 * Part of the host (see Device): the phone's contacts book, served through a contacts provider
 * registered for ContactsContract's authority, as a phone serves it to the app.
 */
package com.dnasos.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

public class Contacts extends ContentProvider {

	private static final List<String[]> book = new ArrayList<String[]>();

	/** Registers the provider with an empty book. */
	public static void install() {
		set("");
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
	}

	/** Replaces the book: "name:number,name:number", each entry split on its last ':'. */
	public static void set(String entries) {
		synchronized (book) {
			book.clear();
			for (String entry : entries.split(",")) {
				int colon = entry.lastIndexOf(':');
				if (colon > 0)
					book.add(new String[] { entry.substring(0, colon).trim(), entry.substring(colon + 1).trim() });
			}
		}
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// The URI, selection, its arguments and sort order are ignored, so every query returns the
		// whole book in entry order, unlike Android's contacts provider, which filters and sorts.
		MatrixCursor cursor = new MatrixCursor(projection);
		synchronized (book) {
			for (String[] contact : book) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < projection.length; i++)
					row[i] = projection[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? contact[1] : contact[0];
				cursor.addRow(row);
			}
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
