/*
 * Fetches a program's testimony group with ChallengeTitleLoader, using the slug from the intent,
 * and renders it as plain text lines appended to one container. Carousel slides come first, each
 * adding title and subtitle, then testimonies, each adding name, text and formatted date. A failed
 * load shows the mapped error message in a short toast. The subscription lives in a composite
 * disposable that is disposed in onDestroy.
 */
package com.quabenex.presentation.scene.training_program.detail.testimony;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quabenex.R;
import com.quabenex.domain.model.TestimonyCarouselItem;
import com.quabenex.domain.model.TestimonyItem;
import com.quabenex.domain.model.TrainingProgramTestimonyGroup;
import com.quabenex.legacy.ui.ToolbarActivity;

import app.di.AppComponent;
import app.training.ChallengeTitleLoader;
import app.training.ProgramFetchFactory;

import component.api.ComponentProvider;

import errors.ErrorMapper;

import io.reactivex.disposables.CompositeDisposable;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;

/**
 * The testimonies page of a training program, opened with the program's id (the steps pass it as
 * the slug): its carousel slides and testimonies as the backend gives them (ChallengeTitleLoader).
 */
public class TestimonyActivity extends ToolbarActivity {
    public static final String EXTRA_TRAINING_PROGRAM_SLUG = "TRAINING_PROGRAM_SLUG";

    private final CompositeDisposable disposables = new CompositeDisposable();

    public static Intent newIntent(Context context, String trainingProgramSlug) {
        Intent intent = new Intent(context, TestimonyActivity.class);
        intent.putExtra(EXTRA_TRAINING_PROGRAM_SLUG, trainingProgramSlug);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_testimony, true);
        setBackArrowNavigation();
        setTitle(R.string.title_testimony);
        // The application is cast to ComponentProvider and its component to AppComponent, so both
        // casts must hold for the screen to start.
        AppComponent app = (AppComponent) ((ComponentProvider) getApplication()).getComponent();
        ChallengeTitleLoader loader = ProgramFetchFactory.create(app.executor(), app.schedulerProvider(), app.trainingContentRepo());
        // A missing extra passes null as the slug in the request.
        disposables.add(loader.execute(new ChallengeTitleLoader.ChallengeTitleRequest(getIntent().getStringExtra(EXTRA_TRAINING_PROGRAM_SLUG)))
                .subscribe(group -> show((TrainingProgramTestimonyGroup) group),
                        e -> Toast.makeText(this, new ErrorMapper(this).map(e).getMessage(), Toast.LENGTH_SHORT).show()));
    }

    private void show(TrainingProgramTestimonyGroup group) {
        ViewGroup list = findViewById(R.id.testimony_list);
        // A null list is treated as empty, so a group without slides or testimonies adds no lines.
        for (TestimonyCarouselItem item : group.carouselItems != null ? group.carouselItems : Collections.<TestimonyCarouselItem>emptyList()) {
            addLine(list, item.title);
            addLine(list, item.subtitle);
        }
        for (TestimonyItem item : group.testimonyItems != null ? group.testimonyItems : Collections.<TestimonyItem>emptyList()) {
            addLine(list, item.name);
            addLine(list, item.text);
            // item.date is taken as milliseconds since the epoch and formatted in the default
            // locale's date style; for example 86400000 is one day after the epoch, shown in the
            // device's time zone.
            addLine(list, DateFormat.getDateInstance().format(new Date(item.date)));
        }
    }

    /**
     * Each call appends a new TextView at the end, so lines appear in call order.
     */
    private void addLine(ViewGroup list, String text) {
        TextView line = new TextView(this);
        line.setText(text);
        list.addView(line);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a load still in flight from calling show on the destroyed activity.
        disposables.dispose();
    }
}
