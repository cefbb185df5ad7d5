/*
 * Builds the list a conversation view shows: the thread's messages in the order SmsControl returns
 * them, with header entries inserted where the day changes and one after the last message. Each
 * header is a Message constructed with 3 that carries a relative span, such as 2 days ago, and a
 * clock time formatted as hh:mm aa. The reference time is fixed when the task is created, so all
 * spans are measured from that moment.
 */
package text.now.app.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import text.now.app.model.ConversationItem;
import text.now.app.model.Message;
import text.now.app.sms.SmsControl;

public class LoadMessagesTask extends AsyncTask {

    private final String tag = "LoadMessagesTask";
    private Context context;
    private ConversationItem conversation;
    private Calendar calendar = Calendar.getInstance();

    public LoadMessagesTask(Context context, ConversationItem conversation){
        this.context = context;
        this.conversation = conversation;
        // Captures the creation time; every span below is measured against it, not against when
        // doInBackground runs.
        this.calendar.setTime(new Date());
    }

    @Override
    protected Object doInBackground(Object[] params) {
        List<Message> messages = SmsControl.getThreadMessages(context, conversation);
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm aa");
        List<Message> lstMessages = new ArrayList<>();
        // today and diffTime start at the current day and time, then track the previous message's
        // day and timestamp.
        String today = sdfDate.format(calendar.getTime());
        long diffTime = calendar.getTimeInMillis();
        for (int i = 0; i < messages.size(); i++){
            Message sms = messages.get(i);
            // sms.date holds epoch milliseconds as a string; only its yyyy-MM-dd day is compared.
            String timeChange = sdfDate.format(new Date(Long.parseLong(sms.date)));
            if (!today.equals(timeChange)){
                // The span describes the previous message's time relative to creation; if that
                // message was sent two days earlier, this yields something like 2 days ago.
                String strDiff = DateUtils.getRelativeTimeSpanString(diffTime, calendar.getTimeInMillis(), 0L).toString();

                // Before the first message the span is zero, so no header is added there.
                if (i > 0) {
                    Calendar calData = Calendar.getInstance(); // locale-specific
                    calData.setTimeInMillis(Long.parseLong(sms.date));
                    String date = sdfTime.format(calData.getTime());
                    // The header pairs that previous message's span with the clock time of the
                    // current message, which opens the new day.
                    Message messageHead = new Message(3);
                    messageHead.relativeTime = strDiff;
                    messageHead.time = date;
                    lstMessages.add(messageHead);
                }
            }
            diffTime = Long.parseLong(sms.date);
            today = timeChange;
            lstMessages.add(sms);

            // After the last message, a closing header uses that message's own span and clock
            // time; an empty thread gets no header at all.
            if(messages.size() == (i+1)){
                String strDiff = DateUtils.getRelativeTimeSpanString(diffTime, calendar.getTimeInMillis(), 0L).toString();


                Calendar calData = Calendar.getInstance(); // locale-specific
                calData.setTimeInMillis(diffTime);
                String date = sdfTime.format(calData.getTime());

                Message messageHead = new Message(3);
                messageHead.relativeTime = strDiff;
                messageHead.time = date;
                lstMessages.add(messageHead);
            }
        }
        return lstMessages;
    }
}
