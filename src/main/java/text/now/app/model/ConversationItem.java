/*
 * Row model of the conversation list. adView is transient, so serializing an item drops its ad
 * view while its text fields and Conversation travel along.
 */
package text.now.app.model;

import com.google.android.gms.ads.NativeExpressAdView;

import java.io.Serializable;

/**
 * One row of the conversation list: viewType 0 a thread, shown from its newest message; 2 an ad;
 * any other value the search row.
 */
public class ConversationItem implements Serializable {

    public int viewType;
    /** The newest message's id. */
    public String id;
    public String name;
    public String number;
    public String message;
    /** The time shown. */
    public String date;
    /** 0 while the newest message is unread. */
    public int read;
    public Conversation conversation;
    public boolean swipeOpen;
    public transient NativeExpressAdView adView;

    public ConversationItem() {
    }

    /** The search row. */
    public ConversationItem(byte unused) {
        // Type 1 marks the search row; the byte argument only selects this constructor and is
        // never read.
        viewType = 1;
    }
}
