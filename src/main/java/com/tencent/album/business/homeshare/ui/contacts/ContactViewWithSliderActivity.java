/*
 * Lets the user pick phone contacts for an invitation. Phone contacts are read into parallel name
 * and number lists, turned into contact items with letter initials, sorted, and shown in a list
 * with a letter side bar and a search box. The helper listeners reach back into this activity: the
 * search watcher calls filterContacts, the side bar listener scrolls contactListView, and the
 * click listener edits the adapter's selected set. Loading must finish before initContactList
 * runs, because that method reads the loaded lists.
 */
package com.tencent.album.business.homeshare.ui.contacts;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.component.datahelper.EventReporter;
import com.tencent.album.component.fetchcontacts.CharacterParser;
import com.tencent.album.component.fetchcontacts.ClearEditText;
import com.tencent.album.component.fetchcontacts.ContactComparator;
import com.tencent.album.component.fetchcontacts.ContactItem;
import com.tencent.album.component.fetchcontacts.SideBar;
import com.tencent.album.component.model.cluster.ClusterMemberData;
import com.tencent.album.component.task.manager.ClusterMemberManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lets the user pick phone contacts and send invitations. Confirm passes the chosen names and
 * numbers to ClusterMemberManager.fetchMembers, and InviteResultHandler finishes the activity when the
 * result arrives.
 */
public class ContactViewWithSliderActivity extends Activity implements View.OnClickListener{

	private ClearEditText filterEditText;

	/** 显示字母的TextView */
	private TextView dialogTextView;

	/** 汉字转换成拼音的类 */
	private CharacterParser characterParser;

    /** 根据拼音来排列ListView里面的数据类 */
    private ContactComparator pinyinComparator;
    /**
     * The full sorted list, which each filter reads from.
     */
    private List<ContactItem> contactList;

	private TextView cancelTextView;
	private TextView confirmTextView;

	/**
	 * Package-private so that the click and side bar listeners can reach the adapter and the list.
	 */
	ContactAdapter adapter;
	private SideBar sideBar;
    ListView contactListView;

