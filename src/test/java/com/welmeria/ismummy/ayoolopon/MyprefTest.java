/*
 * Checks that Mypref stores a Game as JSON under the key game in the ayo preferences file, reads
 * it back and clears it.
 */
package com.welmeria.ismummy.ayoolopon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyprefTest {

    @Test
    public void keepsTheGameAsJsonUntilCleared() {
        Context context = RuntimeEnvironment.getApplication();
        // With nothing stored, getGame returns a Game whose names are null rather than returning
        // null itself.
        assertNull(new Mypref(context).getGame().getPlayer1());
        Game game = new Game();
        // Empty names are saved as the defaults Player 1 and Computer, as the stored JSON shows.
        game.setPlayer1("");
        game.setPlayer2("");
        new Mypref(context).saveGame(game);
        assertEquals("{\"player1\":\"Player 1\",\"player2\":\"Computer\"}",
                context.getSharedPreferences("ayo", 0).getString("game", null));
        assertEquals("Computer", new Mypref(context).getGame().getPlayer2());
        new Mypref(context).clear();
        assertNull(new Mypref(context).getGame().getPlayer2());
    }
}
