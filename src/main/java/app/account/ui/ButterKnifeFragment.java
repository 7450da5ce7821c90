/*
 * Fragment that inflates the butterknife layout, binds itself to the inflated views with
 * ButterKnife, and returns the root view.
 */
package app.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment;

public class ButterKnifeFragment extends BaseFragment {

    public static ButterKnifeFragment newInstance() {
        return new ButterKnifeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_butterknife, container, false);

        // Binding has to come after inflation, because ButterKnife looks up the views inside
        // rootView.
        ButterKnife.bind(this, rootView);

        return rootView;
    }
}
