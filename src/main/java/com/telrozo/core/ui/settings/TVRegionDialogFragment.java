/*
 * Shows a single-choice list of TV guide regions and hands the tapped region to the fragment that
 * opened the dialog. newInstance stores the list in the arguments bundle under "list_regions", and
 * onCreateDialog reads it back from there, so the list is still available when the fragment
 * manager recreates the dialog. The target fragment must be set and must implement
 * TVRegionSelectionListener, because onCreateDialog casts it. A tap dismisses the dialog and
 * passes the matching list entry to that listener.
 */
package com.telrozo.core.ui.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telrozo.core.data.types.TVGuideRegion;

import english.premier.live.uk.R;

import java.util.ArrayList;
import java.util.List;

public class TVRegionDialogFragment extends DialogFragment {

    public static TVRegionDialogFragment newInstance(ArrayList<TVGuideRegion> list_regions) {
        TVRegionDialogFragment f = new TVRegionDialogFragment();

        // Supply the regions as an argument.
        Bundle args = new Bundle();
        args.putParcelableArrayList("list_regions", list_regions);
        f.setArguments(args);

        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final TVRegionSelectionListener listener = (TVRegionSelectionListener)getTargetFragment();

        final ArrayList<TVGuideRegion> list = getArguments().getParcelableArrayList("list_regions");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.select_tv_region)
                .setSingleChoiceItems(new RegionAdapter(getActivity(), list), 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog dismisses itself first. which indexes the same list the
                        // adapter displays, so it maps straight to the tapped region.
                        TVRegionDialogFragment.this.dismiss();
                        TVGuideRegion region = list.get(which);
                        listener.onTVGuideRegionSelected(region);
                    }
                });
        return builder.create();
    }

    /**
     * Each row shows only the region name, on the view with android.support.design.R.id.text in
     * list_item.
     */
    class RegionAdapter extends ArrayAdapter<TVGuideRegion> {
        public RegionAdapter (Context context, List<TVGuideRegion> list) {
            super(context, R.layout.list_item, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and a new row is inflated only when none is passed in.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item, parent, false);
            }

            TVGuideRegion r = getItem(position);
            TextView txtRegionName = (TextView) convertView.findViewById(android.support.design.R.id.text);
            txtRegionName.setText(r.getName());

            return convertView;
        }
    }
}
