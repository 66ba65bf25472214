/*
 * Drives ShayariListActivity and ShayariActivity under Robolectric. list() builds a list screen
 * for one value of the favourites flag, and open() taps a row and builds ShayariActivity from the
 * intent that tap started, so extras travel as they do in the app. The tests check the contents of
 * the all-shayari list, toggling one favourite from both lists, and Utils.decrypt on ciphertext,
 * plain text and null.
 */
package com.dorraro.love.shayariapp.sms.hindi.shayari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.widget.Button;
import android.widget.TextView;

import com.dorraro.R;
import com.dorraro.model.Shayari;
import com.dorraro.util.DatabaseShayariHelper;
import com.dorraro.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class ShayariListActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ActivityController<ShayariListActivity> list(boolean favourites) {
        // The flag becomes Utils.SHAYARI_TYPE, which getShayariList reads to choose favourites or
        // all shayari.
        Intent intent = new Intent(context, ShayariListActivity.class).putExtra(Utils.SHAYARI_TYPE, favourites);
        return Robolectric.buildActivity(ShayariListActivity.class, intent).setup();
    }

    private ShayariActivity open(ShayariListActivity list, int position) {
        // The row's position doubles as its id, and the click runs onListItemClick, which adds
        // Utils.KEY_POSITION to the started intent.
        list.getListView().performItemClick(null, position, position);
        return Robolectric.buildActivity(ShayariActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void listShowsTheBundledTextsAndLeavesOutShortOnes() {
        // Creating the database first makes the insert below land in the same file the list screen
        // reads.
        new DatabaseShayariHelper(context).createDataBase();
        ContentValues row = new ContentValues();
        row.put("shayari", "abc");
        row.put("favourite", 0);
        DatabaseShayariHelper.openDataBase().insert("shayari", null, row);
        DatabaseShayariHelper.closedatabase();

        ShayariListActivity all = list(false).get();
        // The count stays at eight after the three-letter row was added, so the read leaves that
        // short row out.
        assertEquals(8, all.getListAdapter().getCount());
        assertEquals("Teri yaadon ki baarish mein, har shaam bheeg jaati hai.", all.getListAdapter().getItem(0));
    }

    @Test
    public void rowOpensItsShayariAndTheButtonTogglesItsFavourite() {
        ShayariListActivity all = list(false).get();
        ShayariActivity shayari = open(all, 1);
        String text = ((TextView) shayari.findViewById(R.id.text)).getText().toString();
        assertEquals(all.getListAdapter().getItem(1), text);
        Button button = shayari.findViewById(R.id.favourite);
        assertEquals(context.getString(R.string.add_favourite), button.getText().toString());
        // The label flips only if addToFavourite returned true, so this checks the database took
        // the change.
        button.performClick();
        assertEquals(context.getString(R.string.remove_favourite), button.getText().toString());

        ActivityController<ShayariListActivity> favourites = list(true);
        // Building the screen afresh reads the table again, so it holds exactly the shayari just
        // marked.
        assertEquals(1, favourites.get().getListAdapter().getCount());
        ShayariActivity favourite = open(favourites.get(), 0);
        assertEquals(text, ((TextView) favourite.findViewById(R.id.text)).getText().toString());
        button = favourite.findViewById(R.id.favourite);
        button.performClick();
        assertEquals(context.getString(R.string.add_favourite), button.getText().toString());
        // Pausing and resuming runs onResume again, which reloads the list and picks up the
        // removal.
        favourites.pause().resume();
        assertEquals(0, favourites.get().getListAdapter().getCount());

        // A Shayari whose id matches no row makes addToFavourite report false.
        assertFalse(Utils.addToFavourite(new Shayari(999, text, false), context));
    }

    @Test
    public void decryptUsesTheKeyAndKeepsPlainText() throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Arrays.copyOf pads or cuts the bytes of Utils.KEY_POSITION to 16, giving an AES-128 key
        // for the ECB cipher.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(Utils.KEY_POSITION.getBytes(), 16), "AES"));
        String sample = "Dil ki baat dil hi jaane";
        // Base64 DEFAULT encoding is used here, so decrypt must accept that form and give back the
        // sample.
        assertEquals(sample, Utils.decrypt(Base64.encodeToString(cipher.doFinal(sample.getBytes()), Base64.DEFAULT)));
        // Text that is not valid ciphertext comes back unchanged, and null stays null.
        assertEquals("Pyaar ka rang", Utils.decrypt("Pyaar ka rang"));
        assertNull(Utils.decrypt(null));
    }
}
