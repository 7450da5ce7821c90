/*
 * Fills a ListView with twelve label-set objects, all built with the host activity, through a
 * TextRowAdapter. onAttach stores the activity, and onViewCreated finds the list and sets the
 * adapter. setupAdapter depends on both of these steps running first.
 */
package app.account.ui;

import com.quabenex.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.ui.adapters.TextRowAdapter;
import app.ui.labels.LabelSetA;
import app.ui.labels.LabelSetB;
import app.ui.labels.LabelSetC;
import app.ui.labels.LabelSetD;
import app.ui.labels.LabelSetE;
import app.ui.labels.LabelSetF;
import app.ui.labels.LabelSetG;
import app.ui.labels.LabelSetI;
import app.ui.labels.LabelSetJ;
import app.ui.labels.LabelSetK;
import app.ui.labels.LabelSetL;
import app.ui.labels.LabelSetM;

import java.util.ArrayList;
import java.util.List;

public class MenuListFragment extends Fragment {

    private Activity activity;

    private View rootView;

    private ListView menuList;

    private void setupAdapter() {
        // The adapter receives the entries in the order they are added here.
        List labelSetList = new ArrayList<>();

        labelSetList.add(new LabelSetK(activity));
        labelSetList.add(new LabelSetJ(activity));
        labelSetList.add(new LabelSetA(activity));
        labelSetList.add(new LabelSetB(activity));
        labelSetList.add(new LabelSetD(activity));
        labelSetList.add(new LabelSetE(activity));
        labelSetList.add(new LabelSetF(activity));
        labelSetList.add(new LabelSetG(activity));
        labelSetList.add(new LabelSetM(activity));
        labelSetList.add(new LabelSetC(activity));
        labelSetList.add(new LabelSetI(activity));
        labelSetList.add(new LabelSetL(activity));

        // A new adapter with new label sets is made every time the view is created.
        TextRowAdapter adapter = new TextRowAdapter(activity, labelSetList);
        menuList.setAdapter(adapter);
    }

    private void bindListView() {
        menuList = (ListView) rootView.findViewById(R.id.menu_list);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored so that setupAdapter can build each label set and the adapter with it.
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_menu_list, container, false);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // setupAdapter uses menuList, so the list must be found first.
        bindListView();
        setupAdapter();
    }
}
