/*
 * Callbacks from the conversation list; every one except setFilter names its row by its position
 * in the list.
 */
package text.now.app.listener;

public interface ConversationActionListener {

    void setFilter(String filter);

    void onItemClick(int position);

    void onCallClick(int position);

    void onDeleteClick(int position);

    void onSwipeOpened(int position);

    void onSwipeClosed(int position);
}
