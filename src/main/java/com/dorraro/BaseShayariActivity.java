package com.dorraro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorraro.model.Shayari;
import com.dorraro.util.Utils;

/**
 * Shows the shayari at the Utils.KEY_POSITION of the list that the list screen showed, with a
 * button that adds it to or removes it from the favourites.
 */
public abstract class BaseShayariActivity extends Activity implements View.OnClickListener {

    private Shayari shayari;
    private Button favourite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shayari);
        // Reads the list again from the extras that the list screen handed on, so the position
        // indexes the same list. A missing position means the first row.
        shayari = BaseShayariListActivity.getShayariList(this).get(getIntent().getIntExtra(Utils.KEY_POSITION, 0));
        ((TextView) findViewById(R.id.text)).setText(shayari.text);
        favourite = findViewById(R.id.favourite);
        favourite.setOnClickListener(this);
        showFavourite();
    }

    @Override
    public void onClick(View v) {
        // The label changes only when the database took the change.
        if (Utils.addToFavourite(shayari, this)) {
            // The flag is flipped in memory to match the database, because this object is not read
            // again.
            shayari.isFavourite = !shayari.isFavourite;
            showFavourite();
        }
    }

    /**
     * The label names what a click would do: remove when already a favourite, add otherwise.
     */
    private void showFavourite() {
        favourite.setText(shayari.isFavourite ? R.string.remove_favourite : R.string.add_favourite);
    }
}
