/*
 * Shows the About screen. After the layout is set, ButterKnife fills the annotated view fields,
 * and setupViews labels the header and link rows and registers this activity as their click
 * listener. onClick then dispatches by view id to open the social pages or the terms and privacy
 * pages through ACTION_VIEW intents. On tablets, as flagged by R.bool.tablet, the legal panel is
 * hidden.
 */
package com.telrozo.core.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.ui.BaseActivity;

import english.premier.live.uk.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SettingsAboutUsActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.about_header)
    View headerAbout;
    @Bind(R.id.legal_header)
    View headerLegal;
    @Bind(R.id.settings_policy)
    View settingsPolicy;
    @Bind(R.id.settings_terms)
    View settingsTerms;
    @Bind(R.id.btn_facebook)
    View btnFacebook;
    @Bind(R.id.btn_twitter)
    View btnTwitter;
    @Bind(R.id.legal_panel)
    View legalPanel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.activity_settings_about);
        // Must follow setContentView, since binding looks up views in the content just set. It
        // must also precede setupViews, which uses the bound fields.
        ButterKnife.bind(this);

        setupActionBarToolbar();

        getActionBarToolbar().setBackgroundColor(getResources().getColor(R.color.settings_ab));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_settings_about);

        setupViews();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Each row layout holds a child with the design library's text id; this sets that child's text
     * from a string resource.
     */
    private void setupTextView(final View view, final int resId) {
        final TextView textView = (TextView) view.findViewById(android.support.design.R.id.text);
        textView.setText(resId);
    }

    @Override
    public void onClick(View v) {
        // Only the four views registered in setupViews reach this method, and any other id falls
        // through to default and is ignored.
        switch (v.getId()) {
            case  R.id.btn_facebook:
                startFacebook();
                break;
            case  R.id.btn_twitter:
                startTwitter();
                break;
            case R.id.settings_policy:
                startPolicy(this);
                break;
            case R.id.settings_terms:
                startTerms(this);
                break;
            default:
                break;
        }
    }

    private void startTwitter() {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.twitter_url)));
        startActivity(intent);
    }

    private void startFacebook() {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.facebook_url)));
        startActivity(intent);
    }

    /**
     * Static so that other activities can open the page as well. The path is appended directly to
     * base_url_string, so that string must end with a slash.
     */
    public static void startTerms(final Activity context) {
        final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.base_url_string) + "webviews/terms/"));
        context.startActivity(browserIntent);
    }

    public static void startPolicy(final Activity context) {
        final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.base_url_string) + "webviews/privacy/"));
        context.startActivity(browserIntent);
    }


    private void setupViews() {
        setupTextView(headerAbout, R.string.about_title);
        setupTextView(headerLegal, R.string.about_legal);
        setupTextView(settingsPolicy, R.string.privacy_policy);
        setupTextView(settingsTerms, R.string.terms);
        settingsPolicy.setOnClickListener(this);
        settingsTerms.setOnClickListener(this);
        btnFacebook.setOnClickListener(this);
        btnTwitter.setOnClickListener(this);


        // The legal panel is hidden only on tablets; its policy and terms rows still get listeners
        // above.
        if(getResources().getBoolean(R.bool.tablet)){
            legalPanel.setVisibility(View.GONE);
        }

    }
}
