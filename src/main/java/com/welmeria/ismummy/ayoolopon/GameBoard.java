/*
 * Runs one game of a twelve-hole sowing game on screen: holes 0–5 belong to player 1 and 6–11 to
 * player 2, value holds each hole's seed count, and drawable tables turn counts into images. Setup
 * animates every hole to four seeds. Then onClick, or computerPlay when player 2 is named
 * computer, checks a chosen hole and calls playGame, which sows one seed per 400 ms tick and then
 * calls pack to capture and pass the turn. The shared playing flag is true while an animation or
 * computer move is pending, and it makes onClick ignore hole taps; player holds whose turn it is.
 * When the mover has no hole that can reach the other side and the opponent's holes are empty,
 * bonusPack gives the mover their remaining seeds and ends the game.
 */
package com.welmeria.ismummy.ayoolopon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

public class GameBoard extends AppCompatActivity implements View.OnClickListener{
    TextView status, player1, player2;
    ImageButton home;
    /**
     * holes is indexed the same way as value.
     */
    ImageView p1seeds, p2seeds, holes[];
    /**
     * seeds maps a hole's seed count (0–18) to its image and win maps a score (0–40) to the
     * score-pile image, so callers clamp counts to 18 and scores to 40 before indexing.
     */
    int[] seeds, win;
    Handler handler, handler2;
    /**
     * Seed count per hole: indices 0–5 are player 1's house and 6–11 are player 2's; sowing runs
     * in increasing index and wraps from 11 back to 0.
     */
    int[] value;
    /**
     * True while setup, sowing or a computer move is in progress; onClick ignores hole taps until
     * it is false.
     */
    boolean playing = false;
    /**
     * player holds the name whose turn it is and is compared against p1name and p2name; bonusPack
     * sets it to "Game Over".
     */
    String p1name, p2name, player;
    int p1score, p2score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_board);
        handler = new Handler();
        handler2 = new Handler();
        // The names come from the Game that Home saved just before starting this screen.
        p1name = new Mypref(this).getGame().getPlayer1();
        p2name = new Mypref(this).getGame().getPlayer2();

        status = (TextView)findViewById(R.id.status);
        player1 = (TextView)findViewById(R.id.p1name);
        player2 = (TextView)findViewById(R.id.p2name);

        home = (ImageButton) findViewById(R.id.home);
        home.setOnClickListener(this);

        // initSeeds must run first, because initGame uses the holes, drawable tables and
        // score-pile views it sets up.
        initSeeds();

        initGame();

    }
    /**
     * Binds the twelve hole views in index order (h0 is hole 0), registers this activity as their
     * click listener, and then fills the drawable lookup tables.
     */
    private void initSeeds(){
        holes = new ImageView[12];
        holes[0] = (ImageView) findViewById(R.id.h0);
        holes[1] = (ImageView) findViewById(R.id.h1);
        holes[2] = (ImageView) findViewById(R.id.h2);
        holes[3] = (ImageView) findViewById(R.id.h3);
        holes[4] = (ImageView) findViewById(R.id.h4);
        holes[5] = (ImageView) findViewById(R.id.h5);
        holes[6] = (ImageView) findViewById(R.id.h6);
        holes[7] = (ImageView) findViewById(R.id.h7);
        holes[8] = (ImageView) findViewById(R.id.h8);
        holes[9] = (ImageView) findViewById(R.id.h9);
        holes[10] = (ImageView) findViewById(R.id.h10);
        holes[11] = (ImageView) findViewById(R.id.h11);
        for(int i = 0; i < 12; i++){
            holes[i].setOnClickListener(this);
        }

        seeds = new int[19];
        seeds[0] = R.drawable.seed0;
        seeds[1] = R.drawable.seed1;
        seeds[2] = R.drawable.seed2;
        seeds[3] = R.drawable.seed3;
        seeds[4] = R.drawable.seed4;
        seeds[5] = R.drawable.seed5;
        seeds[6] = R.drawable.seed6;
        seeds[7] = R.drawable.seed7;
        seeds[8] = R.drawable.seed8;
        seeds[9] = R.drawable.seed9;
        seeds[10] = R.drawable.seed10;
        seeds[11] = R.drawable.seed11;
        seeds[12] = R.drawable.seed12;
        seeds[13] = R.drawable.seed13;
        seeds[14] = R.drawable.seed14;
        seeds[15] = R.drawable.seed15;
        seeds[16] = R.drawable.seed16;
        seeds[17] = R.drawable.seed17;
        seeds[18] = R.drawable.seed18;

        win = new int[41];
        win[0] = R.drawable.seed0;
        win[1] = R.drawable.win1;
        win[2] = R.drawable.win2;
        win[3] = R.drawable.win3;
        win[4] = R.drawable.win4;
        win[5] = R.drawable.win5;
        win[6] = R.drawable.win6;
        win[7] = R.drawable.win7;
        win[8] = R.drawable.win8;
        win[9] = R.drawable.win9;
        win[10] = R.drawable.win10;
        win[11] = R.drawable.win11;
        win[12] = R.drawable.win12;
        win[13] = R.drawable.win13;
        win[14] = R.drawable.win14;
        win[15] = R.drawable.win15;
        win[16] = R.drawable.win16;
        win[17] = R.drawable.win17;
        win[18] = R.drawable.win18;
        win[19] = R.drawable.win19;
        win[20] = R.drawable.win20;
        win[21] = R.drawable.win21;
        win[22] = R.drawable.win22;
        win[23] = R.drawable.win23;
        win[24] = R.drawable.win24;
        win[25] = R.drawable.win25;
        win[26] = R.drawable.win26;
        win[27] = R.drawable.win27;
        win[28] = R.drawable.win28;
        win[29] = R.drawable.win29;
        win[30] = R.drawable.win30;
        win[31] = R.drawable.win31;
        win[32] = R.drawable.win32;
        win[33] = R.drawable.win33;
        win[34] = R.drawable.win34;
        win[35] = R.drawable.win35;
        win[36] = R.drawable.win36;
        win[37] = R.drawable.win37;
        win[38] = R.drawable.win38;
        win[39] = R.drawable.win39;
        win[40] = R.drawable.win40;

        p1seeds = (ImageView)findViewById(R.id.p2seeds);
        p2seeds = (ImageView)findViewById(R.id.p1seeds);

    }
    /**
     * Resets the name labels, value and the score images, then animates the starting position.
     */
    private void initGame(){
        status("Starting new Game");
        player1.setText(String.format("%s: (0) ", p1name.toUpperCase()));
        player2.setText(String.format("%s: (0) ", p2name.toUpperCase()));
        // Blocks taps until the setup animation below finishes.
        playing = true;
        value = new int[12];
        p1seeds.setImageResource(win[0]);
        p2seeds.setImageResource(win[0]);

        // Each tick sets one hole. The first 12 ticks (b = 0) show every hole empty; then a wraps
        // to 0 and b becomes 4, and the next 12 ticks put four seeds in each hole, 24 ticks of 400
        // ms in all.
        handler.post(new Runnable() {
            int a = 0;
            int b = 0;
            @Override
            public void run() {
                b = a == 12 ? 4 : b;
                a = a == 12 ? 0 : a;

                holes[a].setImageResource(seeds[b]);
                // The next tick is queued before the end test; removeCallbacks below cancels that
                // queued tick, so this order is what stops the loop.
                handler.postDelayed(this, 400);
                 value[a++] = b;
                // True only after hole 11 has been given four seeds.
                if(b == 4 && a == 12){
                    handler.removeCallbacks(this);
                    playing = false;
                    // Player 1 moves first.
                    player = p1name;
                    status(String.format("%s's Turn", player.toUpperCase()));
                }
            }
        });
    }
    private void status(String s){
        status.setText(s);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(!(id == R.id.home)){
            if(!playing){
                for(int i = 0; i < holes.length; i++){
                    if(id == holes[i].getId()){
                        if(player.equals(p1name)){
                            // Player 1 may only sow from holes 0–5.
                            if(i < 6){
                                if(value[i] > 0){
                                    // If player 2's holes hold any seed, any non-empty hole may be
                                    // sown.
                                    if(checkOponentSeed(2)){
                                        playing = true;
                                        playGame(i);
                                        return;
                                    }else if(value[i] > (5 - i)){
                                        playing = true;
                                        playGame(i);
                                        return;
                                    }else if(checkServeAbleSeed(1)){
                                        status(String.format("You have to serve %s seed", p2name.toUpperCase()));
                                        return;
                                    }else{
                                        // No hole can reach the empty opponent, so player 1 takes
                                        // their remaining seeds and the game ends.
                                        status(String.format("%s packing remaining seeds", p1name.toUpperCase()));
                                        bonusPack(1);
                                        return;
                                    }
                                }else{
                                    status("No seed in d selected bank");
                                    return;
                                }
                            }else{
                                status("Choose seed from your house");
                                return;
                            }
                        }else if(player.equals(p2name)){//player 2
                            // Mirror of the player 1 checks for holes 6–11, where 11 - i holes
                            // remain on this side.
                            if(i > 5){
                                if(value[i] > 0){
                                    if(checkOponentSeed(1)){
                                        playing = true;
                                        playGame(i);
                                        return;
                                    }else if(value[i] > (11 - i)){
                                        playing = true;
                                        playGame(i);
                                        return;
                                    }else if(checkServeAbleSeed(2)){
                                        status(String.format("You have to serve %s seed", p1name.toUpperCase()));
                                        return;
                                    }else{
                                        status(String.format("%s packing remaining seeds", p2name.toUpperCase()));
                                        bonusPack(2);
                                        return;
                                    }
                                }else{
                                    status("No seed in d selected bank");
                                    return;
                                }
                            }else{
                                status("Choose seed from your house");
                                return;
                            }
                        }
                    }
                }
            }
        }else{
            // The menu is started as a new screen and this one is finished, discarding the game.
            startActivity(new Intent(this, Home.class));
            finish();

        }

    }
    private void playGame(final int index){
        // A one-element array lets the anonymous Runnable count down the seeds left to sow, which
        // a captured local could not do.
        final int[] b = {value[index]};
            // The chosen hole is emptied before sowing starts.
            value[index] = 0;
            holes[index].setImageResource(seeds[value[index]]);
        status(String.format("%s Playing seeds", player.toUpperCase()));
        // Sows one seed per 400 ms tick into the following holes; 3 seeds from hole 10 go to 11, 0
        // and 1, and pack then receives hole 1.
        handler.post(new Runnable() {
            int a = index + 1;
            @Override
            public void run() {
                // The starting hole is skipped when the count reaches it directly; this test runs
                // before the wrap from 12 to 0.
                a = a == index ? a + 1 : a;
                a = a == 12 ? 0 : a;
                // Increments the hole and shows at most 18 seeds, since seeds has 19 images; then
                // a is advanced.
                holes[a].setImageResource(seeds[Math.min(++value[a++], 18)]);
                handler.postDelayed(this, 400);

                // After the last seed, a has already been advanced, so a - 1 is the hole that
                // received it; a is at most 12, so a - 1 stays within 0–11.
                if(--b[0] <= 0){
                    handler.removeCallbacks(this);
                    pack(a - 1);
                }
            }
        });
    }
    /**
     * Captures backward from the last sown hole while it is on the opponent's side, then passes
     * the turn.
     */
    private void pack(int index){
        if(player.equalsIgnoreCase(p1name)){
            // Only holes from index down to 6 are examined, so nothing is captured if the last
            // seed landed on player 1's side. Ending at 8 with counts 3, 2, 1 in holes 8, 7, 6
            // captures 5 and stops at hole 6.
            for(int i = index; i > 5; i--){
                if(value[i] == 2 || value[i] == 3){
                    p1score += value[i];
                    value[i] = 0;
                    holes[i].setImageResource(seeds[value[i]]);
                    p1seeds.setImageResource(win[p1score > 40 ? 40 : p1score]);
                    player1.setText(String.format("%s: (%d) ", p1name.toUpperCase(), p1score));
                }else{
                    // Setting i to -1 ends the loop at the first hole that does not hold 2 or 3.
                    i = -1;
                }
            }
            player = p2name;
            // For a computer opponent the flag stays true, so taps are ignored during its move.
            playing = player.equalsIgnoreCase("computer");
            if(player.equalsIgnoreCase("computer"))
                computerPlay();
        }else{
            // Player 2 captures from holes 5 down to 0; the i < 6 test means the loop does nothing
            // when the last seed landed on player 2's side.
            for(int i = index; i >= 0 && i < 6; i--){
                if(value[i] == 2 || value[i] == 3){
                    p2score += value[i];
                    value[i] = 0;
                    holes[i].setImageResource(seeds[value[i]]);
                    p2seeds.setImageResource(win[p2score > 40 ? 40 : p2score]);
                    player2.setText(String.format("%s: (%d) ", p2name.toUpperCase(), p2score));
                }else{
                    i = -1;
                }
            }
            player = p1name;
            // Control returns to player 1 and taps are accepted again.
            playing = false;
        }
        status(player.toUpperCase() + "'s turn");
    }
    /**
     * Reports whether the given player's holes (1 for 0–5, otherwise 6–11) hold any seed; callers
     * pass the opponent's number to ask whether the opponent has seeds.
     */
    private boolean checkOponentSeed(int player){
        if(player == 1){
            for(int i = 0; i < 6; i++){
                if(value[i] > 0) return true;
            }
        }else{
            for(int i = 11; i > 5; i--){
                if(value[i] > 0) return true;
            }
        }
        return false;
    }
    /**
     * True if some hole of the given player holds more seeds than there are holes after it on that
     * side, so sowing it would cross over; hole 2 needs at least 4 seeds.
     */
    private boolean checkServeAbleSeed(int player){
        if(player == 1){
            for(int i = 0; i < 6; i++){
                if(value[i] > (5 - i)) return true;
            }
        }else{
            for(int i = 11; i > 5; i--){
                if(value[i] > (11 - i)) return true;
            }
        }
        return false;
    }
    /**
     * Moves every seed left on the given player's side into that player's score, clamping the pile
     * image at 40, and ends the game.
     */
    private void bonusPack(int player){
        if(player == 1){
            for(int i = 0; i < 6; i++){
                if(value[i] > 0){
                    p1score += value[i];
                    value[i] = 0;
                    holes[i].setImageResource(seeds[value[i]]);
                    p1seeds.setImageResource(win[p1score > 40 ? 40 : p1score]);
                    player1.setText(String.format("%s: (%d) ", p1name.toUpperCase(), p1score));
                }
            }

        }else{
            for(int i = 11; i > 5; i--){
                if(value[i] > 0){
                    p2score += value[i];
                    value[i] = 0;
                    holes[i].setImageResource(seeds[value[i]]);
                    p2seeds.setImageResource(win[p2score > 40 ? 40 : p2score]);
                    player2.setText(String.format("%s: (%d) ", p2name.toUpperCase(), p2score));
                }
            }
        }
        playing = false;
        // Once this is set, hole taps no longer pass the p1name or p2name checks in onClick.
        this.player = "Game Over";
        status("Game Over!");
    }
    /**
     * Picks a random hole from 6–11 and draws again while it is empty and player 2 has a seed
     * somewhere; if all of player 2's holes are empty, it returns the first draw.
     */
    private int getIndex(){
        Random rand = new Random();
        int no = rand.nextInt(6) + 6;
        while(value[no] == 0 && checkOponentSeed(2)){
            no = rand.nextInt(6) + 6;
        }
        return no;
    }
    //choose from remaining seed that has serve able seed
    private int getServeAbleSeed(){
        // Scanning from 11 down returns the highest-numbered hole that qualifies; hole 9 qualifies
        // with 3 seeds because it needs more than 2.
        for(int i = 11; i > 5; i--){
            if(value[i] > (11 - i))
                return i;
        }
        return -1;
    }

    /**
     * Makes player 2's move after a 1.5 s delay, using the same rules onClick applies but starting
     * from a random hole.
     */
    private void computerPlay(){
        if(player.equalsIgnoreCase("computer")) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int i = getIndex();
                    // A non-empty random hole is played while player 1 still has seeds; otherwise
                    // the hole must reach player 1's side.
                    if (value[i] > 0 && checkOponentSeed(1)) {
                        playing = true;
                        playGame(i);
                    } else if (value[i] > (11 - i)) {
                        playing = true;
                        playGame(i);
                    } else {
                        // Falls back to the first hole that can reach player 1's side; if there is
                        // none, player 2 packs the rest and the game ends.
                        i = getServeAbleSeed();
                        if (i != -1) {
                            playing = true;
                            playGame(i);
                        } else {
                            status(p2name.toUpperCase() + " packing remaining seeds");
                            bonusPack(2);
                        }
                    }
                }
            }, 1500);
        }
    }
}
