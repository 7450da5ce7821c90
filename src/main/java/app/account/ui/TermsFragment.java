/*
 * Shows a terms text fetched from FilteredListPresenter for the term type, partner name and
 * onboarding flag passed through newInstance. onAttach reads those arguments, builds the loading
 * dialog and the presenter, and picks the title for the type. onCreateView inflates the layout and
 * starts the load, and onResume puts the title on the activity. A loaded entry's title field is
 * turned from HTML into plain text and shown, while an error or a cancellation finishes the host
 * activity.
 */
package app.account.ui;

import com.quabenex.R;

import app.ui.LoadingDialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.model2.CardEntry;

import app.log.ErrorResponse;
import app.log.LoadCallback;

import app.presenter.FilteredListPresenter;

/**
 * Fragment that loads a terms document and shows its text.
 */
public class TermsFragment extends Fragment {

    private TextView bodyView;
    private LinearLayout contentLayout;

    private View rootView;

    /**
     * Read from the arguments in onAttach; missing values default to type 1, no partner and
     * fromOnboarding true.
     */
    private int termType;
    private String partnerName;
    private boolean fromOnboarding;

    private FilteredListPresenter loader;
    private Activity activity;

    private String title;
    private String subtitle;
    private LoadingDialog progressDialog;

    /**
     * Requests the terms document and shows it.
     */
    private void loadTerms() {
        // The dialog is shown only while the activity is not finishing.
        if (!activity.isFinishing()) progressDialog.show();

        loader.fetchFiltered(partnerName, termType, fromOnboarding, new LoadCallback<CardEntry>() {
            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                // Error and cancel both close the whole host activity rather than show a message;
                // after detach getActivity is null, so such late answers do nothing.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            public void onTermsLoaded(CardEntry cardEntry) {

                // Each condition is checked so a dialog that is already gone, or whose activity is
                // closing, is not dismissed.
                if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing()) {
                    progressDialog.dismiss();
                }

                // A null entry leaves the content layout hidden, so the only change is the
                // dismissed dialog. toString keeps the text of the converted HTML and drops its
                // styling.
                if (cardEntry != null) {
                    // Binds the read terms to the terms text view.
                    bodyView.setText(Html.fromHtml(cardEntry.title).toString());
                    contentLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancel() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onSuccess(CardEntry result) {
                onTermsLoaded(result);
            }

        });
    }

    private void bindViews() {
        bodyView = rootView.findViewById(R.id.terms_body);
        contentLayout = rootView.findViewById(R.id.terms_content);
    }


    /**
     * Packs the three values into the arguments Bundle so they survive re-creation of the fragment
     * and are read back in onAttach.
     */
    public static TermsFragment newInstance(int termType, String partnerName, Boolean fromOnboarding) {

        final TermsFragment fragment = new TermsFragment();
        final Bundle bundle = new Bundle();

        bundle.putInt("termType", termType);
        bundle.putString("termPartner", partnerName);
        bundle.putBoolean("fromOnboarding", fromOnboarding);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        progressDialog = new LoadingDialog(activity);
        // Cancelling the dialog stops the presenter's pending requests.
        progressDialog.setOnCancelListener(dialog -> {
            if (loader != null) {
                loader.cancelAll();
            }
        });

        loader = new FilteredListPresenter(activity);

        this.activity = activity;

        // Get arguments.
        this.termType = getArguments().getInt("termType", 1);
        this.partnerName = getArguments().getString("termPartner", null);
        this.fromOnboarding = getArguments().getBoolean("fromOnboarding", true);

        // Types 1 to 4 set title and subtitle; any other type leaves both null, so onResume then
        // sets a null title.
        if (2 == termType) {
            this.title = getString(R.string.settings_terms_of_responsibility);
            this.subtitle = getString(R.string.terms_privacy_description);
        } else if (1 == termType) {
            this.title = getString(R.string.settings_terms_of_use);
            this.subtitle = getString(R.string.subscription_benefits_terms_description);
        } else if (3 == termType) {
            this.title = getString(R.string.free_class_terms);
            this.subtitle = getString(R.string.free_class_terms_description);
        } else if (4 == termType) {
            this.title = getString(R.string.settings_methodology);
            this.subtitle = getString(R.string.onboarding_terms_description);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.content_legal_documents, container, false);
        // loadTerms relies on the activity, loader and progressDialog set in onAttach.
        loadTerms();
        bindViews();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // A dialog that is still showing is dismissed so it does not outlive the fragment.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title chosen in onAttach is set on the host each time the fragment resumes.
        activity.setTitle(title);
    }
}
