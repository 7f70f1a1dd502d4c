// Stand-in for Cobblemon's ClientStorageManager: the client's party and the selected party slot.
package com.cobblemon.mod.common.client.storage;

public class ClientStorageManager {
    private final ClientParty party = new ClientParty();
    private int selectedSlot;

    public ClientParty getParty() { return party; }
    public int getSelectedSlot() { return selectedSlot; }
    /** What Cobblemon's party-selection keys change. */
    public void setSelectedSlot(int slot) { selectedSlot = slot; }
}
