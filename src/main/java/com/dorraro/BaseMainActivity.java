package com.dorraro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorraro.util.Utils;

/**
 * The start screen: checks the database version and offers the list of all shayari and the
 * list of favourites.
 */
public abstract class BaseMainActivity extends Activity implements View.OnClickListener {

    /** The list screen that both buttons start. */
    public abstract Intent getListIntent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs before either button can open a list, so the database copy and version check are
        // done before any list reads it.
        Utils.upgrade(this);
        // Both buttons share this activity as listener, and onClick tells them apart only by view
        // id.
        findViewById(R.id.all).setOnClickListener(this);
        findViewById(R.id.favourites).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The extra is true for the favourites and false for all shayari.
        startActivity(getListIntent().putExtra(Utils.SHAYARI_TYPE, v.getId() == R.id.favourites));
    }
}
