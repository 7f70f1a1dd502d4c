/*
 * Marker type that bounds which packet classes NetworkPacketHandler can accept.
 */
package me.ixtador.bomberautobattle.net;

public interface NetworkPacket {
}
