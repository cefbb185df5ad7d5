/*
 * Shows the app's about screen. onCreate binds fourteen text views and gives headings, body text
 * and the like, share and rate views three FontUtils typefaces. It hides the like view and
 * attaches share and rate click listeners that are handed this activity. Two static helpers,
 * shareOnFacebook and openStorePage, take the activity as an argument and start external
 * activities for sharing the page link or viewing the store listing. A native ad is requested once
 * per onCreate.
 */
package text.now.app;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.List;

import text.now.app.util.FontUtils;

public class AboutActivity extends AppCompatActivity {

    private final String TAG = AboutActivity.class.getSimpleName();


    /**
     * Fetched once in onCreate and shared by several views rather than looked up per view.
     */
    private Typeface titleTypeface;
    private Typeface bodyTypeface;
    private Typeface iconTypeface;

    private TextView titleView;
    private TextView appTitleView;
    private TextView versionView;
    private TextView buildView;
    private TextView descView;
    private TextView developerTitleView;
    private TextView authorView;
    private TextView emailView;
    private TextView telView;
    private TextView helpTitleView;
    private TextView likeView;
    private TextView shareView;
    private TextView rateView;
    private TextView copyRightView;

    private NativeExpressAdView adView;

    // Shares the page through the installed Facebook app, or through the web sharer if none is found
    static void shareOnFacebook(AboutActivity activity) {
        // Starts as a plain-text ACTION_SEND carrying the page link. If a Facebook activity is
        // found it is pinned to that component; otherwise the intent is replaced entirely.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://www.facebook.com/examplepage");

        boolean facebookAppFound = false;
        // Matching is by substring of the activity class name and only the first match is used.
        // With flags 0 the query also returns matching activities that lack CATEGORY_DEFAULT.
        List<ResolveInfo> matches = activity.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : matches) {
            if (info.activityInfo.name.contains("facebook")) {
                ActivityInfo activityInfo = info.activityInfo;
                ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                // The launcher category and new-task flags are added only on a match. setComponent
                // turns this into an explicit intent, so the system delivers it to that one
                // activity.
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.setComponent(name);
                facebookAppFound = true;
                break;
            }
        }

        // With no match the send intent is dropped for an ACTION_VIEW of the web sharer, with the
        // page link appended as is as the u parameter.
        if (!facebookAppFound) {
            String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + "https://www.facebook.com/examplepage";
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
        }

        activity.startActivity(intent);
    }

    /**
     * Views the store listing for package text.now.app through the market: scheme. Being static,
     * it works on the activity passed in.
     */
    static void openStorePage(AboutActivity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=text.now.app")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById calls below, which return null until a
        // layout is inflated.
        setContentView(R.layout.activity_about);


        titleView = (TextView) findViewById(R.id.tvTitle);
        appTitleView = (TextView) findViewById(R.id.tvApplicationTitle);
        versionView = (TextView) findViewById(R.id.tvVersion);
        buildView = (TextView) findViewById(R.id.tvBuild);
        descView = (TextView) findViewById(R.id.tvDesc);

        developerTitleView = (TextView) findViewById(R.id.tvDeveloperTitle);
        authorView = (TextView) findViewById(R.id.tvAuthor);
        emailView = (TextView) findViewById(R.id.tvEmail);
        telView = (TextView) findViewById(R.id.tvTel);

        helpTitleView = (TextView) findViewById(R.id.tvHelpTitle);
        likeView = (TextView) findViewById(R.id.tvLike);
        shareView = (TextView) findViewById(R.id.tvShare);
        rateView = (TextView) findViewById(R.id.tvRate);
        copyRightView = (TextView) findViewById(R.id.tvCopyRight);

        // Headings get the title face, the like, share and rate views get the accent face, and all
        // other text gets the body face.
        titleTypeface = FontUtils.getTitleTypeface(this);
        bodyTypeface = FontUtils.getBodyTypeface(this);
        iconTypeface = FontUtils.getAccentTypeface(this);

        titleView.setTypeface(titleTypeface);
        appTitleView.setTypeface(titleTypeface);
        versionView.setTypeface(bodyTypeface);
        buildView.setTypeface(bodyTypeface);
        descView.setTypeface(bodyTypeface);
        developerTitleView.setTypeface(titleTypeface);
        authorView.setTypeface(bodyTypeface);
        emailView.setTypeface(bodyTypeface);
        telView.setTypeface(bodyTypeface);
        helpTitleView.setTypeface(titleTypeface);
        likeView.setTypeface(iconTypeface);
        shareView.setTypeface(iconTypeface);
        rateView.setTypeface(iconTypeface);
        copyRightView.setTypeface(bodyTypeface);

        // GONE removes the like view from the layout so it takes no space; only share and rate
        // respond to clicks.
        likeView.setVisibility(View.GONE);
        shareView.setOnClickListener(new AboutShareClickListener(this));
        rateView.setOnClickListener(new AboutRateClickListener(this));

        // Loaded with a default request on each onCreate. Unlike ConversationActivity, this screen
        // does not consult SmsDefaults.shouldShowAds.
        adView = (NativeExpressAdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


    }
}
