/*
 * A handheld scanner item. When the player sneaks, using it opens a settings menu; otherwise the
 * server spends energy on the scan and the client highlights ores, cable-like blocks or fluids
 * within a sphere around the player. Static group tables are built from the block, item and fluid
 * registries. Filter bitmasks stored in the stack's custom data pick groups by their position in
 * those ordered maps. The init methods have to run before a mask is applied: until they do, the
 * group maps are empty and any nonzero mask builds an empty filter, so nothing is highlighted.
 */
package com.example.scannermod.item;

import com.example.scannermod.ModSounds;
import com.example.scannermod.client.OreColorDetector;
import com.example.scannermod.client.ScanHighlight;
import com.example.scannermod.config.ScannerConfig;
import com.example.scannermod.menu.ScannerMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.common.Tags;

public class ScannerItem extends Item {

    /**
     * Applied only on the server, and only after the scan cost has been consumed.
     */
    private static final int COOLDOWN_TICKS = 40; // 2 seconds

    /**
     * Fixed colours looked up before falling back to OreColorDetector. Each deepslate or nether
     * variant shares the same array instance as its base ore, so changing one entry's array
     * changes every ore that uses it.
     */
    public static final Map<ResourceLocation, float[]> ORE_COLORS = new HashMap<>();
    /**
     * Assigned once in the static block below and wrapped unmodifiable. Index 0 is null; the
     * sorted known ore ids follow it.
     */
    public static List<ResourceLocation> ORE_LIST;

    /**
     * Maps a display name to its block ids. Insertion order gives each group its bit index in the
     * "oreFilter" mask read by findOrePositions, so reordering the map changes what saved masks
     * select.
     */
    public static final LinkedHashMap<String, List<ResourceLocation>> ORE_GROUPS =
            new LinkedHashMap<>();

    /**
     * Once this flag is set to true, initOreGroups returns at once, so the groups are built at
     * most once per run.
     */
    private static volatile boolean oreGroupsInitialized = false;

    public static final LinkedHashMap<String, List<ResourceLocation>> CABLE_GROUPS =
            new LinkedHashMap<>();

    /**
     * Maps a cable group display name to the item id used as its icon. Groups with no matching
     * item have no entry.
     */
    public static final HashMap<String, ResourceLocation> CABLE_ICON_ITEMS = new HashMap<>();

    private static volatile boolean cableGroupsInitialized = false;

    public static final LinkedHashMap<String, List<ResourceLocation>> FLUID_GROUPS =
            new LinkedHashMap<>();

    private static volatile boolean fluidGroupsInitialized = false;

    /**
     * Only the first prefix that matches is stripped, so an id loses at most one of these
     * prefixes.
     */
    private static final String[] ORE_VARIANT_PREFIXES = {"deepslate_", "gilded_", "infested_", "end_"};

