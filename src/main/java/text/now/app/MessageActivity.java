/*
 * Shows one conversation's messages and lets the user reply or call. onCreate reads the
 * conversation from the intent, binds a reversed RecyclerView to the shared messages list and
 * wires the listeners; ReloadMessagesTask, MessageSendClickListener and the receivers then change
 * that list in place and notify the adapter. The three receivers are registered in onStart and
 * unregistered in onStop, so they deliver only while the screen is visible. The reply row is
 * hidden unless this app is the default SMS app.
 */
package text.now.app;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

import text.now.app.dialog.CopyClickListener;
import text.now.app.dialog.DeleteClickListener;
import text.now.app.dialog.ShareClickListener;
import text.now.app.listener.MessageActionListener;
import text.now.app.model.ConversationItem;
import text.now.app.model.Message;
import text.now.app.listadapter.MessageAdapter;
import text.now.app.receiver.ActionReceiver;
import text.now.app.receiver.HandlerReceiver;
import text.now.app.receiver.ResultCodeReceiver;
import text.now.app.sms.SmsControl;
import text.now.app.util.FontUtils;
import text.now.app.util.SharedPrefs;
import text.now.app.util.SmsDefaults;

public class MessageActivity extends AppCompatActivity implements MessageActionListener {
    
    private final String TAG = MessageActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private RelativeLayout backLayout;
    private RelativeLayout bottomLayout;
    private TextView titleView;
    private Typeface typeface;
    private Typeface secondaryTypeface;
    private TextView backView;

    private ResultCodeReceiver sendReceiver;
    private ActionReceiver deliveredReceiver;
    private HandlerReceiver receivedReceiver;

    MessageAdapter adapter;
    EditText messageInput;
    private TextView sendView;
    private ImageView callIcon;
    /**
     * Set once in onCreate from the "selected_conversation" extra; its name and number are read
     * without null checks.
     */
    ConversationItem conversation;
    
    /**
     * The same list instance is handed to MessageAdapter, so it must be changed in place and never
     * reassigned, or the adapter would stop seeing updates.
     */
    List messages;
    
    public MessageActivity() {
        messages = new ArrayList();
    }


