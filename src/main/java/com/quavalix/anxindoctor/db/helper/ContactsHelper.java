/*
 * Reads, counts, inserts and deletes entries in the Android contacts provider through a
 * ContentResolver obtained from the stored Context. Listing walks each contact id and then that
 * contact's data rows, where the mimetype tells whether data1 is a name, email or phone. Writes
 * create a raw contact first and attach data rows to its id. Deleting by name first resolves the
 * name to a contact id, then removes the matching raw contact and data rows in one batch.
 */
package com.quavalix.anxindoctor.db.helper;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.quavalix.anxindoctor.util.Logger;

import java.util.ArrayList;

public class ContactsHelper {
    private static final String TAG = "ContactsHelper";

    /**
     * Column and mimetype names of the provider's data table; for the three mimetypes used here
     * data1 holds the value itself and data2 its type, which is why several constants share one
     * column name.
     */
    private static final String COLUMN_CONTACT_ID = "contact_id";
    private static final String MIMETYPE_STRING_NAME = "vnd.android.cursor.item/name";
    private static final String MIMETYPE_STRING_PHONE = "vnd.android.cursor.item/phone_v2";
    private static final String MIMETYPE_STRING_EMAIL = "vnd.android.cursor.item/email_v2";
    private static final String COLUMN_RAW_CONTACT_ID = "raw_contact_id";
    private static final String COLUMN_NUMBER = "data1";
    private static final String COLUMN_NUMBER_TYPE = "data2";
    private static final String COLUMN_NAME = "data1";
    private static final String COLUMN_EMAIL = "data1";
    private static final String COLUMN_EMAIL_TYPE = "data2";
    private static final String COLUMN_MIMETYPE = "mimetype";

    /**
     * Used only to obtain a ContentResolver for every query and write here.
     */
    private Context mContext;

    public ContactsHelper(Context context) {
        mContext = context;
    }

    /**
     * Logs one line per contact from two nested queries: the outer cursor walks every contact id,
     * the inner one reads that contact's data rows. A contact with id 7, one name row and two
     * phone rows logs as contactsId=7, name=..., phone=..., phone=...; rows of any other mimetype
     * add nothing.
     */
    public void getContacts() {
        Uri uri = Uri.parse("content://com.android.contacts/contacts");
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = resolver.query(uri, new String[]{"_id"}, null, null, null);
        assert cursor != null;

        while (cursor.moveToNext()) {
            int contactsId = cursor.getInt(0);
            StringBuilder sb = new StringBuilder();
            sb.append("contactsId=").append(contactsId);

            uri = Uri.parse("content://com.android.contacts/contacts/" + contactsId + "/data");
            String[] selections = new String[]{"mimetype", "data1", "data2"};
            Cursor rawCursor = resolver.query(uri, selections, null, null, null);
            assert rawCursor != null;

            while (rawCursor.moveToNext()) {
                // data1 is read for every row whatever its kind; the mimetype only decides the
                // label it is logged under.
                String number = rawCursor.getString(rawCursor.getColumnIndex(COLUMN_NAME));
                String type = rawCursor.getString(rawCursor.getColumnIndex(COLUMN_MIMETYPE));

                if (MIMETYPE_STRING_NAME.equals(type)) {
                    sb.append(", name=").append(number);
                } else if (MIMETYPE_STRING_EMAIL.equals(type)) {
                    sb.append(", email=").append(number);
                } else if (MIMETYPE_STRING_PHONE.equals(type)) {
                    sb.append(", phone=").append(number);
                }
            }

            // Each inner cursor is closed before the next contact, so at most two cursors are open
            // at once.
            rawCursor.close();
            Logger.debug(TAG, sb.toString());
        }
        cursor.close();
    }