    /**
     * Insertion order is the match order. getCableColor and both cable grouping loops take the
     * first keyword the path contains, so every id falls into at most one keyword group. For
     * example, "cable_duct" matches "cable", not "duct".
     */
    private static final Map<String, float[]> CABLE_KEYWORDS = new LinkedHashMap<>();
    static {
        CABLE_KEYWORDS.put("cable",         new float[]{1.0f, 0.85f, 0.0f});
        CABLE_KEYWORDS.put("duct",          new float[]{0.6f, 0.4f,  0.1f});
        // "fluidpipe" comes before "pipe", which it contains, so that its colour and group are reached.
        CABLE_KEYWORDS.put("fluidpipe",     new float[]{0.2f, 0.5f,  1.0f});
        CABLE_KEYWORDS.put("pipe",          new float[]{0.3f, 0.6f,  1.0f});
        CABLE_KEYWORDS.put("transporter",   new float[]{0.4f, 0.9f,  0.4f});

        // Fixed highlight colors for vanilla ores
        float[] iron = rgb(144, 122, 108);
        // rgb scales each 0–255 channel to 0–1, which is the form ORE_COLORS stores.
        float[] coal = rgb(46, 48, 40);
        float[] gold = rgb(255, 191, 0);
        float[] diamond = rgb(75, 147, 133);
        float[] emerald = rgb(41, 154, 84);
        float[] quartz = rgb(135, 128, 118);
        float[] netherite = rgb(81, 57, 51);
        float[] copper = rgb(142, 73, 49);
        float[] lapis = rgb(15, 54, 120);
        float[] redstone = rgb(161, 4, 4);
        // Base ore and deepslate variant are given the same colour array.
        ORE_COLORS.put(ResourceLocation.parse("minecraft:iron_ore"), iron);
        ORE_COLORS.put(ResourceLocation.parse("minecraft:deepslate_iron_ore"), iron);
        ORE_COLORS.put(ResourceLocation.parse("minecraft:coal_ore"), coal);
        ORE_COLORS.put(ResourceLocation.parse("minecraft:deepslate_coal_ore"), coal);
        ORE_COLORS.put(ResourceLocation.parse("minecraft:gold_ore"), gold);
        ORE_COLORS.put(ResourceLocation.parse("minecraft:deepslate_gold_ore"), gold);
        ORE_COLORS.put(ResourceLocation.parse("minecraft:nether_gold_ore"), gold);
        ORE_COLORS.put(ResourceLocation.parse("minecraft:diamond_ore"), diamond);
        ORE_COLORS.put(ResourceLocation.parse("minecraft:deepslate_diamond_ore"), diamond);
        ORE_COLORS.put(ResourceLocation.parse("minecraft:emerald_ore"), emerald);
        ORE_COLORS.put(ResourceLocation.parse("minecraft:deepslate_emerald_ore"), emerald);
        ORE_COLORS.put(ResourceLocation.parse("minecraft:nether_quartz_ore"), quartz);
        ORE_COLORS.put(ResourceLocation.parse("minecraft:ancient_debris"), netherite);
        ORE_COLORS.put(ResourceLocation.parse("minecraft:copper_ore"), copper);
        ORE_COLORS.put(ResourceLocation.parse("minecraft:deepslate_copper_ore"), copper);
        ORE_COLORS.put(ResourceLocation.parse("minecraft:lapis_ore"), lapis);
        ORE_COLORS.put(ResourceLocation.parse("minecraft:deepslate_lapis_ore"), lapis);
        ORE_COLORS.put(ResourceLocation.parse("minecraft:redstone_ore"), redstone);
        ORE_COLORS.put(ResourceLocation.parse("minecraft:deepslate_redstone_ore"), redstone);

        // First entry is null ("any ore"), followed by the known ores sorted by id
        List<ResourceLocation> list = new ArrayList<>();
        list.add(null);
        // Sorting is by the full "namespace:path" string, so "minecraft:ancient_debris" comes
        // right after the null entry.
        ORE_COLORS.keySet().stream().sorted(Comparator.comparing(ResourceLocation::toString)).forEach(list::add);
        ORE_LIST = Collections.unmodifiableList(list);
    }

    /**
     * Gathers every registered block that passes isOreCandidate and keys it by its stripped base
     * name, ignoring the namespace. As a result, "minecraft:iron_ore",
     * "minecraft:deepslate_iron_ore" and a modded "iron_ore" all land in one "Iron Ore" group. The
     * TreeMaps order groups alphabetically by key, whatever the registry order. That alphabetical
     * order becomes the bit order of the ore filter mask.
     */
    public static synchronized void initOreGroups() {
        if (oreGroupsInitialized) return;
        oreGroupsInitialized = true;
        ORE_GROUPS.clear();

        TreeMap<String, List<ResourceLocation>> keyToOres = new TreeMap<>();
        TreeMap<String, String> keyToName = new TreeMap<>();

        for (var entry : BuiltInRegistries.BLOCK.entrySet()) {
            ResourceLocation id = entry.getKey().location();
            if (!isOreCandidate(id)) continue;
            String[] info = getGroupKeyAndName(id);
            keyToOres.computeIfAbsent(info[0], k -> new ArrayList<>()).add(id);
            // putIfAbsent keeps the display name from the first id seen for a key. Variants of one
            // key produce the same name anyway, since the prefix and "_ore" are already stripped.
            keyToName.putIfAbsent(info[0], info[1]);
        }

        int count = 0;
        for (String key : keyToOres.keySet()) {
            // Caps the groups at 60, so every group index used as a mask bit stays below the 64
            // bits of a long.
            if (count >= 60) break;
            ORE_GROUPS.put(keyToName.get(key), keyToOres.get(key));
            count++;
        }
    }

