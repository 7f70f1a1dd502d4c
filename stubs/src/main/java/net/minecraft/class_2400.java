// Stand-in for Minecraft's SimpleParticleType (class_2400): a particle without options.
package net.minecraft;

public class class_2400 implements class_2394 {
    private final String name;

    public class_2400(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
