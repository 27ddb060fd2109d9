/*
 * Opens a date picker for the baby's birthday that starts on today's date; the picker's
 * DateSetListener later writes the chosen date back to the activity held here.
 */
package com.tencent.album.business.homeshare.ui.createguide.withbaby;

import android.app.DatePickerDialog;
import android.view.View;
import android.view.WindowManager;

import java.util.Calendar;

class BirthdayClickListener implements View.OnClickListener {

    final CreateClusterWithBabyActivity activity;
    
    BirthdayClickListener(CreateClusterWithBabyActivity activity) {
	this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
	// The text is cleared first, so a cancelled picker leaves the birthday empty, and the keyboard
	// is kept hidden while the dialog is open.
	activity.setBabyBirthText("");
	activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	//生日选择器
	Calendar calendar = Calendar.getInstance();
	int year = calendar.get(Calendar.YEAR);
	int month = calendar.get(Calendar.MONTH);
	int day = calendar.get(Calendar.DAY_OF_MONTH);
	DatePickerDialog dialog = new DatePickerDialog(
		activity, 2,
		new DateSetListener(this), year,
		month, day);
	dialog.show();
    }

}