    @Override
    protected void onCreate(Bundle bundle) {
        overridePendingTransition(R.anim.enter, R.anim.exit);
        super.onCreate(bundle);
        setContentView(R.layout.activity_message);
        // The extra must be present: a null conversation fails at the title setText below.
        conversation = (ConversationItem) getIntent().getSerializableExtra("selected_conversation");
        typeface = FontUtils.getTitleTypeface(this);
        secondaryTypeface = FontUtils.getBodyTypeface(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new MessageAdapter(this, this, this.messages);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        // Reverse layout puts index 0 at the bottom, so the newest message belongs at the start of
        // messages.
        linearLayoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        messageInput = (EditText) findViewById(R.id.etMsg);
        titleView = (TextView) findViewById(R.id.tvTitle);
        sendView = (TextView) findViewById(R.id.tvSend);
        backView = (TextView) findViewById(R.id.tvBack);
        callIcon = (ImageView) findViewById(R.id.ivCall);
        titleView.setTypeface(typeface);
        backView.setTypeface(typeface);
        sendView.setTypeface(typeface);
        messageInput.setTypeface(secondaryTypeface);
        titleView.setText(conversation.name);

        backLayout.setOnClickListener(new MessageBackClickListener(this));
        messageInput.addTextChangedListener(new MessageTextWatcher(this));
        sendView.setOnClickListener(new MessageSendClickListener(this));
        callIcon.setOnClickListener(new MessageCallClickListener(this));
        
        receivedReceiver = new MessageReceivedReceiver(this, new Handler());
        sendReceiver = new MessageSentReceiver(this);
        deliveredReceiver = new MessageDeliveredReceiver(this);

        // Only the default SMS app can write messages, so the input and send row is removed for
        // any other package.
        String defaultSmsPackage = SmsDefaults.getDefaultSmsPackage(this);
        if (!defaultSmsPackage.equals(getPackageName())) {
            bottomLayout.setVisibility(View.GONE);
        }

        // The input starts empty, so sending starts disabled; onResume also reloads, so the first
        // launch loads twice.
        reloadMessages();
        setSendEnabled(false);
        markUnreadMessagesRead();
    }

    /**
     * Prepends by copying into a temporary list and refilling messages, keeping the instance the
     * adapter holds; with [B, A] and new C the result is [C, B, A], with C shown at the bottom.
     */
    void addMessage(Message message) {
        List temp = new ArrayList<>();
        temp.add(message);
        for (Message _message : (List<Message>) this.messages) {
            temp.add(_message);
        }
        this.messages.clear();
        for (Message _message : (List<Message>) temp) {
            this.messages.add(_message);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Either disables the control and greys it out, or enables it and turns it blue.
     */
    void setSendEnabled(boolean enabled) {
        sendView.setEnabled(enabled);
        sendView.setClickable(enabled);
        if (enabled) {
            sendView.setTextColor(ContextCompat.getColor(this, R.color.blue));
        } else {
            sendView.setTextColor(ContextCompat.getColor(this, R.color.gray));
        }
    }

    @Override
    public final void showMessageDetail(int position) {
        // Wraps the message at the position in a MessageDetailTask, whose dialog offers copy,
        // share and delete; each button's listener calls back into that task.
        final Message message = (Message) this.messages.get(position);
        MessageDetailTask messageDetailTask = new MessageDetailTask(this, this, message);
        // The dialog is stored on the task so the task can close it after an action.
        messageDetailTask.dialog = new Dialog(messageDetailTask.context);
        messageDetailTask.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageDetailTask.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        messageDetailTask.dialog.setContentView(R.layout.message_detail_dialog);
        messageDetailTask.dialog.setCancelable(true);
        Typeface typefaceTitle = FontUtils.getTitleTypeface(messageDetailTask.context);
        Typeface typeface = FontUtils.getBodyTypeface(messageDetailTask.context);
        TextView titleView = (TextView) messageDetailTask.dialog.findViewById(R.id.tvTitle);
        TextView bodyCopy = (TextView) messageDetailTask.dialog.findViewById(R.id.tvCopy);
        TextView shareMSG = (TextView) messageDetailTask.dialog.findViewById(R.id.tvShare);
        TextView bodyDel = (TextView) messageDetailTask.dialog.findViewById(R.id.tvDel);
        titleView.setTypeface(typefaceTitle);
        bodyCopy.setTypeface(typeface);
        shareMSG.setTypeface(typeface);
        bodyDel.setTypeface(typeface);
        bodyCopy.setOnClickListener(new CopyClickListener(messageDetailTask));
        shareMSG.setOnClickListener(new ShareClickListener(messageDetailTask));
        bodyDel.setOnClickListener(new DeleteClickListener(messageDetailTask));
        messageDetailTask.dialog.show();
    }

    /**
     * ReloadMessagesTask replaces the contents of messages and notifies the adapter when it
     * finishes.
     */
    final void reloadMessages() {
        new ReloadMessagesTask(this, this, conversation).execute();
    }

    private void markUnreadMessagesRead() {
        // Each unread message in the conversation is logged and passed to SmsControl by address
        // and body.
        for (Message message : (List<Message>) SmsControl.getUnreadMessages(this, conversation)) {
            Log.i(TAG, message.toString());
            SmsControl.markSmsAsRead(this, message.address, message.body);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // These action strings must match the broadcasts the sending side uses; every receiver
        // registered here is unregistered in onStop.
        registerReceiver(receivedReceiver, new IntentFilter("text.now.app.MESSAGE_RESERVED"));
        registerReceiver(sendReceiver, new IntentFilter("text.now.app.MESSAGE_SEND"));
        registerReceiver(deliveredReceiver, new IntentFilter("text.now.app.MESSAGE_DELIVERED"));
    }

    @Override
    protected void onStop() {
        // Unregisters before super.onStop, pairing each registration made in onStart.
        unregisterReceiver(receivedReceiver);
        unregisterReceiver(sendReceiver);
        unregisterReceiver(deliveredReceiver);
        super.onStop();
    }

    @Override
    protected void onPause() {
        // Records in shared preferences that the app is closed while paused; onResume writes the
        // opposite value.
        SharedPrefs.writePref(this, "app_status", "app_closed");
        super.onPause();
    }

    @Override
    protected void onResume() {
        SharedPrefs.writePref(this, "app_status", "app_opened");
        super.onResume();
        // Reloading on every resume picks up messages that changed while the screen was away.
        reloadMessages();
    }

}
