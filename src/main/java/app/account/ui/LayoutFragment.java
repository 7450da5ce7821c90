package app.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.quabenex.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class LayoutFragment extends Fragment {

    public LayoutFragment() {
        // Required empty public constructor
    }

    private View rootView;

    /**
     * Only inflates the content_settings_choose layout; it has no state and no listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.content_settings_choose, container, false);

        return rootView;
    }
}
