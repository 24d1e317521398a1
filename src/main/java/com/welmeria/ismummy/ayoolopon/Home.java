/*
 * Menu screen: the human and computer buttons store the two player names for the next game and
 * then open the game board.
 */
package com.welmeria.ismummy.ayoolopon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class Home extends AppCompatActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Button human = (Button)findViewById(R.id.human);
        Button computer = (Button)findViewById(R.id.computer);
        Button about = (Button)findViewById(R.id.about);
        Button setting = (Button)findViewById(R.id.setting);
        Button help = (Button)findViewById(R.id.help);

        human.setOnClickListener(this);
        computer.setOnClickListener(this);
        about.setOnClickListener(this);
        setting.setOnClickListener(this);
        help.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.human:
                players();
                break;
            case R.id.computer:
                player();
                break;
        }
    }
    /**
     * The save comes before starting GameBoard because GameBoard reads the names from preferences
     * in onCreate; commit writes synchronously, so the names are in place when it does.
     */
    private void players(){
        Game game = new Mypref(this).getGame();
        game.setPlayer1("Player 1");
        game.setPlayer2("Player 2");
        new Mypref(this).saveGame(game);
        Intent intent = new Intent(this, GameBoard.class);
        startActivity(intent);
    }
    /**
     * GameBoard checks for the name "Computer", ignoring case, to move player 2 automatically.
     */
    private void player(){
        Game game = new Mypref(this).getGame();
        game.setPlayer1("Player 1");
        game.setPlayer2("Computer");
        new Mypref(this).saveGame(game);
        Intent intent = new Intent(this, GameBoard.class);
        startActivity(intent);
    }
}
