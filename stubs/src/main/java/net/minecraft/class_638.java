// Stand-in for Minecraft's ClientWorld (class_638): the client's view of the integrated server's world
// (same entities and time; reading the server world stands in for the entity sync).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    private final class_1937 server;
    class_746 player; // the local player, set when it is made in this world

    public class_638(class_1937 server) {
        super(true);
        this.server = server;
    }

    /** The server's entities, with the local player in place of its server copy (same UUID). */
    @Override
    public Iterable<class_1297> method_18112() { // getEntities
        List<class_1297> list = new ArrayList<>();
        for (class_1297 e : server.method_18112()) {
            boolean local = player != null && e instanceof class_1657 && e.method_5667().equals(player.method_5667());
            list.add(local ? player : e);
        }
        return list;
    }

    @Override
    public long method_8510() { // getTime
        return server.method_8510();
    }
}
