// Stand-in for NeoForge's InputEvent: the attack/use key press.
package net.neoforged.neoforge.client.event;

import net.minecraft.world.InteractionHand;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class InputEvent extends Event {
    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        private final boolean attack;
        private final InteractionHand hand;
        private boolean swingHand = true;

        public InteractionKeyMappingTriggered(boolean attack, InteractionHand hand) {
            this.attack = attack;
            this.hand = hand;
        }

        public boolean isAttack() { return attack; }
        public InteractionHand getHand() { return hand; }
        /**
         * Nothing reads this here; NeoForge's shouldSwingHand lets the game skip swinging.
         */
        public void setSwingHand(boolean v) { swingHand = v; }
    }
}
