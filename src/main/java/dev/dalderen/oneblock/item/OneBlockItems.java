/*
 * Creates the deferred item register for the oneblock namespace and declares each item. The phase
 * selector, compass, both pickaxes and the structure key use custom classes, the five blocks from
 * OneBlockBlocks get plain block items, and the vestige fragment is a plain item. The suppliers
 * run only when ITEMS is registered to the mod event bus, so the item objects exist only from then
 * on. Both pickaxes pass their own tier to createAttributes with a 1.0F damage bonus and a -2.8F
 * attack speed. onBuildTabs is found through the MOD-bus subscriber annotation and fills the Tools
 * & Utilities tab.
 */
package dev.dalderen.oneblock.item;

import dev.dalderen.oneblock.block.OneBlockBlocks;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tiers;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The mod's items + its creative tab entries. */
@EventBusSubscriber(modid = "oneblock", bus = EventBusSubscriber.Bus.MOD)
public final class OneBlockItems {

    /**
     * Every DeferredItem below belongs to this register. Its namespace matches the modid in the
     * annotation, so ids become oneblock:<name>.
     */
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("oneblock");

    /** The phase-cycling selector. */
    public static final DeferredItem<Item> PHASE_SELECTOR = ITEMS.register("phase_selector",
            () -> new PhaseSelectorItem(new Item.Properties()
                    .stacksTo(1)
                    .rarity(Rarity.EPIC)
                    .fireResistant()));

    /** Teleports the player back to the island's One Block (with a cooldown). */
    public static final DeferredItem<Item> ISLAND_COMPASS = ITEMS.register("island_compass",
            () -> new IslandCompassItem(new Item.Properties()
                    .stacksTo(1)
                    .rarity(Rarity.UNCOMMON)));

    /** The Genesis Pickaxe — a Netherite-tier pickaxe. */
    public static final DeferredItem<Item> GENESIS_PICKAXE = ITEMS.register("genesis_pickaxe",
            () -> new GenesisPickaxeItem(new Item.Properties()
                    .fireResistant()
                    .rarity(Rarity.RARE)
                    .attributes(PickaxeItem.createAttributes(Tiers.NETHERITE, 1.0F, -2.8F))));

    /**
     * registerSimpleBlockItem names the item after the block's registry id and wraps it in a
     * BlockItem with default properties.
     */
    public static final DeferredItem<BlockItem> ISLAND_COLLECTOR =
            ITEMS.registerSimpleBlockItem(OneBlockBlocks.ISLAND_COLLECTOR);

    /**
     * Same pattern as the collector: the item id follows the mob regulator block's id.
     */
    public static final DeferredItem<BlockItem> MOB_REGULATOR =
            ITEMS.registerSimpleBlockItem(OneBlockBlocks.MOB_REGULATOR);

    /**
     * Same pattern again, for the genesis amplifier block.
     */
    public static final DeferredItem<BlockItem> GENESIS_AMPLIFIER =
            ITEMS.registerSimpleBlockItem(OneBlockBlocks.GENESIS_AMPLIFIER);

    /** The Apprentice Pickaxe — a diamond-tier pickaxe. */
    public static final DeferredItem<Item> APPRENTICE_PICKAXE = ITEMS.register("apprentice_pickaxe",
            () -> new ApprenticePickaxeItem(new Item.Properties()
                    .attributes(PickaxeItem.createAttributes(Tiers.DIAMOND, 1.0F, -2.8F))));

    /**
     * The sieve and its reinforced variant each get their own block item, so both can be held and
     * placed.
     */
    public static final DeferredItem<BlockItem> ISLAND_SIEVE =
            ITEMS.registerSimpleBlockItem(OneBlockBlocks.ISLAND_SIEVE);

    public static final DeferredItem<BlockItem> ISLAND_SIEVE_REINFORCED =
            ITEMS.registerSimpleBlockItem(OneBlockBlocks.ISLAND_SIEVE_REINFORCED);

    /** The structure key — right-click to summon a structure nearby
     *  (which structure is carried in a data component). */
    public static final DeferredItem<Item> STRUCTURE_KEY = ITEMS.register("structure_key",
            () -> new StructureKeyItem(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));

    /**
     * A plain Item with no behaviour of its own; only its uncommon rarity is set.
     */
    public static final DeferredItem<Item> VESTIGE_FRAGMENT = ITEMS.register("vestige_fragment",
            () -> new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));

    /**
     * The private constructor keeps the class a holder of static registry entries only.
     */
    private OneBlockItems() {}

    /** Adds the items to the "Tools & Utilities" creative tab. */
    @SubscribeEvent
    public static void onBuildTabs(BuildCreativeModeTabContentsEvent event) {
        // The event fires once per tab, so this key check keeps the entries out of every other
        // tab. The accept calls give the order shown in the tab, and STRUCTURE_KEY is not among
        // them.
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(PHASE_SELECTOR);
            event.accept(ISLAND_COMPASS);
            event.accept(GENESIS_PICKAXE);
            event.accept(ISLAND_COLLECTOR);
            event.accept(MOB_REGULATOR);
            event.accept(GENESIS_AMPLIFIER);
            event.accept(APPRENTICE_PICKAXE);
            event.accept(ISLAND_SIEVE);
            event.accept(ISLAND_SIEVE_REINFORCED);
            event.accept(VESTIGE_FRAGMENT);
        }
    }
}
