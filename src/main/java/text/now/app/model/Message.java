/*
 * Plain row model with public mutable fields; the int constructor sets only the view type and
 * leaves every other field at its default: null, 0 or false.
 */
package text.now.app.model;

/**
 * One SMS of a thread, or a date header: viewType 1 received, 2 sent, 3 date header.
 */
public class Message {

    public int viewType;
    public String id;
    public String address;
    public String body;
    /** 1 once read. */
    public int read;
    /** Epoch milliseconds, as stored. */
    public String date;
    /** A header's time of day. */
    public String time;
    /** A header's span from now, such as "2 days ago". */
    public String relativeTime;
    public boolean sending;

    public Message() {
    }

    public Message(int viewType) {
        this.viewType = viewType;
    }
}
