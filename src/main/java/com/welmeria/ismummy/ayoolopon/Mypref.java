/*
 * Persists the single Game as a Gson JSON string under the key "game" in the private preferences
 * file "ayo" and reads it back. When nothing is stored, getGame returns a new Game with null
 * names.
 */
package com.welmeria.ismummy.ayoolopon;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class Mypref {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    public Mypref(Context context){
        pref = context.getSharedPreferences("ayo", Context.MODE_PRIVATE);
        editor = pref.edit();
    }
    public void saveGame(Game game){
        Gson gson = new Gson();
        String json = gson.toJson(game);
        editor.putString("game", json);
        // commit writes synchronously, so a screen started right afterwards reads the new value.
        editor.commit();
    }
    public Game getGame(){
        Game game;
        if(pref.getString("game", null) != null){
            Gson gson = new Gson();
            String json = pref.getString("game", null);
            game = gson.fromJson(json, Game.class);
        }else{
            game = new Game();
        }
        return game;
    }
    /**
     * Removes every key in this preferences file, not only the game.
     */
    public void clear(){
        editor.clear();
        editor.commit();
    }
}
