/*
 * Sets up a small game world, with no window or renderer, for the scanner tests and demo. Class
 * initialisation registers the blocks and fluid the scans look at. load() runs once to construct
 * the mod on MOD_BUS, register its subscribers and post the registration, capability and
 * menu-screen events. newWorld builds a fresh server and client pair, points the shared Minecraft
 * instance at them, clears the highlights and charges a new scanner. The World record then places
 * blocks, installs modules and right-clicks as the game would.
 */
package com.example.scannermod.example;

import com.example.scannermod.ModCreativeTabs;
import com.example.scannermod.ModItems;
import com.example.scannermod.ModSounds;
import com.example.scannermod.ScannerMod;
import com.example.scannermod.client.ClientEventHandlers;
import com.example.scannermod.client.ScanHighlight;
import com.example.scannermod.item.ScannerItem;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Plays NeoForge's part for the mod, as the game would at start-up, then lets a player scan a small
 * singleplayer world. The game's own blocks and another mod's ore, cable and oil stand beside it.
 */
public class ScannerExample {

    /**
     * ScannerMod's constructor and the mod-bus subscribers add their listeners here; nothing is
     * registered until load() posts the events.
     */
    public static final IEventBus MOD_BUS = BusBuilder.builder().build();
    public static final ModContainer CONTAINER = new ModContainer(ScannerMod.MODID);

    /**
     * These constants register when the class initialises, before any static method such as load()
     * can run. The registries therefore already hold them when the mod's registration events are
     * posted.
     */
    public static final Block STONE = block("minecraft:stone");
    public static final Block IRON_ORE = block("minecraft:iron_ore");
    public static final Block DEEPSLATE_IRON_ORE = block("minecraft:deepslate_iron_ore");
    public static final Block GOLD_ORE = block("minecraft:gold_ore");
    public static final Block ANCIENT_DEBRIS = block("minecraft:ancient_debris");
    public static final Block TIN_ORE = block("examplemod:tin_ore");
    public static final Block COPPER_CABLE = block("examplemod:copper_cable");
    public static final Block FLUID_PIPE = block("examplemod:fluid_pipe");
    /**
     * This pipe is in the minecraft namespace, which keeps it out of the cable scan.
     */
    public static final Block VANILLA_PIPE = block("minecraft:iron_pipe");
    /**
     * The fluid is registered before the block that wraps it; the block and the fluid share the id
     * examplemod:crude_oil.
     */
    public static final FlowingFluid OIL = Registry.register(BuiltInRegistries.FLUID, ResourceLocation.parse("examplemod:crude_oil"), new FlowingFluid());
    public static final Block OIL_BLOCK = block("examplemod:crude_oil", new LiquidBlock(OIL, BlockBehaviour.Properties.of()));
    public static final Block WATER = block("minecraft:water", new LiquidBlock(Fluids.WATER, BlockBehaviour.Properties.of()));
    public static final Block LAVA = block("minecraft:lava", new LiquidBlock(Fluids.LAVA, BlockBehaviour.Properties.of()));

    /**
     * Keeps the mod from being constructed twice when several tests call newWorld in one JVM;
     * load() is synchronized, so two threads cannot both pass the check.
     */
    private static boolean loaded;

    private static Block block(String id) {
        return block(id, new Block(BlockBehaviour.Properties.of()));
    }

