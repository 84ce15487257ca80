/*
 * Declares every item in the "clock_and_work" namespace as a static DeferredItem handle, all
 * queued on the single DeferredRegister ITEMS. Class initialization runs each ITEMS.register call
 * in declaration order, but that only records a name and a supplier. Each supplier builds its item
 * object later, when the register, attached to the mod event bus, receives the item registry
 * event. The handles resolve to item instances only after that event, so calling get() on them
 * during class loading is not valid. The entries are the watch items, each with its own class and
 * one per stack, plain items used for rendering, a grid of tiered watch components, three broken
 * watches, block items for two tables, and three tools.
 */
package com.prinotor.registry;

import com.prinotor.item.AntidoteWatchItem;
import com.prinotor.item.BrokenWatchItem;
import com.prinotor.item.ChainsawWatchItem;
import com.prinotor.item.GrowthWatchItem;
import com.prinotor.item.HasteWatchItem;
import com.prinotor.item.InvisibilityWatchItem;
import com.prinotor.item.InvulnerabilityWatchItem;
import com.prinotor.item.LostNotesBookItem;
import com.prinotor.item.PistolWatchItem;
import com.prinotor.item.RegenerationWatchItem;
import com.prinotor.item.ReturnWatchItem;
import com.prinotor.item.RewindWatchItem;
import com.prinotor.item.ScrewdriverItem;
import com.prinotor.item.SlowTimeWatchItem;
import com.prinotor.item.SmeltWatchItem;
import com.prinotor.item.SpeedWatchItem;
import com.prinotor.item.TeleportWatchItem;
import com.prinotor.item.TimeStopWatchItem;
import com.prinotor.item.WatchComponentItem;
import com.prinotor.watch.WatchSets;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.LevelReader;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds no instance state, and every field is public static final. The first access to any of
 * them, such as reading ITEMS to attach it to the event bus, initializes the class and queues
 * every entry at once. A new item only gets queued by that same step if it is declared here as a
 * static field.
 */
public class ModItems 
{
	/**
	 * Every name passed below becomes a resource id in this namespace, so each name must be a
	 * valid lowercase resource path and unique within the register. A repeated name makes register
	 * throw during class initialization, which stops every later entry in this class from being
	 * queued. Registering after the registry event has fired also throws, so entries cannot be
	 * added here lazily.
	 */
	public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("clock_and_work");

	/**
	 * Each watch gets a fresh Item.Properties with stacksTo(1) and vanilla Rarity.COMMON. The
	 * lambda is a supplier, so the SpeedWatchItem constructor runs at the registry event, not when
	 * this field is initialized.
	 */
	public static final DeferredItem<SpeedWatchItem> SPEED_WATCH = ITEMS.register("speed_watch",
			() -> new SpeedWatchItem(new Item.Properties().stacksTo(1).rarity(Rarity.COMMON)));
	public static final DeferredItem<AntidoteWatchItem> ANTIDOTE_WATCH = ITEMS.register("antidote_watch",
			() -> new AntidoteWatchItem(new Item.Properties().stacksTo(1).rarity(Rarity.COMMON)));
	public static final DeferredItem<RegenerationWatchItem> REGENERATION_WATCH = ITEMS.register("regeneration_watch",
			() -> new RegenerationWatchItem(new Item.Properties().stacksTo(1).rarity(Rarity.COMMON)));
	public static final DeferredItem<GrowthWatchItem> GROWTH_WATCH = ITEMS.register("growth_watch",
			() -> new GrowthWatchItem(new Item.Properties().stacksTo(1).rarity(Rarity.COMMON)));
	public static final DeferredItem<InvulnerabilityWatchItem> INVULNERABILITY_WATCH = ITEMS.register("invulnerability_watch",
			() -> new InvulnerabilityWatchItem(new Item.Properties().stacksTo(1).rarity(Rarity.COMMON)));
	/**
	 * Uses the same properties as the other watches, one per stack and vanilla common rarity. What
	 * sets this entry apart is only its item class and id.
	 */
	public static final DeferredItem<HasteWatchItem> HASTE_WATCH= ITEMS.register("haste_watch",
			() -> new HasteWatchItem(new Item.Properties().stacksTo(1).rarity(Rarity.COMMON)));
	public static final DeferredItem<SmeltWatchItem> SMELT_WATCH= ITEMS.register("smelt_watch",
			() -> new SmeltWatchItem(new Item.Properties().stacksTo(1).rarity(Rarity.COMMON)));
	public static final DeferredItem<InvisibilityWatchItem> INVISIBILITY_WATCH= ITEMS.register("invisibility_watch",
			() -> new InvisibilityWatchItem(new Item.Properties().stacksTo(1).rarity(Rarity.COMMON)));
	public static final DeferredItem<PistolWatchItem> PISTOL_WATCH= ITEMS.register("pistol_watch",
			() -> new PistolWatchItem(new Item.Properties().stacksTo(1).rarity(Rarity.COMMON)));
	/**
	 * Its blades follow as two separate plain items. Nothing in this registry ties them to the
	 * watch, so any link between them lives in the classes that use these handles.
	 */
	public static final DeferredItem<ChainsawWatchItem> CHAINSAW_WATCH= ITEMS.register("chainsaw_watch",
			() -> new ChainsawWatchItem(new Item.Properties().stacksTo(1).rarity(Rarity.COMMON)));
	
