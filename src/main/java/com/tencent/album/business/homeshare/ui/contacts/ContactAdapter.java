/*
 * Adapter for the contact list that groups contacts by initial letter. It shows a letter header on
 * the first row of each group and, as a SectionIndexer, maps a letter to that first row. The
 * grouping assumes the list is already sorted by initial, since only the first match for a letter
 * is treated as the group start. Selections live in a set of contact items rather than row
 * numbers, so when setContacts swaps in a filtered list the checked contacts stay checked.
 */
package com.tencent.album.business.homeshare.ui.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.tencent.album.R;
import com.tencent.album.component.fetchcontacts.ContactItem;

import java.util.HashSet;
import java.util.List;

public class ContactAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * The adapter holds this list by reference, and setContacts replaces it.
     */
    private List<ContactItem> contacts = null;
    private Context context;
    // 选中的联系人（按联系人本身记录，过滤后行号变化也不影响）
    final HashSet<ContactItem> selectedContacts = new HashSet<ContactItem>();

    public ContactAdapter(Context context, List<ContactItem> contacts){
        this.context = context;
        this.contacts = contacts;
    }

    public void setContacts(List<ContactItem> contacts){
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount(){
        return this.contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return this.contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so ids change whenever a filter reorders or shrinks the
        // list.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent){
        final ContactViewHolder viewHolder;
        final ContactItem mContact = this.contacts.get(position);
        if(view == null){
            // A new row is inflated only when no recycled view is offered. Its child views are
            // cached in a holder stored as the view's tag.
            viewHolder = new ContactViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.contact_item, null);
            viewHolder.titleTextView = (TextView) view.findViewById(R.id.title);
            viewHolder.catalogTextView = (TextView) view.findViewById(R.id.catalog);
            viewHolder.phoneTextView = (TextView)view.findViewById(R.id.phoneNumberTextView);
            viewHolder.selectedCheckBox = (CheckBox)view.findViewById(R.id.isContactSelected);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ContactViewHolder) view.getTag();
        }

        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);

        //如果当前位置等于该分类首字母的Char的位置，则认为是第一次出现
        if(position == getPositionForSection(section)){
            // Example: with rows [A:Amy, A:Ann, B:Bob], row 1 has section 'A', and
            // getPositionForSection('A') returns 0, which is not 1, so Ann's header stays hidden.
            viewHolder.catalogTextView.setVisibility(View.VISIBLE);
            viewHolder.catalogTextView.setText(mContact.getInitial());
        } else{
            viewHolder.catalogTextView.setVisibility(View.GONE);
        }
        viewHolder.titleTextView.setText(this.contacts.get(position).getName());
        // The second line shows the phone number, which the activity stores in the pinyin field.
        viewHolder.phoneTextView.setText(this.contacts.get(position).getPinyin());
        // The check state is reset on every bind because recycled views keep the state of their
        // previous row.
        viewHolder.selectedCheckBox.setChecked(selectedContacts.contains(mContact));
        return view;

    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the character code of the initial; for example "A" gives 65 and "#" gives
        // 35.
        return this.contacts.get(position).getInitial().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // The scan is linear and returns the first row whose uppercased initial matches, or -1 if
        // none does. getView calls it once for each row it binds.
        for (int index = 0; index < getCount(); index++) {
            if (this.contacts.get(index).getInitial().toUpperCase().charAt(0) == section) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Holds a row's child views so that recycled rows skip findViewById.
     */
    final static class ContactViewHolder {
        TextView titleTextView;
        TextView catalogTextView;
        TextView phoneTextView;
        CheckBox selectedCheckBox;
    }
}
