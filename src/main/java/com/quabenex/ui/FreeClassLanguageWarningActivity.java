package com.quabenex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.infrastructure.Constants;

/**
 * Tells the user that a free class is given in another language than the app's: the language
 * comes in the extra "available_language"; OK closes the screen.
 */
public class FreeClassLanguageWarningActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_class_language_warning);

        String language = getIntent().getStringExtra(Constants.Intent.EXTRA_AVAILABLE_LANGUAGE);
        TextView message = findViewById(R.id.free_class_language_warning_message);
        message.setText(getString(R.string.free_class_language_warning_message, language == null ? "" : language));

        findViewById(R.id.free_class_language_warning_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
