// Stand-in for Minecraft's Random (class_5819): a random source.
package net.minecraft;

/**
 * Has only four of Minecraft's Random methods, with no seeding, splitting, nextLong or
 * nextBoolean.
 */
public interface class_5819 {
    float method_43057(); // nextFloat
    double method_43058(); // nextDouble
    int method_43048(int bound); // nextInt
    double method_43059(); // nextGaussian

    // create
    static class_5819 method_43047() {
        java.util.Random r = new java.util.Random();
        return new class_5819() {
            public float method_43057() { return r.nextFloat(); }
            public double method_43058() { return r.nextDouble(); }
            public int method_43048(int bound) { return r.nextInt(bound); }
            public double method_43059() { return r.nextGaussian(); }
        };
    }
}
