/*
 * Shows the list of SMS conversations and routes the user to composing, reading, calling,
 * deleting, settings and about screens. The conversations list is shared with ConversationAdapter
 * and refilled by LoadConversationsTask on each resume and each setFilter call; adapter callbacks
 * pass list positions back into it. A ConversationReceiver is built with a UI-thread Handler and
 * registered only between onStart and onStop. Composing, deleting and, on API 23 and above,
 * resuming first check whether this app is the default SMS package; if not, they send the user to
 * DefaultMsgActivity. onCreate also counts launches in the apprater preferences to decide when to
 * offer a rating dialog.
 */
package text.now.app;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Telephony;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.List;

import text.now.app.dialog.DismissDialogListener;
import text.now.app.dialog.DontShowAgainListener;
import text.now.app.dialog.RateYesListener;
import text.now.app.listadapter.ConversationAdapter;
import text.now.app.listener.ConversationActionListener;
import text.now.app.model.ConversationItem;
import text.now.app.receiver.HandlerReceiver;
import text.now.app.swipereveallayout.SwipeRevealLayout;
import text.now.app.swipereveallayout.SwipeStateManager;
import text.now.app.util.FontUtils;
import text.now.app.util.NoticeType;
import text.now.app.util.SharedPrefs;
import text.now.app.util.SmsDefaults;
import text.now.app.util.StatusToast;

