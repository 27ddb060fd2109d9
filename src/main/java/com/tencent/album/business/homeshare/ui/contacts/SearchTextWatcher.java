/*
 * Re-filters on every keystroke by passing the box's whole current text to filterContacts, so
 * emptying the box restores the full list; the other two callbacks do nothing.
 */
package com.tencent.album.business.homeshare.ui.contacts;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final ContactViewWithSliderActivity activity;

    SearchTextWatcher(ContactViewWithSliderActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.filterContacts(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
