/*
 * Item with no behaviour of its own whose stacks hold at most two.
 */
package net.minecraft.server;

public class Portal_ItemHeelSpring extends Item {
    public Portal_ItemHeelSpring(int i) {
        super(i);
        maxStackSize = 2;
    }
}
