/*
 * Callback asking for the detail of the message at a list position.
 */
package text.now.app.listener;

public interface MessageActionListener {

    void showMessageDetail(int position);
}
