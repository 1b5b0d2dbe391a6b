/*
 * Lets the player edit the scanner stack held in one hand through three install slots and menu
 * buttons. The constructor fills the slots from the stack's custom data. A container listener then
 * runs install on each slot change, which rewrites the module, battery and upgrade keys and saves
 * the tag. Every read copies the tag from whatever the hand holds now, so each edit ends with
 * save. clickMenuButton toggles filter bits or hands over to locate, which picks a biome or
 * structure and stores the search result in the tag.
 */
package com.example.scannermod.menu;

import com.example.scannermod.ModItems;
import com.example.scannermod.ModMenuTypes;
import com.example.scannermod.item.BatteryModuleItem;
import com.example.scannermod.item.ScannerItem;
import com.example.scannermod.item.ScannerUpgradeItem;
import com.mojang.datafixers.util.Pair;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * The menu over the scanner in one hand. Its three slots install a module, a battery module and an
 * upgrade by writing the custom-data keys that ScannerItem and ScannerEnergyStorage read; the
 * buttons edit the group filters and locate biomes and structures.
 */
public class ScannerMenu extends AbstractContainerMenu {

    // The module slot takes one of these; the key at the same index marks it installed.
    private static final List<DeferredHolder<Item, ? extends Item>> MODULES = List.of(ModItems.SCAN_MODULE,
            ModItems.BIOME_MODULE, ModItems.STRUCTURE_MODULE, ModItems.CABLE_MODULE, ModItems.FLUID_MODULE);
    /**
     * Kept index-aligned with MODULES: install writes true only to the key at the installed
     * module's index.
     */
    private static final String[] MODULE_KEYS = {"scanModule", "biomeModule", "structureModule", "cableModule", "fluidModule"};
    /**
     * The install slots are added first, so these are also menu slot indexes, which quickMoveStack
     * relies on.
     */
    private static final int MODULE_SLOT = 0, BATTERY_SLOT = 1, UPGRADE_SLOT = 2, INSTALL_SLOTS = 3;
    // The HUD's "Not found within 6400 blocks" names this radius.
    private static final int LOCATE_RADIUS = 6400;

    private final Player player;
    private final InteractionHand hand;
    private final SimpleContainer installed = new SimpleContainer(INSTALL_SLOTS);
    // Set by button 61 + i, located by button 2.
    private ResourceLocation pickedTarget;

