/*
 * Treasure chest on the world map. It starts closed; on interaction it plays a sound, shows the
 * opened frame, turns inactive and pays the hero gold. One 1–100 roll may also grant renown, an
 * item and a potion, and each reward is announced through the message manager.
 */
package com.quavilor.puzzles2.object;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.quavilor.puzzles2.Assets;
import com.quavilor.puzzles2.core.MessageManager;
import com.quavilor.puzzles2.object.item.Item;
import com.quavilor.puzzles2.object.item.Potion;
import com.quavilor.puzzles2.object.item.PotionFactory;
import com.quavilor.puzzles2.object.item.Rarity;
import com.quavilor.puzzles2.object.protagonist.Heroes;
import com.quavilor.puzzles2.sound.SoundManager;

public class Chest extends WorldObject {

	public TextureRegion[] frames = new TextureRegion[2];
	
	public Chest(int level) {
		
		this.frames[0] = Assets.getInstance().getWorld(325);
		this.frames[1] = Assets.getInstance().getWorld(326);
		
		this.texture = frames[0];
	}

	@Override
	public void interact(Heroes protagonist) {
		SoundManager.getInstance().play(SoundManager.SoundEffect.Treasure);
		this.texture = frames[1];
		super.active = false;
		
		// Gold is uniform and inclusive from 1 to level times 40, so a level 3 hero gets between 1
		// and 120.
		int gold = MathUtils.random(1, protagonist.level * 40);
		protagonist.gold += gold;
		MessageManager.getInstance().addMessage("+ " + gold + " gold");
		
		// One roll drives every bonus: 1–10 gives renown plus an item and a potion, 11–20 gives
		// only the item and the potion, and 21–100 adds nothing.
		int percentage = MathUtils.random(1, 100);

		if (percentage < 11) {

			protagonist.renown++;
			MessageManager.getInstance().addMessage("+ 1 renown");
		}
		if (percentage < 21) {
			
			Item item = Item.getItem(protagonist.level);
			
			if(item != null){				
				protagonist.inventory.add(item);

				MessageManager.getInstance().addMessage("+ 1 item");
			}
		}
		if (percentage < 21) {
			
			Item item = PotionFactory.getInstance().getItem(Rarity.Common, Rarity.Legendary);
			
			boolean found = false;
			
			// Potions stack by name: a matching entry gains one dose, capped at 100, instead of
			// taking a new slot, and null slots are skipped.
			for(int i = 0; i < protagonist.inventory.size; i++){
				
				if(protagonist.inventory.get(i) == null)
					continue;
				
				if(protagonist.inventory.get(i).name.equals(item.name)){

					if(((Potion)protagonist.inventory.get(i)).doses < 100)
						((Potion)protagonist.inventory.get(i)).doses += 1;

					found = true;
					break;
				}
			}//end looking for potion
			
            if(!found){
			
				((Potion)item).doses = 1;
				protagonist.addInventory(item);
			}
            
            MessageManager.getInstance().addMessage("+ 1 potion");
		}
	
	}//end interact
	
	@Override
	public void dispose() {
		super.dispose();
		this.frames = null;
		this.active = false;
	}

}//end class Chest
