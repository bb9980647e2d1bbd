// Stand-in for NeoForge's InvWrapper: a container's slots as an IItemHandler.
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.neoforged.neoforge.items.IItemHandler;

public final class InvWrapper implements IItemHandler {
    private final RandomizableContainerBlockEntity container;

    public InvWrapper(RandomizableContainerBlockEntity container) {
        this.container = container;
    }

    @Override
    public int getSlots() { return container.getContainerSize(); }

    @Override
    public ItemStack getStackInSlot(int slot) { return container.getItem(slot); }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.isEmpty()) return stack;
        ItemStack in = container.getItem(slot);
        if (!in.isEmpty() && !ItemStack.isSameItemSameComponents(in, stack)) return stack;
        // Ignores the container's own stack limit and canPlaceItem, and marks nothing changed,
        // unlike NeoForge.
        int room = stack.getMaxStackSize() - in.getCount();
        int moved = Math.min(room, stack.getCount());
        if (moved <= 0) return stack;
        if (!simulate) container.setItem(slot, in.isEmpty() ? stack.copyWithCount(moved) : in.copyWithCount(in.getCount() + moved));
        return moved == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - moved);
    }
}
