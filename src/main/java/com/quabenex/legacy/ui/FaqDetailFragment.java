/*
 * Shows one help topic, an AccessErrorType, with its title, body and button text taken from the
 * topic's resources. A setup method per topic then chooses between the image and the action button
 * and wires the button. The topic may be set at any time: setTopic applies it at once only when
 * the view exists, and otherwise onCreateView applies it, falling back to CANT_ACCESS_PTO. The
 * host activity must implement FaqDetailActionListener, which onAttach checks; it receives the PTO
 * request and the confirmed training action, while the other buttons open preferences or a web
 * page themselves.
 */
package com.quabenex.legacy.ui;

import com.quabenex.R;

import app.ui.PickerAlertDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quabenex.legacy.infrastructure.AppUtils;

import app.model2.AccessErrorType;

import app.presenter.NavigationPresenter;

public class FaqDetailFragment extends Fragment {

    /**
     * Non-null once the view is inflated; setTopic uses it to know whether the views can be
     * updated.
     */
    View rootView;
    Resources resources;
    /**
     * Cast from the host context in onAttach.
     */
    FaqDetailActionListener listener;

    private TextView titleView;
    private TextView bodyView;
    private ImageView imageView;
    private RelativeLayout actionButton;
    private TextView actionLabel;
    private AccessErrorType topic;

    private void bindViews() {
        titleView = rootView.findViewById(R.id.textView_faq_title);
        bodyView = rootView.findViewById(R.id.textView_faq_description);
        imageView = rootView.findViewById(R.id.imageView_error);
        actionButton = rootView.findViewById(R.id.button_schedule);
        actionLabel = rootView.findViewById(R.id.textView_question);
    }

    private void updateContent() {
        // Every topic gets these three texts first; the delete-account and manage-subscription
        // setups then replace the body with styled text. A non-null topic is required here.
        titleView.setText(getString(topic.getTitleRes()));
        bodyView.setText(getString(topic.getMessageRes()));
        actionLabel.setText(getString(topic.getButtonRes()));

        switch (topic) {
            case CANT_ACCESS_PTO:
                setupCantAccessPto();
                break;
            case STUTTERING_VIDEO:
                setupStutteringVideo();
                break;
            case CANT_ACCESS_TRAINING:
                setupTrainingAccess();
                break;
            case SAC:
                setupSac();
                break;
            case MANAGE_SUBSCRIPTION:
                setupManageSubscription();
                break;
            case CANCEL_SUBSCRIPTION:
                setupCancelSubscription();
                break;
            case DELETE_ACCOUNT:
                setupDeleteAccount();
                break;
            // Topics not listed keep the image, the button visibility and the click listener from
            // the layout or from an earlier topic.
            default:
                break;
        }
    }

    public void setTopic(AccessErrorType value) {
        this.topic = value;

        // Before the view exists the topic is only stored, and onCreateView applies it.
        if (rootView != null) {
            updateContent();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host without the interface fails here at attach time instead of later on a button
            // click.
            listener = (FaqDetailActionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.getClass()
                    .getName() + " should implement FAQDetailFragment.FAQDetailActionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.faq_detail_layout_fragment, container, false);

        resources = getResources();

        // With no topic set beforehand, the screen shows CANT_ACCESS_PTO.
        if (topic == null) {
            topic = AccessErrorType.CANT_ACCESS_PTO;
        }

        // Views are bound before updateContent, which writes into them.
        bindViews();

        updateContent();

        return rootView;
    }

    protected void setupCancelSubscription() {
        actionButton.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        // Opens the preferences screen through a new NavigationPresenter on each click.
        actionButton.setOnClickListener((View v) -> {
            NavigationPresenter presenter = new NavigationPresenter(getContext());
            presenter.openPreferences();
        });
    }

    protected void setupCantAccessPto() {
        actionButton.setVisibility(View.VISIBLE);
        //remove the image
        imageView.setVisibility(View.GONE);
        //set action to trigger when button is clicked
        actionButton.setOnClickListener((View v) -> {
            // Hands the request to the host through the listener set in onAttach.
            listener.onPtoRequested();
        });
    }

    protected void setupTrainingAccess() {
        imageView.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);

        actionButton.setOnClickListener((View v) -> {
            // Asks for confirmation first. Only OK calls the listener, with true and the source
            // "faq"; Cancel just closes the dialog.
            new PickerAlertDialog.Builder(getActivity(), R.style.BTLiveAlertDialogTheme)
                    .setMessage(getString(R.string.not_user_error_message_general))
                    .setTitle(getString(R.string.not_user_error_accept_contract))
                    .setPositiveButton(R.string.label_ok, (DialogInterface dialogInterface, int which) -> {
                        listener.onActionConfirmed(true, "faq");
                        dialogInterface.dismiss();
                    })
                    .setNegativeButton(R.string.label_cancel, null)
                    .show();
        });
    }

    protected void setupDeleteAccount() {
        actionButton.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        // Same action as cancel subscription: opens the preferences screen.
        actionButton.setOnClickListener((View v) -> {
            NavigationPresenter presenter = new NavigationPresenter(getContext());
            presenter.openPreferences();
        });

        // The body set in updateContent is replaced with the topic message, in which the days
        // count, the delete confirmation label and the profile label are each made bold.
        String actionText = getString(topic.getMessageRes());
        String daysCount = getString(R.string.label_90_days);
        String deleteText = getString(R.string.label_delete_confirmation);
        String profileText = getString(R.string.label_profile);
        SpannableStringBuilder detailedSpan = AppUtils.SpannableTextHelper.boldText(actionText, daysCount);
        detailedSpan = AppUtils.SpannableTextHelper.applyBold(detailedSpan, deleteText);
        detailedSpan = AppUtils.SpannableTextHelper.applyBold(detailedSpan, profileText);
        bodyView.setText(detailedSpan);
    }


    protected void setupManageSubscription() {
        actionButton.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);

        // Opens the store account page through ACTION_VIEW, so whichever app handles the link
        // shows it.
        actionButton.setOnClickListener((View v) ->
                startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account"))
                )
        );

        // The message resource takes the subscription item label as a format argument, and that
        // same label is then made bold in the result.
        String detailedLine = getString(topic.getMessageRes(), getString(R.string.my_subscription_item));
        String strongText = getString(R.string.my_subscription_item);
        SpannableStringBuilder detailedSpan = AppUtils.SpannableTextHelper.boldText(detailedLine, strongText);
        bodyView.setText(detailedSpan);
    }

    protected void setupSac() {
        imageView.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);

        actionButton.setOnClickListener((View v) -> {
            AppUtils.UserDataStore.loadUserData(getActivity());

            // Opens the support page with ACTION_VIEW after loading the stored user data.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.example/help/s/")));
        });
    }

    protected void setupStutteringVideo() {
        //remove the action button
        actionButton.setVisibility(View.GONE);
        //set content image
        imageView.setVisibility(View.VISIBLE);
        // The only topic that shows the image, and it hides the button.
        imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_stutering));
    }

    /**
     * Implemented by the host activity. onPtoRequested comes from the CANT_ACCESS_PTO button, and
     * onActionConfirmed from the confirmation dialog of CANT_ACCESS_TRAINING.
     */
    public interface FaqDetailActionListener {
        void onPtoRequested();

        void onActionConfirmed(boolean sacRequested, String sacType);
    }
}
