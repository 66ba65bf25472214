/*
 * Runs MainActivity under Robolectric and checks three things. Launching it leaves the bundled
 * database file in place with eight shayari. Each start-screen button starts ShayariListActivity
 * with the favourites flag set to match the button. Utils.upgrade copies the database again only
 * once the package reports an update, and a favourite marked earlier survives that copy.
 */
package com.dorraro.love.shayariapp.sms.hindi.shayari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.dorraro.R;
import com.dorraro.model.Shayari;
import com.dorraro.util.DatabaseShayariHelper;
import com.dorraro.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchCopiesTheDatabaseAndEachButtonOpensItsList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getDatabasePath(DatabaseShayariHelper.DB_NAME).isFile());
        assertEquals(8, Utils.getAllShayari(activity).size());
        for (int button : new int[] {R.id.all, R.id.favourites}) {
            activity.findViewById(button).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(ShayariListActivity.class.getName(), started.getComponent().getClassName());
            // The boolean autoboxes, so the extra must be a Boolean that is true only for the
            // favourites button.
            assertEquals(button == R.id.favourites, started.getExtras().get(Utils.SHAYARI_TYPE));
        }
    }

    @Test
    public void upgradeCopiesTheDatabaseAgainOnlyAfterAnUpdateAndKeepsFavourites() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences preferences = activity.getSharedPreferences("database", 0);
        // Launch stores version 2 under "database", where an absent value reads as 1.
        assertEquals(2, preferences.getInt("version", 1));
        // Marking row 2 as a favourite before any copy lets the end of the test check that
        // favourites survive the copy.
        Shayari kept = Utils.getAllShayari(activity).get(2);
        assertTrue(Utils.addToFavourite(kept, activity));
        // Deleting the row with _id 1 drops the count to 7, so seeing 8 later proves the file was
        // copied again.
        DatabaseShayariHelper.openDataBase().delete("shayari", "_id = ?", new String[] {"1"});
        DatabaseShayariHelper.closedatabase();

        // A fresh install only records the version.
        preferences.edit().putInt("version", 1).commit();
        // With the version back at 1 and no update recorded, upgrade only writes 2, and the count
        // stays at 7.
        Utils.upgrade(activity);
        assertEquals(2, preferences.getInt("version", 1));
        assertEquals(7, Utils.getAllShayari(activity).size());

        preferences.edit().putInt("version", 1).commit();
        PackageInfo info = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName());
        // Setting the update time after the install time makes the package look updated, so this
        // upgrade call copies the file.
        info.lastUpdateTime = info.firstInstallTime + 1;
        Utils.upgrade(activity);
        assertEquals(2, preferences.getInt("version", 1));
        assertEquals(8, Utils.getAllShayari(activity).size());
        List<Shayari> favourites = Utils.getFavouriteShayari(activity);
        assertEquals(1, favourites.size());
        assertEquals(kept.id, favourites.get(0).id);
    }
}
