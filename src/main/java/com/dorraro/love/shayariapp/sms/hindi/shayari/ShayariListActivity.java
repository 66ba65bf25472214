/*
 * List screen that inherits its behaviour, and whose getShayariIntent override points the base
 * class at ShayariActivity.
 */
package com.dorraro.love.shayariapp.sms.hindi.shayari;

import android.content.Intent;

import com.dorraro.BaseShayariListActivity;

public class ShayariListActivity extends BaseShayariListActivity {
    @Override
    public Intent getShayariIntent() {
        return new Intent(this, ShayariActivity.class);
    }
}
