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
import android.widget.ImageView;
import android.widget.TextView;

import english.premier.live.uk.R;

/**
 * Single-choice dialog that lists the home screen types. The chosen type is handed to the target
 * fragment, which must be a SettingsFragment or the cast throws ClassCastException.
 */
public class HomeScreenDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final HomeScreenType[] array = HomeScreenType.getTypesArray(getActivity());

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The checked index is fixed at 0, so the first type always shows as selected, whatever
        // the current setting is.
        builder.setTitle(R.string.select_home_screen)
                .setSingleChoiceItems(new ScreenTypeAdapter(getActivity(), array), 0, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        dismiss();
                        // 'which' indexes the same array the adapter was built from, so list
                        // positions and array entries always match.
                        HomeScreenType screenType = array[which];
                        ((SettingsFragment) getTargetFragment()).onHomeScreenTypeSelected(screenType);
                    }
                });

        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * Each row uses the same layout for inflation and reuse. Titles are upper-cased with the
     * default locale.
     */
    class ScreenTypeAdapter extends ArrayAdapter<HomeScreenType> {

        public ScreenTypeAdapter(Context context, HomeScreenType[] array) {
            super(context, R.layout.sm_settings_menu_home_page_item, array);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Check if an existing view is being reused, otherwise inflate the view
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.sm_settings_menu_home_page_item, parent, false);
            }

            // Get the data item for this position
            HomeScreenType item = getItem(position);

            final TextView textView = (TextView) convertView.findViewById(android.support.design.R.id.text);
            textView.setText(item.getTitle().toUpperCase());

            final ImageView imageView = (ImageView) convertView.findViewById(android.support.design.R.id.icon);
            imageView.setImageResource(item.getIcon());

            // Return the completed view to render on screen
            return convertView;
        }
    }

}
