/*
 * Exposes an item stack's charge as a NeoForge energy storage, keeping it as an "energy" integer
 * in the stack's custom data. Energy enters only through receiveEnergy; outside extraction is
 * refused, and the scanner spends charge through consume. Capacity is 100000 plus a bonus chosen
 * by the "batteryModule" level in the same data, for example level 2 gives 200000. Every read
 * clamps the stored charge to that capacity.
 */
package com.example.scannermod.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.energy.IEnergyStorage;

public class ScannerEnergyStorage implements IEnergyStorage {

    public static final int BASE_CAPACITY = 100000;
    public static final int SCAN_COST = 5000;
    private final ItemStack stack;

    public ScannerEnergyStorage(ItemStack stack) {
        this.stack = stack;
    }

    @Override
    public int receiveEnergy(int maxReceive, boolean simulate) {
        int stored = getEnergyStored();
        int max = getMaxEnergyStored();
        // Example: stored 95000, max 100000, offered 8000, so 5000 is accepted.
        int accepted = Math.min(maxReceive, max - stored);
        if (!simulate && accepted > 0) setStored(stored + accepted);
        return accepted;
    }

    @Override
    public int extractEnergy(int maxExtract, boolean simulate) { return 0; }

    public boolean consume(int amount) {
        int stored = getEnergyStored();
        // When short, the charge is left untouched, and there is no simulate mode as in
        // receiveEnergy.
        if (stored < amount) return false;
        setStored(stored - amount);
        return true;
    }

    @Override
    public int getEnergyStored() {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        if (data == null) return 0;
        return Math.min(data.copyTag().getInt("energy"), getMaxEnergyStored());
    }

    @Override
    public int getMaxEnergyStored() {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        if (data == null) return BASE_CAPACITY;
        // Installed battery module level adds extra capacity on top of the base
        int battery = data.copyTag().getInt("batteryModule");
        int bonus = switch (battery) {
            case 1 -> 50000;
            case 2 -> 100000;
            case 3 -> 150000;
            default -> 0;
        };
        return BASE_CAPACITY + bonus;
    }

    @Override public boolean canExtract() { return false; }
    @Override public boolean canReceive() { return true; }

    private void setStored(int energy) {
        CustomData existing = stack.get(DataComponents.CUSTOM_DATA);
        // The copied tag keeps other keys such as batteryModule, and a new CustomData replaces the
        // old one.
        CompoundTag tag = existing != null ? existing.copyTag() : new CompoundTag();
        tag.putInt("energy", energy);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }
}
