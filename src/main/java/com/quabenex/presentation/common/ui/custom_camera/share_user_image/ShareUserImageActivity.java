/*
 * A toolbar page with a back arrow and a share button: each tap asks the app component's audio()
 * source for the self-image path, wraps that file in a file-provider content URI and opens the
 * system chooser with it and a caption. The subscriptions go into one CompositeDisposable,
 * disposed in onDestroy so a pending lookup no longer reaches a finished activity.
 */
package com.quabenex.presentation.common.ui.custom_camera.share_user_image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

import java.io.File;

import app.di.AppComponent;

import component.api.ComponentProvider;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The page opened after the camera preview's picture; it offers to share that picture (self.jpg,
 * handed to other apps through the app's file provider) through the system chooser.
 */
public class ShareUserImageActivity extends ToolbarActivity {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public static Intent newIntent(Context context) {
        return new Intent(context, ShareUserImageActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_share_user_image, true);
        setBackArrowNavigation();
        // The application must implement ComponentProvider and its component must be an
        // AppComponent, or these casts throw.
        AppComponent app = (AppComponent) ((ComponentProvider) getApplication()).getComponent();
        findViewById(R.id.share_user_image_button).setOnClickListener(v -> disposables.add(
                app.audio().getSelfImagePath()
                        .subscribe(path -> {
                            // The read grant lets the receiving app open the file through the
                            // content URI, whose authority must match the one the provider is
                            // registered under.
                            Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                                    .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File((String) path)))
                                    .putExtra(Intent.EXTRA_TEXT, getString(R.string.share_user_image_text))
                                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(Intent.createChooser(send, getString(R.string.share_user_image_title)));
                        }, error -> { })));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
}
