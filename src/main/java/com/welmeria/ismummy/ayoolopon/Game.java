/*
 * Holds the two player names that Home stores and GameBoard reads back; each setter puts a default
 * name in place of an empty string.
 */
package com.welmeria.ismummy.ayoolopon;

import java.io.Serializable;

public class Game implements Serializable{
    private String player1, player2;
    
    public void setPlayer1(String player1){
        if(player1.isEmpty()){
            this.player1 = "Player 1";
        }else{
            this.player1 = player1;
        }
    }
    public void setPlayer2(String player2){
        if(player2.isEmpty()){
            this.player2 = "Computer";
        }else{
            this.player2 = player2;
        }
    }
    public String getPlayer1(){return player1;}
    public String getPlayer2(){return player2;}
}