	/**
	 * A plain Item with default properties. It has no subclass, so it has no use behaviour of its
	 * own, and with no stacksTo call it takes the default stack size of 64.
	 */
	public static final DeferredItem<Item> CHAINSAW_BLADE_A = ITEMS.registerSimpleItem("chainsaw_blade_a", new Item.Properties());
    /**
     * Built exactly like CHAINSAW_BLADE_A, so the two differ only in registry id. Code that must
     * tell them apart has to compare against the handles, because the class is the same.
     */
    public static final DeferredItem<Item> CHAINSAW_BLADE_B = ITEMS.registerSimpleItem("chainsaw_blade_b", new Item.Properties());

	/**
	 * The teleport, return, rewind, slow and stop watches repeat the one-per-stack, common-rarity
	 * properties of the first group; only their item classes and ids differ.
	 */
	public static final DeferredItem<TeleportWatchItem> TELEPORT_WATCH = ITEMS.register("teleport_watch",
			() -> new TeleportWatchItem(new Item.Properties().stacksTo(1).rarity(Rarity.COMMON)));
	public static final DeferredItem<ReturnWatchItem> RETURN_WATCH = ITEMS.register("return_watch",
			() -> new ReturnWatchItem(new Item.Properties().stacksTo(1).rarity(Rarity.COMMON)));
	public static final DeferredItem<RewindWatchItem> REWIND_WATCH = ITEMS.register("rewind_watch",
			() -> new RewindWatchItem(new Item.Properties().stacksTo(1).rarity(Rarity.COMMON)));
	public static final DeferredItem<SlowTimeWatchItem> SLOW_WATCH = ITEMS.register("slow_watch",
			() -> new SlowTimeWatchItem(new Item.Properties().stacksTo(1).rarity(Rarity.COMMON)));
	/**
	 * The field name, id and class do not line up word for word. STOP_WATCH maps to id
	 * "stop_watch" and TimeStopWatchItem, and SLOW_WATCH maps to "slow_watch" and
	 * SlowTimeWatchItem, so a search should cover the id and the class as well as the field.
	 */
	public static final DeferredItem<TimeStopWatchItem> STOP_WATCH = ITEMS.register("stop_watch",
			() -> new TimeStopWatchItem(new Item.Properties().stacksTo(1).rarity(Rarity.COMMON)));
	
