/*
 * Builds the settings screen. onCreateView inflates the layout, looks up its rows, sets their
 * fonts and the version text, wires each row to an action, and shows the stored measurement
 * system. Most rows log an analytics event and open another screen; the restore row and the
 * equipment fallback call methods on the host activity, and the logout row clears login state and
 * finishes the host. onResume recomputes mIsPtoAvailable from the customer products stored in the
 * database, and the equipment row reads that flag. The measurement dialog and updateMeasureSystem
 * share mMeasurementSystem, where 1 and 2 are the two choices.
 */
package com.quabenex.ui;

import com.quabenex.presentation.scene.linked_accounts.list.LinkedAccountsActivity;
import com.quabenex.legacy.ui.FAQListActivity;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.legacy.ui.EditProfileActivity;
import com.quabenex.legacy.ui.UserTermsActivity;
import com.quabenex.legacy.ui.EquipmentActivity;
import com.quabenex.entity.CustomerProduct;
import com.quabenex.legacy.gear.QuabeNexHelper;
import com.quabenex.legacy.gear.service.facade.impl.ServiceFactory;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.MixPanelUtilities;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.manager.CustomerProductsManager;
import com.quabenex.ui.custom.BTProgressDialog;
import com.localytics.android.Localytics;

import java.util.List;

public class BTPreferenceFragment extends Fragment {

	private View mView;
	/**
	 * Set in onAttach, before onCreateView runs, so every later view, intent and preference call
	 * has a context; handlers also cast it to PurchaseActivity or BaseActivity.
	 */
	private Activity mActivity;
	private TextView mTextViewMeasurementUnit;
	private TextView mTextViewMeasurementUnitSelect;
	private RelativeLayout mRelativeLayoutEditProfile;
	private RelativeLayout mRelativeLayoutAccounts;
	private RelativeLayout mRelativeLayoutUserTerms;
	private RelativeLayout mRelativeLayoutResponsibilityTerms;
	private RelativeLayout mRelativeLayoutLogout;
	private RelativeLayout mRelativeLayoutMethodology;
	private RelativeLayout mRelativeLayoutAbout;
	private RelativeLayout mRelativeLayoutFeedback;
	private RelativeLayout mRelativeLayoutRestore;
	private RelativeLayout mRelativeLayoutMeasureUnit;
	private RelativeLayout mRelativeLayoutMyEquipment;
	private Switch mSwitchDownloadNetwork;
	private BTProgressDialog mProgressDialog;
	/**
	 * 1 shows the international label and 2 the imperial label; any other value is displayed and
	 * preselected as international.
	 */
	private int mMeasurementSystem;
	/**
	 * Recomputed on every onResume and read only by the equipment row's click handler.
	 */
	private boolean mIsPtoAvailable;

	public static BTPreferenceFragment newInstance() {
		return new BTPreferenceFragment();
	}

	@Override
	public void onAttach(final Activity activity) {
		mActivity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		mView = inflater.inflate(R.layout.fragment_bt_preference, container, false);

		mProgressDialog = new BTProgressDialog(mActivity);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setCancelable(false);

		// Order matters: setListeners and loadMeasurementSystem use the fields that loadUIControls
		// assigns, so calling them first would hit null views.
		loadUIControls();
		setListeners();
		loadMeasurementSystem();

		Utilities.GAUtils.sendScreenAnalyticsData(mActivity, "Settings Screen");

		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		ServiceFactory.getInstance().getGearService().setContextNotSupported();
		QuabeNexHelper.setCurrentState(21);

		// Because this runs in onResume, the flag is refreshed after the user returns from any
		// screen started from here, such as a purchase or restore flow.
		checkIfPtoProductIsAvailable();
	}

