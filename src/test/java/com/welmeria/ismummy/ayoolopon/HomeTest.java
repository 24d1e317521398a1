/*
 * Checks the launcher entry and Home's buttons, the names each mode writes on the board, the
 * computer's timed reply and the board's Home button. It reuses GameBoardTest's helpers to open
 * the board and advance the looper.
 */
package com.welmeria.ismummy.ayoolopon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void launcherStartsHomeWithItsButtons() {
        // The package's launcher intent must point at Home, and Home is then started with that
        // same intent.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.welmeria.ismummy.ayoolopon");
        assertEquals(Home.class.getName(), launch.getComponent().getClassName());
        Home home = Robolectric.buildActivity(Home.class, launch).setup().get();
        for (int id : new int[]{R.id.human, R.id.computer, R.id.about, R.id.setting, R.id.help}) {
            assertTrue(((Button)home.findViewById(id)).isShown());
        }
    }

    @Test
    public void humanButtonOpensBoardForTwoPlayers() {
        GameBoard board = GameBoardTest.open(R.id.human);
        // Two-player mode labels both sides with a score of zero.
        assertEquals("PLAYER 1: (0) ", ((TextView)board.findViewById(R.id.p1name)).getText().toString());
        assertEquals("PLAYER 2: (0) ", ((TextView)board.findViewById(R.id.p2name)).getText().toString());
    }

    @Test
    public void computerMovesAfterPlayer1() {
        GameBoard board = GameBoardTest.open(R.id.computer);
        assertEquals("COMPUTER: (0) ", ((TextView)board.findViewById(R.id.p2name)).getText().toString());
        GameBoardTest.idle(10000);
        // Four seeds from h0 go to holes 1 to 4, and after 1.6 seconds the turn belongs to the
        // computer.
        board.findViewById(R.id.h0).performClick();
        GameBoardTest.idle(1600);
        assertEquals("Computer", board.player);
        // A human click on the computer's side during its turn leaves h6 unchanged.
        board.findViewById(R.id.h6).performClick();
        assertEquals(4, board.value[6]);
        // Once the computer's move has run, exactly one of its holes is empty, because sowing four
        // seeds from a hole of four leaves that hole at zero while other holes only gain seeds.
        GameBoardTest.idle(1500 + 1600);
        assertEquals("PLAYER 1's turn", GameBoardTest.status(board));
        int emptied = 0;
        for (int i = 6; i < 12; i++) {
            if (board.value[i] == 0) emptied++;
        }
        assertEquals(1, emptied);
    }

    @Test
    public void boardHomeButtonOpensHomeAndFinishes() {
        GameBoard board = GameBoardTest.open(R.id.human);
        // Leaving the board starts Home and also finishes the board.
        board.findViewById(R.id.home).performClick();
        assertEquals(Home.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
        assertTrue(board.isFinishing());
    }
}
