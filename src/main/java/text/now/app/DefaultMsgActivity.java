/*
 * Asks the user to make this app the default SMS app and leaves for ConversationActivity as soon
 * as it is. The check runs in onCreate and again on every onResume. The back key also goes to
 * ConversationActivity, which on API 23 and above sends the user back here while the app is still
 * not the default.
 */
package text.now.app;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import text.now.app.util.FontUtils;
import text.now.app.util.SmsDefaults;

public class DefaultMsgActivity extends AppCompatActivity {
    private final String TAG = DefaultMsgActivity.class.getSimpleName();

    private Typeface titleTypeface;
    private Typeface bodyTypeface;

    private TextView nameView;
    private TextView infoView;
    private TextView info2View;
    private TextView okView;
    private TextView cancelView;

    private NativeExpressAdView adView;


    final void goToConversations() {
        // finish removes this screen, so starting a new ConversationActivity is the only way back.
        Intent msgCenter = new Intent(DefaultMsgActivity.this, ConversationActivity.class);
        startActivity(msgCenter);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so returning here after the default SMS app has changed moves on at
        // once.
        if (SmsDefaults.getDefaultSmsPackage(this).equals(getPackageName())) {
            goToConversations();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_msg);

        // When the app is already default, no views or ad are set up. A finish during onCreate
        // sends the activity straight to onDestroy, so onResume does not start a second
        // ConversationActivity.
        if (SmsDefaults.getDefaultSmsPackage(this).equals(getPackageName())) {
            goToConversations();
        } else {
            titleTypeface = FontUtils.getAccentTypeface(this);
            bodyTypeface = FontUtils.getBodyTypeface(this);

            nameView = (TextView) findViewById(R.id.tvName);
            infoView = (TextView) findViewById(R.id.tv_info);
            info2View = (TextView) findViewById(R.id.tvInfo2);
            okView = (TextView) findViewById(R.id.tvOk);
            cancelView = (TextView) findViewById(R.id.tvCancel);

            nameView.setTypeface(titleTypeface);
            infoView.setTypeface(bodyTypeface);
            info2View.setTypeface(bodyTypeface);
            okView.setTypeface(titleTypeface);
            cancelView.setTypeface(titleTypeface);

            // OK and Cancel get listeners that hold this activity.
            okView.setOnClickListener(new DefaultSmsClickListener(this));
            cancelView.setOnClickListener(new DefaultSmsCancelClickListener(this));

            adView = (NativeExpressAdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

    }

    @Override
    public void onBackPressed() {
        // Back always leads to ConversationActivity and never calls super, whatever the default
        // SMS state.
        goToConversations();
    }
}
