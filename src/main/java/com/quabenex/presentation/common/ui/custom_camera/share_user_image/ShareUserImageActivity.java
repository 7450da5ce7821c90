package com.quabenex.presentation.common.ui.custom_camera.share_user_image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

/**
 * Shares the picture taken in the camera preview; opened by ActivityNavigator.openShareUserImage.
 */
public class ShareUserImageActivity extends ToolbarActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, ShareUserImageActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_toolbar, true);
        setBackArrowNavigation();
    }
}