public class ConversationActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener,
        ConversationActionListener {
    private final String TAG = ConversationActivity.class.getSimpleName();

    private Typeface titleTypeface;
    /**
     * doneView and newMsgButton swap visibility as swipe rows open and close. These three views
     * are package-private rather than private.
     */
    TextView doneView;
    private TextView titleView;
    ImageView newMsgButton;
    ImageView menuButton;

    private RecyclerView recyclerView;
    ConversationAdapter adapter;
    /**
     * Handed to the adapter in onCreate, so positions from adapter callbacks index this list
     * directly.
     */
    List conversations = new ArrayList();
    /**
     * Replaced by setFilter, which then reloads the list.
     */
    String filter = "";

    private HandlerReceiver receiver;

    private NativeExpressAdView adView;


    /**
     * Runs DeleteThreadTask with this activity as both context and listener, together with the
     * conversation to remove.
     */
    static void deleteConversation(ConversationActivity activity, ConversationItem conversation) {
        new DeleteThreadTask(activity, activity, conversation).execute();
    }

    /**
     * The popup anchors to the menu button and reports clicks to this activity's onMenuItemClick.
     */
    static void showMenu(ConversationActivity activity) {
        PopupMenu popup = new PopupMenu(activity, activity.menuButton);
        popup.getMenuInflater().inflate(R.menu.main_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(activity);
        popup.show();
    }

    /**
     * Finishing takes this screen off the back stack; DefaultMsgActivity later starts a fresh
     * ConversationActivity through goToConversations.
     */
    final void goToDefaultMsg() {
        Intent defaultMsg = new Intent(ConversationActivity.this, DefaultMsgActivity.class);
        startActivity(defaultMsg);
        finish();
    }

    static void openComposer(ConversationActivity activity) {
        // The composer opens only when the default SMS package equals this app's package;
        // otherwise goToDefaultMsg closes this screen.
        if (SmsDefaults.getDefaultSmsPackage(activity).equals(activity.getPackageName())) {
            activity.startActivity(new Intent(activity, ComposeSmsActivity.class));
        } else {
            activity.goToDefaultMsg();
        }
    }

    /**
     * Sets every conversation's swipe state to closed and closes its bound layout. This runs under
     * stateManager.lock so it cannot interleave with other users of the same maps.
     */
    final void resetSwipeStates() {
        // stateManager is re-read on each pass. Ids with no entry in layouts only get their stored
        // state changed.
        for (ConversationItem c : (List<ConversationItem>) conversations) {
            SwipeStateManager stateManager = adapter.swipeStateManager;
            String id = c.id;
            synchronized (stateManager.lock) {
                stateManager.states.put(id, SwipeRevealLayout.STATE_CLOSE);
                if (stateManager.layouts.containsKey(id)) {
                    ((SwipeRevealLayout) stateManager.layouts.get(id)).close(true);
                }
            }
        }
        // Only the new-message button is hidden here; doneView keeps its current visibility.
        newMsgButton.setVisibility(View.INVISIBLE);
    }

    final void loadConversations() {
        // Each call starts a new task with this activity as context and listener; calls are not
        // merged.
        new LoadConversationsTask(this, this).execute();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);

        titleTypeface = FontUtils.getTitleTypeface(this);

        doneView = (TextView) findViewById(R.id.tvDone);
        titleView = (TextView) findViewById(R.id.tvTitle);
        newMsgButton = (ImageView) findViewById(R.id.ivNewMsg);
        menuButton = (ImageView) findViewById(R.id.ivMenu);

        doneView.setTypeface(titleTypeface);
        titleView.setTypeface(titleTypeface);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The adapter is given the conversations list itself and this activity as its action
        // listener.
        adapter = new ConversationAdapter(this, this, conversations);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        doneView.setOnClickListener(new ConversationDoneClickListener(this));
        menuButton.setOnClickListener(new ConversationMenuClickListener(this));

        // Created on the UI thread, so the Handler is bound to the main looper. Registration waits
        // until onStart.
        receiver = new ConversationReceiver(this, new Handler());

        newMsgButton.setOnClickListener(new ConversationNewMessageClickListener(this));

        adView = (NativeExpressAdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The ad is always requested first and hidden only afterwards when ads should not show.
        // onResume shows and reloads it when they should.
        if (!SmsDefaults.shouldShowAds(this)) {
            adView.setVisibility(View.GONE);
        }

        // Offers the rating dialog after 5 launches and 3 days since the first launch
        SharedPreferences prefs = getSharedPreferences("apprater", MODE_PRIVATE);
        // Once dontshowagain is true, neither the counter nor the first-launch date is updated and
        // nothing is committed.
        if (!prefs.getBoolean("dontshowagain", false)) {
            SharedPreferences.Editor editor = prefs.edit();

            // Counted per onCreate, not per resume: a stored 4 becomes 5 on this launch and makes
            // the dialog eligible.
            long launch_count = prefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launch_count);

            // A stored 0 means no first launch has been recorded, so the current time is saved;
            // later launches keep that value.
            Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", date_firstLaunch);
            }

            if (launch_count >= 5) {
                // 1000 * 60 * 60 * 24 * 3 is 259,200,000 ms, which fits in an int before being
                // added to the long. Past that point, with at least 5 launches, the dialog appears
                // on every onCreate until dontshowagain is stored.
                if (System.currentTimeMillis() >= date_firstLaunch +
                        (1000 * 60 * 60 * 24 * 3)) {

                    final Dialog dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.rate_dialog);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Not cancelable, so neither back nor an outside touch closes it; only the
                    // three buttons do.
                    dialog.setCancelable(false);

                    TextView title = (TextView) dialog.findViewById(R.id.tvTitle);
                    TextView desc = (TextView) dialog.findViewById(R.id.tvDesc);
                    Button rate = (Button) dialog.findViewById(R.id.btnRate);
                    Button later = (Button) dialog.findViewById(R.id.btnRemindMeLater);
                    Button don_want = (Button) dialog.findViewById(R.id.btnNoThanks);

                    // These locals shadow the field: the dialog's title and buttons use the accent
                    // face, and its description uses the body face.
                    Typeface titleTypeface = FontUtils.getAccentTypeface(this);
                    Typeface bodyTypeface = FontUtils.getBodyTypeface(this);
                    desc.setTypeface(bodyTypeface);
                    title.setTypeface(titleTypeface);
                    rate.setTypeface(titleTypeface);
                    later.setTypeface(titleTypeface);
                    don_want.setTypeface(titleTypeface);

                    rate.setOnClickListener(new RateYesListener(this, dialog));

                    later.setOnClickListener(new DismissDialogListener(dialog));

                    // The listener receives this launch's preferences editor along with the
                    // dialog.
                    don_want.setOnClickListener(new DontShowAgainListener(editor, dialog));

                    // dialog width is the screen width minus 90 pixels
                    WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
                    Display display = wm.getDefaultDisplay();

                    Point size = new Point();
                    display.getSize(size);

                    int width = size.x;
                    // The width is in raw pixels: a 1080 px wide screen gives 990.
                    dialog.getWindow().setLayout(width - 90, ViewGroup.LayoutParams.WRAP_CONTENT);

                    dialog.show();
                }
            }

            // Commits the new count and any first-launch date on every launch that passes the
            // dontshowagain check, whether or not the dialog was shown. commit writes
            // synchronously.
            editor.commit();
        }
    }


    @Override
    public final void setFilter(String newFilter) {
        // The new value is stored before loadConversations starts its task.
        filter = newFilter;
        loadConversations();
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // val is never changed, so this returns false for every item.
        boolean val = false;

        switch (item.getItemId()) {
            case R.id.opt_def_sms:
                if (SmsDefaults.getDefaultSmsPackage(this).equals(getPackageName())) {

                    // Already default: on API 23 and above the system change-default screen opens
                    // (setAction replaces ACTION_VIEW); below that, a notice says the app is
                    // already the default.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setAction(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
                        startActivity(intent);
                    } else {
                        StatusToast.showStatus(this, NoticeType.ALREADY_DEFAULT_MSG);
                    }

                } else {
                    // Not default: switch to DefaultMsgActivity and finish this screen.
                    goToDefaultMsg();
                }
                break;

            case R.id.opt_about:
                Intent about = new Intent(this, AboutActivity.class);
                startActivity(about);
                break;

            default:
                break;
        }

        return val;
    }

    @Override
    public final void onItemClick(int position) {
        ConversationItem conversation = (ConversationItem) conversations.get(position);
        Intent chat = new Intent(this, MessageActivity.class);
        // MessageActivity receives the whole item under the key selected_conversation.
        chat.putExtra("selected_conversation", conversation);
        startActivity(chat);
    }

    @Override
    public final void onCallClick(int position) {
        // The dialer opens only when CALL_PHONE is granted, using a tel: URI from Uri.fromParts,
        // which encodes the number. Otherwise a notice is shown and every swipe row is closed.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            ConversationItem c = (ConversationItem) conversations.get(position);

            Intent call = new Intent(Intent.ACTION_DIAL,
                    Uri.fromParts("tel", c.number, null));
            startActivity(call);
        } else {
            StatusToast.showStatus(this, NoticeType.CALL_PHONE_DENIED);
            resetSwipeStates();
        }

    }

    @Override
    public final void onDeleteClick(int position) {
        if (SmsDefaults.getDefaultSmsPackage(this).equals(getPackageName())) {
            // Deletion runs as ConversationItemTask for the position. Unlike goToDefaultMsg, the
            // fallback starts DefaultMsgActivity without finishing this screen.
            new ConversationItemTask(this, this, position).execute();
        } else {
            Intent defaultMsg = new Intent(ConversationActivity.this, DefaultMsgActivity.class);
            startActivity(defaultMsg);
        }
    }


    @Override
    protected void onResume() {
        // On API 23 and above a non-default app is redirected before anything loads.
        // super.onResume is still called before returning, because Activity requires it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!SmsDefaults.getDefaultSmsPackage(this).equals(getPackageName())) {
                goToDefaultMsg();
                super.onResume();
                return;
            }
        }

        // Reloads on every resume, including the first one after onCreate.
        loadConversations();

        // app_status is set to app_opened here and to app_closed in onPause.
        SharedPrefs.writePref(this, "app_status", "app_opened");
        super.onResume();

        // Together with onCreate, this requests a second ad on the first start. It never hides the
        // view; hiding happens only in onCreate.
        if (SmsDefaults.shouldShowAds(this)) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }


    @Override
    protected void onPause() {
        SharedPrefs.writePref(this, "app_status", "app_closed");
        super.onPause();
    }


    @Override
    protected void onStart() {
        super.onStart();

        IntentFilter filter = new IntentFilter("text.now.app.MESSAGE_RESERVED");
        // Registered here and unregistered in onStop, so broadcasts arrive only while the activity
        // is started and each register has one matching unregister.
        registerReceiver(receiver, filter);
    }


    @Override
    protected void onStop() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // must stay paired with onStart.
        unregisterReceiver(receiver);
        super.onStop();
    }

    @Override public final void onSwipeOpened(int position) {
        // Any open row switches the header from the new-message button to Done.
        newMsgButton.setVisibility(View.INVISIBLE);
        doneView.setVisibility(View.VISIBLE);

        ConversationItem c = (ConversationItem) conversations.get(position);
        c.swipeOpen = true;
        // set stores the same object back; its flag was already changed.
        conversations.set(position, c);
    }

    @Override public final void onSwipeClosed(int position) {

        ConversationItem c = (ConversationItem) conversations.get(position);
        c.swipeOpen = false;
        conversations.set(position, c);

        boolean val = false;

        // The buttons switch back only when no item is still open. With rows 0 and 2 open, closing
        // 0 leaves 2 open and the header unchanged.
        for (ConversationItem conversation : (List<ConversationItem>) conversations) {
            if (conversation.swipeOpen) {
                val = true;
                break;
            }
        }

        if (!val) {
            newMsgButton.setVisibility(View.VISIBLE);
            doneView.setVisibility(View.INVISIBLE);
        }
    }
}
