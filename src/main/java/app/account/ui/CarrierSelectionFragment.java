/*
 * Shows one radio button per carrier from the list given to setCarriers and, on Continue, opens
 * CarrierPurchaseActivity with the picked carrier as an extra. Each button's id is its carrier's
 * index in that list, and getSelectedCarrier uses the checked id to find the carrier again. The
 * buttons are built only once, in onCreateView, so setCarriers must be called before the view is
 * created. onCarrierChanged runs after every check change and once at creation, and it turns the
 * Continue row on or off depending on whether a carrier is picked.
 */
package app.account.ui;

import com.quabenex.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.infrastructure.BTLiveApplication;
import com.quabenex.legacy.ui.CarrierPurchaseActivity;

import app.model2.Routine;

import java.util.ArrayList;
import java.util.List;

public class CarrierSelectionFragment extends Fragment {

    private final boolean allowEmpty = false;
    private View rootView;
    private TextView titleView;
    private TextView subtitleView;
    private RadioGroup carrierGroup;
    private RelativeLayout continueRow;
    private TextView hintView;
    /**
     * Raw list of Routine items. It stays null until setCarriers is called, and button ids index
     * into it.
     */
    private List carriers;

    private void setupListeners() {
        // A tap with nothing selected returns without starting anything.
        continueRow.setOnClickListener(v -> {
            Routine carrier = getSelectedCarrier();
            if (carrier == null) {
                return;
            }

            Intent intent = new Intent(getContext(), CarrierPurchaseActivity.class);
            intent.putExtra("CARRIER_EXTRA_KEY", carrier);
            if (intent.hasExtra("SOURCE_FROM")) {
                int value = intent.getIntExtra("SOURCE_FROM", 1);
                intent.putExtra("SOURCE_FROM", value);
            }
            startActivity(intent);
        });

        // Every check change updates whether the Continue row is enabled.
        carrierGroup.setOnCheckedChangeListener((group, checkedId) -> onCarrierChanged());
    }

    private Routine getSelectedCarrier() {
        // RadioGroup returns -1 when nothing is checked, and the range check turns that into null.
        // For example, checking the third button gives id 2, which maps to carriers.get(2). When
        // nothing is checked, the short-circuit stops carriers.size() from running.
        int checkedId = carrierGroup.getCheckedRadioButtonId();
        if (checkedId >= 0 && checkedId < carriers.size()) {
            return (Routine) carriers.get(checkedId);
        }
        return null;
    }

    private String getSelectedCarrierId() {
        Routine carrier = getSelectedCarrier();
        return carrier != null ? carrier.getId() : null;
    }

    private void buildCarrierButtons() {
        if (rootView == null) {
            return;
        }

        titleView = (TextView) rootView.findViewById(R.id.title);
        titleView.setText(getString(R.string.title_select_carrier));

        carrierGroup = (RadioGroup) rootView.findViewById(R.id.carrier_group);
        subtitleView = (TextView) rootView.findViewById(R.id.subtitle);
        continueRow = (RelativeLayout) rootView.findViewById(R.id.continue_row);
        hintView = (TextView) rootView.findViewById(R.id.hint);

        carrierGroup.setOrientation(LinearLayout.VERTICAL);

        // The return comes after all views are bound, so setupListeners and onCarrierChanged still
        // have their views when there is no carrier list.
        if (carriers == null) {
            return;
        }

        for (Routine carrier : (List<Routine>) carriers) {
            AppCompatRadioButton sport = new AppCompatRadioButton(getContext());
            sport.setText(carrier.getTitle());
            sport.setTextColor(getContext().getResources().getColor(R.color.title_color_blue));
            sport.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            sport.setTextSize(16f);
            // indexOf returns the first equal element, so equal carriers share an id. For the list
            // [a, b, a] the ids are 0, 1, 0, and checking the last button selects the first a.
            sport.setId(carriers.indexOf(carrier));
            sport.setTypeface(BTLiveApplication.TypefaceCache.getTypeface(getContext(), getContext().getString(R.string.font_family_medium)));
            int sidePadding = (int) getContext().getResources().getDimension(R.dimen.dimen_18);
            int topBottomPadding = (int) getContext().getResources().getDimension(R.dimen.dimen_12);
            int bottomPadding = (int) getContext().getResources().getDimension(R.dimen.dimen_10);
            sport.setPadding(sidePadding, topBottomPadding, 0, bottomPadding);
            sport.setButtonDrawable(ContextCompat.getDrawable(getContext(), R.drawable.sport_selector));
            carrierGroup.addView(sport);
        }
    }

    protected void onCarrierChanged() {
        // A carrier whose getId returns null counts as no selection and leaves Continue disabled.
        boolean enabled = getSelectedCarrierId() != null;
        AppUtils.setButtonEnabled(continueRow, hintView, enabled, getContext());
    }

    /**
     * The list is only read when the buttons are built in onCreateView, so calling this later does
     * not change buttons that already exist.
     */
    public void setCarriers(ArrayList carriers) {
        this.carriers = carriers;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be inflated and bound before setupListeners attaches handlers to them.
        rootView = inflater.inflate(R.layout.fragment_carrier_purchase, container, false);
        buildCarrierButtons();
        setupListeners();
        // Continue opens as the code gives it for the carrier picked so far (none: disabled).
        onCarrierChanged();
        return rootView;
    }
}
