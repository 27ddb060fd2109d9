/*
 * Sets the parent role from the checked radio button. The first two buttons build a label from the
 * baby's name with father or mother and set role to match, the third sets both fields to "other",
 * and unknown ids leave them unchanged.
 */
package com.tencent.album.business.homeshare.ui.createguide.withbaby;

import android.widget.RadioGroup;

import com.tencent.album.R;

class RoleCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final RoleChoseActivity activity;
    
    RoleCheckedListener(RoleChoseActivity activity) {
	this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
	switch(checkedId) {
	case R.id.radio0:
	    activity.selectedRole = activity.babyName+"的爸爸";
	    activity.role = "爸爸";
	    break;
	case R.id.radio1:
	    activity.selectedRole = activity.babyName+"的妈妈";
	    activity.role = "妈妈";
	    break;
	case R.id.radio2:
	    activity.selectedRole = "其它";
	    activity.role = "其它";
	    break;
	default:
	    break;
	}
	
    }

}
