/*
 * Serializable because ConversationItem, itself Serializable, holds one in a field.
 */
package text.now.app.model;

import java.io.Serializable;

/**
 * One SMS thread of the phone's store.
 */
public class Conversation implements Serializable {

    public int threadId;
    public int messageCount;
    public String snippet;
}
