/*
 * Static helpers that each act on a Context passed in: converting dp to pixels, reading this app's
 * version from PackageManager, hiding the soft keyboard, unescaping HTML entities, launching the
 * dialer or SMS app, sending texts through SmsManager, and adding or deleting contacts with
 * batched ContentProviderOperations. getVersionCode and getVersionName share packageInfo, which
 * returns null when the lookup fails, so they fall back to 0 or an empty string. No state is kept
 * and no call order is needed. Sending SMS and changing contacts need the matching Android
 * permissions; savePhone and deleteContactPhoneNumber catch and print failures, while sendSms lets
 * them propagate to the caller.
 */
package com.melnolio.www.app.utils;

import android.app.PendingIntent;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Device helpers: dp conversion, app version, keyboard, dialer, SMS and the contacts book.
 */
public class DeviceUtils {

    public static float dpToPixel(Context context, float dp) {
        // Uses the screen density, so on a 3.0-density display 16 dp becomes 48 px; the float
        // result is not rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        if (info == null) {
            return 0;
        }
        // From API 28 versionCode is deprecated in favour of the long version code; the int cast
        // keeps the low 32 bits, which is the whole value for codes up to Integer.MAX_VALUE.
        return Build.VERSION.SDK_INT >= 28 ? (int) info.getLongVersionCode() : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 asks for no extra package details; the name looked up is this app's own
            // package.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void hideSoftKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Focus is cleared even when no InputMethodManager was returned, so the field stops
        // holding the cursor either way.
        view.clearFocus();
    }

    /**
     * Turns escaped HTML (&amp;lt;p&amp;gt; ...) back into markup.
     */
    public static String htmlTransferred(String html) {
        if (html == null) {
            return "";
        }
        // &amp; is replaced last so that text such as &amp;lt; ends as the literal &lt; rather
        // than <; replacing it first would unescape that entity twice.
        return html.replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&nbsp;", " ")
                .replace("&amp;", "&");
    }

    /**
     * Opens the dialer with the number filled in; the user presses call.
     */
    public static void openDial(Context context, String phone) {
        // ACTION_DIAL only fills in the number and needs no call permission; a null phone gives an
        // empty tel: URI, which opens a blank dialer. NEW_TASK lets a non-Activity context start
        // it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone.trim())));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the SMS app with the body filled in, addressed to phone (may be empty).
     */
    public static void openSMS(Context context, String content, String phone) {
        // The smsto: scheme targets messaging apps, and sms_body is the extra they read for the
        // prefilled text; a null content becomes an empty body.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone.trim())));
        intent.putExtra("sms_body", content == null ? "" : content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Sends content to every number from this device. Long texts are split into parts. The send
     * and delivery reports are broadcast as SENT_SMS_ACTION and DELIVERED_SMS_ACTION.
     */
    public static void sendSms(Context context, String content, List<String> phones) {
        // A null list or empty content sends nothing; empty numbers in the list are skipped one by
        // one below.
        if (phones == null || TextUtils.isEmpty(content)) {
            return;
        }
        SmsManager smsManager = SmsManager.getDefault();
        // FLAG_IMMUTABLE exists from API 23; apps targeting Android 12 or later must state a
        // mutability flag when creating a PendingIntent.
        int flags = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;
        // Both report intents are created once and reused for every recipient and every part.
        PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, new Intent("SENT_SMS_ACTION"), flags);
        PendingIntent deliverPI = PendingIntent.getBroadcast(context, 0, new Intent("DELIVERED_SMS_ACTION"), flags);
        // The message is split once for all recipients; the list has one entry when the text fits
        // a single SMS.
        ArrayList<String> parts = smsManager.divideMessage(content);
        for (String phone : phones) {
            if (TextUtils.isEmpty(phone)) {
                continue;
            }
            String number = phone.trim();
            // sendMultipartTextMessage takes one sent and one delivery intent per part, so the
            // shared intents are repeated parts.size() times; three parts give lists of three
            // identical entries.
            if (parts.size() > 1) {
                ArrayList<PendingIntent> sent = new ArrayList<>();
                ArrayList<PendingIntent> delivered = new ArrayList<>();
                for (int i = 0; i < parts.size(); i++) {
                    sent.add(sentPI);
                    delivered.add(deliverPI);
                }
                smsManager.sendMultipartTextMessage(number, null, parts, sent, delivered);
            } else {
                smsManager.sendTextMessage(number, null, content, sentPI, deliverPI);
            }
        }
    }

    /**
     * Adds a contact named name with each non-empty number in phones as a mobile number.
     */
    public static void savePhone(Context context, String name, List<String> phones) {
        // Operation 0 inserts the raw contact; the later inserts use
        // withValueBackReference(RAW_CONTACT_ID, 0) to take the id it produces, so it must stay
        // first in the list.
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // Null account type and name store the contact on the device without a sync account.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name)
                .build());
        if (phones != null) {
            for (String phone : phones) {
                // Numbers that are empty or only whitespace are skipped; duplicates are not, so
                // each copy becomes its own phone row.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(phone.trim())) {
                    continue;
                }
                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone.trim())
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                        .build());
            }
        }
        // All inserts are applied as one batch; an exception is printed and swallowed, so the
        // caller gets no result either way.
        try {
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every contact whose display name is name.
     */
    public static void deleteContactPhoneNumber(Context context, String name) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // Matches raw contacts by exact primary display name, so every contact sharing that
            // name is collected.
            cursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI,
                    new String[]{ContactsContract.RawContacts._ID},
                    ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY + "=?", new String[]{name}, null);
            if (cursor == null) {
                return;
            }
            ArrayList<ContentProviderOperation> ops = new ArrayList<>();
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                // Each matched raw contact gets its own delete, selected by its _ID.
                ops.add(ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI)
                        .withSelection(ContactsContract.RawContacts._ID + "=?", new String[]{String.valueOf(id)})
                        .build());
            }
            // When no name matched, no batch is sent.
            if (!ops.isEmpty()) {
                resolver.applyBatch(ContactsContract.AUTHORITY, ops);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early return on a null cursor and any exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
