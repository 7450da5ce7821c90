/*
 * Lists the free classes of one activity or one teacher. onCreateView reads whichever of the two
 * extras is present from the host activity's intent into activityId or presenterId. It then builds
 * the adapter around a page that wraps the shared classes list. loadData asks the presenter for a
 * page filtered by those ids and switches between the content and the empty state.
 */
package com.quabenex.legacy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quabenex.R;

import java.util.ArrayList;
import java.util.List;

import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.model2.Activity2;
import app.model2.FreeClassPage;
import app.model2.Professional;
import app.ui.adapters.TeacherClassAdapter;

/**
 * The classes of one activity (extra "class_category_information") or of one teacher (extra
 * "class_teacher_information", shown with the teacher's header row first); a tap opens the class.
 */
public class FreeClassListFragment extends ClassListFragment {
    /**
     * The one list object behind both the adapter's page and getClassList.
     */
    private final List classes = new ArrayList();
    private TeacherClassAdapter adapter;
    /**
     * Stays 0 when the matching extra is absent, which is Java's default for an int field; the
     * same holds for presenterId.
     */
    private int activityId;
    private int presenterId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_free_class_list, container, false);
        initViews(rootView);
        ListView listView = rootView.findViewById(R.id.free_class_list);
        setContainer(listView);
        Intent intent = requireActivity().getIntent();
        Activity2 category = (Activity2) intent.getSerializableExtra("class_category_information");
        Professional teacher = (Professional) intent.getSerializableExtra("class_teacher_information");
        if (category != null) activityId = category.getActivityId();
        if (teacher != null) presenterId = teacher.getProfileId();
        FreeClassPage page = new FreeClassPage();
        page.setFreeClasses(classes);
        // With a teacher, the adapter gets the teacher and the photo for the header row. Without
        // one, both teacher arguments are null and the flag after them is true.
        adapter = new TeacherClassAdapter(requireContext(), this, page,
                teacher != null ? teacher.getPhotoUrl() : null, teacher, teacher == null, -1);
        listView.setAdapter(adapter);
        return rootView;
    }

    @Override
    protected List getClassList() {
        return classes;
    }

    @Override
    protected void loadData() {
        // The base class's loading step runs first, then the progress view is shown.
        super.loadData();
        showProgress();
        presenter.loadPaged(new LoadCallback<FreeClassPage>() {
            @Override
            public void onSuccess(FreeClassPage page) {
                // The reply can arrive after the fragment has left its activity; in that case
                // nothing is updated.
                if (!isAdded()) return;
                adapter.updateItems(page, true);
                if (classes.isEmpty()) showEmptyState(); else showContent();
            }

            @Override
            public void onError(ErrorResponse error) {
                if (isAdded()) showEmptyState();
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onCancel() {
                // A cancelled load leaves the list showing the empty state, the same as an error
                // does.
                if (isAdded()) showEmptyState();
            }
        }, activityId, presenterId, "");
    }
}
