/*
 * Keeps the game state and the world state in one preferences store as Base64-encoded JSON, under
 * the keys state and worldState. Each write serializes with the same Json settings its matching
 * read uses, so both sides agree on the format. The no-argument write erases both keys at once.
 */
package com.quavilor.puzzles2.save;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

public class Save {
	public static Preferences prefs;
	
	private static final String saveGameName = "com.quavilor.puzzles.Save";
	
	/**
	 * Clears every key in the store, game and world alike, and flushes so the erase is persisted.
	 */
	public static void write(){
		Preferences p = getPrefs();
		p.clear();
		p.flush();
	}
	
	public static void write(GameState state){		
		Json json = new Json();
		// With no class tags and no prototype-based omission every field is written out plainly;
		// on reading, stored fields the class lacks are skipped.
		json.setTypeName(null);
		json.setUsePrototypes(false);
		json.setIgnoreUnknownFields(true);
		json.setOutputType(JsonWriter.OutputType.json);
		String s = json.toJson(state, GameState.class);
		
		Preferences p = getPrefs();
		p.putString("state", Base64Coder.encodeString(s));
		// Without flush the new value is not persisted.
		p.flush();
	}
	
	public static void write(WorldState state){		
		Json json = new Json();
		json.setTypeName(null);
		json.setUsePrototypes(false);
		json.setIgnoreUnknownFields(true);
		json.setOutputType(JsonWriter.OutputType.json);
		String s = json.toJson(state, WorldState.class);
		
		Preferences p = getPrefs();
		p.putString("worldState", Base64Coder.encodeString(s));
		p.flush();
	}
	
	public static WorldState readWorld(){
		WorldState state = null;
		
		Preferences p = getPrefs();
		if (p != null){
			String s = p.getString("worldState");
			if (s != null){
				byte[] b = Base64Coder.decode(s);
				String ds = new String(b);
				
				Json json = new Json();
				json.setTypeName(null);
				json.setUsePrototypes(false);
				json.setIgnoreUnknownFields(true);
				json.setOutputType(JsonWriter.OutputType.json);
				state = json.fromJson(WorldState.class, ds);
			}
		}
		
		// Never returns null: when no stored string is read, the caller gets an empty WorldState.
		return state == null ? new WorldState() : state;
	}
	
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
		
		return state == null ? new GameState() : state;
	}
	
	public static Preferences getPrefs(){
		if (prefs == null){
			prefs = Gdx.app.getPreferences(saveGameName);
		}
		return prefs;
	}
}
