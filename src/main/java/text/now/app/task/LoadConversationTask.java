/*
 * Runs SmsControl.getConversations in the background and returns its result unchanged as the task
 * result; the execute parameters are ignored.
 */
package text.now.app.task;

import android.content.Context;
import android.os.AsyncTask;

import text.now.app.sms.SmsControl;

public class LoadConversationTask extends AsyncTask {

    private final String tag = "LoadConversationTask";
    private Context context;

    public LoadConversationTask(Context context){
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return SmsControl.getConversations(context);
    }
}