	private void checkIfPtoProductIsAvailable() {
		final CustomerProductsManager customerProductsManager = new CustomerProductsManager(mActivity);
		final List<CustomerProduct> products = customerProductsManager.getCustomerProductsFromDb();
		CustomerProduct pto = null;
		// Scans from the end, so when several personal-trainer products exist the last one in the
		// list wins; for example, in [PT a, other, PT b], b is chosen. Null entries are skipped,
		// and the type field is a string parsed to an int.
		for (int i = products.size()- 1; i >= 0; i--) {
			CustomerProduct cp = products.get(i);
			if (cp != null && Integer.parseInt(cp.type) == CustomerProduct.TYPE_PERSONAL_TRAINER) {
				pto = cp;
				break;
			}
		}
		// null stands for "unknown": either no matching product was found or its billing date
		// could not be parsed.
		Boolean ptoExpired = null;
		if (pto != null) {
			// The billing date is compared with System.currentTimeMillis, so it is read as epoch
			// milliseconds. A date 1000 ms in the past gives -1000 < 0, which means expired. A
			// non-numeric value is caught and leaves ptoExpired null, so the product counts as
			// unavailable.
			try {
				long nextBillingDate = Long.parseLong(pto.nextBillingDate);
				ptoExpired = (nextBillingDate - System.currentTimeMillis()) < 0;
			} catch (NumberFormatException e) {
			}
		}

		// The product is unavailable when its state is unknown, when it is expired with a nonzero
		// status, or when its status is 3 or 4 whatever the date. So expired with status 0 gives
		// true, and not expired with status 3 gives false.
		if (ptoExpired == null) {
			mIsPtoAvailable = false;
		} else if ((ptoExpired && (pto.status != 0))||
				pto.status == 3 ||
				pto.status == 4) {
			mIsPtoAvailable = false;
		} else {
			mIsPtoAvailable = true;
		}
	}

	private void loadMeasurementSystem() {
		// Reads the stored choice; updateMeasureSystem then writes the same value back and sets
		// the label.
		mMeasurementSystem = Utilities.Measures.getSelectedMeasurementSystem(mActivity);
		updateMeasureSystem();
	}

	/**
	 * Every lookup assumes fragment_bt_preference contains these ids; a missing one would fail at
	 * the setTypeface calls below.
	 */
	private void loadUIControls() {
		final TextView textViewEditProfile = (TextView) mView.findViewById(R.id.textView_edit_profile);
		final TextView textViewAccounts = (TextView) mView.findViewById(R.id.textView_accounts);
		final TextView textViewUserTerms = (TextView) mView.findViewById(R.id.textView_use_terms);
		final TextView textViewResponsibilityTerms = (TextView) mView.findViewById(R.id.textView_responsibility_terms);
		final TextView textViewLogout = (TextView) mView.findViewById(R.id.textView_logout);
		final TextView textViewAppVersion = (TextView) mView.findViewById(R.id.textView_app_version);
		final TextView textViewMethodology = (TextView) mView.findViewById(R.id.textView_quabenex_methodology);
		final TextView textViewAbout = (TextView) mView.findViewById(R.id.textView_quabenex_about);
		final TextView textViewDownloadData = (TextView) mView.findViewById(R.id.textView_download_data);
		mSwitchDownloadNetwork = (Switch) mView.findViewById(R.id.switch_data_download);
		final TextView mTextViewFeedback = (TextView) mView.findViewById(R.id.textView_quabenex_feedback);
		mTextViewMeasurementUnit = (TextView) mView.findViewById(R.id.textView_measurement_unit);
		mTextViewMeasurementUnitSelect = (TextView) mView.findViewById(R.id.textView_measurement_unit_select);
		mRelativeLayoutEditProfile = (RelativeLayout) mView.findViewById(R.id.relativeLayout_edit_profile);
		mRelativeLayoutAccounts = (RelativeLayout) mView.findViewById(R.id.relativeLayout_accounts);
		mRelativeLayoutUserTerms = (RelativeLayout) mView.findViewById(R.id.relativeLayout_use_terms);
		mRelativeLayoutResponsibilityTerms = (RelativeLayout) mView.findViewById(R.id.relativeLayout_responsibility_terms);
		mRelativeLayoutLogout = (RelativeLayout) mView.findViewById(R.id.relativeLayout_logout);
		mRelativeLayoutMethodology = (RelativeLayout) mView.findViewById(R.id.relativeLayout_quabenex_methodology);
		mRelativeLayoutAbout = (RelativeLayout) mView.findViewById(R.id.relativeLayout_quabenex_about);
		mRelativeLayoutRestore = (RelativeLayout) mView.findViewById(R.id.relativeLayout_quabenex_restore);
		mRelativeLayoutFeedback = (RelativeLayout) mView.findViewById(R.id.relativeLayout_quabenex_feedback);
		mRelativeLayoutMeasureUnit = (RelativeLayout) mView.findViewById(R.id.relativeLayout_measure_unit);
		mRelativeLayoutMyEquipment = (RelativeLayout) mView.findViewById(R.id.relativeLayout_my_equipment);

		textViewEditProfile.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-Regular.ttf"));
		textViewAccounts.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-Regular.ttf"));
		textViewUserTerms.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-Regular.ttf"));
		textViewResponsibilityTerms.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-Regular.ttf"));
		textViewLogout.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-BoldItalic.ttf"));
		textViewMethodology.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-Regular.ttf"));
		textViewAbout.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-Regular.ttf"));
		textViewDownloadData.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-Regular.ttf"));
		textViewAppVersion.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-Regular.ttf"));
		mTextViewFeedback.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-Regular.ttf"));
		mTextViewMeasurementUnit.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-Regular.ttf"));
		mTextViewMeasurementUnitSelect.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-Regular.ttf"));
		// The switch state is set here, before setListeners attaches its change listener, so this
		// initial setChecked neither saves the preference again nor sends a Localytics dimension.
		mSwitchDownloadNetwork.setChecked(Utilities.DownloadUtils.isDownloadOverCellularNetworkAllowed(mActivity));
        // The version label is inserted into the configuration_app_version format string.
        textViewAppVersion.setText(getString(R.string.configuration_app_version, Utilities.getVersionLabel(mActivity)));
	}

