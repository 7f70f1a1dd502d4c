// Stand-in for Minecraft's ClientWorld (class_638): the client's view of the integrated server's world
// (same entities and time; the server world stands in for the entity sync).
package net.minecraft;

public class class_638 extends class_1937 {
    private final class_1937 server;

    public class_638(class_1937 server) {
        super(true);
        this.server = server;
    }

    @Override
    public Iterable<class_1297> method_18112() { // getEntities
        return server.method_18112();
    }

    @Override
    public long method_8510() { // getTime
        return server.method_8510();
    }
}
