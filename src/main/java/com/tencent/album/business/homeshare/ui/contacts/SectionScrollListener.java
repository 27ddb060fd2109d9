/*
 * When the side bar reports a letter, scrolls the list to the first row whose initial matches that
 * letter's character code; if no row matches (-1), the list stays where it is.
 */
package com.tencent.album.business.homeshare.ui.contacts;

import com.tencent.album.component.fetchcontacts.SideBar;

class SectionScrollListener implements SideBar.OnLetterChangedListener {
    final ContactViewWithSliderActivity activity;

    SectionScrollListener(ContactViewWithSliderActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String letter) {
        int position = activity.adapter.getPositionForSection(letter.charAt(0));
        if (position != -1) {
            activity.contactListView.setSelection(position);
        }
    }

}
