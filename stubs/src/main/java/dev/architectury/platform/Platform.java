// Stand-in for Architectury's Platform: the environment is the client (single-player with its integrated server).
package dev.architectury.platform;

import dev.architectury.utils.Env;

public final class Platform {
    public static Env getEnvironment() {
        // Always CLIENT, unlike Architectury, which reports the side the game is running on.
        return Env.CLIENT;
    }
}
