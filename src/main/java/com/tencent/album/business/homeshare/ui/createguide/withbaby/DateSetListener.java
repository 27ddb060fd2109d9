/*
 * Receives the date picked in the birthday dialog and stores it on the activity twice: once as
 * seconds since the epoch and once as display text.
 */
package com.tencent.album.business.homeshare.ui.createguide.withbaby;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.GregorianCalendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

    final BirthdayClickListener clickListener;
    
    DateSetListener(BirthdayClickListener clickListener) {
	this.clickListener = clickListener;
    }
    
    @Override
    public void onDateSet(DatePicker view, int year,
	    int monthOfYear, int dayOfMonth) {
	GregorianCalendar c = new GregorianCalendar(
		year, monthOfYear, dayOfMonth);
	// The calendar is built at midnight in the default time zone, and dividing its milliseconds by
	// 1000 gives seconds.
	clickListener.activity.createTime = c.getTimeInMillis()/1000;
	// monthOfYear counts from 0, so January (0) is shown as 1.
	clickListener.activity.setBabyBirthText(year + "--"
		+ (monthOfYear + 1) + "--" + dayOfMonth);
    }
    
}
