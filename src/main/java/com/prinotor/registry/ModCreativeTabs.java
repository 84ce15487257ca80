/*
 * Creates the mod's single creative inventory tab and fills it with 84 items in a fixed order: 15
 * working watches, 3 broken watches, 60 components, 2 workshop blocks and 4 tools. The icon and
 * contents are given as lambdas, so no ModItems holder is read until the game builds the tab,
 * after item registration; reading them earlier would fail. The order of the accept calls is
 * exactly the order of slots in the tab.
 */
package com.prinotor.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Вкладка креативного инвентаря мода.
 *
 * DeferredRegister регистрирует CreativeModeTab напрямую
 * в реестр Registries.CREATIVE_MODE_TAB — никаких событий не нужно.
 */
public class ModCreativeTabs {

    /**
     * Like the other registers, this one only adds the tab once it is attached to the mod event
     * bus; the tab's id becomes clock_and_work:clock_and_work_tab.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "clock_and_work");

    /**
     * The title uses a translation key, so a language file must define itemGroup.clock_and_work or
     * the raw key is shown; the icon supplier is called lazily and uses the default stack of the
     * speed watch.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> CLOCK_AND_WORK_TAB =
            TABS.register("clock_and_work_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.clock_and_work"))
                    .icon(() -> ModItems.SPEED_WATCH.get().getDefaultInstance())
                    .displayItems((params, output) -> {
                        // Базовые часы
                        output.accept(ModItems.SPEED_WATCH.get());
                        // Every item is offered as its default stack of one; adding the same item
                        // twice makes the creative tab builder throw, so each holder must appear
                        // only once in this list.
                        output.accept(ModItems.ANTIDOTE_WATCH.get());
                        output.accept(ModItems.REGENERATION_WATCH.get());
                        output.accept(ModItems.GROWTH_WATCH.get());
                        output.accept(ModItems.INVULNERABILITY_WATCH.get());
                        output.accept(ModItems.HASTE_WATCH.get());
                        output.accept(ModItems.SMELT_WATCH.get());
                        output.accept(ModItems.INVISIBILITY_WATCH.get());
                        output.accept(ModItems.PISTOL_WATCH.get());
                        output.accept(ModItems.CHAINSAW_WATCH.get());
                        output.accept(ModItems.TELEPORT_WATCH.get());
                        output.accept(ModItems.RETURN_WATCH.get());
                        output.accept(ModItems.REWIND_WATCH.get());
                        output.accept(ModItems.SLOW_WATCH.get());
                        output.accept(ModItems.STOP_WATCH.get());
                        // Сломанные часы
                        output.accept(ModItems.BROKEN_ALCHEMICAL_WATCH.get());
                        // The three broken watches come right after the fifteen working ones and
                        // before the component blocks.
                        output.accept(ModItems.BROKEN_MECHANICAL_WATCH.get());
                        output.accept(ModItems.BROKEN_CHRONOMANCY_WATCH.get());
                        // Алхимические компоненты
                        output.accept(ModItems.ALCHEMICAL_COMMON_STRAP.get());
                        // Each of the three component families lists five tiers, common, regular,
                        // rare, mythic and legendary, and within a tier always strap, dial, case,
                        // mechanism, giving 20 items per family.
                        output.accept(ModItems.ALCHEMICAL_COMMON_DIAL.get());
                        output.accept(ModItems.ALCHEMICAL_COMMON_CASE.get());
                        output.accept(ModItems.ALCHEMICAL_COMMON_MECHANISM.get());
                        output.accept(ModItems.ALCHEMICAL_REGULAR_STRAP.get());
                        output.accept(ModItems.ALCHEMICAL_REGULAR_DIAL.get());
                        output.accept(ModItems.ALCHEMICAL_REGULAR_CASE.get());
                        output.accept(ModItems.ALCHEMICAL_REGULAR_MECHANISM.get());
                        output.accept(ModItems.ALCHEMICAL_RARE_STRAP.get());
                        output.accept(ModItems.ALCHEMICAL_RARE_DIAL.get());
                        output.accept(ModItems.ALCHEMICAL_RARE_CASE.get());
                        output.accept(ModItems.ALCHEMICAL_RARE_MECHANISM.get());
                        output.accept(ModItems.ALCHEMICAL_MYTHIC_STRAP.get());
                        output.accept(ModItems.ALCHEMICAL_MYTHIC_DIAL.get());
                        output.accept(ModItems.ALCHEMICAL_MYTHIC_CASE.get());
                        output.accept(ModItems.ALCHEMICAL_MYTHIC_MECHANISM.get());
                        // Legendary is the last tier in each family, so appending a new tier here
                        // pushes every mechanical slot down by four.
                        output.accept(ModItems.ALCHEMICAL_LEGENDARY_STRAP.get());
                        output.accept(ModItems.ALCHEMICAL_LEGENDARY_DIAL.get());
                        output.accept(ModItems.ALCHEMICAL_LEGENDARY_CASE.get());
                        output.accept(ModItems.ALCHEMICAL_LEGENDARY_MECHANISM.get());
                        // Механические компоненты
                        output.accept(ModItems.MECHANICAL_COMMON_STRAP.get());
                        // The mechanical family repeats the alchemical tier and part order, so
                        // slot positions line up between the two blocks of twenty.
                        output.accept(ModItems.MECHANICAL_COMMON_DIAL.get());
                        output.accept(ModItems.MECHANICAL_COMMON_CASE.get());
                        output.accept(ModItems.MECHANICAL_COMMON_MECHANISM.get());
                        output.accept(ModItems.MECHANICAL_REGULAR_STRAP.get());
                        output.accept(ModItems.MECHANICAL_REGULAR_DIAL.get());
                        output.accept(ModItems.MECHANICAL_REGULAR_CASE.get());
                        output.accept(ModItems.MECHANICAL_REGULAR_MECHANISM.get());
                        output.accept(ModItems.MECHANICAL_RARE_STRAP.get());
                        output.accept(ModItems.MECHANICAL_RARE_DIAL.get());
                        output.accept(ModItems.MECHANICAL_RARE_CASE.get());
                        output.accept(ModItems.MECHANICAL_RARE_MECHANISM.get());
                        output.accept(ModItems.MECHANICAL_MYTHIC_STRAP.get());
                        output.accept(ModItems.MECHANICAL_MYTHIC_DIAL.get());
                        output.accept(ModItems.MECHANICAL_MYTHIC_CASE.get());
                        output.accept(ModItems.MECHANICAL_MYTHIC_MECHANISM.get());
                        output.accept(ModItems.MECHANICAL_LEGENDARY_STRAP.get());
                        output.accept(ModItems.MECHANICAL_LEGENDARY_DIAL.get());
                        output.accept(ModItems.MECHANICAL_LEGENDARY_CASE.get());
                        output.accept(ModItems.MECHANICAL_LEGENDARY_MECHANISM.get());
                        // Хрональные компоненты
                        output.accept(ModItems.CHRONOMANCY_COMMON_STRAP.get());
                        // The chronomancy family closes the components with the same 5 × 4 layout;
                        // with it, components fill 60 slots, from the 19th to the 78th in the tab.
                        output.accept(ModItems.CHRONOMANCY_COMMON_DIAL.get());
                        output.accept(ModItems.CHRONOMANCY_COMMON_CASE.get());
                        output.accept(ModItems.CHRONOMANCY_COMMON_MECHANISM.get());
                        output.accept(ModItems.CHRONOMANCY_REGULAR_STRAP.get());
                        output.accept(ModItems.CHRONOMANCY_REGULAR_DIAL.get());
                        output.accept(ModItems.CHRONOMANCY_REGULAR_CASE.get());
                        output.accept(ModItems.CHRONOMANCY_REGULAR_MECHANISM.get());
                        output.accept(ModItems.CHRONOMANCY_RARE_STRAP.get());
                        output.accept(ModItems.CHRONOMANCY_RARE_DIAL.get());
                        output.accept(ModItems.CHRONOMANCY_RARE_CASE.get());
                        output.accept(ModItems.CHRONOMANCY_RARE_MECHANISM.get());
                        output.accept(ModItems.CHRONOMANCY_MYTHIC_STRAP.get());
                        output.accept(ModItems.CHRONOMANCY_MYTHIC_DIAL.get());
                        output.accept(ModItems.CHRONOMANCY_MYTHIC_CASE.get());
                        output.accept(ModItems.CHRONOMANCY_MYTHIC_MECHANISM.get());
                        output.accept(ModItems.CHRONOMANCY_LEGENDARY_STRAP.get());
                        output.accept(ModItems.CHRONOMANCY_LEGENDARY_DIAL.get());
                        output.accept(ModItems.CHRONOMANCY_LEGENDARY_CASE.get());
                        output.accept(ModItems.CHRONOMANCY_LEGENDARY_MECHANISM.get());
                        // Блоки цеха
                        output.accept(ModItems.WATCHMAKER_TABLE.get());
                        // The two workshop blocks take slots 79 and 80 and are added through their
                        // ModItems entries.
                        output.accept(ModItems.RECYCLER_TABLE.get());
                        // Инструменты и прочее
                        output.accept(ModItems.SCREWDRIVER.get());
                        // Tools and the notes book end the tab at slots 81 to 84; removing an
                        // entry here only hides it from the tab and does not unregister the item.
                        output.accept(ModItems.HAMMER.get());
                        output.accept(ModItems.GOGGLES.get());
                        output.accept(ModItems.LOST_NOTES_BOOK.get());
                    })
                    .build()
            );
}
