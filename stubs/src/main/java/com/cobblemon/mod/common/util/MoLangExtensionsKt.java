// Stand-in for Cobblemon's MoLangExtensions.kt (top-level Kotlin functions): the main-thread MoLang runtime and
// resolving expressions to numbers.
package com.cobblemon.mod.common.util;

import com.bedrockk.molang.Expression;
import com.bedrockk.molang.ast.NumberExpression;
import com.bedrockk.molang.runtime.MoLangRuntime;

import java.util.Map;

public final class MoLangExtensionsKt {
    private static final MoLangRuntime MAIN_THREAD_RUNTIME = new MoLangRuntime();

    public static MoLangRuntime getMainThreadRuntime() {
        return MAIN_THREAD_RUNTIME;
    }

    public static Map<String, Object> getContextOrEmpty(MoLangRuntime runtime) {
        return runtime == null ? Map.of() : runtime.context;
    }

    public static double resolveDouble(MoLangRuntime runtime, Expression expression, Map<String, Object> context) {
        return expression.evaluate(runtime, context);
    }

    public static float resolveFloat(MoLangRuntime runtime, Expression expression, Map<String, Object> context) {
        return (float) resolveDouble(runtime, expression, context);
    }

    public static int resolveInt(MoLangRuntime runtime, Expression expression, Map<String, Object> context) {
        return (int) resolveDouble(runtime, expression, context);
    }

    /** A constant expression (Kotlin's Number.asExpression()). */
    public static Expression asExpression(double value) {
        return new NumberExpression(value);
    }
}