    /**
     * Groups registered blocks by namespace plus the first keyword their path contains. For
     * example, "my_mod:copper_cable" gets key "my_mod:cable" and name "My Mod Cable". Next it
     * picks an icon item for each group from the item registry using the same key rule, then
     * attaches that icon to each group's display name. Vanilla ids are grouped here too, although
     * findCablePositions never highlights them.
     */
    public static synchronized void initCableGroups() {
        if (cableGroupsInitialized) return;
        cableGroupsInitialized = true;
        CABLE_GROUPS.clear();
        CABLE_ICON_ITEMS.clear();

        TreeMap<String, List<ResourceLocation>> keyToBlocks = new TreeMap<>();
        TreeMap<String, String> keyToName = new TreeMap<>();

        for (var entry : BuiltInRegistries.BLOCK.entrySet()) {
            ResourceLocation id = entry.getKey().location();
            for (String keyword : CABLE_KEYWORDS.keySet()) {
                if (id.getPath().contains(keyword)) {
                    String groupKey = id.getNamespace() + ":" + keyword;
                    // Title-cases each underscore-separated word of the namespace. An empty piece
                    // from a doubled underscore stays empty.
                    String displayNs = Arrays.stream(id.getNamespace().split("_"))
                            .map(w -> w.isEmpty() ? "" : Character.toUpperCase(w.charAt(0)) + w.substring(1))
                            .collect(Collectors.joining(" "));
                    String displayKw = Arrays.stream(keyword.split("_"))
                            .map(w -> w.isEmpty() ? "" : Character.toUpperCase(w.charAt(0)) + w.substring(1))
                            .collect(Collectors.joining(" "));
                    keyToBlocks.computeIfAbsent(groupKey, k -> new ArrayList<>()).add(id);
                    keyToName.putIfAbsent(groupKey, displayNs + " " + displayKw);
                    // Stops at the first matching keyword, which keeps a block from being added to
                    // two groups.
                    break;
                }
            }
        }

        int cabCount = 0;
        for (String key : keyToBlocks.keySet()) {
            // The post-increment gives the same 60-group cap as the ore groups: indices 0 to 59
            // are stored.
            if (cabCount++ >= 60) break;
            CABLE_GROUPS.put(keyToName.get(key), keyToBlocks.get(key));
        }

        // Records the first item, in item registry iteration order, whose path contains a keyword,
        // keyed the same way as the block groups.
        TreeMap<String, ResourceLocation> keyToIconItem = new TreeMap<>();
        for (var entry : BuiltInRegistries.ITEM.entrySet()) {
            ResourceLocation id = entry.getKey().location();
            for (String keyword : CABLE_KEYWORDS.keySet()) {
                if (id.getPath().contains(keyword)) {
                    String groupKey = id.getNamespace() + ":" + keyword;
                    keyToIconItem.putIfAbsent(groupKey, id);
                    break;
                }
            }
        }

        for (var entry : CABLE_GROUPS.entrySet()) {
            List<ResourceLocation> blocks = entry.getValue();
            if (blocks.isEmpty()) continue;
            // Every block in a group shares its namespace and first matching keyword, so
            // rebuilding the key from the first block gives back the group's own key.
            ResourceLocation first = blocks.get(0);
            for (String keyword : CABLE_KEYWORDS.keySet()) {
                if (first.getPath().contains(keyword)) {
                    String groupKey = first.getNamespace() + ":" + keyword;
                    ResourceLocation iconItem = keyToIconItem.get(groupKey);
                    if (iconItem != null) CABLE_ICON_ITEMS.put(entry.getKey(), iconItem);
                    break;
                }
            }
        }
    }

