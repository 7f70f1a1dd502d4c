// Stand-in for Minecraft's TaskTriggerer (class_7898): builds single-tick tasks from memory queries.
// Each query checks the mob's brain when the task is tried; if every query holds, the runnable made
// from their results runs.
package net.minecraft;

import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;

public final class class_7898<E extends class_1309, M> {
    private final class_7904<E, M> field_40998; // function: null when a query fails

    private class_7898(class_7904<E, M> function) { this.field_40998 = function; }

    // task
    public static <E extends class_1309> class_7894<E> method_47224(Function<class_7900<E>, class_7898<E, class_7911<E>>> creator) {
        class_7904<E, class_7911<E>> function = creator.apply(new class_7900<>()).field_40998;
        return new class_7894<>() {
            @Override
            public boolean trigger(class_3218 world, E entity, long time) {
                class_7911<E> runnable = function.method_47232(world, entity, time);
                return runnable != null && runnable.trigger(world, entity, time);
            }
        };
    }

    // runIf
    public static <E extends class_1309> class_7894<E> method_47227(Predicate<E> predicate, class_7894<? super E> task) {
        return new class_7894<>() {
            @Override
            public boolean trigger(class_3218 world, E entity, long time) { return predicate.test(entity) && task.trigger(world, entity, time); }
        };
    }

    // TaskFunction
    @FunctionalInterface
    public interface class_7904<E extends class_1309, M> {
        M method_47232(class_3218 world, E entity, long time); // run
    }

    // TaskContext: the memory queries and the grouping of their results
    public static final class class_7900<E extends class_1309> {
        public <U> class_7898<E, class_7906<U>> method_47244(class_4140<U> m) { return query(m, true); } // queryMemoryValue: must be present
        public <U> class_7898<E, class_7906<U>> method_47235(class_4140<U> m) { return query(m, null); } // queryMemoryOptional
        public <U> class_7898<E, class_7906<U>> method_47245(class_4140<U> m) { return query(m, false); } // queryMemoryAbsent: must be absent

        private <U> class_7898<E, class_7906<U>> query(class_4140<U> m, Boolean present) {
            return new class_7898<>((world, entity, time) -> {
                Optional<U> v = entity.method_18868().method_18904(m);
                return present != null && v.isPresent() != present ? null : new class_7906<>(entity.method_18868(), m, v);
            });
        }

        public <U> U method_47243(class_7906<U> r) { return r.value.orElseThrow(); } // getValue
        public <U> Optional<U> method_47233(class_7906<U> r) { return r.value; } // getOptionalValue

        /**
         * This stub groups only one to four queries, while Minecraft's context takes larger groups
         * through DataFixerUpper's applicative products.
         */
        public <A> P1<E, A> group(class_7898<E, A> a) { return new P1<>(a); }
        public <A, B> P2<E, A, B> group(class_7898<E, A> a, class_7898<E, B> b) { return new P2<>(a, b); }
        public <A, B, C> P3<E, A, B, C> group(class_7898<E, A> a, class_7898<E, B> b, class_7898<E, C> c) { return new P3<>(a, b, c); }
        public <A, B, C, D> P4<E, A, B, C, D> group(class_7898<E, A> a, class_7898<E, B> b, class_7898<E, C> c, class_7898<E, D> d) { return new P4<>(a, b, c, d); }

        public interface F3<A, B, C, R> { R apply(A a, B b, C c); }
        public interface F4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }

        // Runs the parts in order; null as soon as one fails.
        @SuppressWarnings("unchecked")
        private static <E extends class_1309, R> class_7898<E, R> all(Function<Object[], R> f, class_7898<E, ?>... parts) {
            return new class_7898<>((world, entity, time) -> {
                Object[] results = new Object[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    if ((results[i] = parts[i].field_40998.method_47232(world, entity, time)) == null) return null;
                }
                return f.apply(results);
            });
        }

        /**
         * Each apply here ignores its ctx argument and runs the parts through all, whereas in
         * Minecraft the context's applicative does the combining.
         */
        public record P1<E extends class_1309, A>(class_7898<E, A> a) {
            @SuppressWarnings("unchecked")
            public <R> class_7898<E, R> apply(class_7900<E> ctx, Function<A, R> f) { return all(r -> f.apply((A) r[0]), a); }
        }

        public record P2<E extends class_1309, A, B>(class_7898<E, A> a, class_7898<E, B> b) {
            @SuppressWarnings("unchecked")
            public <R> class_7898<E, R> apply(class_7900<E> ctx, BiFunction<A, B, R> f) { return all(r -> f.apply((A) r[0], (B) r[1]), a, b); }
        }

        public record P3<E extends class_1309, A, B, C>(class_7898<E, A> a, class_7898<E, B> b, class_7898<E, C> c) {
            @SuppressWarnings("unchecked")
            public <R> class_7898<E, R> apply(class_7900<E> ctx, F3<A, B, C, R> f) { return all(r -> f.apply((A) r[0], (B) r[1], (C) r[2]), a, b, c); }
        }

        public record P4<E extends class_1309, A, B, C, D>(class_7898<E, A> a, class_7898<E, B> b, class_7898<E, C> c, class_7898<E, D> d) {
            @SuppressWarnings("unchecked")
            public <R> class_7898<E, R> apply(class_7900<E> ctx, F4<A, B, C, D, R> f) { return all(r -> f.apply((A) r[0], (B) r[1], (C) r[2], (D) r[3]), a, b, c, d); }
        }
    }
}
