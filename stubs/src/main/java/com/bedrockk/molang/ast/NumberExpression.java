// Stand-in for MoLang's NumberExpression: a constant number.
package com.bedrockk.molang.ast;

import com.bedrockk.molang.Expression;
import com.bedrockk.molang.runtime.MoLangRuntime;

import java.util.Map;

public record NumberExpression(double value) implements Expression {
    @Override
    public double evaluate(MoLangRuntime runtime, Map<String, Object> context) {
        return value;
    }
}
