/*
 * Reads a game state from a separate, earlier preferences store, where it is kept as
 * Base64-encoded JSON under the state key; write erases that store.
 */
package com.quavilor.puzzles2.save;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

public class OldSave {
	public static Preferences prefs;
	
	private static final String saveGameName = "BitQuestSave";
	
	public static void write(){
		Preferences p = getPrefs();
		p.clear();
		p.flush();
	}
	
	/**
	 * Unlike Save.read, this returns null rather than an empty state when nothing is read.
	 */
	public static GameState read(){
		GameState state = null;
		
		Preferences p = getPrefs();
		if (p != null){
			String s = p.getString("state");
			if (s != null){
				byte[] b = Base64Coder.decode(s);
				String ds = new String(b);
				
				Json json = new Json();
				json.setTypeName(null);
				json.setUsePrototypes(false);
				json.setIgnoreUnknownFields(true);
				json.setOutputType(JsonWriter.OutputType.json);
				state = json.fromJson(GameState.class, ds);
			}
		}
		
		return state;
	}
	
	/**
	 * Opens the store on first use and caches it in the static prefs field.
	 */
	public static Preferences getPrefs(){
		if (prefs == null){
			prefs = Gdx.app.getPreferences(saveGameName);
		}
		return prefs;
	}
}
