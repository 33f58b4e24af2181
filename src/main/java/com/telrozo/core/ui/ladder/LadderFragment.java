/*
 * Shows one tab of a ladder as a sticky-header list, with an optional colour legend footer.
 * newInstance stores the chosen tab, all rows, the legends, the chosen sort and the tab index in
 * the arguments. Once the activity exists, setupViews reads them back, builds the adapter, adds
 * the footer and hides the activity's loading view. Views are bound in onCreateView and unbound in
 * onDestroyView.
 */
package com.telrozo.core.ui.ladder;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Ladder;
import com.telrozo.core.data.types.LadderLegend;
import com.telrozo.core.data.types.LadderRow;
import com.telrozo.core.data.types.LadderSort;
import com.telrozo.core.data.types.LadderTab;
import com.telrozo.core.ui.BaseFragmentV4;
import com.telrozo.core.util.Utils;

import english.premier.live.uk.R;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class LadderFragment extends BaseFragmentV4 {

    @Bind(R.id.list) StickyListHeadersListView stickyList;

    /**
     * position and sort must be valid indexes into the ladder's tab and sort lists, or the get
     * calls throw. Every page receives the full row list and picks its own values later through
     * tab_index.
     */
    public static Fragment newInstance(Ladder ladder, int position, int sort) {
        Bundle args = new Bundle();
        args.putParcelable("ladder_tab", ladder.getTabList().get(position));
        args.putParcelableArrayList("ladder_rows", ladder.getRowList());
        args.putParcelableArrayList("ladder_legend", ladder.getLegendList());
        args.putParcelable("ladder_sort", ladder.getSortList().get(sort));
        args.putInt("tab_index", position);

        LadderFragment frag = new LadderFragment();
        frag.setArguments(args);

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ladder2, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        setupListAdapter();
        setupLegendaFooter();
        // The loading view is looked up in the host activity, not in this fragment's layout, so
        // the activity must contain it.
        getActivity().findViewById(R.id.loading).setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The generated binder sets stickyList to null here, so the list must not be touched again
        // until the next onCreateView binds it.
        ButterKnife.unbind(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes visible, tracking sends "Ladder/" plus the tab title, for example
        // "Ladder/Home". Nothing is sent when the argument holds no tab.
        if (isVisibleToUser) {
            LadderTab ladderTab = getArguments().getParcelable("ladder_tab");
            if (ladderTab != null){
                SMApplicationCore.getInstance().trackScreen("Ladder/" + ladderTab.getTitle());
            }
        }
    }

    private void setupListAdapter() {
        LadderTab ladderTab = getArguments().getParcelable("ladder_tab");
        ArrayList<LadderRow> ladderRows = getArguments().getParcelableArrayList("ladder_rows");
        LadderSort ladderSort = getArguments().getParcelable("ladder_sort");
        int tabIndex = getArguments().getInt("tab_index");
        // The adapter uses the tab index to choose which of each row's value lists this page
        // shows.
        stickyList.setAdapter(new LadderListAdapter(getActivity(), ladderTab, ladderSort, ladderRows, tabIndex));
    }

    private void setupLegendaFooter() {
        @SuppressWarnings("ConstantConditions")
        ArrayList<LadderLegend> legends = getArguments().getParcelableArrayList("ladder_legend");

        if (!Utils.isEmpty(legends)) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.ladder_legenda_footer, null);
            ViewGroup container = (ViewGroup) view.findViewById(R.id.legenda_container);

            for(LadderLegend legend : legends) {
                View legendaView = LayoutInflater.from(getActivity()).inflate(R.layout.ladder_legenda_view, container, false);
                View legendaBox = legendaView.findViewById(R.id.ladder_legenda_box);
                TextView legendaTitle = (TextView) legendaView.findViewById(R.id.txt_ladder_legenda_title);
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so every legend colour must be in a form it accepts.
                legendaBox.setBackgroundColor(Color.parseColor(legend.getColor()));
                legendaTitle.setText(legend.getTitle());
                container.addView(legendaView);
            }

            stickyList.addFooterView(view);
        }
    }
}