    private static Block block(String id, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.parse(id), block);
    }

    /** What FML does at start-up: constructs the mod, registers its subscribers, posts the registration events. */
    public static synchronized void load() {
        if (loaded) return;
        // The flag is raised before any work, so a repeated call returns at once. Next, ancient
        // debris is bound to the ores tag; no other block here gets a tag.
        loaded = true;
        ((MappedRegistry<Block>) BuiltInRegistries.BLOCK).bindTag(Tags.Blocks.ORES, ANCIENT_DEBRIS);
        new ScannerMod(MOD_BUS, CONTAINER);
        // Each subscriber class goes to the bus its @EventBusSubscriber annotation names, either
        // MOD_BUS or the game's NeoForge.EVENT_BUS, so both classes must carry the annotation.
        for (Class<?> subscriber : List.of(ScannerMod.ClientSetup.class, ClientEventHandlers.class)) {
            boolean modBus = subscriber.getAnnotation(EventBusSubscriber.class).bus() == EventBusSubscriber.Bus.MOD;
            (modBus ? MOD_BUS : NeoForge.EVENT_BUS).register(subscriber);
        }
        // One RegisterEvent is posted per registry, carrying its key and the registry itself;
        // blocks and fluids are posted ahead of items.
        for (Registry<?> registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.FLUID, BuiltInRegistries.ITEM,
                BuiltInRegistries.SOUND_EVENT, BuiltInRegistries.MENU, BuiltInRegistries.CREATIVE_MODE_TAB)) {
            MOD_BUS.post(new RegisterEvent(registry.key(), registry));
        }
        // Posted after registration so the capability listeners see the registered scanner, whose
        // energy capability newWorld then charges.
        MOD_BUS.post(new RegisterCapabilitiesEvent());
        MOD_BUS.post(new RegisterMenuScreensEvent());
    }

    /** A singleplayer world: the integrated server's level and player, and the client joined to them. */
    public record World(ServerLevel serverLevel, ClientLevel clientLevel, ServerPlayer serverPlayer, LocalPlayer player) {

        /**
         * Flag 3 notifies neighbours and clients in Minecraft; main later reads these blocks back
         * through the client level.
         */
        public void place(int x, int y, int z, Block block) {
            serverLevel.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3);
        }

        /**
         * Read from the client player, while newWorld hands the scanner to the server player, so
         * this assumes both sides hold the same stack.
         */
        public ItemStack scanner() {
            return player.getItemInHand(InteractionHand.MAIN_HAND);
        }

        /** A right-click as the game runs it: the client's use first, then the server's. */
        public void rightClick() {
            scanner().getItem().use(clientLevel, player, InteractionHand.MAIN_HAND);
            scanner().getItem().use(serverLevel, serverPlayer, InteractionHand.MAIN_HAND);
        }

        /** Sneak + right-click: the server opens the scanner menu and the client shows its screen. */
        public Screen openMenu() {
            // Sneaking is set on both players so that each side's use opens the menu rather than
            // scanning. It is then cleared so later right-clicks scan.
            player.setShiftKeyDown(true);
            serverPlayer.setShiftKeyDown(true);
            rightClick();
            player.setShiftKeyDown(false);
            serverPlayer.setShiftKeyDown(false);
            return Minecraft.getInstance().screen;
        }

        /** The item is shift-clicked into the open scanner menu from the inventory. */
        public void install(Item item) {
            openMenu();
            // Slot 9 is the first inventory slot after the hotbar. The shift-click on menu slot 3
            // expects the scanner menu to show that inventory slot there.
            serverPlayer.getInventory().setItem(9, new ItemStack(item));
            serverPlayer.containerMenu.clicked(3, 0, ClickType.QUICK_MOVE, serverPlayer);
            // Only the client screen closes; the server player's containerMenu stays the scanner
            // menu, which the tests' clickMenuButton calls use.
            Minecraft.getInstance().setScreen(null);
        }
    }

    /** A new world whose player holds a new scanner charged with the given energy. */
    public static World newWorld(int energy) {
        // This must come first, since ModItems.SCANNER and the energy capability exist only after
        // load() posts its events.
        load();
        ServerLevel serverLevel = new ServerLevel();
        for (String biome : List.of("plains", "dark_forest", "desert", "dripstone_caves", "deep_dark", "deep_ocean", "mushroom_fields")) {
            Registry.register(serverLevel.registryAccess().<Biome>registryOrThrow(Registries.BIOME), ResourceLocation.withDefaultNamespace(biome), new Biome());
        }
        for (String structure : List.of("village_plains", "mineshaft", "stronghold")) {
            Registry.register(serverLevel.registryAccess().<Structure>registryOrThrow(Registries.STRUCTURE), ResourceLocation.withDefaultNamespace(structure), new Structure());
        }
        ServerPlayer serverPlayer = new ServerPlayer(serverLevel);
        // The client level is built over the server level, and the client player's connection
        // wraps the server player, which joins the two sides.
        ClientLevel clientLevel = new ClientLevel(serverLevel);
        LocalPlayer player = new LocalPlayer(clientLevel, new ClientPacketListener(serverPlayer));
        // Every world shares the one Minecraft instance. Clearing its screen and repointing its
        // level and player drops what an earlier world left there.
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.setScreen(null);
        minecraft.level = clientLevel;
        minecraft.player = player;
        // Highlights are static, so each world starts with an empty map, and a refused scan leaves
        // it empty.
        ScanHighlight.set(Map.of());
        serverPlayer.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SCANNER.get()));
        // Passing false stores the energy rather than simulating it, so newWorld(4_000) starts at
        // 4000 FE, 1000 short of a scan.
        player.getItemInHand(InteractionHand.MAIN_HAND).getCapability(Capabilities.EnergyStorage.ITEM).receiveEnergy(energy, false);
        // One client tick lets the tick handlers that load() registered run against the new world.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        return new World(serverLevel, clientLevel, serverPlayer, player);
    }

    public static void main(String[] args) {
        load();
        System.out.printf("Loaded %s: %d items, creative tab \"%s\", sound %s%n", ScannerMod.MODID, BuiltInRegistries.ITEM.keySet().stream()
                .filter(id -> id.getNamespace().equals(ScannerMod.MODID)).count(),
                ModCreativeTabs.SONAR_TAB.get().getDisplayName().getString(), ModSounds.SCANNER_SCAN.get().getLocation());

        World world = newWorld(100_000);
        // The blocks surround the player, who is set at (0.5, 64, 0.5) below. Gold at (30, 64, 0)
        // is 29.5 blocks off in x, past the default range of 16, and stone is no ore, so neither
        // should be listed.
        world.place(3, 62, 0, IRON_ORE);
        world.place(0, 60, 4, DEEPSLATE_IRON_ORE);
        world.place(-5, 64, 2, GOLD_ORE);
        world.place(2, 58, -6, ANCIENT_DEBRIS);
        world.place(-7, 61, -3, TIN_ORE);
        world.place(1, 63, 1, STONE);
        world.place(30, 64, 0, GOLD_ORE);
        world.serverPlayer().setPos(0.5, 64, 0.5);
        world.player().setPos(0.5, 64, 0.5);
        System.out.println("Charged scanner: " + ScannerItem.getStoredEnergy(world.scanner()) + " FE");

        world.install(ModItems.SCAN_MODULE.get());
        System.out.println("Installed the ore module through the scanner menu");
        world.rightClick();

        System.out.println("Right-click: the scan highlighted " + ScanHighlight.get().size() + " ores:");
        ScanHighlight.get().forEach((pos, rgb) -> System.out.printf("  %s %s rgb(%.2f, %.2f, %.2f)%n",
                pos, BuiltInRegistries.BLOCK.getKey(world.clientLevel().getBlockState(pos).getBlock()), rgb[0], rgb[1], rgb[2]));
        System.out.println("Energy left: " + ScannerItem.getStoredEnergy(world.scanner()) + " FE; cooldown: "
                + world.serverPlayer().getCooldowns().isOnCooldown(ModItems.SCANNER.get())
                + "; sounds played: " + world.serverLevel().playedSounds.stream().map(s -> s.getLocation().toString()).toList());
    }
}
