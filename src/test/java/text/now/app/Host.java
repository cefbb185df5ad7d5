package text.now.app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Binder;
import android.provider.ContactsContract;

import com.android.internal.telephony.ISms;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import host.ContactsProvider;
import host.SmsProvider;

/**
 * The host's part: the phone's SMS and contacts stores, its SMS service, and this app as the
 * default SMS app.
 */
public final class Host {

    /**
     * Kept so stop can shut down the provider instances that start created.
     */
    private static ContentProvider sms;
    private static ContentProvider contacts;

    public static void start(boolean defaultSmsApp) {
        sms = Robolectric.setupContentProvider(SmsProvider.class, "sms");
        contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        if (defaultSmsApp) {
            ShadowTelephony.ShadowSms.setDefaultSmsPackage("text.now.app");
        }
        // The phone's SMS service, which SmsManager asks how to split a long text: it answers
        // every call with its type's default, so the default subscription and no IMS.
        Binder binder = new Binder();
        // The proxy answers asBinder with the one Binder made above and every other call with the
        // default for its return type: 0 for int, false for boolean, null for objects.
        ShadowServiceManager.addBinderService("isms", ISms.class, (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(),
                new Class<?>[] {ISms.class}, (proxy, method, args) -> method.getName().equals("asBinder") ? binder
                        : ReflectionHelpers.defaultValueForType(method.getReturnType().getName())));
        // AsyncTasks run in order on the main looper's idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static void stop() {
        // Requires start to have run first, since both fields are null until then.
        sms.shutdown();
        contacts.shutdown();
    }

    public static Uri receive(String address, String body, long date) {
        return store("inbox", address, body, date);
    }

    /**
     * box picks the folder in the URI, such as inbox or sent; the URI returned by insert is handed
     * back to the caller.
     */
    public static Uri store(String box, String address, String body, long date) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("date", date);
        return RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/" + box), values);
    }

    public static void contact(String name, String number) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
    }
}
