// Stand-in for Paper's org.bukkit.event.inventory.ClickType: the mouse click on a slot.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, SHIFT_LEFT, RIGHT;

    public boolean isLeftClick() {
        return this != RIGHT;
    }

    public boolean isRightClick() {
        return this == RIGHT;
    }

    public boolean isShiftClick() {
        return this == SHIFT_LEFT;
    }
}
