package com.quabenex.presentation.common.ui.custom_camera.share_user_image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

/** The page opened after the camera preview's picture; it offers to share through the system chooser. */
public class ShareUserImageActivity extends ToolbarActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, ShareUserImageActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_share_user_image, true);
        setBackArrowNavigation();
        findViewById(R.id.share_user_image_button).setOnClickListener(v -> {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, getString(R.string.share_user_image_text));
            startActivity(Intent.createChooser(send, getString(R.string.share_user_image_title)));
        });
    }
}
