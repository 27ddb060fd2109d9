/*
 * Serves a fixed address book from memory at the contacts authority. add fills a name list and a
 * list of (contact id, number) pairs. query answers the contacts URI with every name, and any
 * other URI with phone rows filtered by an inline contact id. insert, delete and update change
 * nothing.
 */
package com.tencent.album.business.homeshare.ui.member;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's address book (Robolectric has no contacts provider): contacts with their numbers
 * under "com.android.contacts", answering the two queries an app makes — all contacts, and the
 * phone rows of one contact ("contact_id=N").
 */
public class PhoneContacts extends ContentProvider {

    /**
     * Each entry is a contact's 1-based id as text and one of its numbers, and a contact may have
     * several entries.
     */
    private final List<String[]> phones = new ArrayList<String[]>(); // contact id, number
    private final List<String> names = new ArrayList<String>();

    static PhoneContacts install() {
        // Registers the provider at the contacts authority and returns the same instance, so add
        // can be chained on it.
        return Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    /** Adds a contact with its numbers. */
    PhoneContacts add(String name, String... numbers) {
        names.add(name);
        for (String number : numbers) {
            // The id is taken after the name is added, so the first contact gets "1", matching i +
            // 1 in the contacts query.
            phones.add(new String[]{String.valueOf(names.size()), number});
        }
        return this;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The contacts URI lists every name with its id, in the order added.
        if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME});
            for (int i = 0; i < names.size(); i++) {
                c.addRow(new Object[]{i + 1, names.get(i)});
            }
            return c;
        }
        MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER});
        for (String[] row : phones) {
            // A null selection returns every phone row. Otherwise, after its spaces are removed,
            // the selection must be exactly "contact_id=N" with N inline; selectionArgs are not
            // read.
            if (selection == null || selection.replace(" ", "").equals(
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + row[0])) {
                c.addRow(row);
            }
        }
        return c;
    }

    @Override
    public boolean onCreate() {
        return true;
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
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
