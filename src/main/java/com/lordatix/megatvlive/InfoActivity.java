/*
 * Shows an about screen with the app version, a toolbar image and the privacy text, contact name
 * and email taken from default shared preferences, plus buttons to open the privacy policy URL,
 * compose an email, or close the screen. Every preference value is read once in onCreate into a
 * field. The click listeners, built afterward, read those fields when tapped, so a value changed
 * later in preferences appears only after the activity is recreated.
 */
package com.lordatix.megatvlive;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

public class InfoActivity extends ActivityReportingTimeSpent {
    /**
     * Views and preference-backed strings are filled in onCreate, and the click listeners read the
     * strings, so they must be set before any tap.
     */
    Button PrivacyPolicy;
    Button Email;
    String InfoString;
    String PrivacyPolicyUrl;
    String contactName;
    String contactEmail;
    String contactSubject;
    String contactMessage;
    ImageView Back;
    ImageView imageView;
    ProgressBar progressBar;
    TextView textView;
    TextView textViewInfo;
    TextView textViewCompanyName;
    TextView textViewCompanyEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        PrivacyPolicy = findViewById(R.id.PrivacyPolicy);
        Email = findViewById(R.id.Email);
        Back = findViewById(R.id.Back);
        imageView = findViewById(R.id.imageView);
        progressBar = findViewById(R.id.progressBar);
        textView = findViewById(R.id.VersionTxt);
        textViewInfo = findViewById(R.id.textViewInfo);
        textViewCompanyName = findViewById(R.id.textViewCompanyName);
        textViewCompanyEmail = findViewById(R.id.textViewCompanyEmail);

        // Prefixes the installed version with v, so a version of 1.2 reads v1.2.
        textView.setText("v" + new Help().getCurrentVersion(this));
        PrivacyPolicy.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.button));
        Email.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.button));
        // The image URL key has a null default, so when it is absent null is passed to showImage
        // as it is.
        new Help().showImage(PreferenceManager.getDefaultSharedPreferences(InfoActivity.this).getString("iconToolbarImageUrl", null), imageView, progressBar, this);
        // Each of these reads falls back to an empty string, so a missing key gives blank text
        // rather than null.
        InfoString = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PrivacyPolicyMessage", "");
        PrivacyPolicyUrl = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PrivacyPolicyUrl", "");
        contactName = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("contactName", "");
        contactEmail = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("contactEmail", "");
        contactSubject = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("contactSubject", "");
        contactMessage = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("contactMessage", "");

        textViewInfo.setText(InfoString);
        textViewCompanyName.setText(contactName);
        textViewCompanyEmail.setText(contactEmail);

        new Help().setupAnimationOnClick(PrivacyPolicy, 0.8f, new OnViewClickListener() {
            @Override
            public void onClick() {
                // A blank or whitespace-only URL makes the tap do nothing instead of starting a
                // view intent with an empty URI.
                if(PrivacyPolicyUrl !=null && !PrivacyPolicyUrl.trim().isEmpty()){
                    Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(PrivacyPolicyUrl));
                    startActivity(intent);
                }
            }
        });

        new Help().setupAnimationOnClick(Email, 0.8f, new OnViewClickListener() {
            @Override
            public void onClick() {
                String addresses = "mailto:"+ contactEmail;
                if((contactSubject != null && !contactSubject.trim().isEmpty()) || (contactMessage != null && !contactMessage.trim().isEmpty())) {
                    addresses = addresses + "?";
                    if(contactSubject != null && !contactSubject.trim().isEmpty() && addresses.charAt(addresses.length() - 1) == '?') {
                        addresses = addresses+"subject="+Uri.encode(contactSubject);
                    }
                    if(contactMessage != null && !contactMessage.trim().isEmpty()) {
                        // The body follows the ? directly when no subject was written; otherwise
                        // it is joined with &.
                        if (addresses.charAt(addresses.length() - 1) == '?') {
                            addresses = addresses + "body=" + Uri.encode(contactMessage);
                        } else {
                            addresses = addresses + "&body=" + Uri.encode(contactMessage);
                        }
                    }
                }
                if(!addresses.trim().isEmpty()){
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(addresses));
                    startActivity(intent);
                }
            }
        });

        new Help().setupAnimationOnClick(Back, 0.9f, new OnViewClickListener() {
            @Override
            public void onClick() {
                // Finishing this activity returns to the one below it in the task.
                finish();
            }
        });

    }

}