    /**
     * Entries at the same index in these two lists belong to the same contact; a contact with two
     * valid numbers appears twice.
     */
    private ArrayList<String> contactNames = new ArrayList<String>();
	private ArrayList<String> contactPhones = new ArrayList<String>();
    /**
     * These lists are filled only on confirm, and confirm is then disabled, so they are filled at
     * most once.
     */
    private ArrayList<String> selectedNames = new ArrayList<String>();
    private ArrayList<String> selectedPhones = new ArrayList<String>();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE); // hide the title bar

		setContentView(R.layout.contact_activity_layout);
		//设置软件盘默认不弹出
		final Window window = getWindow();
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Contacts must be loaded before initContactList, which turns the loaded lists into rows.
        loadPhoneContacts();
		initContactList();
	}

	private void initContactList() {
		// The parser must exist before buildContactList runs further down in this method.
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new ContactComparator();
		// 实例化滑动地址栏
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogTextView = (TextView) findViewById(R.id.dialog);
		cancelTextView = (TextView) findViewById(R.id.contactCancelTextView);
		confirmTextView = (TextView) findViewById(R.id.contactConfirmTextView);
		cancelTextView.setOnClickListener(this);
		confirmTextView.setOnClickListener(this);

		// The side bar shows the touched letter in this text view.
		sideBar.setHintView(dialogTextView);
		// 设置右侧触摸监听
		sideBar.setOnLetterChangedListener(new SectionScrollListener(ContactViewWithSliderActivity.this));
		
		// 实例化列表，设置Adapter
		contactListView = (ListView) findViewById(R.id.country_lvcountry);
		contactListView.setOnItemClickListener(new ContactClickListener(ContactViewWithSliderActivity.this));
        // Pre-sized arrays let toArray fill them directly, keeping names and numbers
        // index-aligned.
        String[] strContactNames = new String[contactNames.size()];
        String[] strPhoneNumbers = new String[contactPhones.size()];
        contactList = buildContactList(contactNames.toArray(strContactNames), contactPhones.toArray(strPhoneNumbers));
        // Sorting before the adapter is attached keeps each initial's rows together, which the
        // adapter's section lookup needs.
        Collections.sort(contactList, pinyinComparator);
		adapter = new ContactAdapter(this, contactList);
		contactListView.setAdapter(adapter);

		filterEditText = (ClearEditText)findViewById(R.id.filter_edit);

		// 根据输入框输入值的改变来过滤搜索
		filterEditText.addTextChangedListener(new SearchTextWatcher(ContactViewWithSliderActivity.this));

	}

	/**
	 * Stores phones[i] through setPinyin, so the number travels in the pinyin field. The initial
	 * is the uppercased first character of the name's pinyin if it is A to Z, and "#" otherwise;
	 * for example, pinyin "zhang" gives "Z" and a pinyin starting with a digit gives "#".
	 */
	private List<ContactItem> buildContactList(String[] names, String[] phones) {
		List<ContactItem> mAllContactList = new ArrayList<ContactItem>();

		for (int i = 0; i < names.length; i++) {
			ContactItem contact = new ContactItem();
			contact.setName(names[i]);
			contact.setPinyin(phones[i]);
			// 汉字转换成拼音
			String pinyin = characterParser.toPinyin(names[i]);
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				contact.setInitial(sortString.toUpperCase());
			} else {
				contact.setInitial("#");
			}

			mAllContactList.add(contact);
		}
		return mAllContactList;

	}

	/**
	 * An empty filter shows the full list. Otherwise a contact matches if its name contains the
	 * filter or its name's pinyin starts with it, and both checks are case-sensitive. Selections
	 * survive because the adapter keeps them by item.
	 */
	final void filterContacts(String filterStr) {
		List<ContactItem> filterDateList = new ArrayList<ContactItem>();

		if (TextUtils.isEmpty(filterStr)) {
			// This assigns the master list itself, so the sort below reorders contactList in
			// place.
			filterDateList = contactList;
		} else {
			filterDateList.clear();
			for (ContactItem sortModel : contactList) {
				String name = sortModel.getName();
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.toPinyin(name).startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.setContacts(filterDateList);
	}

    /**
     * Queries every contact, then runs one phone query per contact filtered by CONTACT_ID. Numbers
     * shorter than 11 characters are skipped before any cleanup. The rest have dashes removed and
     * a leading "+86" dropped, and only numbers that then pass isValidPhoneNumber are kept. For
     * example, "138-1234-5678" becomes "13812345678" and is kept.
     */
    private void loadPhoneContacts() {
        ContentResolver resolver = null;
        Cursor contactCursor = null;
        Cursor phoneCursor = null;
        try{
            resolver = getContentResolver();
            contactCursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

            int nameFieldColumn, contactIdColumn, phoneColumn;
            // Column indexes are looked up only when rows exist; with no rows the loop below never
            // reads them.
            if (contactCursor.getCount() > 0) {
                contactIdColumn = contactCursor.getColumnIndex(ContactsContract.Contacts._ID);
                nameFieldColumn = contactCursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            } else {
                contactIdColumn = 0;
                nameFieldColumn = 0;
            }

            while (contactCursor.moveToNext()) {
                // This holds the contact's _ID, which the phone query below filters on.
                String emailId = contactCursor.getString(contactIdColumn);
                String name = contactCursor.getString(nameFieldColumn);
                phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
                                    + emailId, null, null);
                if (phoneCursor.getCount() > 0) {
                    phoneColumn = phoneCursor
                                        .getColumnIndex(ContactsContract.CommonDataKinds.
                                            Phone.NUMBER);
                } else {
                    phoneColumn = 0;
                }
                while (phoneCursor.moveToNext()) {
                    String phone = phoneCursor.getString(phoneColumn);
                    if (phone.length() < 11) {
                        continue;
                    }
                    // strip the dashes
                    if (phone.contains("-")) {
                        phone = phone.replace("-", "");
                    }
                    if (phone.startsWith("+86")) {
                        phone = phone.substring(3, phone.length());
                    }
                    if (isValidPhoneNumber(phone)) {
                        contactNames.add(name);
                        contactPhones.add(phone);
                    }
                }

                // Each phone cursor is closed inside the loop, and the field is set to null so the
                // finally block does not close it a second time.
                if (phoneCursor != null) {
                    phoneCursor.close();
                    phoneCursor = null;
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null cursor or a denied contacts permission, ends loading
            // quietly. Whatever pairs were already collected are kept.
            return;
        } finally{
            if (contactCursor != null) {
                contactCursor.close();
            }
            if (phoneCursor != null) {
                phoneCursor.close();
            }
        }
    }

    private boolean isValidPhoneNumber(String phoneNumber) {
        // The pattern accepts exactly 11 digits that start with 1 followed by 3, 4, 5, 7 or 8;
        // "13812345678" passes and "12812345678" fails.
        String regex = "^[1][34578][0-9]{9}$"; // only support China now
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }

    /**
     * Holds the activity only weakly, so a late result does not keep a finished activity alive; if
     * the activity is gone, the message is dropped. A null ClusterMemberData in message.obj means
     * failure: a toast is shown and the activity finishes with the default cancelled result.
     * Otherwise it finishes with RESULT_OK.
     */
    private static class InviteResultHandler extends Handler {

        private WeakReference<ContactViewWithSliderActivity> activityRef;
        public InviteResultHandler(ContactViewWithSliderActivity activity) {
            activityRef = new WeakReference<ContactViewWithSliderActivity>(activity);
        }

        @Override
        public void handleMessage(Message message){
            super.handleMessage(message);
            ContactViewWithSliderActivity activity = activityRef.get();
            if (activity != null) {
                ClusterMemberData memberData = (ClusterMemberData)message.obj;
                if (memberData == null) {
                    Toast.makeText(activity, "邀请成员失败，请稍候重试!", Toast.LENGTH_SHORT).show();
                    activity.finish();
                } else {
                    activity.setResult(RESULT_OK);
                    activity.finish();
                }
            }
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contactCancelTextView:
            setResult(RESULT_CANCELED);
            finish();
			break;
		case R.id.contactConfirmTextView:
			if (adapter.selectedContacts.size() == 0) {
				this.finish();
				break;
			}
			EventReporter.reportEvent(MainApplication.getContext(), "btn_invite_by_sms");

            // The picked rows themselves are kept, so a search in between changes nothing, and the
            // phone number is read back through getPinyin, where buildContactList stored it.
            confirmTextView.setEnabled(false);
            // The set's iteration order is unspecified, but each name and its number are added in
            // the same step, so the two lists stay paired.
            for (ContactItem contact : adapter.selectedContacts) {
                selectedNames.add(contact.getName());
                selectedPhones.add(contact.getPinyin());
            }

            InviteResultHandler resultHandler = new InviteResultHandler(this);
            ClusterMemberManager.getInstance().fetchMembers(selectedNames, selectedPhones, resultHandler);

			break;
        default:
            break;
		}
	}
}