    /**
     * Returns how many contacts have a display name exactly equal to name, or 0 when none match.
     * The name is bound as a selection argument, so quotes in it are matched literally rather than
     * parsed as SQL. The first column of each match is logged.
     */
    public int getContactsByName(String name) {
        ContentResolver resolver = mContext.getContentResolver();

        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        String columns[] = new String[]{ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME};
        String selection = ContactsContract.Contacts.DISPLAY_NAME
                + "=?";
        String[] selectionArgs = new String[]{name};
        Cursor cursor = resolver.query(uri, null, selection, selectionArgs, null);
        assert cursor != null;

        Logger.debug(TAG, "rowCount:" + cursor.getCount());
        Logger.debug(TAG, "calCount:" + cursor.getColumnCount());

        int rawContacts = 0;
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String contactId = cursor.getString(0);
                Logger.debug(TAG, "_id:" + contactId);
            }
            rawContacts = cursor.getCount();
        }

        cursor.close();
        return rawContacts;
    }

    /**
     * Writes one raw contact with a name and two phone numbers as four separate inserts. The raw
     * contact id is parsed from the URI the first insert returns; if that is null nothing else is
     * written. Rows written before a later insert fails stay in place.
     */
    public void addContact() {
        ContentResolver resolver = mContext.getContentResolver();
        ContentValues values = new ContentValues();
        Uri contactUri = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values);
        if (contactUri != null) {
            long rawContactId = ContentUris.parseId(contactUri);

            // The same ContentValues is reused, so it is cleared before each row to keep the
            // previous row's keys out of the next insert.
            values.clear();
            values.put(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, "aaa");
            resolver.insert(ContactsContract.Data.CONTENT_URI, values);

            values.clear();
            values.put(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "15900000001");
            resolver.insert(ContactsContract.Data.CONTENT_URI, values);

            values.clear();
            values.put(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "15900000002");
            resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        }
    }

    /**
     * Returns the _id of the first contact whose display name equals name, or the string "0" when
     * none matches. String.valueOf turns a null name into the text "null", which is then matched
     * literally.
     */
    public String getContactID(String name) {
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID},
                ContactsContract.Contacts.DISPLAY_NAME + "=?", new String[]{String.valueOf(name)}, null);
        assert cursor != null;

        String contactID;
        if (cursor.moveToNext()) {
            contactID = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
        } else {
            contactID = "0";
        }
        cursor.close();
        return contactID;
    }

    /**
     * When the name matches nothing, the id "0" is still passed on to the delete.
     */
    public void deleteContactByName(String name) {
        String contactID = getContactID(name);
        deleteContactById(contactID);
    }

    /**
     * Deletes raw contact rows and data rows whose contact_id equals contactID in one applyBatch
     * call. Exceptions are caught and logged, so callers get no sign of failure; the end message
     * is logged either way.
     */
    public void deleteContactById(String contactID) {
        ContentResolver resolver = mContext.getContentResolver();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        operations.add(ContentProviderOperation.newDelete(
                ContactsContract.RawContacts.CONTENT_URI)
                .withSelection(COLUMN_CONTACT_ID + "=?", new String[]{String.valueOf(contactID)}).build());

        operations.add(ContentProviderOperation.newDelete(
                ContactsContract.Data.CONTENT_URI)
                .withSelection(COLUMN_CONTACT_ID + "=?", new String[]{String.valueOf(contactID)}).build());
        try {
            resolver.applyBatch(ContactsContract.AUTHORITY, operations);
            Logger.debug(TAG, "delete contact success");
        } catch (Exception e) {
            Logger.debug(TAG, "delete contact failed");
            Logger.printStackTrace(e);
        }
        Logger.info(TAG, "**delete end**");
    }

    /**
     * Inserts a raw contact with a null account name plus name, phone and email rows in one batch.
     * Each data insert takes raw_contact_id by back reference to the result of operation 0, so the
     * raw contact insert must stay first in the list.
     */
    public void addContacts() {
        Uri rawContactUri = Uri.parse("content://com.android.contacts/raw_contacts");
        ContentResolver resolver = mContext.getContentResolver();

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation operation = ContentProviderOperation.newInsert(rawContactUri)
                .withValue("account_name", null)
                .build();
        operations.add(operation);

        Uri dataUri = Uri.parse("content://com.android.contacts/data");
        operation = ContentProviderOperation.newInsert(dataUri)
                .withValueBackReference("raw_contact_id", 0)
                .withValue("mimetype", "vnd.android.cursor.item/name")
                .withValue("data2", "bbb")
                .build();
        operations.add(operation);

        // data1 holds the number and data2 its type, matching the COLUMN_NUMBER and
        // COLUMN_NUMBER_TYPE constants.
        operation = ContentProviderOperation.newInsert(dataUri)
                .withValueBackReference("raw_contact_id", 0)
                .withValue("mimetype", "vnd.android.cursor.item/phone_v2")
                .withValue("data2", "2")
                .withValue("data1", "15900000003")
                .build();
        operations.add(operation);
        //添加邮件
        operation = ContentProviderOperation.newInsert(dataUri)
                .withValueBackReference("raw_contact_id", 0)
                .withValue("mimetype", "vnd.android.cursor.item/email_v2")
                .withValue("data2", "2")
                .withValue("data1", "bbb@mail.example")
                .build();
        operations.add(operation);

        //使用事务添加
        try {
            resolver.applyBatch(ContactsContract.AUTHORITY, operations);
        } catch (Exception e) {
            // A failed batch is only printed, not rethrown or returned.
            e.printStackTrace();
        }

    }
}
