/*
 * Shows the exercise note screen in a toolbar with an up button and a custom-font title, and tags
 * it as a Localytics screen on each resume.
 */
package com.quabenex.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.infrastructure.BTLiveApplication;
import com.localytics.android.Localytics;

public class ExerciseNoteActivity extends BaseActivity {

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_exercise_note, false);
    // Runs after setContentView, because the toolbar is looked up in the inflated layout.
    this.setupToolbar();
  }

  @Override
  protected void onResume() {
    super.onResume();
    Localytics.tagScreen("Exercise Note View");
  }

  public boolean onPrepareOptionsMenu(Menu menu) {
    // The menu is inflated during prepare, which runs each time the menu is shown, so it is
    // cleared first. The result then goes through onCreateOptionsMenu.
    menu.clear();
    getMenuInflater().inflate(R.menu.anotation, menu);
    return super.onCreateOptionsMenu(menu);
  }

  private void setupToolbar() {
    Toolbar toolbar = (Toolbar) findViewById(R.id.pocket_toolbar);
    setSupportActionBar(toolbar);
    // mBar is a field inherited from BaseActivity.
    mBar = getSupportActionBar();
    if (mBar != null) {
      mBar.setDisplayHomeAsUpEnabled(true);
      mBar.setHomeButtonEnabled(true);
      mBar.setDefaultDisplayHomeAsUpEnabled(true);
      // The action bar's own title is blanked, because the toolbar's TextView shows the title
      // instead.
      mBar.setTitle("");
    }

    if (toolbar != null) {
      TextView title = (TextView) toolbar.findViewById(R.id.textView_title);
      title.setTypeface(BTLiveApplication.Typefaces.get(ExerciseNoteActivity.this, "Exo-Regular.ttf"));
      title.setText(getString(R.string.anotation));
    }
  }
}
