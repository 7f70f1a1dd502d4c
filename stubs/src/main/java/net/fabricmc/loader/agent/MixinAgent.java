// Stand-in for Fabric Loader's mixin bootstrap: a java agent that starts the real Mixin library with
// this folder's service, adds the mod's mixin config (from fabric.mod.json) and transforms classes as they load.
package net.fabricmc.loader.agent;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class MixinAgent implements ClassFileTransformer {
    private static final String[] SKIPPED = {"java/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/asm/", "com/google/", "kotlin/", "org/junit/", "org/opentest4j/", "org/apiguardian/",
            "org/apache/maven/", "org/slf4j/", "org/jetbrains/", "net/fabricmc/loader/agent/"};

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        // A single-player client: the config's "client" mixins apply too.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : Loader.mixinConfigs()) Mixins.addConfiguration(config);
        // Fabric Loader moves Mixin to its DEFAULT phase once the game starts; gotoPhase is private.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        inst.addTransformer(new MixinAgent(), false);
        // A bad config fails here instead of being swallowed by a later class load.
        String warmup = Loader.class.getName();
        try (var in = ClassLoader.getSystemResourceAsStream(warmup.replace('.', '/') + ".class")) {
            MixinService.transformer().transformClassBytes(warmup, warmup, in.readAllBytes());
        }
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (name == null || loader == null || redefined != null) return null;
        for (String prefix : SKIPPED) if (name.startsWith(prefix)) return null;
        String dotted = name.replace('/', '.');
        try {
            byte[] out = MixinService.transformer().transformClassBytes(dotted, dotted, bytes);
            return out == bytes ? null : out;
        } catch (Throwable t) {
            Loader.report(dotted, t);
            return null;
        }
    }
}
