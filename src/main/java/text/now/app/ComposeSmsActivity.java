/*
 * Lets the user write one SMS and send it to several numbers. Chosen numbers become chip views in
 * a FlowLayout and are stored in selectedRecipients, keyed by each chip's generated view id. They
 * arrive from autocomplete selection (onContactSelected), from a contact picker result
 * (onActivityResult) or from the data URI that launched the screen. updateSendButton enables
 * sending only while a message and a recipient exist. The static sendMessage sends to every chip
 * plus any number still typed in the recipients field, then closes the screen.
 */
package text.now.app;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import text.now.app.flowlayout.FlowLayout;
import text.now.app.flowlayout.FlowLayoutParams;
import text.now.app.listadapter.ContactAdapter;
import text.now.app.listener.ContactActionListener;
import text.now.app.model.Contact;
import text.now.app.sms.ContactNameLookup;
import text.now.app.sms.SmsControl;
import text.now.app.util.FontUtils;
import text.now.app.util.NoticeType;
import text.now.app.util.StatusToast;

public class ComposeSmsActivity extends AppCompatActivity implements ContactActionListener {

    private final String TAG = ComposeSmsActivity.class.getSimpleName();

    private Typeface titleTypeface;
    private Typeface bodyTypeface;

    private TextView titleView;
    private TextView cancelView;
    private TextView sendView;
    private ImageView addButton;

    AutoCompleteTextView recipientsView;
    EditText messageView;
    FlowLayout chipsLayout;

    /**
     * Keys are chip view ids (Integers) and values are numbers as given. addRecipient checks the
     * values, so a number appears only once, while the id key lets a chip's entry be found from
     * its view.
     */
    Map selectedRecipients = new HashMap();
    ArrayList contacts = new ArrayList();
    ArrayList suggestions = new ArrayList();
    ContactAdapter suggestionAdapter;

