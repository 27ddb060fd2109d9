package com.tencent.album.business.homeshare.ui.contacts;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.tencent.album.R;

class ContactClickListener implements AdapterView.OnItemClickListener {
    final ContactViewWithSliderActivity activity;

    ContactClickListener(ContactViewWithSliderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggles the row's check box and mirrors the new state into selectedPositions.
        // remove(position) autoboxes to Integer and removes by value, since a set has no
        // index-based remove.
        if (((CheckBox) view.findViewById(R.id.isContactSelected)).isChecked()) {
            ((CheckBox) view.findViewById(R.id.isContactSelected)).setChecked(false);
            activity.selectedPositions.remove(position);
        }
        else {
            ((CheckBox) view.findViewById(R.id.isContactSelected)).setChecked(true);
            activity.selectedPositions.add(position);
        }
    }
}
