package com.tencent.album.business.homeshare.ui.contacts;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.tencent.album.R;
import com.tencent.album.component.fetchcontacts.ContactItem;

class ContactClickListener implements AdapterView.OnItemClickListener {
    final ContactViewWithSliderActivity activity;

    ContactClickListener(ContactViewWithSliderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggles the row's check box and mirrors the new state into the adapter's selected
        // contacts, keyed by the contact shown at this position of the (possibly filtered) list.
        ContactItem contact = (ContactItem) parent.getItemAtPosition(position);
        if (((CheckBox) view.findViewById(R.id.isContactSelected)).isChecked()) {
            ((CheckBox) view.findViewById(R.id.isContactSelected)).setChecked(false);
            activity.adapter.selectedContacts.remove(contact);
        }
        else {
            ((CheckBox) view.findViewById(R.id.isContactSelected)).setChecked(true);
            activity.adapter.selectedContacts.add(contact);
        }
    }
}
