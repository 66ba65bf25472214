package com.dorraro;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.database.SQLException;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorraro.model.Shayari;
import com.dorraro.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists all shayari or the favourites, as the Utils.SHAYARI_TYPE extra says.
 */
public abstract class BaseShayariListActivity extends ListActivity {

    /** The screen that shows the shayari of a tapped row. */
    public abstract Intent getShayariIntent();

    /**
     * The list that the activity's Utils.SHAYARI_TYPE extra names: the favourites when it is
     * true, else all shayari.
     */
    static List<Shayari> getShayariList(Activity activity) {
        // Shared with the shayari screen, which rebuilds the list from the same extras so that
        // both screens index it alike.
        try {
            // A missing extra counts as false, which means all shayari.
            return activity.getIntent().getBooleanExtra(Utils.SHAYARI_TYPE, false)
                    ? Utils.getFavouriteShayari(activity) : Utils.getAllShayari(activity);
        } catch (SQLException e) {
            // A database that can't be read shows as an empty list.
            return new ArrayList<Shayari>();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again each time the screen comes back, so a favourite changed meanwhile shows.
        List<String> texts = new ArrayList<String>();
        for (Shayari shayari : getShayariList(this)) {
            texts.add(shayari.text);
        }
        // The adapter holds only texts, and a row's position is what the shayari screen uses to
        // find its shayari.
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, texts));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Hands on this screen's extras, and so its list choice, with the row's position.
        startActivity(getShayariIntent().putExtras(getIntent()).putExtra(Utils.KEY_POSITION, position));
    }
}