    public ScannerMenu(int containerId, Inventory playerInventory, InteractionHand hand) {
        super(ModMenuTypes.SCANNER_MENU.get(), containerId);
        this.player = playerInventory.player;
        this.hand = hand;

        // The slots start with what is installed, before the listener, so opening writes nothing.
        CompoundTag tag = scannerTag();
        // If the tag marks several modules as installed, the later one in MODULES wins, since each
        // match overwrites the slot.
        for (int i = 0; i < MODULES.size(); i++) {
            if (tag.getBoolean(MODULE_KEYS[i])) installed.setItem(MODULE_SLOT, new ItemStack(MODULES.get(i).get()));
        }
        // An absent batteryModule key reads as 0, so the slot is filled only when a battery's
        // level equals the stored level.
        for (var battery : List.of(ModItems.BATTERY_1, ModItems.BATTERY_2, ModItems.BATTERY_3)) {
            if (battery.get().getLevel() == tag.getInt("batteryModule")) installed.setItem(BATTERY_SLOT, new ItemStack(battery.get()));
        }
        for (var upgrade : List.of(ModItems.UPGRADE_1, ModItems.UPGRADE_2, ModItems.UPGRADE_3)) {
            if (upgrade.get().getLevel() == tag.getInt("upgrade0")) installed.setItem(UPGRADE_SLOT, new ItemStack(upgrade.get()));
        }
        // From here on, every change to an install slot runs install, including a quick move.
        installed.addListener(container -> install());

        addSlot(new InstallSlot(installed, MODULE_SLOT, 44, 160, s -> MODULES.stream().anyMatch(m -> m.get() == s.getItem())));
        addSlot(new InstallSlot(installed, BATTERY_SLOT, 80, 160, s -> s.getItem() instanceof BatteryModuleItem));
        addSlot(new InstallSlot(installed, UPGRADE_SLOT, 116, 160, s -> s.getItem() instanceof ScannerUpgradeItem));
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main inventory slots 9 to 35 in three rows 18 pixels apart become menu slots 3
                // to 29; for example, row 1, column 0 is inventory slot 18 at y 211.
                addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 193 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(playerInventory, col, 8 + col * 18, 251));
        }
    }

    private ItemStack scanner() {
        // Looked up on every call, so after a hand swap the menu edits whatever is now in that
        // hand.
        return player.getItemInHand(hand);
    }

    private CompoundTag scannerTag() {
        CustomData data = scanner().get(DataComponents.CUSTOM_DATA);
        return data != null ? data.copyTag() : new CompoundTag();
    }

    private void save(CompoundTag tag) {
        // Replaces the whole custom data with the given tag, so callers pass a tag read from
        // scannerTag to keep the other keys.
        scanner().set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    private void install() {
        CompoundTag tag = scannerTag();
        Item module = installed.getItem(MODULE_SLOT).getItem();
        // Every module key is rewritten, so only the installed module's key ends up true, and none
        // does when the slot is empty.
        for (int i = 0; i < MODULES.size(); i++) tag.putBoolean(MODULE_KEYS[i], module == MODULES.get(i).get());
        if (installed.getItem(BATTERY_SLOT).getItem() instanceof BatteryModuleItem battery) tag.putInt("batteryModule", battery.getLevel());
        else tag.remove("batteryModule");
        if (installed.getItem(UPGRADE_SLOT).getItem() instanceof ScannerUpgradeItem upgrade) tag.putInt("upgrade0", upgrade.getLevel());
        else tag.remove("upgrade0");
        // Only the server holds the structure registry; the names reach the client with the stack.
        if (tag.getBoolean("structureModule") && !player.level().isClientSide()) {
            // Sorted by full id, the order locate uses for ids from 61, and joined with newlines.
            tag.putString("structureNames", sortedIds(Registries.STRUCTURE).stream()
                    .map(ScannerMenu::displayName).collect(Collectors.joining("\n")));
        }
        save(tag);
    }

    @Override
    public boolean stillValid(Player player) {
        // Checks the item type only, so the menu stays open for any scanner in that hand but
        // closes once the hand holds something else.
        return player.getItemInHand(hand).getItem() instanceof ScannerItem;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack moved = stack.copy();
        // Installed items go back to the inventory; inventory items go to the slot that takes them.
        boolean done = index < INSTALL_SLOTS
                ? moveItemStackTo(stack, INSTALL_SLOTS, slots.size(), true)
                : moveItemStackTo(stack, 0, INSTALL_SLOTS, false);
        if (!done) return ItemStack.EMPTY;
        // Setting the slot or marking it changed fires the container listener, so an install slot
        // emptied this way is uninstalled at once.
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return moved;
    }

    public boolean hasOreModule() { return scannerTag().getBoolean("scanModule"); }
    public boolean hasBiomeModule() { return scannerTag().getBoolean("biomeModule"); }
    public boolean hasStructureModule() { return scannerTag().getBoolean("structureModule"); }
    public boolean hasCableModule() { return scannerTag().getBoolean("cableModule"); }
    public boolean hasFluidModule() { return scannerTag().getBoolean("fluidModule"); }

    public long getOreMask() { return scannerTag().getLong("oreFilter"); }
    public long getCableMask() { return scannerTag().getLong("cableFilter"); }
    public long getFluidMask() { return scannerTag().getLong("fluidFilter"); }

    /**
     * With the ore, cable or fluid module, ids 0-59 toggle that group's bit of the filter and 60
     * picks every group, or clears them when all are picked. With the biome or structure module,
     * 61 + i picks a target and 2 locates it.
     */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        // With the biome or structure module installed, every id goes to locate and the filter ids
        // are not handled.
        if (hasBiomeModule() || hasStructureModule()) return locate(id);
        String filterKey;
        Map<String, ?> groups;
        if (hasOreModule()) {
            ScannerItem.initOreGroups();
            filterKey = "oreFilter";
            groups = ScannerItem.ORE_GROUPS;
        } else if (hasCableModule()) {
            ScannerItem.initCableGroups();
            filterKey = "cableFilter";
            groups = ScannerItem.CABLE_GROUPS;
        } else if (hasFluidModule()) {
            ScannerItem.initFluidGroups();
            filterKey = "fluidFilter";
            groups = ScannerItem.FLUID_GROUPS;
        } else {
            return false;
        }
        // Rejected ids change nothing; ids 61 and up belong to locate.
        if (id < 0 || id > 60) return false;
        CompoundTag tag = scannerTag();
        long mask = tag.getLong(filterKey);
        // With 4 groups, a mask of 0b0101 has 2 bits, fewer than 4, so it becomes (1 << 4) - 1 =
        // 15; a mask of 15 becomes 0.
        if (id == 60) mask = Long.bitCount(mask) >= groups.size() ? 0L : (1L << groups.size()) - 1;
        else mask ^= 1L << id;
        tag.putLong(filterKey, mask);
        save(tag);
        return true;
    }

    private boolean locate(int id) {
        // Locating runs only on the server side of the menu; the client copy returns false.
        if (!(player.level() instanceof ServerLevel level)) return false;
        boolean biome = hasBiomeModule();
        CompoundTag tag = scannerTag();
        if (id >= 61) {
            // The same orders as the screen's lists: biomes sorted by id, and structureNames.
            List<ResourceLocation> ids = biome ? sortedIds(Registries.BIOME) : sortedIds(Registries.STRUCTURE);
            // An index past the list leaves the previous pick in place.
            if (id - 61 >= ids.size()) return false;
            pickedTarget = ids.get(id - 61);
            // Only a structure pick is saved to the stack; a biome pick lives in pickedTarget
            // until this menu closes.
            if (!biome) {
                tag.putString("displayStructureName", displayName(pickedTarget));
                save(tag);
            }
            return true;
        }
        // Id 2 does nothing until a target has been picked in this same menu.
        if (id != 2 || pickedTarget == null) return false;
        BlockPos from = player.blockPosition();
        Pair<BlockPos, ?> found;
        if (biome) {
            // Searches up to 6400 blocks around the player, sampling every 32 blocks across and
            // every 64 up and down.
            found = level.findClosestBiome3d(holder -> holder.is(pickedTarget), from, LOCATE_RADIUS, 32, 64);
        } else {
            var structures = level.registryAccess().registryOrThrow(Registries.STRUCTURE);
            // This call takes its radius in chunks, so 6400 / 16 = 400; false means structures
            // already found before are not skipped.
            found = level.getChunkSource().getGenerator().findNearestMapStructure(level,
                    HolderSet.direct(structures.getHolderOrThrow(ResourceKey.create(Registries.STRUCTURE, pickedTarget))),
                    from, LOCATE_RADIUS / 16, false);
        }
        tag.putString("locateType", biome ? "Biome" : "Structure");
        tag.putString("locateName", displayName(pickedTarget));
        tag.putBoolean("locateFound", found != null);
        if (found != null) {
            tag.putInt("locateX", found.getFirst().getX());
            tag.putInt("locateZ", found.getFirst().getZ());
        }
        save(tag);
        return true;
    }

    private <T> List<ResourceLocation> sortedIds(ResourceKey<? extends Registry<? extends T>> registry) {
        // Sorted by the whole string, so minecraft:deep_dark comes before minecraft:desert,
        // because after "de" the letter e precedes s.
        return player.level().registryAccess().registryOrThrow(registry).keySet().stream()
                .sorted(Comparator.comparing(ResourceLocation::toString))
                .collect(Collectors.toList());
    }

    /** "minecraft:dark_forest" becomes "Dark Forest", as the screen shows biomes. */
    private static String displayName(ResourceLocation id) {
        // Only the path is used, so the namespace never appears; an empty piece from a doubled
        // underscore becomes an empty word.
        return Arrays.stream(id.getPath().split("_"))
                .map(w -> w.isEmpty() ? "" : Character.toUpperCase(w.charAt(0)) + w.substring(1))
                .collect(Collectors.joining(" "));
    }

    private static class InstallSlot extends Slot {
        private final Predicate<ItemStack> accepts;

        InstallSlot(Container container, int index, int x, int y, Predicate<ItemStack> accepts) {
            super(container, index, x, y);
            this.accepts = accepts;
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return accepts.test(stack);
        }
    }
}
