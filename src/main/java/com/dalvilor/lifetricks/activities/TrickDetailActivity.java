/*
 * Builds its view in code, a padded TextView inside a ScrollView, titled with the index read from
 * MainNavigationlActivity's static fields.
 */
package com.dalvilor.lifetricks.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the trick picked on a trick list, with its number.
 */
public class TrickDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int index = MainNavigationlActivity.selectedTrickIndex;
        setTitle("Trick " + index);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setTextSize(18);
        // With index 3 the text reads "3. " followed by tricks[3]. The index must lie within the
        // array that MainNavigationlActivity's onResume filled.
        text.setText(index + ". " + MainNavigationlActivity.tricks[index]);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(text);
        setContentView(scrollView);
    }
}