    /**
     * Each source fluid becomes its own single-id group keyed by its full id. Ids whose path
     * starts with "flowing_" are skipped, as is "empty". Names drop the namespace for minecraft
     * fluids: "minecraft:water" becomes "Water", while "my_mod:crude_oil" becomes "My Mod Crude
     * Oil". The map is capped at 60 groups like the others.
     */
    public static synchronized void initFluidGroups() {
        if (fluidGroupsInitialized) return;
        fluidGroupsInitialized = true;
        FLUID_GROUPS.clear();

        // group key = ns:fluid_name, skip flowing_* variants
        TreeMap<String, List<ResourceLocation>> keyToFluids = new TreeMap<>();
        TreeMap<String, String> keyToName = new TreeMap<>();

        for (var entry : BuiltInRegistries.FLUID.entrySet()) {
            ResourceLocation id = entry.getKey().location();
            String path = id.getPath();
            if (path.startsWith("flowing_")) continue;
            if (path.equals("empty")) continue;

            String groupKey = id.toString();
            String displayName = Arrays.stream(path.split("_"))
                    .map(w -> w.isEmpty() ? "" : Character.toUpperCase(w.charAt(0)) + w.substring(1))
                    .collect(Collectors.joining(" "));
            String ns = id.getNamespace();
            // The trailing space separates the namespace words from the fluid name. For minecraft
            // fluids it is left out along with the namespace.
            String displayNs = ns.equals("minecraft") ? "" :
                    Arrays.stream(ns.split("_"))
                            .map(w -> w.isEmpty() ? "" : Character.toUpperCase(w.charAt(0)) + w.substring(1))
                            .collect(Collectors.joining(" ")) + " ";

            keyToFluids.computeIfAbsent(groupKey, k -> new ArrayList<>()).add(id);
            keyToName.putIfAbsent(groupKey, displayNs + displayName);
        }

        int fcount = 0;
        for (String key : keyToFluids.keySet()) {
            if (fcount++ >= 60) break;
            FLUID_GROUPS.put(keyToName.get(key), keyToFluids.get(key));
        }
    }

    /**
     * This name rule picks the blocks that form ore groups. isOre also uses it as the fallback
     * test during a scan.
     */
    private static boolean isOreCandidate(ResourceLocation id) {
        String path = id.getPath();
        return path.endsWith("_ore") || path.equals("ancient_debris");
    }

    /**
     * Returns {groupKey, displayName}. For example, "deepslate_redstone_ore" loses "deepslate_" to
     * become "redstone_ore", then loses "_ore" to give key "redstone" and name "Redstone Ore".
     * "ancient_debris" keeps its whole path as the key, and its name is "Ancient Debris" with no "
     * Ore" suffix.
     */
    private static String[] getGroupKeyAndName(ResourceLocation id) {
        String path = id.getPath();
        // Strip shared prefixes (deepslate_, gilded_, etc.) so variants group together
        for (String prefix : ORE_VARIANT_PREFIXES) {
            if (path.startsWith(prefix)) {
                path = path.substring(prefix.length());
                break;
            }
        }
        // Also absorb _ore suffix back so _ore blocks merge with their bare-name variants
        boolean wasOre = path.endsWith("_ore");
        if (wasOre) path = path.substring(0, path.length() - 4);

        String title = Arrays.stream(path.split("_"))
                .map(w -> w.isEmpty() ? "" : Character.toUpperCase(w.charAt(0)) + w.substring(1))
                .collect(Collectors.joining(" "));
        String displayName = wasOre ? title + " Ore" : title;
        return new String[]{path, displayName};
    }

    /**
     * A block in the ores tag that fails the name rule still counts here. It belongs to no group,
     * though, so it is dropped whenever an ore filter is active.
     */
    private static boolean isOre(BlockState state, ResourceLocation blockId) {
        if (state.is(Tags.Blocks.ORES)) return true;
        return blockId != null && isOreCandidate(blockId);
    }

    /**
     * For example, 144 maps to about 0.565 and 255 to exactly 1.0.
     */
    private static float[] rgb(int r, int g, int b) {
        return new float[]{r / 255f, g / 255f, b / 255f};
    }

    public ScannerItem(Properties properties) {
        super(properties);
    }

    // --- Energy (delegate to ScannerEnergyStorage) ---

    public static int getStoredEnergy(ItemStack stack) {
        // Builds a new ScannerEnergyStorage over the stack on every call. getMaxEnergy below does
        // the same.
        return new ScannerEnergyStorage(stack).getEnergyStored();
    }

    public static int getMaxEnergy(ItemStack stack) {
        return new ScannerEnergyStorage(stack).getMaxEnergyStored();
    }