	// Items for the watches bars
	public static final DeferredItem<Item> TELEPORT_BAR_TRACK = ITEMS.registerSimpleItem("teleport_bar_track", 
	        new Item.Properties());
	/**
	 * The teleport bar is a pair of ids, track and fill, and the antidote bar below repeats the
	 * same pair. A new bar following this pattern needs both a _track and a _fill entry.
	 */
	public static final DeferredItem<Item> TELEPORT_BAR_FILL = ITEMS.registerSimpleItem("teleport_bar_fill", 
	        new Item.Properties());
	/**
	 * Same default properties as the teleport pair. These entries have no behaviour in this
	 * registry, so anything they do comes from code that reads these handles.
	 */
	public static final DeferredItem<Item> ANTIDOTE_BAR_TRACK = ITEMS.registerSimpleItem("antidote_bar_track", 
	        new Item.Properties());
	/**
	 * Fill piece of the antidote pair. Registering it makes it an ordinary item id, like every
	 * other entry here.
	 */
	public static final DeferredItem<Item> ANTIDOTE_BAR_FILL = ITEMS.registerSimpleItem("antidote_bar_fill", 
	        new Item.Properties());
	
	// Watch hands items for rendering
	public static final DeferredItem<Item> WATCH_HAND_MINUTE = ITEMS.registerSimpleItem("watch_hand_minute", 
	        new Item.Properties());
	/**
	 * Mirrors the minute hand above, with default properties and no subclass. Being registered, it
	 * also exists as a normal item id, for example for give commands.
	 */
	public static final DeferredItem<Item> WATCH_HAND_HOUR = ITEMS.registerSimpleItem("watch_hand_hour", 
	        new Item.Properties());
	
