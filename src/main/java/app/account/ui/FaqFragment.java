/*
 * Shows a list of FAQ topics, chosen by stored partner flags, plus a support link that opens a URL
 * in the browser. onCreateView inflates the layout, wires the support text, picks the visible
 * topic array, then gives the adapter the topic titles in that array's order. A tap maps the row
 * position back to the same array and hands the topic to the host activity. The host must
 * implement FAQAdapter.OnItemClickListener, which onAttach checks.
 */
package app.account.ui;

import com.quabenex.R;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quabenex.legacy.entity.Partner;
import com.quabenex.legacy.infrastructure.AppUtils;

import app.ui.adapters.FAQAdapter;

import stream.ListStreams;

import app.model2.AccessErrorType;

public class FaqFragment extends Fragment {
    View rootView;
    Resources resources;
    ListView faqList;
    FAQAdapter faqAdapter;
    /**
     * This is the host activity, cast in onAttach. Every row tap with a topic is forwarded to it.
     */
    FAQAdapter.OnItemClickListener listener;

    /**
     * The three fixed lists differ only in their fifth entry: cancel subscription, manage
     * subscription, or nothing before account deletion.
     */
    private static final AccessErrorType[] faqItemsWithCancel = {AccessErrorType.CANT_ACCESS_PTO, AccessErrorType.STUTTERING_VIDEO, AccessErrorType.CANT_ACCESS_TRAINING, AccessErrorType.SAC, AccessErrorType.CANCEL_SUBSCRIPTION,AccessErrorType.DELETE_ACCOUNT};
    private static final AccessErrorType[] faqItemsWithManage = {AccessErrorType.CANT_ACCESS_PTO, AccessErrorType.STUTTERING_VIDEO, AccessErrorType.CANT_ACCESS_TRAINING, AccessErrorType.SAC, AccessErrorType.MANAGE_SUBSCRIPTION,AccessErrorType.DELETE_ACCOUNT};
    private static final AccessErrorType[] faqItemsBase = {AccessErrorType.CANT_ACCESS_PTO, AccessErrorType.STUTTERING_VIDEO, AccessErrorType.CANT_ACCESS_TRAINING, AccessErrorType.SAC, AccessErrorType.DELETE_ACCOUNT};

    /**
     * Row positions index straight into this array. That works only because the adapter's titles
     * are mapped from it in the same order.
     */
    private AccessErrorType[] visibleItems;

    protected void setupViews() {
        faqList = (ListView) rootView.findViewById(R.id.faq_list);

        // Make url to open in browser
        TextView talkToSupportTv = (TextView) rootView.findViewById(R.id.talk_to_support_tv);
        talkToSupportTv.setText(AppUtils.highlightText(this.getString(R.string.faq_support_highlighted_text), this.getResources()
                .getString(R.string.faq_support_url_text), ContextCompat.getColor(getContext(), R.color.cherry)));
        talkToSupportTv.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.faq_action_to_url)))));
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // Rethrowing with the class name makes a host that lacks the interface fail at attach
            // time with a readable message.
            listener = (FAQAdapter.OnItemClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getName() + " should implement FAQAdapter.OnItemClickListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_faq, container, false);

        resources = this.getResources();

        setupViews();

        // This must run before the adapter below is built, because both the titles and the click
        // lookup read visibleItems.
        updateVisibleItems();

        faqAdapter = new FAQAdapter(
                getContext(),
                R.layout.faq_item,
                ListStreams.of(visibleItems)
                        .map((AccessErrorType accessErrorType) -> getString(accessErrorType.getTitleRes()))
                        .toList());
        faqList.setAdapter(faqAdapter);
        faqList.setOnItemClickListener((parent, view, position, id) -> {
            final AccessErrorType accessErrorType = visibleItems[position];
            if (accessErrorType != null) {
                listener.onItemSelected(accessErrorType);
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public static FaqFragment newInstance() {
        return new FaqFragment();
    }

    private void updateVisibleItems() {
        // Manage is the default and is kept when no partner is stored. With a partner, the cancel
        // flag wins over the manage flag. For example, cancel false and manage false gives the
        // base list with neither entry.
        visibleItems = faqItemsWithManage;

        Partner partner = AppUtils.PartnerStorage.loadPartner(getContext());
        if (partner != null) {
            if (partner.showCancelSubscriptionInFAQ) {
                visibleItems = faqItemsWithCancel;
            } else if (!partner.showManageSubscriptionInFAQ) {
                visibleItems = faqItemsBase;
            }
        }
    }
}