	private void setListeners() {

		// This handler and the next five that open screens follow one pattern: log a
		// "configuration" analytics event, then start the target activity from the host.
		mRelativeLayoutEditProfile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "configuration", "my profile", "click");
				Intent editProfileActivity = new Intent(mActivity, EditProfileActivity.class);
				startActivity(editProfileActivity);
			}
		});

		mRelativeLayoutAccounts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "configuration", "my apps", "click");
				Intent linkedAccountsActivity = new Intent(mActivity, LinkedAccountsActivity.class);
				startActivity(linkedAccountsActivity);
			}
		});

		mRelativeLayoutUserTerms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "configuration", "terms use", "click");
				Intent userTermsActivity = new Intent(mActivity, UserTermsActivity.class);
				// UserTermsActivity is shared by three rows, and the termType extra differs for
				// each: 1 here, 2 for responsibility terms, 4 for methodology.
				userTermsActivity.putExtra("termType", 1);
				startActivity(userTermsActivity);
			}
		});

		mRelativeLayoutResponsibilityTerms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "configuration", "terms responsability", "click");
				Intent userTermsActivity = new Intent(mActivity, UserTermsActivity.class);
				userTermsActivity.putExtra("termType", 2);
				startActivity(userTermsActivity);
			}
		});

		mRelativeLayoutLogout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Logout order: set helper state, mark the gear service as logged out, log
				// analytics, run the MixPanel and application logout routines, then finish the
				// host activity.
				QuabeNexHelper.setCurrentState(5);
				ServiceFactory.getInstance().getGearService().setIsUserLoggedIn(false);

				Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "configuration", "log off", "click");
				MixPanelUtilities.logout(mActivity);
				final BTLiveApplication btLiveApplication = (BTLiveApplication) mActivity.getApplication();
				btLiveApplication.logout();

				// Finishing the host activity also closes this fragment; nothing is started here
				// to replace it.
				mActivity.finish();

			}
		});
		mRelativeLayoutMethodology.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "configuration", "metodology", "click");
				Intent userTermsActivity = new Intent(mActivity, UserTermsActivity.class);
				userTermsActivity.putExtra("termType", 4);
				startActivity(userTermsActivity);
			}
		});
		mRelativeLayoutAbout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "configuration", "about", "click");
				Intent librariesActivity = new Intent(mActivity, LibrariesActivity.class);
				startActivity(librariesActivity);
			}
		});

		// The cast assumes the host extends PurchaseActivity, as BTPreferenceActivity does; any
		// other host would throw ClassCastException on click.
		mRelativeLayoutRestore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				((PurchaseActivity) mActivity).startRestoreFlow();
			}
		});

		mSwitchDownloadNetwork.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
				// Each toggle saves the choice at once and reports it to Localytics custom
				// dimension 3 as "Yes" or "No".
				Utilities.DownloadUtils.setDownloadOverCellularNetworkAllowed(mActivity, isChecked);
				Localytics.setCustomDimension(3, isChecked ? "Yes" : "No");
			}
		});

		mRelativeLayoutFeedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Intent faqIntent = new Intent(mActivity, FAQListActivity.class);
				startActivity(faqIntent);
			}
		});

		mRelativeLayoutMeasureUnit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				showMeasureSystemDialog();
			}
		});

		mRelativeLayoutMyEquipment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// With an available product, the equipment screen opens in settings mode for the
				// personal-trainer program. Otherwise the host decides via checkPtoAndRedirect,
				// and if the host is not a BaseActivity the click does nothing.
				if (mIsPtoAvailable) {
					Intent equipmentIntent = new Intent(mActivity, EquipmentActivity.class);
					equipmentIntent.putExtra("equipments_settings", true);
					equipmentIntent.putExtra("program_id", CustomerProduct.TYPE_PERSONAL_TRAINER);
					startActivity(equipmentIntent);
				} else if (mActivity instanceof BaseActivity) {
					((BaseActivity)mActivity).checkPtoAndRedirect(false, "equipment_config");
				}

			}
		});

	}

	private void showMeasureSystemDialog() {
		// A new dialog is built on each click, so its radio state always starts from the current
		// mMeasurementSystem.
		final Dialog measureUnitDialog = new Dialog(mActivity);
		measureUnitDialog.setContentView(R.layout.measurement_unit_dialog);

		final TextView textViewMeasurementDialogTitle = (TextView) measureUnitDialog.findViewById(R.id.textView_env_dialog_title);
		final RadioButton radioButtonInternational = (RadioButton) measureUnitDialog.findViewById(R.id.radioButton_measurement_unit_international);
		final RadioButton radioButtonImperial = (RadioButton) measureUnitDialog.findViewById(R.id.radioButton_measurement_unit_imperial);

		textViewMeasurementDialogTitle.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Bold.ttf"));
		radioButtonInternational.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));
		radioButtonImperial.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));

		// Picking an option stores 1 or 2, saves it and refreshes the row label through
		// updateMeasureSystem, then closes the dialog.
		radioButtonInternational.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				radioButtonInternational.setChecked(true);
				mMeasurementSystem = 1;
				updateMeasureSystem();
				measureUnitDialog.dismiss();
			}
		});

		radioButtonImperial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				radioButtonImperial.setChecked(true);
				mMeasurementSystem = 2;
				updateMeasureSystem();
				measureUnitDialog.dismiss();
			}
		});

		// Preselects the current choice. Unknown values fall back to international, matching
		// updateMeasureSystem. These setChecked calls do not trigger the click listeners above, so
		// nothing is saved until the user taps an option.
		switch (mMeasurementSystem) {
			case 1:
				radioButtonInternational.setChecked(true);
				break;
			case 2:
				radioButtonImperial.setChecked(true);
				break;
			default:
				radioButtonInternational.setChecked(true);
				break;
		}

		measureUnitDialog.show();
	}

	private void updateMeasureSystem() {
		// Saves on every call, including the call from loadMeasurementSystem that writes back the
		// value it just read. For example, a stored 2 is saved again and the row reads imperial.
		Utilities.Measures.setSelectedMeasurementSystem(mActivity, mMeasurementSystem);
		switch (mMeasurementSystem) {
			case 1:
				mTextViewMeasurementUnitSelect.setText(getResources().getString(R.string.measurement_unit_international));
				break;
			case 2:
				mTextViewMeasurementUnitSelect.setText(getResources().getString(R.string.measurement_unit_imperial));
				break;
			default:
				mTextViewMeasurementUnitSelect.setText(getResources().getString(R.string.measurement_unit_international));
				break;
		}
	}
}
