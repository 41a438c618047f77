/*
 * Shows a vertical community feed built from three fixed sample entries, plus a button that opens
 * GoalsActivity. onCreateView runs initViews, setListeners and setAdapters in that order.
 * initViews finds the views and creates the empty list the other two rely on, and setAdapters
 * fills that list before creating CommunityAdapter with it and with communityAdapterListener.
 */
package com.lantara.nucleus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.activities.GoalsActivity;
import com.lantara.nucleus.adapters.CommunityAdapter;
import com.lantara.nucleus.models.Community;

import java.util.ArrayList;

public class CommunityFragment extends Fragment{

    private Button btnNucleusTribe;
    private RecyclerView mRecyclerCommunity;
    private ArrayList<Community> communityDataList;
    private CommunityAdapter communityAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community,container, false);
        initViews(view);
        setListeners();
        setAdapters();
        return view;
    }

    private void initViews(View v) {
        mRecyclerCommunity = v.findViewById(R.id.recyclerCommunity);
        communityDataList = new ArrayList<>();
        btnNucleusTribe = v.findViewById(R.id.btnNucleusTribe);
    }

    private void setListeners() {
        btnNucleusTribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GoalsActivity.class));
            }
        });
    }

    private void setAdapters() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerCommunity.setLayoutManager(layoutManager);
        communityData();
        // The list is complete before the adapter is built, so no change notification is needed.
        communityAdapter = new CommunityAdapter(getActivity(),communityDataList, communityAdapterListener);
        mRecyclerCommunity.setAdapter(communityAdapter);
    }

    private void communityData() {
        // Because initViews makes a new list on each onCreateView, recreating the view does not
        // duplicate these three entries.
        communityDataList.add(new Community("SAM RIVERS","FULL BODY FIRE - FINISH","18.02.20 09:00 PM","50 CALORIES","12 MIN"));

        communityDataList.add(new Community("DANA FIELD","FULL BODY FIRE - FINISH","20.02.20 11:00 PM","25 CALORIES","10 MIN"));

        communityDataList.add(new Community("KIM LOWELL","UPPER BODY - STARTED","DAY 9 OF 30 DAY CHALLENGE","34 CALORIES","09 MIN"));
    }


    /**
     * Receives join-button clicks from CommunityAdapter along with the clicked row position. It is
     * created with the fragment, before onCreateView hands it to the adapter.
     */
    private CommunityAdapter.CommunityAdapterListener communityAdapterListener =
            new CommunityAdapter.CommunityAdapterListener() {
                @Override
                public void joinInBtnOnClick(View v, int position) {

                }

            };

}