	// Alchemical Components
	public static final DeferredItem<WatchComponentItem> ALCHEMICAL_COMMON_STRAP = ITEMS.register(
	    "alchemical_common_strap",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.COMMON
	    )
	);

	/**
	 * Each component passes two different rarities. One is vanilla Rarity.COMMON in the
	 * Properties, identical for every tier. The other is the WatchSets.Rarity tier as the second
	 * constructor argument, and that is the one that varies. There is no stacksTo call, so
	 * components stack to the default 64.
	 */
	public static final DeferredItem<WatchComponentItem> ALCHEMICAL_COMMON_DIAL = ITEMS.register(
	    "alchemical_common_dial",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.COMMON
	    )
	);

	/**
	 * There are four parts per tier, strap, dial, case and mechanism, always in that order. The
	 * tiers run COMMON, REGULAR, RARE, MYTHIC, LEGENDARY, which gives twenty alchemical entries in
	 * all.
	 */
	public static final DeferredItem<WatchComponentItem> ALCHEMICAL_COMMON_CASE = ITEMS.register(
	    "alchemical_common_case",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.COMMON
	    )
	);

	/**
	 * Last part of the common alchemical tier. The next four entries repeat the same four part
	 * names with WatchSets.Rarity.REGULAR.
	 */
	public static final DeferredItem<WatchComponentItem> ALCHEMICAL_COMMON_MECHANISM = ITEMS.register(
	    "alchemical_common_mechanism",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.COMMON
	    )
	);

	/**
	 * From this entry on, only the id suffix and the WatchSets.Rarity argument change from the
	 * common block. The vanilla rarity stays COMMON, so the item name looks the same for every
	 * tier.
	 */
	public static final DeferredItem<WatchComponentItem> ALCHEMICAL_REGULAR_STRAP = ITEMS.register(
	    "alchemical_regular_strap",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.REGULAR
	    )
	);

	public static final DeferredItem<WatchComponentItem> ALCHEMICAL_REGULAR_DIAL = ITEMS.register(
	    "alchemical_regular_dial",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.REGULAR
	    )
	);

	public static final DeferredItem<WatchComponentItem> ALCHEMICAL_REGULAR_CASE = ITEMS.register(
	    "alchemical_regular_case",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.REGULAR
	    )
	);

	public static final DeferredItem<WatchComponentItem> ALCHEMICAL_REGULAR_MECHANISM = ITEMS.register(
	    "alchemical_regular_mechanism",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.REGULAR
	    )
	);

	/**
	 * Rare alchemical tier. It uses the same constructor shape, with WatchSets.Rarity.RARE as the
	 * only argument that differs.
	 */
	public static final DeferredItem<WatchComponentItem> ALCHEMICAL_RARE_STRAP = ITEMS.register(
	    "alchemical_rare_strap",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.RARE
	    )
	);

	public static final DeferredItem<WatchComponentItem> ALCHEMICAL_RARE_DIAL = ITEMS.register(
	    "alchemical_rare_dial",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.RARE
	    )
	);

	public static final DeferredItem<WatchComponentItem> ALCHEMICAL_RARE_CASE = ITEMS.register(
	    "alchemical_rare_case",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.RARE
	    )
	);

	public static final DeferredItem<WatchComponentItem> ALCHEMICAL_RARE_MECHANISM = ITEMS.register(
	    "alchemical_rare_mechanism",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.RARE
	    )
	);

	/**
	 * Mythic alchemical tier. The id word "mythic" matches the WatchSets.Rarity.MYTHIC constant
	 * passed in, as every tier's id matches its constant.
	 */
	public static final DeferredItem<WatchComponentItem> ALCHEMICAL_MYTHIC_STRAP = ITEMS.register(
	    "alchemical_mythic_strap",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.MYTHIC
	    )
	);

	public static final DeferredItem<WatchComponentItem> ALCHEMICAL_MYTHIC_DIAL = ITEMS.register(
	    "alchemical_mythic_dial",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.MYTHIC
	    )
	);

	public static final DeferredItem<WatchComponentItem> ALCHEMICAL_MYTHIC_CASE = ITEMS.register(
	    "alchemical_mythic_case",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.MYTHIC
	    )
	);

	public static final DeferredItem<WatchComponentItem> ALCHEMICAL_MYTHIC_MECHANISM = ITEMS.register(
	    "alchemical_mythic_mechanism",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.MYTHIC
	    )
	);

	public static final DeferredItem<WatchComponentItem> ALCHEMICAL_LEGENDARY_STRAP = ITEMS.register(
	    "alchemical_legendary_strap",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.LEGENDARY
	    )
	);

	/**
	 * Legendary alchemical tier, the last of the five. Its strap sits just above, and its case and
	 * mechanism follow.
	 */
	public static final DeferredItem<WatchComponentItem> ALCHEMICAL_LEGENDARY_DIAL = ITEMS.register(
	    "alchemical_legendary_dial",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.LEGENDARY
	    )
	);

	public static final DeferredItem<WatchComponentItem> ALCHEMICAL_LEGENDARY_CASE = ITEMS.register(
	    "alchemical_legendary_case",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.LEGENDARY
	    )
	);

	/**
	 * Closes the alchemical grid. The mechanical grid that follows uses the identical four-part,
	 * five-tier layout.
	 */
	public static final DeferredItem<WatchComponentItem> ALCHEMICAL_LEGENDARY_MECHANISM = ITEMS.register(
	    "alchemical_legendary_mechanism",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.LEGENDARY
	    )
	);

	// Mechanical Components
	public static final DeferredItem<WatchComponentItem> MECHANICAL_COMMON_STRAP = ITEMS.register(
	    "mechanical_common_strap",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.COMMON
	    )
	);

	/**
	 * The component constructor receives only a tier, never a WatchSets.Kind. The kind a component
	 * belongs to shows only in its id prefix and field name, whereas the broken watches below pass
	 * their Kind explicitly.
	 */
	public static final DeferredItem<WatchComponentItem> MECHANICAL_COMMON_DIAL = ITEMS.register(
	    "mechanical_common_dial",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.COMMON
	    )
	);

	public static final DeferredItem<WatchComponentItem> MECHANICAL_COMMON_CASE = ITEMS.register(
	    "mechanical_common_case",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.COMMON
	    )
	);

	public static final DeferredItem<WatchComponentItem> MECHANICAL_COMMON_MECHANISM = ITEMS.register(
	    "mechanical_common_mechanism",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.COMMON
	    )
	);

	/**
	 * Regular mechanical tier. Same pattern, with WatchSets.Rarity.REGULAR as the second argument.
	 */
	public static final DeferredItem<WatchComponentItem> MECHANICAL_REGULAR_STRAP = ITEMS.register(
	    "mechanical_regular_strap",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.REGULAR
	    )
	);

	public static final DeferredItem<WatchComponentItem> MECHANICAL_REGULAR_DIAL = ITEMS.register(
	    "mechanical_regular_dial",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.REGULAR
	    )
	);

	public static final DeferredItem<WatchComponentItem> MECHANICAL_REGULAR_CASE = ITEMS.register(
	    "mechanical_regular_case",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.REGULAR
	    )
	);

	public static final DeferredItem<WatchComponentItem> MECHANICAL_REGULAR_MECHANISM = ITEMS.register(
	    "mechanical_regular_mechanism",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.REGULAR
	    )
	);

	/**
	 * Rare mechanical tier. The ids swap only the prefix compared with the alchemical rare parts.
	 */
	public static final DeferredItem<WatchComponentItem> MECHANICAL_RARE_STRAP = ITEMS.register(
	    "mechanical_rare_strap",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.RARE
	    )
	);

	public static final DeferredItem<WatchComponentItem> MECHANICAL_RARE_DIAL = ITEMS.register(
	    "mechanical_rare_dial",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.RARE
	    )
	);

	public static final DeferredItem<WatchComponentItem> MECHANICAL_RARE_CASE = ITEMS.register(
	    "mechanical_rare_case",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.RARE
	    )
	);

	public static final DeferredItem<WatchComponentItem> MECHANICAL_RARE_MECHANISM = ITEMS.register(
	    "mechanical_rare_mechanism",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.RARE
	    )
	);

	/**
	 * Mythic mechanical tier, again four parts with WatchSets.Rarity.MYTHIC.
	 */
	public static final DeferredItem<WatchComponentItem> MECHANICAL_MYTHIC_STRAP = ITEMS.register(
	    "mechanical_mythic_strap",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.MYTHIC
	    )
	);

	public static final DeferredItem<WatchComponentItem> MECHANICAL_MYTHIC_DIAL = ITEMS.register(
	    "mechanical_mythic_dial",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.MYTHIC
	    )
	);

	public static final DeferredItem<WatchComponentItem> MECHANICAL_MYTHIC_CASE = ITEMS.register(
	    "mechanical_mythic_case",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.MYTHIC
	    )
	);

	public static final DeferredItem<WatchComponentItem> MECHANICAL_MYTHIC_MECHANISM = ITEMS.register(
	    "mechanical_mythic_mechanism",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.MYTHIC
	    )
	);

	/**
	 * Legendary mechanical tier. The ids end in _strap, _dial, _case and _mechanism like every
	 * other tier.
	 */
	public static final DeferredItem<WatchComponentItem> MECHANICAL_LEGENDARY_STRAP = ITEMS.register(
	    "mechanical_legendary_strap",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.LEGENDARY
	    )
	);

	public static final DeferredItem<WatchComponentItem> MECHANICAL_LEGENDARY_DIAL = ITEMS.register(
	    "mechanical_legendary_dial",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.LEGENDARY
	    )
	);

	public static final DeferredItem<WatchComponentItem> MECHANICAL_LEGENDARY_CASE = ITEMS.register(
	    "mechanical_legendary_case",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.LEGENDARY
	    )
	);

	/**
	 * Closes the mechanical grid. A component added to one grid has no counterpart in the others
	 * unless it is declared three times, once per prefix.
	 */
	public static final DeferredItem<WatchComponentItem> MECHANICAL_LEGENDARY_MECHANISM = ITEMS.register(
	    "mechanical_legendary_mechanism",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.LEGENDARY
	    )
	);

	// Chronomancy Components
	public static final DeferredItem<WatchComponentItem> CHRONOMANCY_COMMON_STRAP = ITEMS.register(
	    "chronomancy_common_strap",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.COMMON
	    )
	);

	/**
	 * Chronomancy grid. Three kinds times five tiers times four parts gives sixty component
	 * entries across the three blocks.
	 */
	public static final DeferredItem<WatchComponentItem> CHRONOMANCY_COMMON_DIAL = ITEMS.register(
	    "chronomancy_common_dial",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.COMMON
	    )
	);

	public static final DeferredItem<WatchComponentItem> CHRONOMANCY_COMMON_CASE = ITEMS.register(
	    "chronomancy_common_case",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.COMMON
	    )
	);

	public static final DeferredItem<WatchComponentItem> CHRONOMANCY_COMMON_MECHANISM = ITEMS.register(
	    "chronomancy_common_mechanism",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.COMMON
	    )
	);

	/**
	 * Regular chronomancy tier, passing WatchSets.Rarity.REGULAR.
	 */
	public static final DeferredItem<WatchComponentItem> CHRONOMANCY_REGULAR_STRAP = ITEMS.register(
	    "chronomancy_regular_strap",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.REGULAR
	    )
	);

	public static final DeferredItem<WatchComponentItem> CHRONOMANCY_REGULAR_DIAL = ITEMS.register(
	    "chronomancy_regular_dial",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.REGULAR
	    )
	);

	public static final DeferredItem<WatchComponentItem> CHRONOMANCY_REGULAR_CASE = ITEMS.register(
	    "chronomancy_regular_case",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.REGULAR
	    )
	);

	public static final DeferredItem<WatchComponentItem> CHRONOMANCY_REGULAR_MECHANISM = ITEMS.register(
	    "chronomancy_regular_mechanism",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.REGULAR
	    )
	);

	/**
	 * Rare chronomancy tier, passing WatchSets.Rarity.RARE.
	 */
	public static final DeferredItem<WatchComponentItem> CHRONOMANCY_RARE_STRAP = ITEMS.register(
	    "chronomancy_rare_strap",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.RARE
	    )
	);

	public static final DeferredItem<WatchComponentItem> CHRONOMANCY_RARE_DIAL = ITEMS.register(
	    "chronomancy_rare_dial",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.RARE
	    )
	);

	public static final DeferredItem<WatchComponentItem> CHRONOMANCY_RARE_CASE = ITEMS.register(
	    "chronomancy_rare_case",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.RARE
	    )
	);

	public static final DeferredItem<WatchComponentItem> CHRONOMANCY_RARE_MECHANISM = ITEMS.register(
	    "chronomancy_rare_mechanism",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.RARE
	    )
	);

	/**
	 * Mythic chronomancy tier, passing WatchSets.Rarity.MYTHIC.
	 */
	public static final DeferredItem<WatchComponentItem> CHRONOMANCY_MYTHIC_STRAP = ITEMS.register(
	    "chronomancy_mythic_strap",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.MYTHIC
	    )
	);

	public static final DeferredItem<WatchComponentItem> CHRONOMANCY_MYTHIC_DIAL = ITEMS.register(
	    "chronomancy_mythic_dial",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.MYTHIC
	    )
	);

	public static final DeferredItem<WatchComponentItem> CHRONOMANCY_MYTHIC_CASE = ITEMS.register(
	    "chronomancy_mythic_case",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.MYTHIC
	    )
	);

	public static final DeferredItem<WatchComponentItem> CHRONOMANCY_MYTHIC_MECHANISM = ITEMS.register(
	    "chronomancy_mythic_mechanism",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.MYTHIC
	    )
	);

	/**
	 * Legendary chronomancy tier, passing WatchSets.Rarity.LEGENDARY.
	 */
	public static final DeferredItem<WatchComponentItem> CHRONOMANCY_LEGENDARY_STRAP = ITEMS.register(
	    "chronomancy_legendary_strap",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.LEGENDARY
	    )
	);

	public static final DeferredItem<WatchComponentItem> CHRONOMANCY_LEGENDARY_DIAL = ITEMS.register(
	    "chronomancy_legendary_dial",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.LEGENDARY
	    )
	);

	public static final DeferredItem<WatchComponentItem> CHRONOMANCY_LEGENDARY_CASE = ITEMS.register(
	    "chronomancy_legendary_case",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.LEGENDARY
	    )
	);

	/**
	 * Last component entry. The vanilla rarity here is still COMMON, as it is for all sixty
	 * components.
	 */
	public static final DeferredItem<WatchComponentItem> CHRONOMANCY_LEGENDARY_MECHANISM = ITEMS.register(
	    "chronomancy_legendary_mechanism",
	    () -> new WatchComponentItem(
	        new Item.Properties().rarity(Rarity.COMMON),
	        WatchSets.Rarity.LEGENDARY
	    )
	);
	
    /**
     * The book sets stacksTo(1) with no rarity call, so it keeps vanilla's default rarity. The
     * three broken watches after it set stacksTo(64), equal to the default. Each passes a
     * translation key of the form item.clock_and_work.<id>, an int constant and its
     * WatchSets.Kind, so renaming a broken watch's id means changing its key string too.
     */
    public static final DeferredItem<LostNotesBookItem> LOST_NOTES_BOOK = ITEMS.register("lost_notes_book",
        () -> new LostNotesBookItem(new Item.Properties().stacksTo(1)));
	
       
    // ALCHEMIC
    public static final DeferredItem<BrokenWatchItem> BROKEN_ALCHEMICAL_WATCH = ITEMS.register("broken_alchemical_watch",
            () -> new BrokenWatchItem(
                    new Item.Properties().stacksTo(64),
                    "item.clock_and_work.broken_alchemical_watch",
                    0x5FC97A,
                    WatchSets.Kind.ALCHEMICAL));

    // MECANIC
    public static final DeferredItem<BrokenWatchItem> BROKEN_MECHANICAL_WATCH = ITEMS.register("broken_mechanical_watch",
            () -> new BrokenWatchItem(
                    new Item.Properties().stacksTo(64),
                    "item.clock_and_work.broken_mechanical_watch",
                    0xC8783A,
                    WatchSets.Kind.MECHANICAL));

    // CHRONOMANCIE
    public static final DeferredItem<BrokenWatchItem> BROKEN_CHRONOMANCY_WATCH = ITEMS.register("broken_chronomancy_watch",
            () -> new BrokenWatchItem(
                    new Item.Properties().stacksTo(64),
                    "item.clock_and_work.broken_chronomancy_watch",
                    0xF06EC0,
                    WatchSets.Kind.CHRONOMANCY));
    
    // Items liés aux Blocks
    public static final DeferredItem<BlockItem> WATCHMAKER_TABLE = ITEMS.registerSimpleBlockItem("watchmaker_table", ModBlocks.WATCHMAKER_TABLE);
    /**
     * Both block items come from registerSimpleBlockItem with holders taken from ModBlocks, so
     * resolving them requires ModBlocks' own register to be attached as well. Blocks are
     * registered before items, so the block already exists when this BlockItem supplier runs.
     */
    public static final DeferredItem<BlockItem> RECYCLER_TABLE = ITEMS.registerSimpleBlockItem("recycler_table", ModBlocks.RECYCLER_TABLE);
    
    // --- Outils ---
	public static final DeferredItem<ArmorItem> GOGGLES = ITEMS.register("watchmaker_goggles",
	        () -> new ArmorItem(ModArmorMaterials.WATCHMAKER, ArmorItem.Type.HELMET,
	                        new Item.Properties().durability(ArmorItem.Type.HELMET.getDurability(15))));
	/**
	 * The goggles above get their durability from HELMET.getDurability(15), the vanilla helmet
	 * factor 11 times 15, which is 165 uses. The hammer has no class of its own: it is an
	 * anonymous Item subclass, so code that recognizes it must compare against HAMMER, because
	 * instanceof cannot target it.
	 */
	public static final DeferredItem<Item> HAMMER = ITEMS.register("hammer", () -> new Item(new Item.Properties().stacksTo(1)) {
	    // Accroupi, le marteau atteint quand même la table (changement de mode)
	    @Override
	    public boolean doesSneakBypassUse(ItemStack stack, LevelReader level, BlockPos pos, Player player) {
	        // The override ignores its stack, level, position and player and returns true for
	        // every block, not only one table. Whenever the holder sneaks, the block's own use
	        // handling still runs instead of being skipped in favour of the item.
	        return true;
	    }
	});
	/**
	 * The properties come from ScrewdriverItem's static createProperties factory, so this registry
	 * sets none of the screwdriver's properties itself. A change to its stack size or durability
	 * belongs in that factory, not here.
	 */
	public static final DeferredItem<ScrewdriverItem> SCREWDRIVER = ITEMS.register("screwdriver", 
            () -> new ScrewdriverItem(ScrewdriverItem.createProperties()));
}
