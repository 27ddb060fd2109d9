/*
 * Lets the user choose a two- or four-column list style, stored as the int "column" in the private
 * "setting" preferences. The saved value picks the checked button at start, and each later change
 * writes it back at once.
 */
package com.tencent.album.business.homeshare.ui.setting;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tencent.album.R;

public class ListStyleSetActivity extends Activity implements RadioGroup.OnCheckedChangeListener {
    private SharedPreferences preferences;
    private RadioGroup styleRadioGroup;
    private RadioButton column2Button;
    private RadioButton column4Button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        bindListeners();
        restoreSelection();
    }

    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.list_style_layout);
        styleRadioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        column2Button = (RadioButton) findViewById(R.id.radio0);
        column4Button = (RadioButton) findViewById(R.id.radio1);
    }

    private void bindListeners() {
        styleRadioGroup.setOnCheckedChangeListener(this);
    }

    private void restoreSelection() {
        // Must be assigned before any setChecked call below, because the listener is already bound
        // and setChecked fires onCheckedChanged, which writes through this field.
        preferences = getApplicationContext().getSharedPreferences("setting",
                Activity.MODE_PRIVATE);

        // Any value other than 2, including the missing-key default of 4, checks the four-column
        // button.
        int columnCount = preferences.getInt("column", 4);
        if (columnCount == 2) {
            column2Button.setChecked(true);
        } else {
            column4Button.setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio0) {
            preferences.edit().putInt("column", 2).apply();
        } else {
            preferences.edit().putInt("column", 4).apply();
        }
    }
}
