/*
 * Client-side container screen for a scanner item. It draws the panel texture and then, depending
 * on which modules the menu reports, one of two tools: a text search box offering up to five
 * suggestions (biomes from the client registry, structures from names stored on the held scanner),
 * or a searchable multi-select overlay listing ore, cable or fluid groups. Choices leave this
 * screen only as container button clicks: group bits 0–59, 60 to toggle all, or 61 plus a list
 * index followed by 2 for a suggestion. Selection masks are read from the menu every frame, so the
 * screen holds only view state: open flags, scroll offsets, search text and a local biome index.
 * The search box and the picker button share the same 63×9 area at (56,68), and each input handler
 * checks suggestions first, then open pickers, then that area, before falling back to slot
 * handling.
 */
package com.example.scannermod.screen;

import com.example.scannermod.client.OreColorDetector;
import com.example.scannermod.item.ScannerItem;
import com.example.scannermod.menu.ScannerMenu;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundContainerButtonClickPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class ScannerScreen extends AbstractContainerScreen<ScannerMenu> {

    /**
     * Panel texture, blitted whole at 176×275 in renderBg to match imageWidth and imageHeight.
     */
    private static final ResourceLocation GUI_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("sonar", "textures/gui/scannerhud.png");

    /**
     * Biome index shown under the search box. It is set only locally on a pick and never read back
     * from the menu, so it starts at the first sorted biome, and getBiomeDisplayName clamps it to
     * the list end.
     */
    private int localBiomeIndex = 0;
    /**
     * Lazy cache of biome ids sorted by full id string, built by getBiomeList once a level exists;
     * it stays null until then.
     */
    private List<ResourceLocation> biomeList = null;

    // ── Biome/structure search box ────────────────────────────
    private EditBox searchInput;

    // suggestion lists
    private List<Integer> biomeSuggestions  = List.of();
    /**
     * Structure matches are kept as two parallel lists: the names to draw, and their positions in
     * getStructureNameList, which are what selectSuggestion sends.
     */
    private List<String>  structureSuggNames   = List.of();
    private List<Integer> structureSuggIndices = List.of();

    public ScannerScreen(ScannerMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // Panel size matches the 176×275 texture, so the inventory label sits low, at y 183.
        this.imageWidth   = 176;
        this.imageHeight  = 275;
        this.titleLabelX     = 8;
        this.titleLabelY     = 6;
        this.inventoryLabelX = 8;
        this.inventoryLabelY = 183;
    }

    @Override
    protected void init() {
        super.init();
        // The box sits over the same 56,68,63×9 area that the ore, cable and fluid modules use as
        // their picker button and that renderLabels writes hints into. init runs again on resize,
        // so both boxes are rebuilt empty then.
        searchInput = new EditBox(font, leftPos + 56, topPos + 68, 63, 9, Component.empty());
        searchInput.setMaxLength(50);
        searchInput.setBordered(false); // draw background ourselves
        searchInput.setTextColor(0xFFFFFF);
        searchInput.setTextColorUneditable(0xAAAAAA);
        searchInput.setHint(Component.translatable("sonar.gui.search").withStyle(ChatFormatting.GRAY));
        // Only show when biome or structure module is active
        searchInput.setResponder(this::onSearchChanged);
        searchInput.setVisible(false); // visible only when biome/structure mode active
        addWidget(searchInput);  // handles click and key-focus automatically
        // ── Picker fields ────────────────────────────
        ScannerItem.initOreGroups();
        // Called before any picker, label or bit lookup reads ORE_GROUPS, CABLE_GROUPS or
        // FLUID_GROUPS.
        ScannerItem.initCableGroups();
        ScannerItem.initFluidGroups();
        // Shared search field for whichever picker is open, placed inside the overlay's top bar
        // (panel at 8,4, bar from 10,6).
        pickerSearchInput = new EditBox(font, leftPos + 11, topPos + 7, 142, 10, Component.empty());
        pickerSearchInput.setMaxLength(30);
        pickerSearchInput.setBordered(false);
        pickerSearchInput.setTextColor(0xFFFFFF);
        pickerSearchInput.setHint(Component.translatable("sonar.gui.search").withStyle(ChatFormatting.GRAY));
        // Any edit resets every picker's scroll to 0, so a shorter filtered list never leaves the
        // offset past its end; e.g. scroll 10, then typing text that leaves 3 rows, starts again
        // at row 0.
        pickerSearchInput.setResponder(s -> { orePickerScroll = 0; cablePickerScroll = 0; fluidPickerScroll = 0; });
    }

    // ── Search ────────────────────────────────────────────────

    private void onSearchChanged(String text) {
        // Matching is a case-insensitive substring test. An empty query clears all suggestion
        // lists, so nothing is drawn or clickable.
        String lower = text.toLowerCase();
        if (lower.isEmpty()) {
            biomeSuggestions      = List.of();
            structureSuggNames    = List.of();
            structureSuggIndices  = List.of();
            return;
        }
        // Biome takes precedence when both modules are present; only one kind of suggestion is
        // computed per keystroke.
        if (menu.hasBiomeModule()) {
            List<ResourceLocation> list = getBiomeList();
            List<Integer> result = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ResourceLocation id = list.get(i);
                String display = formatName(id).toLowerCase();
                // Matches either the formatted name or the full id; e.g. 'fore' hits
                // minecraft:dark_forest through 'dark forest'. Results are indices into the sorted
                // biome list and stop after five, which caps the dropdown at five rows.
                if (display.contains(lower) || id.toString().contains(lower)) {
                    result.add(i);
                    if (result.size() >= 5) break;
                }
            }
            biomeSuggestions = result;
        } else if (menu.hasStructureModule()) {
            List<String> names = getStructureNameList();
            List<String> matchNames   = new ArrayList<>();
            List<Integer> matchIdx    = new ArrayList<>();
            for (int i = 0; i < names.size(); i++) {
                // The index kept is the position in the full name list, not in the match list, so
                // selectSuggestion can send it directly.
                if (names.get(i).toLowerCase().contains(lower)) {
                    matchNames.add(names.get(i));
                    matchIdx.add(i);
                    if (matchNames.size() >= 5) break;
                }
            }
            structureSuggNames   = matchNames;
            structureSuggIndices = matchIdx;
        }
    }

    /** Structure names from scanner component ("Village\nMineshaft\n…") */
    private List<String> getStructureNameList() {
        // Reads the newline-separated structureNames string from the held scanner's custom data.
        // No scanner, no data or an empty string each give an empty list.
        ItemStack scanner = findScanner();
        if (scanner.isEmpty()) return List.of();
        var customData = scanner.get(net.minecraft.core.component.DataComponents.CUSTOM_DATA);
        if (customData == null) return List.of();
        String raw = customData.copyTag().getString("structureNames");
        if (raw.isEmpty()) return List.of();
        // Arrays.asList gives a fixed-size list; the only caller reads it.
        return Arrays.asList(raw.split("\n"));
    }

    /** Send selection to server and update display */
    private void selectSuggestion(int idx) {
        // Update local display (biome only; structure name comes from server NBT)
        if (menu.hasBiomeModule()) localBiomeIndex = idx;
        // Sends 61 plus the index (e.g. index 3 gives button 64), and only after that sends button
        // 2.
        sendButton(61 + idx);
        sendButton(2);
    }

    // ── Biome / Structure helpers ─────────────────────────────

    private List<ResourceLocation> getBiomeList() {
        // Built only once a level exists. Sorting by the full id string fixes the order that biome
        // suggestion indices refer to.
        if (biomeList == null && minecraft.level != null) {
            biomeList = minecraft.level.registryAccess()
                    .registryOrThrow(Registries.BIOME)
                    .keySet().stream()
                    .sorted(Comparator.comparing(ResourceLocation::toString))
                    .collect(Collectors.toList());
        }
        // Returns an empty list, not null, while no level is loaded, so callers can bound indices
        // by size.
        return biomeList != null ? biomeList : List.of();
    }

    private String getBiomeDisplayName() {
        List<ResourceLocation> list = getBiomeList();
        if (list.isEmpty()) return I18n.get("sonar.gui.no_biomes");
        // Clamps the local index to the last entry; e.g. index 70 on a 64-biome list shows entry
        // 63.
        return formatName(list.get(Math.min(localBiomeIndex, list.size() - 1)));
    }

    private String getStructureDisplayName() {
        ItemStack scanner = findScanner();
        // Falls back to the no-structures text when no scanner is held, it has no custom data, or
        // displayStructureName is empty. The name comes from the item, never from
        // selectSuggestion.
        String noStr = I18n.get("sonar.gui.no_structures");
        if (scanner.isEmpty()) return noStr;
        var customData = scanner.get(net.minecraft.core.component.DataComponents.CUSTOM_DATA);
        if (customData == null) return noStr;
        String name = customData.copyTag().getString("displayStructureName");
        return name.isEmpty() ? noStr : name;
    }

    /**
     * Turns the id path into title-cased words and ignores the namespace: 'dark_forest' becomes
     * 'Dark Forest'. Empty segments from doubled underscores stay empty, which leaves two spaces.
     */
    private static String formatName(ResourceLocation id) {
        return Arrays.stream(id.getPath().split("_"))
                .map(s -> s.isEmpty() ? "" : Character.toUpperCase(s.charAt(0)) + s.substring(1))
                .collect(Collectors.joining(" "));
    }

    /** Swatch color from ORE_COLORS, or detected from the group's primary block */
    private static int oreColorFor(String groupName) {
        // Unknown or empty groups get opaque grey 0xFFAAAAAA.
        List<ResourceLocation> ids = ScannerItem.ORE_GROUPS.get(groupName);
        if (ids == null || ids.isEmpty()) return 0xFFAAAAAA;
        // Prefers the first id without a deepslate_, gilded_ or infested_ prefix; e.g.
        // [deepslate_iron_ore, iron_ore] picks iron_ore. If every id is prefixed, the first id is
        // used.
        ResourceLocation primary = ids.stream()
                .filter(id -> !id.getPath().startsWith("deepslate_") &&
                              !id.getPath().startsWith("gilded_") &&
                              !id.getPath().startsWith("infested_"))
                .findFirst().orElse(ids.get(0));
        // A colour from ORE_COLORS wins; otherwise the block is passed to OreColorDetector.detect
        // for an RGB float array.
        float[] fc = ScannerItem.ORE_COLORS.get(primary);
        if (fc == null) {
            net.minecraft.world.level.block.Block block =
                    net.minecraft.core.registries.BuiltInRegistries.BLOCK.get(primary);
            if (block == null) return 0xFFAAAAAA;
            fc = OreColorDetector.detect(block);
        }
        // Float channels are scaled to 0–255, capped, then packed as opaque ARGB: {1.0, 0.5, 0.0}
        // gives r 255, g 127, b 0, i.e. 0xFFFF7F00.
        int r = Math.min(255, (int)(fc[0] * 255));
        int g = Math.min(255, (int)(fc[1] * 255));
        int b = Math.min(255, (int)(fc[2] * 255));
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    // Sends a container button click for this menu to the server
    private void sendButton(int buttonId) {
        // Does nothing without a connection. The click carries this menu's container id and the
        // raw button id.
        if (minecraft.getConnection() != null) {
            minecraft.getConnection().send(
                    new ServerboundContainerButtonClickPacket(menu.containerId, buttonId));
        }
    }

    private ItemStack findScanner() {
        if (minecraft.player == null) return ItemStack.EMPTY;
        // Checks the main hand before the off hand, so a scanner in the main hand wins when both
        // hands hold one.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack s = minecraft.player.getItemInHand(hand);
            if (s.getItem() instanceof ScannerItem) return s;
        }
        return ItemStack.EMPTY;
    }

    private boolean inArea(double mx, double my, int rx, int ry, int rw, int rh) {
        // Rectangle test relative to the panel origin, half-open on the right and bottom edges.
        return mx >= leftPos + rx && mx < leftPos + rx + rw
                && my >= topPos + ry && my < topPos + ry + rh;
    }

    // ── Mouse / keyboard ──────────────────────────────────────

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Suggestion rows are tested before any picker check, and only while the search box has
        // text. Rows are 11 px high from (47,95), matching renderSuggestions.
        if (button == 0 && searchInput != null && !searchInput.getValue().isEmpty()) {
            List<Integer> indices = menu.hasBiomeModule() ? biomeSuggestions
                    : menu.hasStructureModule() ? structureSuggIndices : List.of();
            int dropX = leftPos + 47, dropY = topPos + 95, dropW = 82, itemH = 11;
            for (int i = 0; i < indices.size(); i++) {
                int itemY = dropY + i * itemH;
                if (mouseX >= dropX && mouseX < dropX + dropW
                        && mouseY >= itemY && mouseY < itemY + itemH) {
                    selectSuggestion(indices.get(i));
                    // Clearing the box fires onSearchChanged with empty text, which empties the
                    // suggestion lists.
                    searchInput.setValue("");
                    return true;
                }
            }
        }
        if (button == 0 && menu.hasOreModule() && orePickerOpen) {
            // pickerSearchInput is never added as a widget, so clicks must be handed to it here to
            // move its focus and cursor.
            if (pickerSearchInput != null) pickerSearchInput.mouseClicked(mouseX, mouseY, button);
            // While the ore picker is open, every left click ends here and returns true, so slots
            // and the search box beneath get none.
            return handleGenericPickerClick(mouseX, mouseY, () -> orePickerOpen = false, getFilteredOreList(), this::getOreBitIndex);
        }
        // A click on the 63×9 button area opens the ore picker after closing the others, with an
        // empty, focused picker search.
        if (button == 0 && menu.hasOreModule()
                && inArea(mouseX, mouseY, 56, 68, 63, 9)) {
            closeAllPickers(); orePickerOpen = true;
            if (pickerSearchInput != null) { pickerSearchInput.setValue(""); pickerSearchInput.setFocused(true); }
            return true;
        }
        // ------- Cable picker --------
        if (button == 0 && menu.hasCableModule() && cablePickerOpen) {
            if (pickerSearchInput != null) pickerSearchInput.mouseClicked(mouseX, mouseY, button);
            // The cable and fluid pickers repeat the ore flow, each with its own list, bit lookup
            // and open flag.
            return handleGenericPickerClick(mouseX, mouseY, () -> cablePickerOpen = false, getFilteredCableList(), this::getCableBitIndex);
        }
        if (button == 0 && menu.hasCableModule()
                && inArea(mouseX, mouseY, 56, 68, 63, 9)) {
            closeAllPickers(); cablePickerOpen = true;
            if (pickerSearchInput != null) { pickerSearchInput.setValue(""); pickerSearchInput.setFocused(true); }
            return true;
        }
        // ── Fluid picker ------------
        if (button == 0 && menu.hasFluidModule() && fluidPickerOpen) {
            if (pickerSearchInput != null) pickerSearchInput.mouseClicked(mouseX, mouseY, button);
            return handleGenericPickerClick(mouseX, mouseY, () -> fluidPickerOpen = false, getFilteredFluidList(), this::getFluidBitIndex);
        }
        if (button == 0 && menu.hasFluidModule()
                && inArea(mouseX, mouseY, 56, 68, 63, 9)) {
            closeAllPickers(); fluidPickerOpen = true;
            if (pickerSearchInput != null) { pickerSearchInput.setValue(""); pickerSearchInput.setFocused(true); }
            return true;
        }
        // Non-left buttons and clicks outside all these areas fall through to normal slot
        // handling.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
        // Each open picker captures the wheel. Scroll moves one row per event, against the wheel's
        // sign, and is clamped to 0..total−8, where total counts the All row; e.g. 19 groups give
        // 20 rows and a maximum offset of 12. The 8 matches the (180−20)/18 rows drawn.
        if (orePickerOpen && menu.hasOreModule()) {
            List<String> filtered = getFilteredOreList();
            int total  = filtered.size() + 1; int visRows = 8;
            orePickerScroll = Math.max(0, Math.min(orePickerScroll - (int) Math.signum(deltaY), Math.max(0, total - visRows)));
            return true;
        }
        if (cablePickerOpen && menu.hasCableModule()) {
            List<String> filtered = getFilteredCableList();
            int total = filtered.size() + 1; int visRows = 8;
            cablePickerScroll = Math.max(0, Math.min(cablePickerScroll - (int) Math.signum(deltaY), Math.max(0, total - visRows)));
            return true;
        }
        if (fluidPickerOpen && menu.hasFluidModule()) {
            List<String> filtered = getFilteredFluidList();
            int total = filtered.size() + 1; int visRows = 8;
            fluidPickerScroll = Math.max(0, Math.min(fluidPickerScroll - (int) Math.signum(deltaY), Math.max(0, total - visRows)));
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, deltaX, deltaY);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (anyPickerOpen()) {
            // Escape closes the pickers without closing the screen.
            if (keyCode == InputConstants.KEY_ESCAPE) { closeAllPickers(); return true; }
            // While the picker field has focus its result is returned as is, so the screen's own
            // key handling is skipped for every key.
            if (pickerSearchInput != null && pickerSearchInput.isFocused())
                return pickerSearchInput.keyPressed(keyCode, scanCode, modifiers);
        }
        if (searchInput != null && searchInput.isFocused()) {
            // Enter selects the first suggestion if there is one, and is consumed either way.
            if (keyCode == InputConstants.KEY_RETURN || keyCode == InputConstants.KEY_NUMPADENTER) {
                if (menu.hasBiomeModule() && !biomeSuggestions.isEmpty()) {
                    selectSuggestion(biomeSuggestions.get(0));
                    searchInput.setValue("");
                } else if (menu.hasStructureModule() && !structureSuggIndices.isEmpty()) {
                    selectSuggestion(structureSuggIndices.get(0));
                    searchInput.setValue("");
                }
                return true;
            }
            // Escape only clears and unfocuses the box, keeping the screen open.
            if (keyCode == InputConstants.KEY_ESCAPE) { searchInput.setValue(""); searchInput.setFocused(false); return true; }
            return searchInput.keyPressed(keyCode, scanCode, modifiers);
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        // Typed characters go to the picker field first, then to the search box, in the same order
        // as keyPressed.
        if (anyPickerOpen() && pickerSearchInput != null && pickerSearchInput.isFocused())
            return pickerSearchInput.charTyped(codePoint, modifiers);
        if (searchInput != null && searchInput.isFocused())
            return searchInput.charTyped(codePoint, modifiers);
        return super.charTyped(codePoint, modifiers);
    }

    // ── Rendering ─────────────────────────────────────────────

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        // super.render draws the background, slots and labels first; the boxes, suggestions and
        // overlays below are drawn over them.
        super.render(gui, mouseX, mouseY, partialTick);
        // searchInput's visibility and drawing follow the menu's modules, not focus loss.
        if (menu.hasBiomeModule() || menu.hasStructureModule()) {
            if (searchInput != null) {
                searchInput.setVisible(true);
                // When unfocused and empty the box isn't drawn, leaving renderLabels' placeholder
                // visible in the same spot.
                if (searchInput.isFocused() || !searchInput.getValue().isEmpty())
                    searchInput.render(gui, mouseX, mouseY, partialTick);
            }
            renderSuggestions(gui, mouseX, mouseY);
        } else if (searchInput != null) {
            // With the module taken out, the box neither takes clicks nor keeps the keys.
            searchInput.setVisible(false);
            searchInput.setFocused(false);
        }
        // Each overlay also requires its module, so an open flag left over after the module is
        // removed draws nothing.
        if (orePickerOpen && menu.hasOreModule()) renderOrePicker(gui, mouseX, mouseY, partialTick);
        if (cablePickerOpen && menu.hasCableModule()) renderGenericPicker(gui, mouseX, mouseY, partialTick, ScannerItem.CABLE_GROUPS, menu.getCableMask(), cablePickerScroll, false);
        if (fluidPickerOpen && menu.hasFluidModule()) renderGenericPicker(gui, mouseX, mouseY, partialTick, ScannerItem.FLUID_GROUPS, menu.getFluidMask(), fluidPickerScroll, true);
        // The tooltip comes last so it lies over the pickers. isHovering keeps hoveredSlot null
        // for slots under an open picker.
        if (hoveredSlot != null && hoveredSlot.hasItem())
            gui.renderTooltip(font, hoveredSlot.getItem(), mouseX, mouseY);
    }

    // ── Ore picker ------------------------

    private boolean orePickerOpen = false;
    /**
     * Offsets are counted in rows and include row 0, the All entry. They survive a picker being
     * closed and reopened unless the picker search text changes.
     */
    private int orePickerScroll = 0;

    // ── Cable picker ------------------------
    private boolean cablePickerOpen = false;
    private int cablePickerScroll = 0;

    // ── Fluid picker ----------------------
    private boolean fluidPickerOpen = false;
    private int fluidPickerScroll = 0;

    /** Whether any picker is open */
    private boolean anyPickerOpen() { return (orePickerOpen && menu.hasOreModule()) || (cablePickerOpen && menu.hasCableModule()) || (fluidPickerOpen && menu.hasFluidModule()); }

    /** Closes all pickers */
    private void closeAllPickers() { orePickerOpen = false; cablePickerOpen = false; fluidPickerOpen = false; }

    /**
     * Never registered as a widget; mouseClicked, keyPressed, charTyped and the picker renderers
     * drive it by hand.
     */
    private EditBox pickerSearchInput;

    /** Ore group names filtered by the picker search */
    private List<String> getFilteredOreList() {
        // Keeps the map's key order, so filtered rows stay in the same relative order as their bit
        // indices.
        String s = pickerSearchInput != null ? pickerSearchInput.getValue().toLowerCase() : "";
        List<String> all = new ArrayList<>(ScannerItem.ORE_GROUPS.keySet());
        if (s.isEmpty()) return all;
        return all.stream().filter(n -> n.toLowerCase().contains(s)).collect(Collectors.toList());
    }

    /** The group's index (bit) in the full ORE_GROUPS map */
    private int getOreBitIndex(String groupName) {
        // The bit index is the position in the full key set, independent of the filter, so a
        // filter showing one row can still send bit 5. Returns −1 if the name is absent; callers
        // skip negative bits.
        int i = 0;
        for (String key : ScannerItem.ORE_GROUPS.keySet()) {
            if (key.equals(groupName)) return i;
            i++;
        }
        return -1;
    }

    private List<String> getFilteredCableList() {
        String s = pickerSearchInput != null ? pickerSearchInput.getValue().toLowerCase() : "";
        List<String> all = new ArrayList<>(ScannerItem.CABLE_GROUPS.keySet());
        if (s.isEmpty()) return all;
        return all.stream().filter(n -> n.toLowerCase().contains(s)).collect(Collectors.toList());
    }

    /**
     * Same position-in-key-set rule for cable groups; the fluid lookup below follows it too.
     */
    private int getCableBitIndex(String groupName) {
        int i = 0;
        for (String key : ScannerItem.CABLE_GROUPS.keySet()) {
            if (key.equals(groupName)) return i;
            i++;
        }
        return -1;
    }

    private List<String> getFilteredFluidList() {
        String s = pickerSearchInput != null ? pickerSearchInput.getValue().toLowerCase() : "";
        List<String> all = new ArrayList<>(ScannerItem.FLUID_GROUPS.keySet());
        if (s.isEmpty()) return all;
        return all.stream().filter(n -> n.toLowerCase().contains(s)).collect(Collectors.toList());
    }

    private int getFluidBitIndex(String groupName) {
        int i = 0;
        for (String key : ScannerItem.FLUID_GROUPS.keySet()) {
            if (key.equals(groupName)) return i;
            i++;
        }
        return -1;
    }

    /** Shared mouse-click picker handling: close on outside, row 0 = all, row 1+ = bit index */
    private boolean handleGenericPickerClick(double mouseX, double mouseY, Runnable onClose,
                                              List<String> filtered, java.util.function.Function<String, Integer> bitIndexFn) {
        // Geometry must match the renderers: a 160×180 panel at (8,4), 18-pixel rows starting 18
        // below its top, 8 visible rows, and a list width of 148 that leaves out the scrollbar
        // strip.
        int ox=leftPos+8, oy=topPos+4, ow=160, oh=180, rowH=18;
        // Any click outside the panel closes the picker and is consumed, so it can't also reach a
        // slot.
        if(mouseX<ox||mouseX>ox+ow||mouseY<oy||mouseY>oy+oh){ onClose.run(); return true; }
        int listX=ox+2, listY=oy+18, rowW=ow-12;
        int visRows=(oh-20)/rowH, total=filtered.size()+1;
        for(int i=0;i<visRows;i++){
            // The scroll offset is chosen by which picker is open, in ore, cable, fluid order, the
            // same order mouseClicked dispatches in.
            int rowIdx=((orePickerOpen&&menu.hasOreModule())?orePickerScroll:(cablePickerOpen&&menu.hasCableModule())?cablePickerScroll:fluidPickerScroll)+i;
            if(rowIdx>=total) break;
            int rowY=listY+i*rowH;
            if(mouseY<rowY||mouseY>=rowY+rowH||mouseX<listX||mouseX>=listX+rowW) continue;
            if(rowIdx==0){ sendButton(60); } // toggle all
            else { int bit=bitIndexFn.apply(filtered.get(rowIdx-1)); if(bit>=0&&bit<60) sendButton(bit); }
            return true;
        }
        return true;
    }

    @Override
    protected boolean isHovering(int x, int y, int width, int height, double mouseX, double mouseY) {
        // Suppress slot hover highlight when any picker covers slots
        if (anyPickerOpen()) {
            int absX=leftPos+x, absY=topPos+y;
            // A slot counts as covered only if its whole rectangle lies inside the panel, 8..168
            // by 4..184 from the panel origin.
            if (absX>=leftPos+8&&absX+width<=leftPos+168&&absY>=topPos+4&&absY+height<=topPos+184) return false;
        }
        return super.isHovering(x,y,width,height,mouseX,mouseY);
    }

    @Override
    protected void renderSlot(GuiGraphics gui, net.minecraft.world.inventory.Slot slot) {
        // Suppress slot item rendering if it falls inside any open picker overlay region
        if (anyPickerOpen()) {
            int sx=leftPos+slot.x, sy=topPos+slot.y;
            // Same coverage test with 16×16 slots, so items under the overlay aren't drawn through
            // it.
            if (sx>=leftPos+8&&sx+16<=leftPos+168&&sy>=topPos+4&&sy+16<=topPos+184) return;
        }
        super.renderSlot(gui, slot);
    }

    private void renderOrePicker(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        int ox=leftPos+8, oy=topPos+4, ow=160, oh=180, rowH=18;

        gui.pose().pushPose();
        // Raises the overlay by 200 in z so it draws over the slot items rendered beneath.
        gui.pose().translate(0, 0, 200);

        // Panel
        gui.fill(ox, oy, ox+ow, oy+oh, 0xFF1E1E1E);
        gui.fill(ox,oy,ox+ow,oy+1,0xFF777777); gui.fill(ox,oy+oh-1,ox+ow,oy+oh,0xFF777777);
        gui.fill(ox,oy,ox+1,oy+oh,0xFF777777); gui.fill(ox+ow-1,oy,ox+ow,oy+oh,0xFF777777);

        // ── Search bar top of overlay ------------
        boolean sf = pickerSearchInput != null && pickerSearchInput.isFocused();
        // The search bar lightens while the picker field has focus.
        gui.fill(ox+2,oy+2,ox+ow-2,oy+15, sf ? 0xFF444444 : 0xFF2A2A2A);
        if (pickerSearchInput != null) pickerSearchInput.render(gui, mouseX, mouseY, partialTick);

        int listX=ox+2, listY=oy+18, rowW=ow-12;
        // (180−20)/18 gives 8 whole rows.
        int visRows=(oh-20)/rowH;
        List<String> filtered = getFilteredOreList();
        int total=filtered.size()+1;
        long mask=menu.getOreMask();

        for (int i=0; i<visRows; i++) {
            int rowIdx=orePickerScroll+i;
            if(rowIdx>=total) break;
            int rowY=listY+i*rowH;
            boolean hovered=mouseX>=listX&&mouseX<listX+rowW&&mouseY>=rowY&&mouseY<rowY+rowH;
            if(hovered) gui.fill(listX,rowY,listX+rowW,rowY+rowH,0xFF2E3050);

            if(rowIdx==0){
                // All shows green when the mask has at least as many set bits as there are groups;
                // which bits are set isn't checked.
                boolean allSel=Long.bitCount(mask)>=ScannerItem.ORE_GROUPS.size();
                gui.drawString(font,I18n.get("sonar.gui.all_ores"),listX+2,rowY+5,allSel?0x55FF55:0x999999);
            } else {
                String groupName=filtered.get(rowIdx-1);
                int bit=getOreBitIndex(groupName);
                // Tests the group's bit in the 64-bit ore mask read from the menu.
                boolean sel=bit>=0&&(mask&(1L<<bit))!=0;

                // Icon
                List<ResourceLocation> groupOres=ScannerItem.ORE_GROUPS.get(groupName);
                if(groupOres!=null&&!groupOres.isEmpty()){
                    // The icon cycles through the group's blocks every 1.5 s: with three blocks,
                    // 4500 ms shows index 0 and 6000 ms shows index 1.
                    int iconIdx=(int)((System.currentTimeMillis()/1500L)%groupOres.size());
                    net.minecraft.world.level.block.Block block=
                            net.minecraft.core.registries.BuiltInRegistries.BLOCK.get(groupOres.get(iconIdx));
                    if(block!=null) gui.renderItem(new ItemStack(block),listX+1,rowY+1);
                }
                gui.drawString(font,groupName,listX+20,rowY+5,sel?0xFFFFFF:0x888888);

                // Colour swatch and checkbox
                int cbX=listX+rowW-11;
                int swatchColor=oreColorFor(groupName);
                gui.fill(cbX-7,rowY+6,cbX-2,rowY+11,0xFF111111);
                gui.fill(cbX-6,rowY+7,cbX-3,rowY+10,swatchColor);
                gui.fill(cbX,rowY+4,cbX+9,rowY+13,sel?0xFF55AA55:0xFF333333);
                if(sel) gui.fill(cbX+2,rowY+6,cbX+7,rowY+11,0xFFFFFFFF);
            }
        }

        // Scrollbar

        if(total>visRows){
            int sbX=ox+ow-8, sbY=oy+18, sbH=oh-20;
            gui.fill(sbX,sbY,sbX+5,sbY+sbH,0xFF2A2A2A);
            // Thumb height scales with the visible fraction but is at least 8; e.g. 20 rows give
            // 160·8/20 = 64, and offset 6 of a maximum 12 puts the thumb 96·6/12 = 48 px down.
            int thumbH=Math.max(8,sbH*visRows/total);
            int thumbY=sbY+(total>visRows?(sbH-thumbH)*orePickerScroll/(total-visRows):0);
            gui.fill(sbX,thumbY,sbX+5,thumbY+thumbH,0xFF777777);
        }

        gui.pose().popPose();
    }

    /** Generic cable/fluid multi-select picker overlay */
    private void renderGenericPicker(GuiGraphics gui, int mouseX, int mouseY, float partialTick,
            java.util.LinkedHashMap<String, List<ResourceLocation>> groups, long mask, int scroll, boolean isFluid) {
        // Layout and scrolling match renderOrePicker; the mask and scroll arrive as arguments, and
        // isFluid picks the label and icon path.
        int ox=leftPos+8, oy=topPos+4, ow=160, oh=180, rowH=18;
        gui.pose().pushPose(); gui.pose().translate(0, 0, 200);
        // Panel
        gui.fill(ox, oy, ox+ow, oy+oh, 0xFF1E1E1E);
        gui.fill(ox,oy,ox+ow,oy+1,0xFF777777); gui.fill(ox,oy+oh-1,ox+ow,oy+oh,0xFF777777);
        gui.fill(ox,oy,ox+1,oy+oh,0xFF777777); gui.fill(ox+ow-1,oy,ox+ow,oy+oh,0xFF777777);
        // ── Search bar-------------
        boolean sf = pickerSearchInput != null && pickerSearchInput.isFocused();
        gui.fill(ox+2,oy+2,ox+ow-2,oy+15, sf ? 0xFF444444 : 0xFF2A2A2A);
        if (pickerSearchInput != null) pickerSearchInput.render(gui, mouseX, mouseY, partialTick);
        // filter ------
        String s = (pickerSearchInput != null ? pickerSearchInput.getValue() : "").toLowerCase();
        List<String> filtered = new ArrayList<>(groups.keySet());
        // Filters the same way as getFilteredCableList and getFilteredFluidList, so the rows line
        // up with handleGenericPickerClick.
        if (!s.isEmpty()) filtered = filtered.stream().filter(n -> n.toLowerCase().contains(s)).collect(Collectors.toList());
        int total = filtered.size() + 1, listX = ox + 2, listY = oy + 18, rowW = ow - 12;
        int visRows = (oh - 20) / rowH;
        for (int i = 0; i < visRows; i++) {
            int rowIdx = scroll + i;
            if (rowIdx >= total) break;
            int rowY = listY + i * rowH;
            boolean hovered = mouseX >= listX && mouseX < listX + rowW && mouseY >= rowY && mouseY < rowY + rowH;
            if (hovered) gui.fill(listX, rowY, listX + rowW, rowY + rowH, 0xFF2E3050);
            if (rowIdx == 0) {
                String allLabel = I18n.get(isFluid ? "sonar.gui.all_fluids" : "sonar.gui.all_cables");
                // As in the ore picker, this compares counts only.
                boolean allSel = Long.bitCount(mask) >= groups.size();
                gui.drawString(font, allLabel, listX+2, rowY+5, allSel ? 0x55FF55 : 0x999999);
            } else {
                String gn = filtered.get(rowIdx - 1);
                // bit index mapped over full groups keyset
                int bit = 0; for (String k : groups.keySet()) { if (k.equals(gn)) break; bit++; }
                boolean sel = (mask & (1L << bit)) != 0;
                List<ResourceLocation> ids = groups.get(gn);
                if (ids != null && !ids.isEmpty()) {
                    // The icon id cycles every 1.5 s, as in the ore picker.
                    ResourceLocation iconId = ids.get((int)((System.currentTimeMillis() / 1500L) % ids.size()));
                    if (isFluid) {
                        // Draw the fluid's tinted still texture as a quad from the block atlas
                        var fluid = net.minecraft.core.registries.BuiltInRegistries.FLUID.get(iconId);
                        if (fluid != null) {
                            net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions fluidExt =
                                net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions.of(
                                    fluid.getFluidType());
                            ResourceLocation tex = fluidExt.getStillTexture();
                            // The tint's RGB bytes colour the sprite; alpha is drawn as 255
                            // whatever the tint's own alpha.
                            int tint = fluidExt.getTintColor();
                            net.minecraft.client.renderer.texture.TextureAtlasSprite sprite =
                                net.minecraft.client.Minecraft.getInstance()
                                    .getTextureAtlas(net.minecraft.world.inventory.InventoryMenu.BLOCK_ATLAS)
                                    .apply(tex);
                            float u0 = sprite.getU0(), u1 = sprite.getU1();
                            float v0 = sprite.getV0(), v1 = sprite.getV1();
                            float x0 = listX+1, y0 = rowY+1, x1 = x0+16, y1 = y0+16;
                            int tr = (tint >> 16) & 0xFF, tg = (tint >> 8) & 0xFF, tb = tint & 0xFF;
                            gui.flush(); // flush BufferSource before raw BufferBuilder
                            com.mojang.blaze3d.systems.RenderSystem.setShader(net.minecraft.client.renderer.GameRenderer::getPositionTexColorShader);
                            com.mojang.blaze3d.systems.RenderSystem.setShaderTexture(0, net.minecraft.world.inventory.InventoryMenu.BLOCK_ATLAS);
                            com.mojang.blaze3d.systems.RenderSystem.enableBlend();
                            com.mojang.blaze3d.systems.RenderSystem.defaultBlendFunc();
                            // Uses the current pose so the quad shares the overlay's z
                            // translation.
                            org.joml.Matrix4f mat = gui.pose().last().pose();
                            com.mojang.blaze3d.vertex.BufferBuilder builder = com.mojang.blaze3d.vertex.Tesselator.getInstance().begin(com.mojang.blaze3d.vertex.VertexFormat.Mode.QUADS, com.mojang.blaze3d.vertex.DefaultVertexFormat.POSITION_TEX_COLOR);
                            // Corners run bottom-left, bottom-right, top-right, top-left, covering
                            // 16×16 at the icon slot with the sprite's atlas UVs.
                            builder.addVertex(mat, x0, y1, 0).setUv(u0, v1).setColor(tr, tg, tb, 255);
                            builder.addVertex(mat, x1, y1, 0).setUv(u1, v1).setColor(tr, tg, tb, 255);
                            builder.addVertex(mat, x1, y0, 0).setUv(u1, v0).setColor(tr, tg, tb, 255);
                            builder.addVertex(mat, x0, y0, 0).setUv(u0, v0).setColor(tr, tg, tb, 255);
                            com.mojang.blaze3d.vertex.BufferUploader.drawWithShader(builder.buildOrThrow());
                            com.mojang.blaze3d.systems.RenderSystem.disableBlend();
                        }
                    } else {
                        // use explicit icon Item if available, else the group's item or block
                        ResourceLocation itemIconId = ScannerItem.CABLE_ICON_ITEMS.get(gn);
                        // An entry in CABLE_ICON_ITEMS overrides the group's own ids; an air
                        // result is skipped rather than drawn.
                        if (itemIconId != null) {
                            net.minecraft.world.item.Item iconItem = net.minecraft.core.registries.BuiltInRegistries.ITEM.get(itemIconId);
                            if (iconItem != null && iconItem != net.minecraft.world.item.Items.AIR) {
                                gui.renderItem(new ItemStack(iconItem), listX+1, rowY+1);
                            }
                        } else {
                            // Otherwise the cycled id is tried as an item, then as a block.
                            net.minecraft.world.item.Item iconItem = net.minecraft.core.registries.BuiltInRegistries.ITEM.get(iconId);
                            if (iconItem != null && iconItem != net.minecraft.world.item.Items.AIR) {
                                gui.renderItem(new ItemStack(iconItem), listX+1, rowY+1);
                            } else {
                                net.minecraft.world.level.block.Block blk = net.minecraft.core.registries.BuiltInRegistries.BLOCK.get(iconId);
                                if (blk != null) gui.renderItem(new ItemStack(blk), listX+1, rowY+1);
                            }
                        }
                    }
                }
                gui.drawString(font, gn, listX+20, rowY+5, sel ? 0xFFFFFF : 0x888888);
                int cbX = listX + rowW - 11;
                // Cable and fluid rows get only the checkbox, with no colour swatch.
                gui.fill(cbX, rowY+4, cbX+9, rowY+13, sel ? 0xFF55AA55 : 0xFF333333);
                if (sel) gui.fill(cbX+2, rowY+6, cbX+7, rowY+11, 0xFFFFFFFF);
            }
        }
        if (total > visRows) {
            int sbX = ox+ow-8, sbY = oy+18, sbH = oh-20;
            gui.fill(sbX, sbY, sbX+5, sbY+sbH, 0xFF2A2A2A);
            int thumbH = Math.max(8, sbH*visRows/total);
            // Same thumb arithmetic as the ore picker, using the scroll passed in.
            int thumbY = sbY + (total>visRows ? (sbH-thumbH)*scroll/(total-visRows) : 0);
            gui.fill(sbX, thumbY, sbX+5, thumbY+thumbH, 0xFF777777);
        }
        gui.pose().popPose();
    }



    /** Suggestion list under the search box */
    private void renderSuggestions(GuiGraphics gui, int mouseX, int mouseY) {
        // Draws nothing while the box is empty, which is also when mouseClicked ignores suggestion
        // rows.
        if (searchInput == null || searchInput.getValue().isEmpty()) return;
        List<String> names;
        if (menu.hasBiomeModule()) {
            // Biome indices are mapped back to formatted names on every frame.
            names = biomeSuggestions.stream()
                    .map(i -> formatName(getBiomeList().get(i)))
                    .collect(Collectors.toList());
        } else if (menu.hasStructureModule()) {
            names = structureSuggNames;
        } else {
            return;
        }
        if (names.isEmpty()) return;

        // Row layout must equal mouseClicked's: 82-wide, 11-high rows from (47,95), one per
        // suggestion, five at most.
        int dropX = leftPos + 47, dropY = topPos + 95, dropW = 82, itemH = 11;
        for (int i = 0; i < names.size(); i++) {
            int itemY = dropY + i * itemH;
            boolean hovered = mouseX >= dropX && mouseX < dropX + dropW
                    && mouseY >= itemY && mouseY < itemY + itemH;
            gui.fill(dropX, itemY, dropX + dropW, itemY + itemH,
                    hovered ? 0xFF555555 : 0xFF333333);
            gui.drawString(font, names.get(i), dropX + 2, itemY + 2,
                    hovered ? 0xFFFFFF : 0xCCCCCC);
        }
    }

    @Override
    protected void renderBg(GuiGraphics gui, float partialTick, int mouseX, int mouseY) {
        int x = leftPos, y = topPos;
        // Blits the whole 176×275 texture as the panel.
        gui.blit(GUI_TEXTURE, x, y, 0, 0, imageWidth, imageHeight, 176, 275);
        // Highlights the ore/cable/fluid picker button while its picker is open
        if (menu.hasOreModule() && orePickerOpen) {
            // The button area is darkened while its picker is open; only the first matching module
            // is highlighted.
            gui.fill(x+56, y+68, x+119, y+77, 0xAA555555);
            return;
        }
        if (menu.hasCableModule() && cablePickerOpen) {
            gui.fill(x+56, y+68, x+119, y+77, 0xAA555555);
            return;
        }
        if (menu.hasFluidModule() && fluidPickerOpen) {
            gui.fill(x+56, y+68, x+119, y+77, 0xAA555555);
            return;
        }
    }

    @Override
    protected void renderLabels(GuiGraphics gui, int mouseX, int mouseY) {
        // ── Ore/cable/fluid picker button ───
        String btnText = null;
        // Only one module's label is built, checked ore, then cable, then fluid.
        if (menu.hasOreModule()) {
            long mask = menu.getOreMask();
            int cnt   = Long.bitCount(mask);
            int total = ScannerItem.ORE_GROUPS.size();
            // Mask 0 asks the player to choose; a set-bit count at least the group count reads as
            // all; otherwise the count is shown, e.g. mask 0b1011 gives 3.
            btnText = mask == 0L                ? I18n.get("sonar.gui.choose_ore")
                    : cnt >= total              ? I18n.get("sonar.gui.all_ores_selected")
                    : I18n.get("sonar.gui.ores_selected", cnt);
        } else if (menu.hasCableModule()) {
            long mask = menu.getCableMask();
            int cnt   = Long.bitCount(mask);
            int total = ScannerItem.CABLE_GROUPS.size();
            btnText = mask == 0L                ? I18n.get("sonar.gui.choose_cable")
                    : cnt >= total              ? I18n.get("sonar.gui.all_cables_selected")
                    : I18n.get("sonar.gui.cables_selected", cnt);
        } else if (menu.hasFluidModule()) {
            long mask = menu.getFluidMask();
            int cnt   = Long.bitCount(mask);
            int total = ScannerItem.FLUID_GROUPS.size();
            btnText = mask == 0L                ? I18n.get("sonar.gui.choose_fluid")
                    : cnt >= total              ? I18n.get("sonar.gui.all_fluids_selected")
                    : I18n.get("sonar.gui.fluids_selected", cnt);
        }
        if (btnText != null) {
            float btnScale = 0.75f;
            gui.pose().pushPose();
            gui.pose().scale(btnScale, btnScale, 1.0f);
            // Coordinates are divided by the scale so the text centres near (87,70) after scaling:
            // 87/0.75 = 116, and 70/0.75 = 93.33 truncates to 93, which lands at 69.75.
            int cx = (int)(87f / btnScale);
            int cy = (int)(70f / btnScale);
            gui.drawCenteredString(font, Component.literal(btnText), cx, cy, 0xFFFFFF);
            gui.pose().popPose();
        }

        // ── Search box placeholder (while empty and unfocused) ─────
        if ((menu.hasBiomeModule() || menu.hasStructureModule()) && searchInput != null
                && !searchInput.isFocused() && searchInput.getValue().isEmpty()) {
            // The placeholder shows only while the box is empty and unfocused; render draws the
            // box itself in every other case, so the two never overlap.
            String hint = menu.hasBiomeModule()
                    ? I18n.get("sonar.gui.search_biomes")
                    : I18n.get("sonar.gui.search_struct");
            float scale = 0.75f;
            gui.pose().pushPose();
            gui.pose().scale(scale, scale, 1.0f);
            int cx = (int)(87f / scale);
            gui.drawCenteredString(font, Component.literal(hint), cx, (int)(70f / scale), 0xAAAAAA);
            gui.pose().popPose();
        }
        // The current pick shows under the search box.
        if (menu.hasBiomeModule() || menu.hasStructureModule()) {
            // The biome name comes from the local index, the structure name from the held
            // scanner's data.
            String pick = menu.hasBiomeModule() ? getBiomeDisplayName() : getStructureDisplayName();
            gui.drawCenteredString(font, Component.literal(pick), 87, 82, 0xFFFFFF);
        }
    }

}
