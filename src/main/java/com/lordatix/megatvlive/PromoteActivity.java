/*
 * Fetches the JSON config from the JSON_URL string resource and, once it arrives, fills the
 * promotion texts from the Promote entry, reveals the layout, loads the image and wires the button
 * to open the promoted link. All views are bound in onCreate before the request starts, because
 * the callback writes to them. If the body cannot be parsed, the screen shows a toast and closes
 * with finishAffinity.
 */
package com.lordatix.megatvlive;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Promotion screen. Its title, notes, image, button text and link come from the first object of
 * the config's "Promote" array, fetched like MainActivity fetches the config.
 */
public class PromoteActivity extends ActivityReportingTimeSpent {
    View promoteLayout;
    TextView promoteTitleText;
    TextView promoteNotesText;
    TextView promoteButtonText;
    View promoteButton;
    ImageView imageView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote);
        promoteLayout = findViewById(R.id.promoteLayout);
        promoteTitleText = findViewById(R.id.promoteTitleText);
        promoteNotesText = findViewById(R.id.promoteNotesText);
        promoteButtonText = findViewById(R.id.promoteButtonText);
        promoteButton = findViewById(R.id.promoteButton);
        imageView = findViewById(R.id.imageView);
        progressBar = findViewById(R.id.progressBarPromoteImage);

        // The callback runs when the download ends and onCreate returns at once, so the layout
        // stays as inflated until then.
        new Help().urlToJson(this, getResources().getString(R.string.JSON_URL), new UrlToJSON() {
            @Override
            public String onSuccess(String results) {
                // A null result changes nothing, so the promotion layout keeps its inflated
                // visibility.
                if (results != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(results);
                        Help help = new Help();
                        promoteTitleText.setText(help.getMainString(jsonObject, "Promote", "Title"));
                        promoteNotesText.setText(help.getMainString(jsonObject, "Promote", "Notes"));
                        promoteButtonText.setText(help.getMainString(jsonObject, "Promote", "ButtonText"));
                        String url = help.getMainString(jsonObject, "Promote", "Url");
                        // The layout is shown only after the three texts are set, so once it is
                        // visible it already carries the config's texts.
                        promoteLayout.setVisibility(View.VISIBLE);
                        help.showImage(help.getMainString(jsonObject, "Promote", "Image"), imageView, progressBar, PromoteActivity.this);
                        // url was read once above and is captured here, so the link this button
                        // opens with ACTION_VIEW is fixed for the life of the screen.
                        help.setupAnimationOnClick(promoteButton, 0.9f, new OnViewClickListener() {
                            @Override
                            public void onClick() {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            }
                        });
                    } catch (JSONException e) {
                        // Reached when the body isn't JSON, for example an HTML error page;
                        // finishAffinity closes this screen together with the ones beneath it in
                        // the task.
                        Toast.makeText(PromoteActivity.this, "Server Error! Please try again later!", Toast.LENGTH_SHORT).show();
                        finishAffinity();
                    }
                }
                return null;
            }
        });
    }
}
