/*
 * Builds an expert list screen from values that newInstance packs into the fragment arguments.
 * onCreateView inflates the list layout and gives the RecyclerView a vertical linear layout.
 * onActivityCreated runs after it, reads the arguments back and sets ExpertTeamRecyclerViewAdapter
 * with the tablet flag.
 */
package com.telrozo.core.ui.askexpert;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrozo.core.ui.BaseFragment;

import english.premier.live.uk.R;

import java.util.ArrayList;

/**
 * Meet-the-team list: the experts under the banner image (the banner only on phones).
 */
public class ExpertTeamFragment extends BaseFragment {

    private RecyclerView recyclerView;

    /**
     * All values go into arguments so they survive fragment recreation.
     */
    public static Fragment newInstance(ArrayList<Parcelable> experts, String imageBanner, String backgroundUrl) {
        Fragment fragment = new ExpertTeamFragment();
        Bundle args = new Bundle();
        // These three keys must match the ones read back in onActivityCreated.
        args.putParcelableArrayList("experts_list", experts);
        args.putString("image_banner", imageBanner);
        args.putString("background_url", backgroundUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_recycler_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getArguments is null for an instance not made through newInstance, which would make this
        // line throw.
        ArrayList<Parcelable> experts = getArguments().getParcelableArrayList("experts_list");
        // R.bool.tablet is picked by resource qualifiers for the current configuration, and the
        // adapter receives it as a flag.
        boolean isTablet = getResources().getBoolean(R.bool.tablet);
        recyclerView.setAdapter(new ExpertTeamRecyclerViewAdapter(experts, getArguments().getString("image_banner"), isTablet, getArguments().getString("background_url")));
    }
}
