/*
 * Hosts the free class search screen: it reads the category and teacher ids from its intent, using
 * 0 when an extra is absent. It styles a toolbar SearchView and forwards each submitted query,
 * with those ids, to the FreeClassSearchFragment declared in the layout.
 */
package com.quabenex.ui;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.infrastructure.BTLiveApplication;

public class FreeClassSearchActivity extends BaseActivity {

    public static final String EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID";
    public static final String EXTRA_TEACHER_ID = "EXTRA_TEACHER_ID";


    private int categoryId;
    private int teacherId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_free_class_search, false);
        setupToolbar();
        // The ids are read after setupToolbar, but the query listener reads the fields only when a
        // query is submitted, so it sees these values.
        categoryId = getIntent().getIntExtra(EXTRA_CATEGORY_ID, 0);
        teacherId = getIntent().getIntExtra(EXTRA_TEACHER_ID, 0);
    }

    private void setupToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.search_toolbar);
        setSupportActionBar(toolbar);


        // mBar is inherited from BaseActivity; it is null when no action bar was installed.
        mBar = getSupportActionBar();
        if(mBar != null){
            mBar.setDisplayHomeAsUpEnabled(true);
            mBar.setHomeButtonEnabled(true);
            mBar.setDefaultDisplayHomeAsUpEnabled(true);
            mBar.setTitle("");
        }

        // The fragment comes from the layout, so it exists once setContentView has run; it is
        // final so the query listener can capture it.
        final FreeClassSearchFragment fragment = (FreeClassSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);

        final SearchView searchView = (SearchView) toolbar.findViewById(R.id.search_view);
        ((TextView) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text)).setTypeface(BTLiveApplication.Typefaces.get(this, "Exo2-Regular.ttf"));
        // Zero-size layout params hide the magnifier icon while leaving it in the view hierarchy.
        searchView.findViewById(android.support.v7.appcompat.R.id.search_mag_icon).setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        searchView.findViewById(android.support.v7.appcompat.R.id.search_plate).setBackgroundColor(getResources().getColor(R.color.transparent_color));
        // Keeps the search field expanded instead of collapsing it to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint(getResources().getString(R.string.free_class_search_title));

        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                fragment.triggerSearch(categoryId, teacherId, searchView.getQuery().toString());
                // Returning true tells SearchView the submit was handled, so it skips its default
                // submit action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to SearchView's default handling; no search
                // runs while the user is still typing.
                return false;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);
    }

}
