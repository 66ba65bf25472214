/*
 * After the base setup, copies the bundled shayari database into app storage if it is missing, and
 * returns an intent for ShayariListActivity when BaseMainActivity asks for the list screen.
 */
package com.dorraro.love.shayariapp.sms.hindi.shayari;

import android.content.Intent;
import android.os.Bundle;

import com.dorraro.BaseMainActivity;
import com.dorraro.util.DatabaseShayariHelper;

public class MainActivity extends BaseMainActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new DatabaseShayariHelper(this).createDataBase();
    }

    @Override
    public Intent getListIntent() {
        return new Intent(this, ShayariListActivity.class);
    }
}
