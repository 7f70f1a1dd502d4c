// Stand-in for MoLang's Expression: a parsed expression evaluated against a runtime and its context.
package com.bedrockk.molang;

import com.bedrockk.molang.runtime.MoLangRuntime;

import java.util.Map;

public interface Expression {
    double evaluate(MoLangRuntime runtime, Map<String, Object> context);
}
