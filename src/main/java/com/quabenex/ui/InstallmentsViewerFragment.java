/*
 * Lists the installments of the training held by BTLiveSession, through
 * MyInstallmentRecyclerViewAdapter, and reports the position of a tapped row to a host that
 * implements OnListFragmentInteractionListener. That position is the row's index in the session's
 * installments list.
 */
package com.quabenex.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quabenex.R;
import com.quabenex.entity.Installment;
import com.quabenex.infrastructure.BTLiveSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The installments of the session's training, one row each; a tapped row is handed to the host
 * (OnListFragmentInteractionListener) by its position in the list.
 */
public class InstallmentsViewerFragment extends Fragment {

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(int position);
    }

    private OnListFragmentInteractionListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that doesn't implement the interface leaves mListener null, and the adapter
        // receives null.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_installment_list, container, false);
        // With no training in the session, or a training with no installments, an empty list is
        // shown.
        List<Installment> installments = BTLiveSession.getInstance().training != null
                ? BTLiveSession.getInstance().training.installments : null;
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new MyInstallmentRecyclerViewAdapter(installments != null ? installments : new ArrayList<Installment>(), mListener, getContext()));
        return list;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener stops the fragment from holding the activity after it detaches.
        mListener = null;
    }
}