    /**
     * onActivityResult acts only on results that carry this request code together with RESULT_OK.
     */
    final int contactPickRequestCode = 23;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose_sms);

        sendView = (TextView) findViewById(R.id.tvSend);
        titleView = (TextView) findViewById(R.id.tvTitle);
        cancelView = (TextView) findViewById(R.id.tvCancel);
        addButton = (ImageView) findViewById(R.id.ivAdd);
        recipientsView = (AutoCompleteTextView) findViewById(R.id.etRecipients);
        messageView = (EditText) findViewById(R.id.etMsg);

        // The accent typeface serves as body text here. It must be set before addRecipient runs,
        // because each chip's text uses it, and the intent handling below comes after it.
        bodyTypeface = FontUtils.getAccentTypeface(this);
        titleTypeface = FontUtils.getTitleTypeface(this);

        titleView.setTypeface(titleTypeface);
        cancelView.setTypeface(titleTypeface);
        recipientsView.setTypeface(bodyTypeface);
        messageView.setTypeface(bodyTypeface);
        sendView.setTypeface(titleTypeface);


        chipsLayout = (FlowLayout) findViewById(R.id.flowLayout);

        // The adapter is built over the suggestions list. LoadContactsTask receives this activity
        // as both context and listener.
        suggestionAdapter = new ContactAdapter(this, this, suggestions);
        recipientsView.setAdapter(suggestionAdapter);
        new LoadContactsTask(this, this).execute();

        recipientsView.addTextChangedListener(new ContactFilterWatcher(this));
        addButton.setOnClickListener(new AddRecipientListener(this));
        cancelView.setOnClickListener(new ComposeCloseClickListener(this));
        sendView.setOnClickListener(new ComposeSendClickListener(this));

        messageView.addTextChangedListener(new ComposeTextWatcher(this));


        // deal with a request from a link clicked by the user
        Intent intent = getIntent();
        // Null when the screen is started without data, as openComposer in ConversationActivity
        // does; then no recipient is prefilled.
        String dataString = intent.getDataString();

        if (dataString != null) {
            if (!dataString.isEmpty()) {
                Uri idUri = intent.getData();
                // For an opaque URI such as smsto:5551234 the scheme-specific part is 5551234,
                // which becomes the first chip.
                String recipient = idUri.getSchemeSpecificPart();

                if (recipient != null) {
                    if (!recipient.isEmpty()) {
                        addRecipient(recipient);
                    }
                }
            }
        }

        // deal with a request to share text from another app
        String action = intent.getAction();
        String type = intent.getType();

        // Independent of the data check above, so one intent can both prefill a recipient and
        // supply the message text; only text/plain is accepted.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                String shareText = intent.getStringExtra(Intent.EXTRA_TEXT);

                if (shareText != null) {
                    messageView.setText(shareText);
                }
            }
        }

    }


    private void addRecipient(String contact) {

        // Uses exact string comparison. 555-1234 and 5551234 count as different recipients, while
        // adding 5551234 twice shows the ALREADY_SELECTED notice instead of a second chip.
        if (!selectedRecipients.containsValue(contact)) {
            FlowLayoutParams layoutParams = new FlowLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            layoutParams.setMargins(5, 5, 5, 5);

            // Inflated with a null parent, so the XML root's layout params are dropped; the
            // FlowLayoutParams set here supply wrap-content size and 5 px margins.
            View view = getLayoutInflater().inflate(R.layout.chip_layout, null);
            view.setId(FontUtils.generateViewId());
            view.setLayoutParams(layoutParams);
            view.setPadding(5, 5, 5, 5);

            ImageView closeButton = (ImageView) view.findViewById(R.id.ivClose);
            TextView chipView = (TextView) view.findViewById(R.id.tvNo);

            chipView.setTypeface(bodyTypeface);

            // The chip shows the looked-up name, but the map keeps the raw number, which is what
            // sendMessage sends to.
            String name = ContactNameLookup.lookupContactName(this, contact);
            chipView.setText(name);
            closeButton.setOnClickListener(new ComposeRecipientRemoveListener(this, view));

            // Recorded before updateSendButton runs, so the button already counts the new
            // recipient.
            selectedRecipients.put(view.getId(), contact);

            chipsLayout.addView(view);
            updateSendButton();
        } else {
            StatusToast.showStatus(this, NoticeType.ALREADY_SELECTED);
        }

    }

    // Sends the message to every selected recipient and to the typed number, then closes the screen
    static void sendMessage(ComposeSmsActivity activity) {
        // Read once, so every recipient gets the same text.
        String message = activity.messageView.getText().toString();

        // The keys are autoboxed view ids, which makes the Set<Integer> cast hold. Each value
        // becomes a separate sendSms call.
        for (Integer key : (Set<Integer>) activity.selectedRecipients.keySet()) {
            SmsControl.sendSms(activity, (String) activity.selectedRecipients.get(key), message);
        }

        // Text still in the recipients field, not yet turned into a chip, is sent as one more
        // recipient exactly as typed. Two chips plus a typed number make three sends.
        if (!activity.recipientsView.getText().toString().isEmpty()) {
            SmsControl.sendSms(activity, activity.recipientsView.getText().toString(), message);
        }

        // Shown once after all sends. The fields, the map and the chips are then cleared and the
        // button recomputed before the activity finishes.
        StatusToast.showStatus(activity, NoticeType.MSG_SENT);
        activity.recipientsView.setText("");
        activity.messageView.setText("");
        activity.selectedRecipients.clear();
        activity.chipsLayout.removeAllViews();
        activity.updateSendButton();
        activity.finish();
    }

    @Override public final void onContactSelected(Contact contact) {
        // Clearing the typed filter text after adding the chip keeps sendMessage from also
        // treating that text as a recipient.
        addRecipient(contact.number);
        recipientsView.setText("");
        updateSendButton();
    }

    final void updateSendButton() {

        // && binds tighter than ||, so this reduces to: message non-empty and (typed text
        // non-empty or some chip chosen). A message of "hi" with no chips and an empty field gives
        // disabled; typing a number enables it.
        if (!recipientsView.getText().toString().isEmpty() && !messageView.getText().toString().isEmpty() ||
                !messageView.getText().toString().isEmpty() && !selectedRecipients.isEmpty()) {
            sendView.setEnabled(true);
            sendView.setClickable(true);
            sendView.setTextColor(ContextCompat.getColor(this, R.color.blue));
        } else {
            // Both enabled and clickable are cleared, and gray marks the disabled state.
            sendView.setEnabled(false);
            sendView.setClickable(false);
            sendView.setTextColor(ContextCompat.getColor(this, R.color.gray));
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for other request codes, and cancelled picks, are ignored.
        if (requestCode == contactPickRequestCode && resultCode == Activity.RESULT_OK) {

            // Get the URI that points to the selected contact
            Uri contactUri = data.getData();
            String[] projection = { ContactsContract.CommonDataKinds.Phone.NUMBER };
            // Only the phone number column is projected and only the first row is read. The cursor
            // is closed before the number is passed to addRecipient.
            Cursor cursor = getContentResolver().query(contactUri, projection, null, null, null);
            cursor.moveToFirst();

            int col = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            String num = cursor.getString(col);
            cursor.close();
            addRecipient(num);
        }

    }
}