    @Override
    public boolean isBarVisible(ItemStack stack) {
        // The bar is hidden whenever the stack reports zero capacity.
        return getMaxEnergy(stack) > 0;
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        int max = getMaxEnergy(stack);
        if (max == 0) return 0;
        // Scales the charge to 0–13 pixels. For example, 500 of 1000 gives Math.round(6.5) = 7.
        // The zero check above prevents dividing by zero.
        return Math.round(13.0f * getStoredEnergy(stack) / max);
    }

    @Override
    public int getBarColor(ItemStack stack) {
        // Returns the same colour at every charge level.
        return 0xFF9900;
    }

    // --- Interaction ---

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // Sneaking opens the menu on the server, spends no energy and skips the module check. The
        // extra opening data is a single boolean that is true for the off hand.
        if (player.isShiftKeyDown()) {
            if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
                serverPlayer.openMenu(
                        new SimpleMenuProvider(
                                (containerId, playerInv, p) -> new ScannerMenu(containerId, playerInv, hand),
                                Component.literal("Scanner")
                        ),
                        buf -> buf.writeBoolean(hand == InteractionHand.OFF_HAND)
                );
            }
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
        }

        boolean hasScan = hasScanModule(stack);
        boolean hasCable = hasCableModule(stack);
        boolean hasFluid = hasFluidModule(stack);

        // At least one module flag has to be set. The warning is shown only on the client, and
        // both sides return fail.
        if (!hasScan && !hasCable && !hasFluid) {
            if (level.isClientSide()) {
                player.displayClientMessage(
                        Component.translatable("sonar.msg.no_module").withStyle(ChatFormatting.RED), true);
            }
            return InteractionResultHolder.fail(stack);
        }

        ScannerEnergyStorage energy = new ScannerEnergyStorage(stack);

        // The server consumes the energy, starts the cooldown and plays the sound. The client only
        // checks that its copy of the stack holds enough energy, then computes highlights without
        // consuming anything.
        if (!level.isClientSide()) {
            if (!energy.consume(ScannerEnergyStorage.SCAN_COST)) {
                player.displayClientMessage(
                        Component.translatable("sonar.msg.not_enough_energy",
                                energy.getEnergyStored(), ScannerEnergyStorage.SCAN_COST)
                                .withStyle(ChatFormatting.GOLD), true);
                return InteractionResultHolder.fail(stack);
            }
            player.getCooldowns().addCooldown(this, COOLDOWN_TICKS);
            level.playSound(null, player.blockPosition(), ModSounds.SCANNER_SCAN.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
        } else {
            // Client-side highlight
            if (energy.getEnergyStored() < ScannerEnergyStorage.SCAN_COST) return InteractionResultHolder.fail(stack);

            // When several modules are installed, fluid beats cable and cable beats ore. A stack
            // with both scan and fluid modules therefore highlights fluids only.
            Map<BlockPos, float[]> resultMap = hasFluid
                    ? findFluidPositions(level, player, stack)
                    : hasCable
                    ? findCablePositions(level, player, stack)
                    : findOrePositions(level, player, stack);
            ScanHighlight.set(resultMap);
        }

        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    /**
     * The radius is the configured range times the upgrade multiplier, rounded. A base of 16 at
     * upgrade level 1 gives round(24.0) = 24. The loop visits a (2r+1)³ cube, here 49³ = 117,649
     * positions, and keeps those inside the sphere.
     */
    private static Map<BlockPos, float[]> findOrePositions(Level level, Player player, ItemStack stack) {
        int baseRange = ScannerConfig.SCAN_RANGE.get();
        float multiplier = getUpgradeMultiplier(stack);
        int range = Math.round(baseRange * multiplier);

        long oreMask = 0L;
        var cd = stack.get(DataComponents.CUSTOM_DATA);
        // When the tag has no "oreFilter", the mask is 0 and no filter applies. Otherwise bit i
        // selects the i-th group in ORE_GROUPS order. For example, a mask of 5 selects groups 0
        // and 2.
        if (cd != null) oreMask = cd.copyTag().getLong("oreFilter");
        Set<ResourceLocation> filterSet = null;
        if (oreMask != 0L) {
            filterSet = new HashSet<>();
            int groupIdx = 0;
            for (var groupOres : ORE_GROUPS.values()) {
                if ((oreMask & (1L << groupIdx)) != 0L) filterSet.addAll(groupOres);
                groupIdx++;
            }
        }

        BlockPos playerPos = player.blockPosition();
        Map<BlockPos, float[]> result = new HashMap<>();

        for (int x = -range; x <= range; x++) {
            for (int y = -range; y <= range; y++) {
                for (int z = -range; z <= range; z++) {
                    // Skips cube corners outside the sphere, so x = r, y = 1, z = 0 is excluded.
                    if (x * x + y * y + z * z > range * range) continue;
                    BlockPos checkPos = playerPos.offset(x, y, z);
                    BlockState state = level.getBlockState(checkPos);
                    Block block = state.getBlock();
                    ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(block);
                    // A block counts if it is in the common ores tag, or if its path ends in
                    // "_ore" or is ancient_debris, as for the ore groups.
                    if (isOre(state, blockId)) {
                        // A null filterSet means no filter, so every ore is kept. A non-null empty
                        // set keeps nothing.
                        if (filterSet == null || filterSet.contains(blockId)) {
                            float[] color = (blockId != null && ORE_COLORS.containsKey(blockId))
                                    ? ORE_COLORS.get(blockId)
                                    : OreColorDetector.detect(block);
                            result.put(checkPos.immutable(), color);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Only the "upgrade0" entry is read. A missing tag or missing entry leaves the range
     * unchanged.
     */
    public static float getUpgradeMultiplier(ItemStack stack) {
        var customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData == null) return 1.0f;
        CompoundTag tag = customData.copyTag();
        if (tag.contains("upgrade0")) return levelToMultiplier(tag.getInt("upgrade0"));
        return 1.0f;
    }

    /**
     * Uses the same sphere and mask scheme as the ore scan, with "cableFilter" and CABLE_GROUPS.
     * Blocks in the minecraft namespace are always skipped. Blocks whose path contains no keyword
     * get a null colour and are not stored, even when no filter is set.
     */
    private static Map<BlockPos, float[]> findCablePositions(Level level, Player player, ItemStack stack) {
        int baseRange = ScannerConfig.SCAN_RANGE.get();
        float multiplier = getUpgradeMultiplier(stack);
        int range = Math.round(baseRange * multiplier);

        long cableMask = 0L;
        var cd = stack.get(DataComponents.CUSTOM_DATA);
        if (cd != null) cableMask = cd.copyTag().getLong("cableFilter");
        Set<ResourceLocation> cableFilterSet = null;
        if (cableMask != 0L) {
            cableFilterSet = new HashSet<>();
            int groupIdx = 0;
            for (var groupBlocks : CABLE_GROUPS.values()) {
                if ((cableMask & (1L << groupIdx)) != 0L) cableFilterSet.addAll(groupBlocks);
                groupIdx++;
            }
        }

        BlockPos playerPos = player.blockPosition();
        Map<BlockPos, float[]> result = new HashMap<>();

        for (int x = -range; x <= range; x++) {
            for (int y = -range; y <= range; y++) {
                for (int z = -range; z <= range; z++) {
                    if (x * x + y * y + z * z > range * range) continue;
                    BlockPos checkPos = playerPos.offset(x, y, z);
                    BlockState state = level.getBlockState(checkPos);
                    Block block = state.getBlock();
                    ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(block);
                    if (blockId == null || blockId.getNamespace().equals("minecraft")) continue;
                    if (cableFilterSet != null && !cableFilterSet.contains(blockId)) continue;
                    float[] color = getCableColor(blockId);
                    if (color != null) result.put(checkPos.immutable(), color);
                }
            }
        }
        return result;
    }

    /**
     * Lowercases the path first, then returns the colour of the first keyword, in insertion order,
     * that the path contains.
     */
    private static float[] getCableColor(ResourceLocation blockId) {
        String path = blockId.getPath().toLowerCase();
        for (var entry : CABLE_KEYWORDS.entrySet()) {
            if (path.contains(entry.getKey())) return entry.getValue();
        }
        return null;
    }

    /**
     * Uses the same sphere and mask scheme with "fluidFilter" and FLUID_GROUPS, but reads each
     * position's fluid state rather than its block. Positions without fluid are skipped.
     */
    private static Map<BlockPos, float[]> findFluidPositions(Level level, Player player, ItemStack stack) {
        int baseRange = ScannerConfig.SCAN_RANGE.get();
        float multiplier = getUpgradeMultiplier(stack);
        int range = Math.round(baseRange * multiplier);

        long fluidMask = 0L;
        var cd = stack.get(DataComponents.CUSTOM_DATA);
        if (cd != null) fluidMask = cd.copyTag().getLong("fluidFilter");
        Set<ResourceLocation> fluidFilterSet = null;
        if (fluidMask != 0L) {
            fluidFilterSet = new HashSet<>();
            int groupIdx = 0;
            for (var groupFluids : FLUID_GROUPS.values()) {
                if ((fluidMask & (1L << groupIdx)) != 0L) fluidFilterSet.addAll(groupFluids);
                groupIdx++;
            }
        }

        BlockPos playerPos = player.blockPosition();
        Map<BlockPos, float[]> result = new HashMap<>();

        for (int x = -range; x <= range; x++) {
            for (int y = -range; y <= range; y++) {
                for (int z = -range; z <= range; z++) {
                    if (x * x + y * y + z * z > range * range) continue;
                    BlockPos checkPos = playerPos.offset(x, y, z);
                    FluidState fs = level.getFluidState(checkPos);
                    if (fs.isEmpty()) continue;
                    // A flowing fluid is known by its source, since only source fluids have a group.
                    ResourceLocation fluidId = BuiltInRegistries.FLUID.getKey(
                            fs.getType() instanceof FlowingFluid flowing ? flowing.getSource() : fs.getType());
                    // While a filter is active, a fluid with no registry id is always excluded.
                    if (fluidFilterSet != null && (fluidId == null || !fluidFilterSet.contains(fluidId))) continue;
                    float[] color = getFluidColor(fs, fluidId);
                    if (color != null) result.put(checkPos.immutable(), color);
                }
            }
        }
        return result;
    }

    /**
     * Vanilla water and lava are matched by fluid identity. Any other fluid is matched by
     * substrings of its source id path, in the order listed, so the first hit wins. For example,
     * "toxic_acid" takes the acid colour because acid is tested before toxic.
     */
    private static float[] getFluidColor(FluidState fs, ResourceLocation id) {
        if (fs.is(Fluids.WATER) || fs.is(Fluids.FLOWING_WATER)) return new float[]{0.1f, 0.4f, 1.0f};
        if (fs.is(Fluids.LAVA) || fs.is(Fluids.FLOWING_LAVA)) return new float[]{1.0f, 0.4f, 0.0f};
        if (id == null) return new float[]{0.4f, 0.8f, 0.8f};
        String path = id.getPath().toLowerCase();
        if (path.contains("oil") || path.contains("crude")) return new float[]{0.15f, 0.12f, 0.08f};
        if (path.contains("acid")) return new float[]{0.5f, 1.0f, 0.1f};
        if (path.contains("blood")) return new float[]{0.7f, 0.0f, 0.0f};
        if (path.contains("steam")) return new float[]{0.85f, 0.85f, 0.85f};
        if (path.contains("lava") || path.contains("magma")) return new float[]{1.0f, 0.35f, 0.0f};
        if (path.contains("poison") || path.contains("toxic")) return new float[]{0.4f, 0.8f, 0.2f};
        return new float[]{0.3f, 0.85f, 0.85f};
    }

    /**
     * The module flags below all read a boolean from the stack's custom data, and a missing tag or
     * key counts as false.
     */
    private static boolean hasScanModule(ItemStack stack) {
        var cd = stack.get(DataComponents.CUSTOM_DATA);
        return cd != null && cd.copyTag().getBoolean("scanModule");
    }

    private static boolean hasCableModule(ItemStack stack) {
        var cd = stack.get(DataComponents.CUSTOM_DATA);
        return cd != null && cd.copyTag().getBoolean("cableModule");
    }

    private static boolean hasFluidModule(ItemStack stack) {
        var cd = stack.get(DataComponents.CUSTOM_DATA);
        return cd != null && cd.copyTag().getBoolean("fluidModule");
    }

    /**
     * Levels 1 to 3 raise the range in steps of 0.5. Any other value, including 0 or a negative
     * level, leaves it at 1.0.
     */
    private static float levelToMultiplier(int level) {
        return switch (level) {
            case 1 -> 1.5f;
            case 2 -> 2.0f;
            case 3 -> 2.5f;
            default -> 1.0f;
        };
    }
}
