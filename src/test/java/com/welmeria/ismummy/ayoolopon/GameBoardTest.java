/*
 * Drives the Ayo Olopon board through Robolectric. Each test opens GameBoard as a user would, from
 * a Home button, then clicks hole views and advances the main looper's clock so that delayed
 * dealing and sowing steps run. The click checks show that holes 0 to 5 belong to Player 1 and
 * holes 6 to 11 to the opponent. The helpers let a test write a position straight into the board's
 * value array once the deal has finished.
 */
package com.welmeria.ismummy.ayoolopon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameBoardTest {

    /**
     * Starts Home, clicks the given button, then launches GameBoard with the very intent Home
     * started, so whatever Home put on that intent reaches the board.
     */
    static GameBoard open(int button) {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(button).performClick();
        return Robolectric.buildActivity(GameBoard.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * Advances the paused main looper by the given time and runs every task posted within it; the
     * board's deal and sowing steps are timed this way.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String status(GameBoard board) {
        return ((TextView)board.findViewById(R.id.status)).getText().toString();
    }

    /** Opens a board from Home's button, deals, then sets the position for Player 1 to move. */
    static GameBoard position(int button, int... value) {
        GameBoard board = open(button);
        // Waits out the deal first, which the deal test shows ten seconds completes, so the
        // assigned position is the one play starts from.
        idle(10000);
        board.value = value;
        return board;
    }

    @Test
    public void dealFillsEveryHoleWithFourSeeds() {
        GameBoard board = open(R.id.human);
        // The dealing message is shown before the looper runs, so dealing is delayed work.
        assertEquals("Starting new Game", status(board));
        idle(10000);
        assertArrayEquals(new int[]{4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4}, board.value);
        assertEquals(R.drawable.seed4, shadowOf(((ImageView)board.findViewById(R.id.h11)).getDrawable()).getCreatedFromResId());
        assertEquals("PLAYER 1's Turn", status(board));
    }

    @Test
    public void moveSowsRoundAndCapturesTwosAndThreesBackwards() {
        // Four seeds from h4 land in holes 5, 6, 7 and 8, making 1, 4, 2 and 3; going backwards, 8
        // (3) and 7 (2) are captured for 5 points, and hole 6 with 4 stops the run.
        GameBoard board = position(R.id.human, 0, 0, 0, 0, 4, 0, 3, 1, 2, 0, 0, 12);
        board.findViewById(R.id.h4).performClick();
        assertEquals("PLAYER 1 Playing seeds", status(board));
        idle(2000);
        assertArrayEquals(new int[]{0, 0, 0, 0, 0, 1, 4, 0, 0, 0, 0, 12}, board.value);
        assertEquals("PLAYER 1: (5) ", ((TextView)board.findViewById(R.id.p1name)).getText().toString());
        assertEquals("PLAYER 2's turn", status(board));

        // Twelve seeds from h11 fill holes 0 to 10 and skip the starting hole, so the twelfth
        // lands in hole 0, making 2, which Player 2 captures.
        board.findViewById(R.id.h11).performClick();
        idle(6000);
        assertArrayEquals(new int[]{0, 1, 1, 1, 1, 2, 5, 1, 1, 1, 1, 0}, board.value);
        assertEquals("PLAYER 2: (2) ", ((TextView)board.findViewById(R.id.p2name)).getText().toString());

        // A single seed that turns 18 into 19 captures nothing.
        board = position(R.id.human, 0, 0, 0, 0, 0, 1, 18, 0, 0, 0, 0, 0);
        board.findViewById(R.id.h5).performClick();
        idle(1000);
        assertEquals(19, board.value[6]);
    }

    @Test
    public void movesThatTheRulesRefuse() {
        // h6 is on the opponent's side and h1 is empty, so neither click passes the turn.
        GameBoard board = position(R.id.human, 4, 0, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4);
        board.findViewById(R.id.h6).performClick();
        assertEquals("Choose seed from your house", status(board));
        board.findViewById(R.id.h1).performClick();
        assertEquals("No seed in d selected bank", status(board));
        assertEquals("Player 1", board.player);
    }

    @Test
    public void serveRuleRefusesAMoveThatLeavesTheOpponentEmpty() {
        // Five seeds from h0 stop at h5 and never reach Player 2, so the move is refused; two
        // seeds from h5 reach holes 6 and 7 and are accepted.
        GameBoard board = position(R.id.human, 5, 0, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0);
        board.findViewById(R.id.h0).performClick();
        assertEquals("You have to serve PLAYER 2 seed", status(board));
        board.findViewById(R.id.h5).performClick();
        idle(1000);
        assertArrayEquals(new int[]{5, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0}, board.value);
    }

    @Test
    public void moverThatCannotServePacksItsOwnSeeds() {
        // With one seed that cannot reach the opponent, Player 1 scores it and the game ends at
        // once, with no idling.
        GameBoard board = position(R.id.human, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        board.findViewById(R.id.h0).performClick();
        assertEquals("PLAYER 1: (1) ", ((TextView)board.findViewById(R.id.p1name)).getText().toString());
        assertEquals("Game Over!", status(board));

        // Against the computer, the one seed sown into h6 leaves the computer a seed that cannot
        // serve Player 1, so it is scored for the computer and the board ends empty.
        board = position(R.id.computer, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0);
        board.findViewById(R.id.h5).performClick();
        idle(4000);
        assertArrayEquals(new int[12], board.value);
        assertEquals("COMPUTER: (1) ", ((TextView)board.findViewById(R.id.p2name)).getText().toString());
        assertEquals("Game Over!", status(board));

        // Here the move leaves the computer's row empty, and the game ends with Player 1's four
        // seeds still in h0; a later click keeps the status at Game Over.
        board = position(R.id.computer, 4, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0);
        board.findViewById(R.id.h5).performClick();
        idle(4000);
        assertArrayEquals(new int[]{4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, board.value);
        assertEquals("Game Over!", status(board));
        board.findViewById(R.id.h0).performClick();
        assertEquals("Game Over!", status(board));
    }
}
