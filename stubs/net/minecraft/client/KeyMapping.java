// Stand-in for Minecraft's KeyMapping.
package net.minecraft.client;

public class KeyMapping {
    private boolean down;

    public boolean isDown() { return down; }
    /** Host: presses or releases the key. */
    public void setDown(boolean down) { this.down = down; }
}
